// Stand-in for Realm's Row, written for this app: one stored row. A cell holds a String, Long,
// Float, Boolean, Long of epoch millis (DATE), the linked Row (LINK) or a LinkView (LINK_LIST); a cell
// read or write is a single reference access, while changes to the set of rows take the store's lock.
package io.realm.internal;

import java.util.Date;

public class Row {

    final Table table;
    final Object[] values;
    volatile int index; // -1 once the row has been removed

    Row(Table table, int index, Object[] values) {
        this.table = table;
        this.index = index;
        this.values = values;
    }

    public Table getTable() { return table; }
    public long getIndex() { return index; }
    public Object get(long column) { return values[(int) column]; }

    public Object get(String field) {
        int column = table.names.indexOf(field);
        if (column < 0) {
            throw new IllegalArgumentException("No field " + field + " in " + table.name);
        }
        return values[column];
    }

    public String getString(long column) { return (String) get(column); }
    public void setString(long column, String value) { values[(int) column] = value; }
    public long getLong(long column) { return (Long) get(column); }
    public void setLong(long column, long value) { values[(int) column] = value; }
    public float getFloat(long column) { return (Float) get(column); }
    public void setFloat(long column, float value) { values[(int) column] = value; }
    public boolean getBoolean(long column) { return (Boolean) get(column); }
    public void setBoolean(long column, boolean value) { values[(int) column] = value; }

    public Date getDate(long column) {
        Long millis = (Long) get(column);
        return millis == null ? null : new Date(millis);
    }

    public void setDate(long column, Date value) {
        values[(int) column] = value == null ? null : value.getTime();
    }

    public boolean isNullLink(long column) { return get(column) == null; }
    public long getLink(long column) { return ((Row) get(column)).index; }
    public void nullifyLink(long column) { values[(int) column] = null; }
    public LinkView getLinkList(long column) { return (LinkView) get(column); }

    public void setLink(long column, long rowIndex) {
        values[(int) column] = table.targets.get((int) column).getRow(rowIndex);
    }
}
