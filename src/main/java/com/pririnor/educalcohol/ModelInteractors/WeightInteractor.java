/*
 * Looks up Weight records by value, for an exact match, a sorted list, the nearest value within a
 * fixed range, or the lightest or heaviest weight that has percentage data for a gender. It works
 * with AlcoholPercentageInteractor to test whether such data exists for each weight.
 */
package com.pririnor.educalcohol.ModelInteractors;

import android.content.Context;

import com.pririnor.educalcohol.Model.AlcoholPercentage;
import com.pririnor.educalcohol.Model.Gender;
import com.pririnor.educalcohol.Model.Weight;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class WeightInteractor {

    /**
     * Half-width of the window searched by getWeightFromInput; with 5, an input of 72 searches 67
     * through 77.
     */
    private static final int WEIGHT_SEARCH_RANGE = 5;
    private Context _Context;
    private Realm _Realm;

    private static WeightInteractor _Instance = null;

    private WeightInteractor(Context pContext){
        _Context = pContext;
    }

    public static WeightInteractor getInstance(Context pContext){
        if (_Instance == null) {
            _Instance = new WeightInteractor(pContext);
        }
        _Instance._Realm = Realm.getInstance(pContext);
        return _Instance;
    }

    public void insertWeights(int pValue) {
        _Realm.beginTransaction();
        Weight lWeight = _Realm.createObject(Weight.class);
        lWeight.setValue(pValue);
        _Realm.commitTransaction();
    }

    /**
     * When several records have this value, the first in result order is returned.
     */
    public Weight getWeight(int pValue){
        RealmQuery<Weight> lQuery = _Realm.where(Weight.class);
        lQuery.equalTo("value", pValue);
        RealmResults<Weight> lWeights = lQuery.findAll();
        return lWeights.first();
    }

    public RealmResults<Weight> getAllWeights(boolean pAscending) {
        RealmQuery<Weight> lQuery = _Realm.where(Weight.class);
        return lQuery.findAll().sort("value", pAscending);
    }

    /**
     * Weights are scanned from lightest up, and the first one with a gender record at quantity 0
     * is returned. If none has one, the lightest weight overall is returned.
     */
    public Weight getMinWeightFromGender(Gender pGender) {
        AlcoholPercentageInteractor lAPI = AlcoholPercentageInteractor.getInstance(_Context);
        RealmResults<Weight> lWeights = getAllWeights(true);
        for (Weight w : lWeights) {
            // Quantity 0 is a real filter in getPercentage, so only rows stored with quantity 0
            // count here.
            AlcoholPercentage lAP = lAPI.getPercentage(w.getValue(), pGender.getName(), 0, 0f);
            if (lAP != null) {
                return w;
            }
        }
        return lWeights.first();
    }

    /**
     * Same as getMinWeightFromGender but scanning from heaviest down; if no weight has a match,
     * the heaviest weight overall is returned.
     */
    public Weight getMaxWeightFromGender(Gender pGender) {
        AlcoholPercentageInteractor lAPI = AlcoholPercentageInteractor.getInstance(_Context);
        RealmResults<Weight> lWeights = getAllWeights(false);
        for (Weight w : lWeights) {
            AlcoholPercentage lAP = lAPI.getPercentage(w.getValue(), pGender.getName(), 0, 0f);
            if (lAP != null) {
                return w;
            }
        }
        return lWeights.first();
    }

    public Weight getWeightFromInput(int pValue) {
        RealmResults<Weight> lResults = _Realm.where(Weight.class)
                .between("value", pValue - WEIGHT_SEARCH_RANGE, pValue + WEIGHT_SEARCH_RANGE)
                .findAll();
        // The first result seeds the search for the nearest weight.
        Weight lWeight = lResults.first();
        int lMinMeasure = Math.abs(lWeight.getValue() - pValue);
        for (Weight w : lResults) {
            int lCurrentMeasure = Math.abs(w.getValue() - pValue);
            // The strict comparison keeps the earlier weight on a tie. For example, input 72 with
            // weights 70 and 75 gives distances 2 and 3, so 70 is chosen.
            if (lCurrentMeasure < lMinMeasure) {
                lWeight = w;
                lMinMeasure = lCurrentMeasure;
            }
        }
        return lWeight;
    }
}
