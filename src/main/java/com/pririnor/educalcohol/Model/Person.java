/*
 * Realm record for a person, with links to one Gender and one Weight and a list of DrinkPerPerson
 * entries. DrinkPerPerson also has a person link, so these records can refer to each other in both
 * directions.
 */
package com.pririnor.educalcohol.Model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Person extends RealmObject {

    private Gender gender;
    private Weight weight;
    private RealmList<DrinkPerPerson> drinksPerPerson;

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Weight getWeight() {
        return weight;
    }

    public void setWeight(Weight weight) {
        this.weight = weight;
    }

    public RealmList<DrinkPerPerson> getDrinksPerPerson() {
        return drinksPerPerson;
    }

    public void setDrinksPerPerson(RealmList<DrinkPerPerson> drinksPerPerson) {
        this.drinksPerPerson = drinksPerPerson;
    }

}
