/*
 * Drives the condition screen through the real app. A person is saved through the user-information
 * screen, and drinks are added either through the add-drink screen or directly through
 * PersonInteractor. The screen is then reopened from the launcher so it rereads them. The tests
 * check the level text and its colour, the recovery countdown, the gauge angle, the symptom pages,
 * the first-drink and don't-drive dialogs, and the snack bar at the drink limit. Time-based checks
 * advance the main looper with idleFor and then call settle, so background loopers finish before
 * the assertions.
 */
package com.pririnor.educalcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririnor.educalcohol.Commons.CommonFunctions;
import com.pririnor.educalcohol.Componnents.CircleDisplay;
import com.pririnor.educalcohol.Model.Drink;
import com.pririnor.educalcohol.Model.Person;
import com.pririnor.educalcohol.ModelInteractors.DrinkInteractor;
import com.pririnor.educalcohol.ModelInteractors.PersonInteractor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;

public class UserConditionTest extends AppRun {

    @Test
    public void theScreenShowsLevelRecoveryCircleSymptomsAndTitle() throws Exception {
        // A man of 80 kg with no drinks yet.
        Activity condition = startWithPerson(R.id.imageButtonMaleGender, 80);

        assertEquals("0.00%", textOf(condition, R.id.textViewAlcoholPercentage));
        assertEquals(color(R.color.app_green_color), ((TextView) condition.findViewById(R.id.textViewAlcoholPercentage)).getCurrentTextColor());
        // With no drinks there is no recovery time.
        assertEquals("00:00:00", textOf(condition, R.id.textViewRecoveryTime));
        // A full circle when there are no drinks.
        assertEquals(360, ((CircleDisplay) condition.findViewById(R.id.circleDisplay)).getAngle(), 0);
        ViewPager pager = condition.findViewById(R.id.pager);
        // The symptoms are spread over three pages.
        assertEquals(3, pager.getAdapter().getCount());
        TextView symptom = pager.getChildAt(0).findViewById(R.id.textViewSymptom);
        assertEquals("Desinhibición", symptom.getText().toString());
        // A level of 0 is below the first symptom's yellow threshold, so it shows in green.
        assertEquals(color(R.color.app_green_color), symptom.getCurrentTextColor());
        TextView title = (TextView) condition.getActionBar().getCustomView();
        assertEquals("Alcoholímetro Educalcohol", title.getText().toString());
        assertEquals(CommonFunctions.applicationRegularFont(condition.getAssets()), title.getTypeface());
    }

