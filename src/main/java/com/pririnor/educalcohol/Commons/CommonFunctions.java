/*
 * Static helpers shared across screens: lazily cached Lato typefaces loaded from assets, date
 * arithmetic for a recovery countdown, drawable lookup by name, a snackbar shortcut, px-to-dp
 * conversion and Mixpanel event tracking. For tracking, generateAddDrinkProperties builds a
 * JSONObject from a DrinkPerPerson, and trackStepInMixPanel sends it through the static Mixpanel
 * instance assigned in the application's onCreate. The three typeface fields are static state
 * shared by every caller for the life of the process.
 */
package com.pririnor.educalcohol.Commons;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.github.mrengineer13.snackbar.SnackBar;
import com.pririnor.educalcohol.AlcoholimetroEducalcoholApplication;
import com.pririnor.educalcohol.Model.DrinkPerPerson;
import com.pririnor.educalcohol.Model.Person;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**Class that contains common functionality among the application
 */
public class CommonFunctions {

    private static final String TYPE_DRAWABLE = "drawable";
    private static final String TYPEFACE_REGULAR_PATH = "fonts/Lato/Lato-Reg.ttf";
    private static final String TYPEFACE_BOLD_PATH = "fonts/Lato/Lato-Bol.ttf";
    private static final String TYPEFACE_BLACK_PATH = "fonts/Lato/Lato-Bla.ttf";
    /**
     * Each cache is filled on the first call of its getter; later calls return the same object and
     * ignore the AssetManager passed.
     */
    private static Typeface _TypefaceRegular;
    private static Typeface _TypefaceBold;
    private static Typeface _TypefaceBlack;
    
    /**
     * Spanish property keys sent with tracked events; changing them changes the property names
     * recorded in Mixpanel.
     */
    private static final String GENDER_TRACK_NAME = "Género";
    private static final String WEIGHT_TRACK_NAME = "Peso";
    private static final String DRINKS_COUNT_TRACK_NAME = "Bebidas";
    private static final String DRINK_DATE_TRACK_NAME = "Fecha";
    private static final String DRINK_TYPE_TRACK_NAME = "Tipo de Bebida";

    public static Typeface applicationRegularFont(AssetManager assets){
        if(_TypefaceRegular == null){
            _TypefaceRegular = Typeface.createFromAsset(assets, TYPEFACE_REGULAR_PATH);
        }

        return _TypefaceRegular;
    }

    public static Typeface applicationBlackFont(AssetManager assets){
        if(_TypefaceBlack == null){
            _TypefaceBlack = Typeface.createFromAsset(assets, TYPEFACE_BLACK_PATH);
        }

        return _TypefaceBlack;
    }

    public static Typeface applicationBoldFont(AssetManager assets){
        if(_TypefaceBold == null){
            _TypefaceBold = Typeface.createFromAsset(assets, TYPEFACE_BOLD_PATH);
        }

        return _TypefaceBold;
    }

    public static Date today(){
        Calendar c = Calendar.getInstance();
        return c.getTime();
    }

    /**Milliseconds left until the given hours have passed since the drink date, or zero*/
    public static long timeToRecover(Date drinkDate, final int hoursToRecover){

        Date now = CommonFunctions.today();

        Calendar c = Calendar.getInstance();
        c.setTime(drinkDate);
        c.add(Calendar.HOUR, hoursToRecover);
        Date nextDate = c.getTime();

        // This is -1 only when nextDate is later than drinkDate, so zero or negative
        // hoursToRecover always yields CommonConstants.ZERO.
        int compareMaxDate = drinkDate.compareTo(nextDate);

        // Example: drink at 20:00, hoursToRecover 2, now 21:30: nextDate is 22:00 and difference
        // is 1,800,000 ms; once now passes 22:00 the difference goes negative and ZERO is
        // returned.
        long difference = nextDate.getTime() - now.getTime();

        return (compareMaxDate == -1 && difference > CommonConstants.ZERO) ? difference : CommonConstants.ZERO;
    }

    public static int getDrawableByName(Context context, String name){
        // getIdentifier returns 0 when no drawable has that name, so callers get 0 rather than an
        // exception.
        return context.getResources().getIdentifier(name, TYPE_DRAWABLE, context.getPackageName());
    }

    public static int getSDK(){
        return Build.VERSION.SDK_INT;
    }

    public static void trackStepInMixPanel(String tag, final JSONObject props){
        // Relies on Mixpanel having been assigned in the application's onCreate before any screen
        // calls this.
        AlcoholimetroEducalcoholApplication.Mixpanel.track(tag, props);

    }

    public static JSONObject generateAddDrinkProperties(DrinkPerPerson dpp){

        JSONObject props = new JSONObject();
        Person p = dpp.getPerson();

        // If a put fails, the exception is printed and props is still returned, holding only the
        // keys put before the failure.
        try {
            props.put(GENDER_TRACK_NAME, p.getGender().getName());
            props.put(WEIGHT_TRACK_NAME, p.getWeight().getValue());
            // Records the size of the person's drink list at the moment of the call.
            props.put(DRINKS_COUNT_TRACK_NAME, p.getDrinksPerPerson().size());
            props.put(DRINK_DATE_TRACK_NAME, dpp.getDate());
            props.put(DRINK_TYPE_TRACK_NAME, dpp.getDrink().getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return props;
    }

    public static void showInformationSnackBar(Context context, View activityView, String text, String response){
        // The snackbar shows text with response as its action label and stays for
        // SNACK_BAR_DEFAULT_TIME.
        new SnackBar.Builder(context, activityView)
                .withMessage(text)
                .withActionMessage(response)
                .withDuration(CommonConstants.SNACK_BAR_DEFAULT_TIME)
                .show();
    }

    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // px is divided by the float density before rounding, so 100 px at density 1.5 gives
        // 66.67, which rounds to 67.
        int dp = Math.round(px / displayMetrics.density);
        return dp;
    }
}
