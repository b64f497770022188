/*
 * Stores and looks up alcohol percentage records in Realm. Each record is keyed by a linked
 * weight, a linked gender and a drink quantity, and carries a value. Callers get the shared
 * instance through getInstance, which also sets the Realm every later query and write uses. Text
 * rows are parsed into these records, and each Weight and Gender is resolved through their own
 * interactors. A person's percentage is the value stored for their weight, their gender and their
 * count of active drinks.
 */
package com.pririnor.educalcohol.ModelInteractors;

import android.content.Context;

import com.pririnor.educalcohol.Model.AlcoholPercentage;
import com.pririnor.educalcohol.Model.DrinkPerPerson;
import com.pririnor.educalcohol.Model.Gender;
import com.pririnor.educalcohol.Model.Person;
import com.pririnor.educalcohol.Model.Weight;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class AlcoholPercentageInteractor {

    /**
     * Positions of the fields in the string arrays that both getPercentage and insertPercentage
     * read: weight, gender, quantity, value.
     */
    public static final int PERCENTAGE_WEIGHT_INDEX = 0;
    public static final int PERCENTAGE_GENDER_INDEX = 1;
    public static final int PERCENTAGE_QUANTITY_INDEX = 2;
    public static final int PERCENTAGE_VALUE_INDEX = 3;

    private Context _Context;
    private Realm _Realm;

    private static AlcoholPercentageInteractor _Instance = null;

    private AlcoholPercentageInteractor(Context pContext){
        _Context = pContext;
    }

    /**
     * The context passed on the first call is kept for good, but every call replaces the shared
     * Realm with one for pContext, so all methods use the Realm set by the most recent call.
     */
    public static AlcoholPercentageInteractor getInstance(Context pContext){
        if (_Instance == null) {
            _Instance = new AlcoholPercentageInteractor(pContext);
        }
        _Instance._Realm = Realm.getInstance(pContext);
        return _Instance;
    }

    /**
     * The weight and quantity fields must parse as integers and the value field as a float, or a
     * NumberFormatException is thrown.
     */
    public AlcoholPercentage getPercentage(String[] percentageInformation){
        return getPercentage(
                Integer.parseInt(percentageInformation[PERCENTAGE_WEIGHT_INDEX]),
                percentageInformation[PERCENTAGE_GENDER_INDEX],
                Integer.parseInt(percentageInformation[PERCENTAGE_QUANTITY_INDEX]),
                Float.parseFloat(percentageInformation[PERCENTAGE_VALUE_INDEX])
        );
    }

    /**
     * A weight of 0, an empty gender or a value of 0f disables that filter. For example, (70, "",
     * 3, 0f) matches any gender's record for weight 70 and quantity 3.
     */
    public AlcoholPercentage getPercentage(int pWeight, String pGender, int pQuantity, float pValue){
        RealmQuery<AlcoholPercentage> lQuery = _Realm.where(AlcoholPercentage.class);
        if (pWeight != 0) {
            lQuery = lQuery.equalTo("weight.value", pWeight);
        }
        if (!"".equals(pGender)) {
            lQuery = lQuery.equalTo("gender.name", pGender);
        }
        // Quantity is always filtered, even when it is 0, so 0 matches only records stored with
        // quantity 0.
        lQuery.equalTo("quantity", pQuantity);
        if (pValue != 0f) {
            lQuery = lQuery.equalTo("value", pValue);
        }
        RealmResults<AlcoholPercentage> lResults = lQuery.findAll();
        // Returns null when nothing matches; when several records match, the first in result order
        // is used.
        return lResults.size() > 0 ? lResults.first() : null;
    }

    /**
     * Gives the largest quantity stored for this exact weight and gender, the top of that pair's
     * table.
     */
    public int getMaxQuantityOfDrinks(int pWeight, String pGender) {
        RealmQuery<AlcoholPercentage> lQuery = _Realm.where(AlcoholPercentage.class);
        lQuery.equalTo("weight.value", pWeight);
        lQuery.equalTo("gender.name", pGender);
        return lQuery.findAll().max("quantity").intValue();
    }

    /**
     * Weight and gender are resolved to stored records by value and name before the row is
     * written, so those records must already exist.
     */
    public void insertPercentage(String[] alcoholPercentageInformation) {
        WeightInteractor lWI = WeightInteractor.getInstance(_Context);
        GenderInteractor lGI = GenderInteractor.getInstance(_Context);
        insertPercentage(
                lWI.getWeight(
                        Integer.parseInt(alcoholPercentageInformation[PERCENTAGE_WEIGHT_INDEX])
                ),
                lGI.getGender(
                        alcoholPercentageInformation[PERCENTAGE_GENDER_INDEX]
                ),
                Integer.parseInt(alcoholPercentageInformation[PERCENTAGE_QUANTITY_INDEX]),
                Float.parseFloat(alcoholPercentageInformation[PERCENTAGE_VALUE_INDEX])
        );
    }

    /**
     * All four fields are set inside one transaction, so the new record is committed complete.
     */
    private void insertPercentage(Weight pWeight, Gender pGender, int pQuantity, float pValue){
        _Realm.beginTransaction();
        AlcoholPercentage lAlcoholPercentage = _Realm.createObject(AlcoholPercentage.class);
        lAlcoholPercentage.setWeight(pWeight);
        lAlcoholPercentage.setGender(pGender);
        lAlcoholPercentage.setQuantity(pQuantity);
        lAlcoholPercentage.setValue(pValue);
        _Realm.commitTransaction();
    }

    public RealmResults<AlcoholPercentage> getAlcoholPercentagesByGender(Gender pGender) {
        RealmQuery<AlcoholPercentage> lQuery = _Realm.where(AlcoholPercentage.class);
        lQuery.equalTo("gender.name", pGender.getName());
        return lQuery.findAll();
    }

    public RealmResults<AlcoholPercentage> getAllPercentages() {
        return _Realm.where(AlcoholPercentage.class).findAll();
    }

    /**
     * The count is capped at the table's maximum. For example, with a maximum of 10 and 12 active
     * drinks, quantity 10 is looked up; with 4 drinks, quantity 4 is used.
     */
    public float getPersonAlcoholPercentage(Person pPerson) {
        int lWeight = pPerson.getWeight().getValue();
        String lGender = pPerson.getGender().getName();
        int lCurrentDrinksQuantity = getPersonDrinks(pPerson);
        int lMaxDrinksQuantity = getMaxQuantityOfDrinks(lWeight, lGender);
        if (lMaxDrinksQuantity < lCurrentDrinksQuantity) {
            // Passing 0f leaves the value unfiltered, and the returned record's value is the
            // result.
            return getInstance(_Context).getPercentage(lWeight, lGender, lMaxDrinksQuantity, 0f).getValue();
        } else {
            return getInstance(_Context).getPercentage(lWeight, lGender, lCurrentDrinksQuantity, 0f).getValue();
        }
    }

    /**
     * Counts only drinks not marked disabled; an empty list gives 0.
     */
    public int getPersonDrinks(Person pPerson) {
        int lDrinks = 0;
        RealmList<DrinkPerPerson> lResult = pPerson.getDrinksPerPerson();
        for (DrinkPerPerson d : lResult) {
            if (!d.isDisabled()) {
                lDrinks++;
            }
        }
        return lDrinks;
    }
}