    @Test
    public void theFirstDrinkShowsItsDialogAndClosingItAnimatesTheCircle() throws Exception {
        Activity condition = startWithPerson(R.id.imageButtonMaleGender, 80);
        // Clicks row 0 at the current time.
        addDrink(condition, openAddDrink(condition), 0, 0);

        // The first drink opens a dialog; the don't-drive dialog below uses the same title view
        // id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.first_drink_title), ((TextView) dialog.findViewById(R.id.textViewChangeUserInfoTitle)).getText().toString());
        dialog.findViewById(R.id.buttonUnderstood).performClick();
        assertFalse(dialog.isShowing());
        CircleDisplay circle = condition.findViewById(R.id.circleDisplay);
        // Closing the dialog leaves the circle at 360 until the looper runs the animation.
        assertEquals(360, circle.getAngle(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        // After the wait, the angle has settled at 324, nine tenths of the full 360.
        assertEquals(324, circle.getAngle(), 0);
    }

    @Test
    public void reachingHalfAGramPerLitreShowsTheDontDriveDialog() throws Exception {
        Activity condition = startWithPerson(R.id.imageButtonFemaleGender, 47);
        // A beer 3,000,000 ms (50 minutes) earlier, then row 2 set ten minutes back.
        insertDrinks(1, System.currentTimeMillis() - 3000000);
        addDrink(condition, openAddDrink(condition), 2, 10);

        // Together the two drinks reach a level shown in red.
        assertEquals("0.81%", textOf(condition, R.id.textViewAlcoholPercentage));
        assertEquals(color(R.color.app_red_color), ((TextView) condition.findViewById(R.id.textViewAlcoholPercentage)).getCurrentTextColor());
        // Two drinks give two hours from the first, which was drunk 50 minutes ago: 120 - 50 = 70
        // minutes, read as 01:09:xx once a few seconds have passed.
        assertTrue(textOf(condition, R.id.textViewRecoveryTime).startsWith("01:09:"));
        ViewGroup page = (ViewGroup) ((ViewPager) condition.findViewById(R.id.pager)).getChildAt(0);
        // On the first page, the symptom in row 1 is red while the one in row 2 is only yellow,
        // because their thresholds differ.
        assertEquals(color(R.color.app_red_color), symptomColor(page, 1));
        assertEquals(color(R.color.app_yellow_color), symptomColor(page, 2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.dont_drive_title), ((TextView) dialog.findViewById(R.id.textViewChangeUserInfoTitle)).getText().toString());
        dialog.findViewById(R.id.buttonUnderstood).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void atTheDrinkLimitAddDrinkShowsTheSnackBarInstead() throws Exception {
        Activity condition = startWithPerson(R.id.imageButtonMaleGender, 80);
        // 24 beers now, then the app is relaunched so that the condition screen reads them.
        insertDrinks(24, System.currentTimeMillis());
        condition = launch();
        // The launcher screen starts the condition screen itself, so the test starts that intent.
        condition = start(shadowOf(condition).getNextStartedActivity());

        condition.findViewById(R.id.buttonAddDrink).performClick();

        // At the limit, the tap shows this message instead of opening the add-drink screen.
        assertEquals("Ha excedido el límite de tragos", textOf(condition, R.id.snackMessage));
        assertEquals("ENTENDIDO", textOf(condition, R.id.snackButton));
        // Null means no activity was started.
        assertNull(shadowOf(condition).getNextStartedActivity());
    }

    @Test
    public void theRecoveryCountdownRefreshesEachHourAndClearsTheDrinksAtZero() throws Exception {
        Activity condition = startWithPerson(R.id.imageButtonMaleGender, 80);
        // The first beer is dated so that its hour ends 6 seconds from now.
        long firstHourEnds = System.currentTimeMillis() + 6000;
        insertDrinks(1, firstHourEnds - 3600000);
        // The second beer was drunk 10 minutes ago.
        insertDrinks(1, System.currentTimeMillis() - 600000);
        condition = start(shadowOf(launch()).getNextStartedActivity());
        assertEquals("0.37%", textOf(condition, R.id.textViewAlcoholPercentage));
        // Two hours from the first beer: its own hour ends in 6 seconds and one more hour follows,
        // so about 01:00:06 is shown.
        assertTrue(textOf(condition, R.id.textViewRecoveryTime).startsWith("01:00:0"));
        controllers.get(condition).pause().resume();

        // The first drink's hour runs out, then the countdown crosses the hour
        Thread.sleep(Math.max(0, firstHourEnds - System.currentTimeMillis()));
        // Seven seconds of main-looper time run the refreshes scheduled in the meantime, and
        // settle lets the background tasks finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        settle();
        // With the first drink disabled only one counts, giving 0.18%, about half of the 0.37%
        // shown for two.
        assertEquals("0.18%", textOf(condition, R.id.textViewAlcoholPercentage));
        // Just under an hour remains, so the countdown shows 00:59:5x.
        assertTrue(textOf(condition, R.id.textViewRecoveryTime).startsWith("00:59:5"));

        // An hour of looper time runs the countdown down to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        settle();
        assertEquals("00:00:00", textOf(condition, R.id.textViewRecoveryTime));
        assertEquals("0.00%", textOf(condition, R.id.textViewAlcoholPercentage));
        // Reaching zero clears all of the person's drinks.
        assertEquals(0, PersonInteractor.getInstance(context).getAllPersons().first().getDrinksPerPerson().size());
    }

    /**Records drinks of the saved person through the app's interactor, drunk at the given time*/
    private void insertDrinks(int count, long drunkAt) {
        // Uses the first stored person and the first listed drink, which is the beer.
        Person person = PersonInteractor.getInstance(context).getAllPersons().first();
        Drink beer = DrinkInteractor.getInstance(context).getAllDrinks().first();
        for (int i = 0; i < count; i++) {
            // Every drink added in one call gets the same time.
            PersonInteractor.getInstance(context).insertDrinkPerPerson(person, beer, new Date(drunkAt));
        }
    }

    private int color(int id) {
        // getCurrentTextColor returns a colour value, so resource ids are resolved before
        // comparing.
        return context.getResources().getColor(id);
    }

    private static int symptomColor(ViewGroup page, int index) {
        // Name colour of the symptom row at the given index on a single pager page.
        return ((TextView) page.getChildAt(index).findViewById(R.id.textViewSymptom)).getCurrentTextColor();
    }
}
