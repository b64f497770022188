package com.pririnor.educalcohol;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class AlcoholimetroEducalcoholApplication extends Application {

    /*
     * Change this token to connect with your own Mixpanel account.
     */
    public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    public static MixpanelAPI Mixpanel;

    @Override
    public void onCreate() {
        /*
         * Initialize the Mixpanel library. The second argument is your
         * Mixpanel token.
         */
        Mixpanel = MixpanelAPI.getInstance(getBaseContext(), MIXPANEL_TOKEN);
    }
}
