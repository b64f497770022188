/*
 * Drives the user-information screen end to end under Robolectric, through clicks, long presses,
 * dialogs and the persisted store. Each test launches the activity through helpers from AppRun,
 * acts on its views, and then checks on-screen text, button backgrounds, shared preferences, the
 * database file, saved persons and the next started activity. Several tests share the store file
 * default.realm in the app's files directory. A directory is created in that file's place wherever
 * a copy or a save has to fail. Checks on saved data come after settle(), because the save is only
 * asserted once settle() has run.
 */
package com.pririnor.educalcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.pririnor.educalcohol.Controllers.UserConditionActivity;
import com.pririnor.educalcohol.Controllers.UserInformationActivity;
import com.pririnor.educalcohol.Model.Person;
import com.pririnor.educalcohol.ModelInteractors.AlcoholPercentageInteractor;
import com.pririnor.educalcohol.ModelInteractors.DrinkInteractor;
import com.pririnor.educalcohol.ModelInteractors.PersonInteractor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Date;

public class UserInformationTest extends AppRun {

    @Test
    public void firstStartCopiesTheBundledDatabaseAndLoadsEachGendersWeights() throws Exception {
        Activity activity = launch();

        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("database_inserts", false));
        // The copied file must be exactly as long as the bundled raw resource, so a partial copy
        // would fail this check.
        assertEquals(context.getResources().openRawResource(R.raw.default_realm).available(),
                new File(context.getFilesDir(), "default.realm").length());
        // Choosing a gender resets the weight to 50 kg, so each loop below starts from 50.
        activity.findViewById(R.id.imageButtonFemaleGender).performClick();
        for (int i = 0; i < 11; i++) {
            activity.findViewById(R.id.imageButtonReduceWeight).performClick();
        }
        // 50 - 11 would be 39, so the female weight stops at a floor of 40.
        assertEquals("40kg", textOf(activity, R.id.textViewWeight));
        activity.findViewById(R.id.imageButtonMaleGender).performClick();
        for (int i = 0; i < 71; i++) {
            activity.findViewById(R.id.imageButtonAddWeight).performClick();
        }
        // 50 + 71 would be 121, so the male weight stops at a ceiling of 120.
        assertEquals("120kg", textOf(activity, R.id.textViewWeight));
    }

    @Test
    public void aFailingCopyShowsItsErrorInASnackBar() throws Exception {
        // A directory where the database file belongs makes the copy fail on first start.
        new File(context.getFilesDir(), "default.realm").mkdirs();

        Activity activity = launch();
        assertEquals("Ha ocurrido un error con el espacio para los datos de la aplicación, por favor intento de nuevo",
                textOf(activity, R.id.snackMessage));
        // The flag must be absent, not just false, so that a failed copy is tried again on the
        // next start.
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).contains("database_inserts"));
    }

    @Test
    public void eachGenderShowsItsSelectedImageAndResetsTheWeight() throws Exception {
        Activity activity = launch();
        // This moves the weight to 51, so the reset to 50 below is visible.
        activity.findViewById(R.id.imageButtonAddWeight).performClick();

        activity.findViewById(R.id.relativeLayoutFemaleGender).performClick();
        assertEquals(R.drawable.female_select_icon, backgroundOf(activity, R.id.imageButtonFemaleGender));
        assertEquals(R.drawable.male_icon, backgroundOf(activity, R.id.imageButtonMaleGender));
        assertEquals("50kg", textOf(activity, R.id.textViewWeight));

        activity.findViewById(R.id.imageButtonAddWeight).performClick();
        activity.findViewById(R.id.imageButtonMaleGender).performClick();
        assertEquals(R.drawable.male_select_icon, backgroundOf(activity, R.id.imageButtonMaleGender));
        assertEquals(R.drawable.female_icon, backgroundOf(activity, R.id.imageButtonFemaleGender));
        // The extra add click just before switching shows that the male button also resets the
        // weight to 50.
        assertEquals("50kg", textOf(activity, R.id.textViewWeight));
    }

    @Test
    public void aLongPressRepeatsUntilReleasedAndTheLimitDisablesItsButton() throws Exception {
        Activity activity = launch();
        View add = activity.findViewById(R.id.imageButtonAddWeight);
        View reduce = activity.findViewById(R.id.imageButtonReduceWeight);
        add.performClick();
        assertEquals("51kg", textOf(activity, R.id.textViewWeight));

        // The long press starts a repeating change of the weight. The main looper is then advanced
        // by hand so the repeats happen.
        add.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        release(add);
        // Another 2000 ms after release adds nothing: 51 + 15 = 66, all of it from the 1200 ms
        // before release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("66kg", textOf(activity, R.id.textViewWeight));

        reduce.performLongClick();
        // 3000 ms of repeating would go below 40 if nothing stopped it, so reaching exactly 40
        // shows the floor clamps the value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        release(reduce);
        assertEquals("40kg", textOf(activity, R.id.textViewWeight));
        // At the floor the reduce button shows its disabled background, and a single add click
        // restores the normal one.
        assertEquals(R.drawable.subs_button_disabled, backgroundOf(activity, R.id.imageButtonReduceWeight));
        add.performClick();
        assertEquals(R.drawable.subs_button, backgroundOf(activity, R.id.imageButtonReduceWeight));
    }

    /**
     * An ACTION_UP event with zero times and coordinates is enough to end a long press that was
     * started with performLongClick.
     */
    private static void release(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void acceptSavesTheNearestTableWeightAndOpensTheConditionScreen() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.imageButtonFemaleGender).performClick();
        // Female at 50 plus 13 clicks gives an entered weight of 63.
        for (int i = 0; i < 13; i++) {
            activity.findViewById(R.id.imageButtonAddWeight).performClick();
        }

        activity.findViewById(R.id.buttonAccept).performClick();
        // The progress bar is visible before settle() runs, so the save has not finished yet at
        // this point.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        settle();

        Person person = PersonInteractor.getInstance(context).getAllPersons().first();
        assertEquals("F", person.getGender().getName());
        // The person gets 65, the nearest value in the weight table, while the preference keeps
        // the entered 63.
        assertEquals(65, person.getWeight().getValue());
        assertEquals(63, activity.getPreferences(Context.MODE_PRIVATE).getInt("input_weight", 0));
        assertEquals(UserConditionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailingSaveHidesTheProgressBarAndSaysSo() throws Exception {
        Activity activity = launch();
        File store = new File(context.getFilesDir(), "default.realm");
        // The store file is replaced by a directory after launch, so launch succeeds and only the
        // save fails.
        store.delete();
        store.mkdirs();

        activity.findViewById(R.id.buttonAccept).performClick();
        settle();
        // On failure the bar goes back to INVISIBLE and the activity stays open.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals("Ha ocurrido un error al guardar su información", textOf(activity, R.id.snackMessage));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSavedPersonSkipsStraightToTheConditionScreenOnTheNextStart() throws Exception {
        startWithPerson(R.id.imageButtonMaleGender, 50);
        // After the stores are forgotten, the next launch finds the person saved by
        // startWithPerson and skips ahead to the condition screen.
        forgetOpenStores();

        Activity activity = launch();

        assertEquals(UserConditionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editingTheProfileAsksFirstAndOnlyAcceptReplacesThePerson() throws Exception {
        Activity condition = startWithPerson(R.id.imageButtonFemaleGender, 47);
        PersonInteractor persons = PersonInteractor.getInstance(context);
        // One drink is linked to the person, so the test can tell whether accepting replaces the
        // person or keeps the old record.
        persons.insertDrinkPerPerson(persons.getAllPersons().first(), DrinkInteractor.getInstance(context).getAllDrinks().first(), new Date());
        shadowOf(condition).clickMenuItem(R.id.action_config);
        Intent edit = shadowOf(condition).getNextStartedActivity();
        assertEquals(UserInformationActivity.class.getName(), edit.getComponent().getClassName());
        Activity activity = start(edit);
        // The edit screen opens prefilled with the saved gender and weight.
        assertEquals(R.drawable.female_select_icon, backgroundOf(activity, R.id.imageButtonFemaleGender));
        assertEquals("47kg", textOf(activity, R.id.textViewWeight));
        // Switching to male resets the weight to 50.
        activity.findViewById(R.id.imageButtonMaleGender).performClick();

        activity.findViewById(R.id.buttonAccept).performClick();
        // Cancel closes the dialog and leaves the stored person untouched: still female, still
        // with one drink.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("F", PersonInteractor.getInstance(context).getAllPersons().first().getGender().getName());
        assertEquals(1, PersonInteractor.getInstance(context).getAllPersons().first().getDrinksPerPerson().size());

        activity.findViewById(R.id.buttonAccept).performClick();
        // Accept inside the confirmation dialog replaces the person with male at 50 kg. The new
        // person has no drinks, as getPersonDrinks returning 0 shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAccept).performClick();
        settle();
        Person person = PersonInteractor.getInstance(context).getAllPersons().first();
        assertEquals("M", person.getGender().getName());
        assertEquals(50, person.getWeight().getValue());
        assertEquals(0, AlcoholPercentageInteractor.getInstance(context).getPersonDrinks(person));
    }
}
