// Stand-in for Realm's RealmQuery, written for this app: conditions that all must hold; a field may
// be a link path such as "weight.value". Each call narrows this same query and returns it.
package io.realm;

import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<Object[]>(); // {path, equal string, from, to}

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) { return add(field, value, null, null); }
    public RealmQuery<E> equalTo(String field, int value) { return add(field, null, value, value); }
    public RealmQuery<E> equalTo(String field, float value) { return add(field, null, value, value); }
    /** Both ends included. */
    public RealmQuery<E> between(String field, int from, int to) { return add(field, null, from, to); }

    /**
     * Field names are not checked when a condition is added, unlike Realm, which throws
     * IllegalArgumentException for an unknown field at once; here an unknown field only throws
     * from findAll, and only when the table has rows.
     */
    private RealmQuery<E> add(String field, Object equal, Number from, Number to) {
        conditions.add(new Object[] {field.split("\\."), equal, from, to});
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<E>();
        for (Row row : realm.table(clazz).getRows()) {
            if (matches(row)) {
                found.add(realm.wrap(clazz, row));
            }
        }
        return new RealmResults<E>(found);
    }

    private boolean matches(Row row) {
        for (Object[] condition : conditions) {
            Object value = row;
            for (String field : (String[]) condition[0]) {
                value = ((Row) value).get(field);
                if (value == null) {
                    return false;
                }
            }
            Number from = (Number) condition[2];
            Number to = (Number) condition[3];
            if (from != null) {
                double number = ((Number) value).doubleValue();
                if (number < from.doubleValue() || number > to.doubleValue()) {
                    return false;
                }
            } else if (!value.equals(condition[1])) {
                return false;
            }
        }
        return true;
    }
}
