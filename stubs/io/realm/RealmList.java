// Stand-in for Realm's RealmList, written for this app: a live view of a LINK_LIST cell of a row.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;

public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList(Class<E> clazz, LinkView view, Realm realm) {
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int index) { return realm.get(clazz, view.getTargetRowIndex(index)); }
    @Override
    public int size() { return (int) view.size(); }

    @Override
    public boolean add(E object) {
        view.add(object.row.getIndex());
        return true;
    }

    @Override
    public E remove(int index) {
        E removed = get(index);
        view.remove(index);
        return removed;
    }

    // Compared by the underlying list, not element by element: a person's drinks link back to the
    // person, so element-wise equals/hashCode/toString would go round the proxies forever.
    @Override
    public boolean equals(Object other) { return other instanceof RealmList && ((RealmList<?>) other).view == view; }
    @Override
    public int hashCode() { return System.identityHashCode(view); }
    @Override
    public String toString() { return "RealmList<" + clazz.getSimpleName() + ">[" + size() + "]"; }
}
