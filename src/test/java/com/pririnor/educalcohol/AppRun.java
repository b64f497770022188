package com.pririnor.educalcohol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**Runs the app as Android would: the launcher activity from the manifest, with the app's own application class*/
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    protected Context context;

    @Before
    public void forgetLastRun() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The interactors are singletons of the process: a new run starts without them
        for (String name : new String[]{"AlcoholPercentage", "Drink", "Gender", "Person", "Symptom", "Weight"}) {
            java.lang.reflect.Field instance = Class.forName("com.pririnor.educalcohol.ModelInteractors." + name + "Interactor")
                    .getDeclaredField("_Instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**Starts the activity the launcher would start*/
    protected Activity launch() throws Exception {
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /**Lets the main thread and the background threads finish what they were given*/
    protected static void settle() throws InterruptedException {
        for (int round = 0; round < 5; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**What the screen shows, one line a view*/
    public static String describe(View view, String indent) {
        StringBuilder text = new StringBuilder(indent + view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            text.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            text.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            text.append(" (hidden)");
        }
        text.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(describe(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return text.toString();
    }
}
