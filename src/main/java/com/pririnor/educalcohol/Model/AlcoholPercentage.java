/*
 * Realm record that links a Weight and a Gender to an int quantity and a float value. Each is a
 * plain property with a getter and setter, and weight and gender are links to their own stored
 * rows, so either may be null.
 */
package com.pririnor.educalcohol.Model;

import io.realm.RealmObject;

public class AlcoholPercentage extends RealmObject {

    private Weight weight;
    private Gender gender;
    private int quantity;
    private float value;

    public Weight getWeight() {
        return weight;
    }

    public void setWeight(Weight weight) {
        this.weight = weight;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

}
