/*
 * Adds a drink through the real screens: a woman of 47 kg is saved, the add-drink screen opens,
 * and a drink row is clicked with the picker set some minutes back. One test checks that a valid
 * time is stored, tracked and reflected on the condition screen. The other checks that a rejected
 * time leaves both storage and tracking untouched.
 */
package com.pririnor.educalcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pririnor.educalcohol.Commons.CommonConstants;
import com.pririnor.educalcohol.Model.DrinkPerPerson;
import com.pririnor.educalcohol.Model.Person;
import com.pririnor.educalcohol.ModelInteractors.PersonInteractor;

import org.json.JSONObject;
import org.junit.Test;

public class AddDrinkTest extends AppRun {

    @Test
    public void aDrinkOfTheLastHourIsSavedTrackedAndShownOnTheConditionScreen() throws Exception {
        Activity condition = startWithPerson(R.id.imageButtonFemaleGender, 47);
        Activity adding = openAddDrink(condition);
        // findViewById returns the first row's name, so Cerveza is the first drink listed.
        assertEquals("Cerveza", textOf(adding, R.id.textViewDrink));

        // Clicks row 1 with the picker set 30 minutes back.
        addDrink(condition, adding, 1, 30);

        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        Person person = PersonInteractor.getInstance(context).getAllPersons().first();
        DrinkPerPerson drink = person.getDrinksPerPerson().get(0);
        // Row 1 is the wine.
        assertEquals("Vino", drink.getDrink().getName());
        assertEquals(person.getWeight().getValue(), drink.getPerson().getWeight().getValue());
        assertFalse(drink.isDisabled());
        // The picker works in whole minutes and seconds are zeroed, so the drink is 30 minutes
        // back within a one-minute tolerance.
        assertEquals(30, (System.currentTimeMillis() - drink.getDate().getTime()) / 60000.0, 1);
        JSONObject tracked = trackedDrinks();
        assertEquals("F", tracked.getString("Género"));
        assertEquals(45, tracked.getInt("Peso"));
        assertEquals(1, tracked.getInt("Bebidas"));
        // After the result is delivered, one wine for this person shows as 0.40% on the condition
        // screen.
        assertEquals("0.40%", textOf(condition, R.id.textViewAlcoholPercentage));
    }

    @Test
    public void aTimeOutsideTheLastHourShowsTheSnackBarAndSavesNothing() throws Exception {
        Activity condition = startWithPerson(R.id.imageButtonFemaleGender, 47);
        Activity adding = openAddDrink(condition);

        // 120 minutes back falls outside the accepted window.
        addDrink(condition, adding, 0, 120);

        assertEquals(CommonConstants.INVALID_DRINK_TIME_MESSAGE, textOf(adding, R.id.snackMessage));
        // Compared in upper case so that the button's letter-case styling does not matter.
        assertEquals(CommonConstants.ACCEPT_BUTTON_TEXT.toUpperCase(), textOf(adding, R.id.snackButton).toUpperCase());
        // A rejected drink keeps the add-drink screen open.
        assertFalse(adding.isFinishing());
        assertEquals(0, PersonInteractor.getInstance(context).getAllPersons().first().getDrinksPerPerson().size());
        // Null means no add-drink event was stored.
        assertNull(trackedDrinks());
    }

    /**The last drink Mixpanel received*/
    private JSONObject trackedDrinks() throws Exception {
        // Reads the events the Mixpanel library stored in its local database, ordered by _id;
        // flags 0 open the database read-write.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("mixpanel").getPath(), null, 0);
        Cursor events = database.rawQuery("select data from events order by _id", null);
        JSONObject last = null;
        while (events.moveToNext()) {
            JSONObject event = new JSONObject(events.getString(0));
            // Keeps the properties of the last add-drink event and skips all other events, so the
            // method returns null when none matches.
            if (event.getString("event").equals("Agregar Bebida")) {
                last = event.getJSONObject("properties");
            }
        }
        events.close();
        database.close();
        return last;
    }
}
