/*
 * Realm record holding only a gender name, linked from Person and AlcoholPercentage.
 */
package com.pririnor.educalcohol.Model;

import io.realm.RealmObject;

public class Gender extends RealmObject {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
