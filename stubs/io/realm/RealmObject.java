// Stand-in for Realm's RealmObject, written for this app: base of the model classes; the proxies
// handed out by Realm read and write their fields through row.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    protected Row row;
    protected Realm realm;
}
