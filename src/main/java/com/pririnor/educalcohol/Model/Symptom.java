/*
 * Defines a Realm-persisted symptom record: a name, an image string and two float thresholds.
 * SymptomInteractor sorts these records and takes minimums by the threshold field names.
 */
package com.pririnor.educalcohol.Model;

import io.realm.RealmObject;

public class Symptom extends RealmObject {

    /**
     * SymptomInteractor queries these fields by name as strings, so renaming one breaks those
     * queries only at run time.
     */
    private String name;
    private float yellowStartsAt;
    private float redStartsAt;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getYellowStartsAt() {
        return yellowStartsAt;
    }

    public void setYellowStartsAt(float yellowStartsAt) {
        this.yellowStartsAt = yellowStartsAt;
    }

    public float getRedStartsAt() {
        return redStartsAt;
    }

    public void setRedStartsAt(float redStartsAt) {
        this.redStartsAt = redStartsAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
