/*
 * Keeps one shared instance that reads and writes Drink rows through Realm, replacing its Realm
 * handle on every getInstance call. The array forms take a String array laid out by the three
 * index constants, parse the order element and delegate. Lookups build a query with optional
 * filters and return the first match. Inserts run in one transaction, and getAllDrinks lists rows
 * in ascending order.
 */
package com.pririnor.educalcohol.ModelInteractors;

import android.content.Context;

import com.pririnor.educalcohol.Model.Drink;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class DrinkInteractor {

    /**
     * Positions in the String array that getDrink and insertDrink take; for example {"Beer",
     * "beer.png", "2"} yields order 2.
     */
    public static final int DRINK_NAME_INDEX = 0;
    public static final int DRINK_IMAGE_INDEX = 1;
    public static final int DRINK_ORDER_INDEX = 2;

    private static DrinkInteractor _Instance = null;
    private Realm _Realm;

    private DrinkInteractor() {
    }

    public static DrinkInteractor getInstance(Context pContext){
        if (_Instance == null) {
            _Instance = new DrinkInteractor();
        }
        // The handle is replaced on every call, so all callers share the handle opened for the
        // most recent context.
        _Instance._Realm = Realm.getInstance(pContext);
        return _Instance;
    }

    /**
     * A non-numeric order element such as "two" makes Integer.parseInt throw NumberFormatException
     * before any query runs.
     */
    public Drink getDrink(String[] drinkInformation){
        return getDrink(
                drinkInformation[DRINK_NAME_INDEX],
                drinkInformation[DRINK_IMAGE_INDEX],
                Integer.parseInt(drinkInformation[DRINK_ORDER_INDEX])
        );
    }

    public Drink getDrink(String pName, String pImage, int pOrder) {
        RealmQuery<Drink> lQuery = _Realm.where(Drink.class);
        if (pName != null) {
            lQuery = lQuery.equalTo("name", pName);
        }
        if (pImage != null) {
            lQuery = lQuery.equalTo("image", pImage);
        }
        // A null name, a null image or an order of 0 leaves that field unfiltered, so
        // getDrink(null, null, 0) returns the first of all drinks.
        if (pOrder != 0) {
            lQuery = lQuery.equalTo("order", pOrder);
        }
        RealmResults<Drink> lResults = lQuery.findAll();
        return lResults.first();
    }

    public void insertDrink(String[] drinkInformation) {
        insertDrink(
                drinkInformation[DRINK_NAME_INDEX],
                drinkInformation[DRINK_IMAGE_INDEX],
                Integer.parseInt(drinkInformation[DRINK_ORDER_INDEX])
        );
    }

    private void insertDrink(String pName, String pImage, int pOrder) {
        _Realm.beginTransaction();
        Drink lDrink = _Realm.createObject(Drink.class);
        lDrink.setName(pName);
        lDrink.setImage(pImage);
        lDrink.setOrder(pOrder);
        _Realm.commitTransaction();
    }

    public RealmResults<Drink> getAllDrinks() {
        return _Realm.where(Drink.class).findAll().sort("order");
    }
}
