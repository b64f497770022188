package com.pririnor.educalcohol;

import android.app.Activity;

import org.junit.Test;

public class StartApp extends AppRun {
    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println(activity.getClass().getName() + " \"" + activity.getActionBar().getCustomView() + "\"");
        System.out.println(describe(activity.getWindow().getDecorView(), ""));
    }
}
