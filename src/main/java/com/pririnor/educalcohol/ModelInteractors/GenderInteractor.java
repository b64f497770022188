/*
 * Looks up and creates Gender records by name in the Realm set by the latest getInstance call.
 */
package com.pririnor.educalcohol.ModelInteractors;

import android.content.Context;

import com.pririnor.educalcohol.Model.Gender;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class GenderInteractor {

    private Context _Context;
    private Realm _Realm;

    private static GenderInteractor _Instance = null;

    private GenderInteractor(Context pContext){
        _Context = pContext;
    }

    /**
     * The context from the first call is kept, and each call replaces the shared Realm.
     */
    public static GenderInteractor getInstance(Context pContext){
        if (_Instance == null) {
            _Instance = new GenderInteractor(pContext);
        }
        _Instance._Realm = Realm.getInstance(pContext);
        return _Instance;
    }

    /**
     * When several records share the name, the first in result order is returned.
     */
    public Gender getGender(String pName){
        RealmQuery<Gender> lQuery = _Realm.where(Gender.class);
        lQuery.equalTo("name", pName);
        RealmResults<Gender> lResult = lQuery.findAll();
        return lResult.first();
    }

    /**
     * Creates a new record on every call without checking for an existing name, so repeated calls
     * produce duplicates.
     */
    public void insertGenders(String pName){
        _Realm.beginTransaction();
        Gender lGender = _Realm.createObject(Gender.class);
        lGender.setName(pName);
        _Realm.commitTransaction();
    }
}
