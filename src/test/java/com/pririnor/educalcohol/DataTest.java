/*
 * Checks the data layer without screens. One test feeds small CSV texts through FillDB and queries
 * each interactor. The others copy the bundled database and check the level from many drinks or
 * disabled drinks, the recovery countdown and how it disables spent drinks, and how an entered
 * weight is matched to the table.
 */
package com.pririnor.educalcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pririnor.educalcohol.Commons.CommonFunctions;
import com.pririnor.educalcohol.FillDB.FillDB;
import com.pririnor.educalcohol.Model.Drink;
import com.pririnor.educalcohol.Model.DrinkPerPerson;
import com.pririnor.educalcohol.Model.Gender;
import com.pririnor.educalcohol.Model.Person;
import com.pririnor.educalcohol.ModelInteractors.AlcoholPercentageInteractor;
import com.pririnor.educalcohol.ModelInteractors.DrinkInteractor;
import com.pririnor.educalcohol.ModelInteractors.GenderInteractor;
import com.pririnor.educalcohol.ModelInteractors.PersonInteractor;
import com.pririnor.educalcohol.ModelInteractors.SymptomInteractor;
import com.pririnor.educalcohol.ModelInteractors.WeightInteractor;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class DataTest extends AppRun {

    @Test
    public void csvRowsOfEachKindAreInsertedAndFoundByTheInteractors() {
        FillDB fillDB = new FillDB(context);

        // Each call parses CSV rows for one kind of record: rows are separated by newlines and
        // fields by commas.
        fillDB.insertFromInputStream(FillDB.DBClasses.gender, csv("M\nF"));
        fillDB.insertFromInputStream(FillDB.DBClasses.weight, csv("70\n75"));
        // insertFromInputStream returns the parsed rows as string arrays; row 1, field 3 is the
        // "0.42" of "70,M,2,0.42".
        assertEquals("0.42", fillDB.insertFromInputStream(FillDB.DBClasses.percentage, csv("70,M,0,0\n70,M,2,0.42")).get(1)[3]);
        fillDB.insertFromInputStream(FillDB.DBClasses.drinks, csv("Vino,drink_wine,2\nCerveza,drink_beer,1"));
        fillDB.insertFromInputStream(FillDB.DBClasses.symptoms, csv("Mareo,symptom_1,0.1,0.4"));

        assertEquals("F", GenderInteractor.getInstance(context).getGender("F").getName());
        // Looked up by weight, gender and drink count; the expected 0.42 comes from the row with 2
        // drinks, not the row with 0.
        assertEquals(0.42f, AlcoholPercentageInteractor.getInstance(context).getPercentage(70, "M", 2, 0f).getValue(), 0);
        // The same row, found from a whole CSV row, is linked to the weight record of 70.
        assertEquals(70, AlcoholPercentageInteractor.getInstance(context).getPercentage(new String[]{"70", "M", "2", "0.42"}).getWeight().getValue());
        // Cerveza was inserted second yet comes first, so getAllDrinks does not keep insertion
        // order.
        assertEquals("Cerveza", DrinkInteractor.getInstance(context).getAllDrinks().first().getName());
        assertEquals("symptom_1", SymptomInteractor.getInstance(context).getSymptom("Mareo", 0.1f, 0.4f).getImage());
        // With a single symptom, the smallest red threshold is that symptom's 0.4.
        assertEquals(0.4f, SymptomInteractor.getInstance(context).getMinRedPercentage(), 0);
        Gender male = GenderInteractor.getInstance(context).getGender("M");
        // Both are 70 even though 75 is also a weight, because only 70 is paired with M in the
        // percentage rows.
        assertEquals(70, WeightInteractor.getInstance(context).getMinWeightFromGender(male).getValue());
        assertEquals(70, WeightInteractor.getInstance(context).getMaxWeightFromGender(male).getValue());
    }

    @Test
    public void theLevelCountsOnlyDrinksStillActiveAndStopsAtTheTablesLastQuantity() {
        // Starts from the bundled database's full tables instead of CSV rows.
        bundledDatabase();
        PersonInteractor persons = PersonInteractor.getInstance(context);
        Person person = persons.insertPerson(GenderInteractor.getInstance(context).getGender("F"), WeightInteractor.getInstance(context).getWeight(60));
        Drink beer = DrinkInteractor.getInstance(context).getAllDrinks().first();
        // 26 beers at the same moment, none of them past its hour yet.
        for (int i = 0; i < 26; i++) {
            persons.insertDrinkPerPerson(person, beer, new Date());
        }
        AlcoholPercentageInteractor levels = AlcoholPercentageInteractor.getInstance(context);
        // Compared exactly, with a tolerance of 0.
        assertEquals(7.27f, levels.getPersonAlcoholPercentage(person), 0);

        // Disabled drinks stop counting, so 26 minus 3 leaves 23.
        person.getDrinksPerPerson().get(0).setDisabled(true);
        person.getDrinksPerPerson().get(1).setDisabled(true);
        person.getDrinksPerPerson().get(2).setDisabled(true);
        // A drink of another person with the same gender and weight must not count for this
        // person.
        Person other = persons.insertPerson(person.getGender(), person.getWeight());
        persons.insertDrinkPerPerson(other, beer, new Date());
        assertEquals(23, levels.getPersonDrinks(person));
        // 23 drinks give 6.97, where 26 gave 7.27.
        assertEquals(6.97f, levels.getPersonAlcoholPercentage(person), 0);

        // Replacing the list leaves this person with the other person's single drink.
        person.setDrinksPerPerson(other.getDrinksPerPerson());
        assertEquals(1, person.getDrinksPerPerson().size());
    }

    @Test
    public void recoveryTakesAnHourADrinkFromTheFirstAndDisablesTheDrinksWhoseHourIsOver() {
        bundledDatabase();
        PersonInteractor persons = PersonInteractor.getInstance(context);
        Person person = persons.insertPerson(GenderInteractor.getInstance(context).getGender("M"), WeightInteractor.getInstance(context).getWeight(70));
        Drink wine = DrinkInteractor.getInstance(context).getAllDrinks().get(1);
        long now = System.currentTimeMillis();
        // Wines drunk 90, 30 and 10 minutes ago.
        persons.insertDrinkPerPerson(person, wine, new Date(now - 90 * 60000));
        persons.insertDrinkPerPerson(person, wine, new Date(now - 30 * 60000));
        persons.insertDrinkPerPerson(person, wine, new Date(now - 10 * 60000));

        // One hour per drink, counted from the first: -90 + 3 × 60 = +90 minutes, checked within a
        // second.
        assertEquals(90 * 60000, persons.getRecoveryTime(), 1000);
        DrinkPerPerson first = person.getDrinksPerPerson().get(0);
        // The first drink's hour ended 30 minutes ago, so it is disabled once the recovery time is
        // read; the second drink's hour runs until 30 minutes from now.
        assertTrue(first.isDisabled());
        assertFalse(person.getDrinksPerPerson().get(1).isDisabled());
        // One hour from a date 90 minutes back has already passed, so nothing is left to recover.
        assertEquals(0, CommonFunctions.timeToRecover(first.getDate(), 1));

        // Clearing removes every drink record, so no recovery time remains.
        persons.cleanDrinksPerPerson();
        assertEquals(0, persons.getRecoveryTime());
        assertEquals(0, person.getDrinksPerPerson().size());
    }

    @Test
    public void theEnteredWeightTakesTheNearestWeightOfTheTable() {
        bundledDatabase();
        WeightInteractor weights = WeightInteractor.getInstance(context);
        // 63 is nearer 65 than 60, while 62 is nearer 60.
        assertEquals(65, weights.getWeightFromInput(63).getValue());
        assertEquals(60, weights.getWeightFromInput(62).getValue());
        // 124 gives 120, so no table weight is nearer to it than 120.
        assertEquals(120, weights.getWeightFromInput(124).getValue());
    }

    private void bundledDatabase() {
        // Copies the raw default_realm resource into the file default.realm.
        new FillDB(context).copyBundledRealmFile(context.getResources().openRawResource(R.raw.default_realm), "default.realm");
    }

    private static ByteArrayInputStream csv(String rows) {
        // Encoded as UTF-8 bytes so that accented text survives.
        return new ByteArrayInputStream(rows.getBytes(StandardCharsets.UTF_8));
    }
}
