package com.pririnor.educalcohol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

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
    /**
     * Each started activity keeps its controller so tests can drive its lifecycle later.
     */
    protected final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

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

    /**Drops the object stores held in memory, as a new process of the app would start without them*/
    protected static void forgetOpenStores() throws Exception {
        // This depends on Realm holding a static field named stores.
        java.lang.reflect.Field stores = io.realm.Realm.class.getDeclaredField("stores");
        stores.setAccessible(true);
        ((java.util.Map<?, ?>) stores.get(null)).clear();
    }

    /**Starts the activity the launcher would start*/
    protected Activity launch() throws Exception {
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        // The intent must name its component; an implicit intent has none here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume, then makes the activity visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**Opens the add-drink screen from the condition screen*/
    protected Activity openAddDrink(Activity condition) throws Exception {
        condition.findViewById(R.id.buttonAddDrink).performClick();
        Intent intent = shadowOf(condition).peekNextStartedActivityForResult().intent;
        Activity adding = start(intent);
        // The condition screen is paused and stopped, as when another screen covers it.
        controllers.get(condition).pause().stop();
        return adding;
    }

    /**Picks the drink at the given time, then goes back to the condition screen with the result*/
    protected void addDrink(Activity condition, Activity adding, int drink, int minutesAgo) throws Exception {
        java.util.Calendar time = java.util.Calendar.getInstance();
        // The picker keeps only hour and minute, so the seconds of minutesAgo are lost.
        time.add(java.util.Calendar.MINUTE, -minutesAgo);
        TimePicker picker = adding.findViewById(R.id.timePickerDrink);
        picker.setHour(time.get(java.util.Calendar.HOUR_OF_DAY));
        picker.setMinute(time.get(java.util.Calendar.MINUTE));
        ((ViewGroup) adding.findViewById(R.id.linearLayoutDrinks)).getChildAt(drink).performClick();
        settle();
        // Only a finished add screen delivers a result. An invalid time leaves both screens as
        // they were.
        if (adding.isFinishing()) {
            // As Android delivered it when the app was written: the result, then the restart of the screen
            shadowOf(condition).receiveResult(shadowOf(condition).getNextStartedActivityForResult().intent,
                    shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
            controllers.get(condition).restart().resume();
            settle();
        }
    }

    /**Lets the main thread and the background threads finish what they were given*/
    protected static void settle() throws InterruptedException {
        // Several rounds let work that one looper posts to another run too. The sleep gives
        // background threads real time to run.
        for (int round = 0; round < 5; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // The main looper is idled after the others; threads that have ended are skipped.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    try {
                        shadowOf(looper).idle();
                    } catch (IllegalStateException quitting) {
                        // its thread was told to end once its work is done
                    }
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**Accepts the user-information screen with the given gender and weight, then opens the condition screen*/
    protected Activity startWithPerson(int genderButton, int weight) throws Exception {
        Activity activity = launch();
        activity.findViewById(genderButton).performClick();
        // This assumes the screen starts at 50 and each click moves the weight by one, so 47 is
        // three clicks of reduce.
        int button = weight > 50 ? R.id.imageButtonAddWeight : R.id.imageButtonReduceWeight;
        for (int i = 0; i < Math.abs(weight - 50); i++) {
            activity.findViewById(button).performClick();
        }
        activity.findViewById(R.id.buttonAccept).performClick();
        settle();
        // getNextStartedActivity takes the intent off the queue, so a second call will not see it.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    protected static int backgroundOf(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    protected static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
