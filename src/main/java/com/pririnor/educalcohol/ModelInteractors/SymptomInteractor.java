/*
 * Keeps one shared instance that reads and writes Symptom rows through Realm, replacing its Realm
 * handle on every getInstance call. The array forms take a String array laid out by the four index
 * constants, parse both thresholds as floats and delegate. Lookups match a symptom on exact
 * values, and listing sorts by yellowStartsAt in ascending order. Two methods return the smallest
 * yellow and red thresholds across all rows.
 */
package com.pririnor.educalcohol.ModelInteractors;

import android.content.Context;

import com.pririnor.educalcohol.Model.Symptom;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class SymptomInteractor {

    /**
     * Array layout for getSymptom and insertSymptom, for example {"Dizzy", "dizzy.png", "0.05",
     * "0.1"}.
     */
    public static final int SYMPTOMS_NAME_INDEX = 0;
    public static final int SYMPTOMS_IMAGE_INDEX = 1;
    public static final int SYMPTOMS_YELLOW_START_INDEX = 2;
    public static final int SYMPTOMS_RED_START_INDEX = 3;

    private static SymptomInteractor _Instance = null;
    private Realm _Realm;

    private SymptomInteractor(){}

    public static SymptomInteractor getInstance(Context pContext){
        if (_Instance == null) {
            _Instance = new SymptomInteractor();
        }
        _Instance._Realm = Realm.getInstance(pContext);
        return _Instance;
    }

    /**
     * Only insertSymptom reads the image element; lookup ignores it and matches on the name and
     * both thresholds.
     */
    public Symptom getSymptom(String[] sympthomInformation){
        return getSymptom(
                sympthomInformation[SYMPTOMS_NAME_INDEX],
                Float.parseFloat(sympthomInformation[SYMPTOMS_YELLOW_START_INDEX]),
                Float.parseFloat(sympthomInformation[SYMPTOMS_RED_START_INDEX])
        );
    }

    /**
     * All three filters always apply, unlike DrinkInteractor's optional ones, and floats must
     * match exactly: 0.1 parsed from "0.1" matches a stored 0.1, but 0.10001 does not.
     */
    public Symptom getSymptom(String name, float yellowStartsAt, float redStartsAt){
        RealmQuery<Symptom> lQuery = _Realm.where(Symptom.class);
        lQuery.equalTo("name", name)
                .equalTo("yellowStartsAt", yellowStartsAt)
                .equalTo("redStartsAt", redStartsAt);
        RealmResults<Symptom> lResults = lQuery.findAll();
        return lResults.first();
    }

    public void insertSymptom(String[] symptomInformation) {
        insertSymptom(
                symptomInformation[SYMPTOMS_NAME_INDEX],
                symptomInformation[SYMPTOMS_IMAGE_INDEX],
                Float.parseFloat(symptomInformation[SYMPTOMS_YELLOW_START_INDEX]),
                Float.parseFloat(symptomInformation[SYMPTOMS_RED_START_INDEX])
        );
    }

    private void insertSymptom(String pName, String pImage, float pYellowStartsAt, float pRedStartsAt) {
        _Realm.beginTransaction();
        Symptom lSymptom = _Realm.createObject(Symptom.class);
        lSymptom.setName(pName);
        lSymptom.setImage(pImage);
        lSymptom.setYellowStartsAt(pYellowStartsAt);
        lSymptom.setRedStartsAt(pRedStartsAt);
        _Realm.commitTransaction();
    }

    public RealmResults<Symptom> getAllSymptom() {
        return _Realm.where(Symptom.class).findAll().sort("yellowStartsAt");
    }

    /**
     * Scans every symptom row; for example, yellow thresholds of 0.05, 0.1 and 0.2 give 0.05.
     */
    public float getMinYellowPercentage() {
        return _Realm.where(Symptom.class).findAll().min("yellowStartsAt").floatValue();
    }

    public float getMinRedPercentage() {
        return _Realm.where(Symptom.class).findAll().min("redStartsAt").floatValue();
    }
}
