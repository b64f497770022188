package com.pririnor.educalcohol;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

/**The app's start: the launcher activity of the manifest, as Android would start it; prints what its screen shows*/
public class StartApp extends AppRun {
    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // The title is the action bar's custom view.
        TextView title = (TextView) activity.getActionBar().getCustomView();
        System.out.println(activity.getClass().getSimpleName() + ", action bar: \"" + title.getText() + "\" in "
                + (title.getTypeface() == com.pririnor.educalcohol.Commons.CommonFunctions.applicationRegularFont(activity.getAssets()) ? "Lato" : "another font"));
        // Prints the whole content tree, one view per line.
        System.out.println(describe(activity.findViewById(android.R.id.content), ""));
    }
}
