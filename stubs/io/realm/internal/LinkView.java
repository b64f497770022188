// Stand-in for Realm's LinkView, written for this app: the ordered list of rows a LINK_LIST cell holds.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class LinkView {

    final Table target;
    final List<Row> rows = new ArrayList<Row>();

    LinkView(Table target) {
        this.target = target;
    }

    public void add(long rowIndex) {
        synchronized (target.store) { rows.add(target.getRow(rowIndex)); }
    }

    public void clear() {
        synchronized (target.store) { rows.clear(); }
    }

    public void remove(long position) {
        synchronized (target.store) { rows.remove((int) position); }
    }

    public long size() {
        synchronized (target.store) { return rows.size(); }
    }

    public long getTargetRowIndex(long position) {
        synchronized (target.store) { return rows.get((int) position).index; }
    }
}
