/*
 * Realm record of one drink taken by one person at a date, linking a Drink and a Person and
 * carrying a boolean disabled flag that this class only stores. Person keeps these records in its
 * drinksPerPerson list.
 */
package com.pririnor.educalcohol.Model;

import java.util.Date;

import io.realm.RealmObject;

public class DrinkPerPerson extends RealmObject {

    private Date date;
    private Drink drink;
    private Person person;
    private boolean disabled;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Drink getDrink() {
        return drink;
    }

    public void setDrink(Drink drink) {
        this.drink = drink;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

}
