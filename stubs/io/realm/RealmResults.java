// Stand-in for Realm's RealmResults, written for this app: the objects a query found, as a list
// fixed when findAll ran.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) { return objects.get(index); }
    @Override
    public int size() { return objects.size(); }
    public E first() { return get(0); }
    public RealmResults<E> sort(String field) { return sort(field, true); }
    /** Smallest value of a number field, or null when there are no results. */
    public Number min(String field) { return extreme(field, -1); }
    public Number max(String field) { return extreme(field, 1); }

    /**
     * Field names are only looked up when a row is read, so sort with fewer than two objects and
     * min or max with none never reject an unknown field, unlike Realm, which checks the name
     * first.
     */
    public RealmResults<E> sort(final String field, final boolean ascending) {
        List<E> sorted = new ArrayList<E>(objects);
        Collections.sort(sorted, new Comparator<E>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E a, E b) {
                Comparable x = (Comparable) a.row.get(field);
                Comparable y = (Comparable) b.row.get(field);
                int order = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                return ascending ? order : -order;
            }
        });
        return new RealmResults<E>(sorted);
    }

    private Number extreme(String field, int sign) {
        Number best = null;
        for (E object : objects) {
            Number value = (Number) object.row.get(field);
            if (best == null || Double.compare(value.doubleValue(), best.doubleValue()) * sign > 0) {
                best = value;
            }
        }
        return best;
    }
}
