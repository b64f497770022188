/*
 * Manages the Person record and the drinks linked to it. Each DrinkPerPerson is created and
 * appended to its person's list in one transaction. getRecoveryTime sorts all drinks by date,
 * disables those whose time has run out, and returns the recovery time counted from the earliest
 * drink. Deleting or cleaning clears every stored drink.
 */
package com.pririnor.educalcohol.ModelInteractors;

import android.content.Context;

import com.pririnor.educalcohol.Commons.CommonConstants;
import com.pririnor.educalcohol.Commons.CommonFunctions;
import com.pririnor.educalcohol.Model.Drink;
import com.pririnor.educalcohol.Model.DrinkPerPerson;
import com.pririnor.educalcohol.Model.Gender;
import com.pririnor.educalcohol.Model.Person;
import com.pririnor.educalcohol.Model.Weight;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Date;

public class PersonInteractor {

    private Realm _Realm;

    private static PersonInteractor _Instance = null;

    private PersonInteractor(){
    }

    /**
     * Every call replaces the shared Realm with one for pContext.
     */
    public static PersonInteractor getInstance(Context pContext){
        if (_Instance == null) {
            _Instance = new PersonInteractor();
        }
        _Instance._Realm = Realm.getInstance(pContext);
        return _Instance;
    }

    public Person insertPerson(Gender pGender, Weight pWeight){
        _Realm.beginTransaction();
        Person lPerson = _Realm.createObject(Person.class);
        lPerson.setGender(pGender);
        lPerson.setWeight(pWeight);
        _Realm.commitTransaction();
        return lPerson;
    }

    /**
     * The first person is taken before the clear, and then all Person and DrinkPerPerson records
     * are removed. Returns null if there were no persons.
     */
    public Person deletePerson() {
        RealmResults<Person> lResult = _Realm.where(Person.class).findAll();
        Person person = null;
        _Realm.beginTransaction();
        if (lResult.size() > 0)
            person = lResult.first();
        _Realm.clear(Person.class);
        _Realm.clear(DrinkPerPerson.class);
        _Realm.commitTransaction();
        return person;
    }

    /**
     * The new drink starts enabled and is added to the person's list in the same transaction, so
     * getPersonDrinks counts it at once.
     */
    public DrinkPerPerson insertDrinkPerPerson(Person pPerson, Drink pDrink, Date pDate) {
        _Realm.beginTransaction();
        DrinkPerPerson lDrinkPerPerson = _Realm.createObject(DrinkPerPerson.class);
        lDrinkPerPerson.setDate(pDate);
        lDrinkPerPerson.setDrink(pDrink);
        lDrinkPerPerson.setPerson(pPerson);
        lDrinkPerPerson.setDisabled(false);
        pPerson.getDrinksPerPerson().add(lDrinkPerPerson);
        _Realm.commitTransaction();
        return lDrinkPerPerson;
    }

    public RealmResults<Person> getAllPersons() {
        return _Realm.where(Person.class).findAll();
    }

    public long getRecoveryTime() {
        // Covers every stored drink, ascending by date, so the first entry is the earliest.
        RealmResults<DrinkPerPerson> lDPPResults = _Realm.where(DrinkPerPerson.class).findAll().sort("date");
        if (lDPPResults.size() == 0) {
            return 0;
        }
        Date lInitialDate = lDPPResults.first().getDate();
        int lDPPSize = lDPPResults.size();
        int lTotalHours = 0;
        int i = 0;
        for (; i < lDPPSize; i++) {
            DrinkPerPerson lDPP = lDPPResults.get(i) ;
            // The drink at sorted index i is checked with a count of i + 1, so the third drink is
            // checked with 3.
            long lMillisecondsToRecover = CommonFunctions.timeToRecover(lInitialDate, i + 1);
            // Drinks whose recovery time has practically run out are disabled
            if (lMillisecondsToRecover < CommonConstants.ONE_SECOND_IN_MILLISECONDS) {
                _Realm.beginTransaction();
                lDPP.setDisabled(true);
                _Realm.commitTransaction();
            }
            // This counter ends equal to the number of drinks, disabled ones included. For
            // example, with 3 drinks the final call uses 3.
            lTotalHours ++;
        }
        return CommonFunctions.timeToRecover(lInitialDate, lTotalHours);
    }

    /**
     * Clears every stored drink and then empties the first person's list, so at least one Person
     * must exist.
     */
    public void cleanDrinksPerPerson() {
        _Realm.beginTransaction();
        _Realm.clear(DrinkPerPerson.class);
        RealmList<DrinkPerPerson> lDrinks = getAllPersons().first().getDrinksPerPerson();
        for (DrinkPerPerson d : lDrinks) {
            lDrinks.remove(d);
        }
        _Realm.commitTransaction();
    }
}
