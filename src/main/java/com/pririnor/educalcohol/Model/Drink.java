/*
 * Realm record for a drink with a name, an image string and an int order. DrinkPerPerson links to
 * it, and nothing here enforces or applies the order.
 */
package com.pririnor.educalcohol.Model;

import io.realm.RealmObject;

public class Drink extends RealmObject {

    private String name;
    private String image;
    private int order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
