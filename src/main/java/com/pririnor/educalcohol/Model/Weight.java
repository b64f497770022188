/*
 * Realm record holding a single int weight value, linked from Person and AlcoholPercentage.
 */
package com.pririnor.educalcohol.Model;

import io.realm.RealmObject;

public class Weight extends RealmObject {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
