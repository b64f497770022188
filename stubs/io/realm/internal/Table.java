// Stand-in for Realm's Table, written for this app: named columns and an in-memory list of rows,
// written to and read from one text block of the store file.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class Table {

    final ImplicitTransaction store;
    final String name;
    final List<String> names = new ArrayList<String>();
    final List<ColumnType> types = new ArrayList<ColumnType>();
    final List<Table> targets = new ArrayList<Table>();
    final List<Row> rows = new ArrayList<Row>();

    Table(ImplicitTransaction store, String name) {
        this.store = store;
        this.name = name;
    }

    public long addColumn(ColumnType type, String name) {
        return addColumnLink(type, name, null);
    }

    /** Columns are added while the table has no rows (by initTable, or when reading the file). */
    public long addColumnLink(ColumnType type, String name, Table target) {
        synchronized (store) {
            names.add(name);
            types.add(type);
            targets.add(target);
            return names.size() - 1;
        }
    }

    public long getColumnCount() { return names.size(); }
    public String getColumnName(long column) { return names.get((int) column); }
    public ColumnType getColumnType(long column) { return types.get((int) column); }
    /** Index of the named column, or -1. */
    public long getColumnIndex(String columnName) { return names.indexOf(columnName); }

    public Row getRow(long index) {
        synchronized (store) { return rows.get((int) index); }
    }

    /** A copy of the current rows, in order. */
    public List<Row> getRows() {
        synchronized (store) { return new ArrayList<Row>(rows); }
    }

    /**
     * This stub returns the new Row itself, while Realm's Table.addEmptyRow returns the new row's
     * index as a long.
     */
    public Row addEmptyRow() {
        synchronized (store) {
            Object[] values = new Object[names.size()];
            for (int i = 0; i < values.length; i++) {
                switch (types.get(i)) {
                    case STRING: values[i] = ""; break;
                    case INTEGER: case DATE: values[i] = 0L; break;
                    case FLOAT: values[i] = 0f; break;
                    case BOOLEAN: values[i] = false; break;
                    case LINK_LIST: values[i] = new LinkView(targets.get(i)); break;
                    default: break;
                }
            }
            Row row = new Row(this, rows.size(), values);
            rows.add(row);
            return row;
        }
    }

    /** Removes every row, and every link or link list entry that pointed at one of them. */
    public void clear() {
        synchronized (store) {
            for (Row row : rows) {
                row.index = -1;
            }
            rows.clear();
            store.dropLinksToRemovedRows();
        }
    }

    void write(StringBuilder out) {
        out.append("table\t").append(escape(name)).append('\n');
        for (int i = 0; i < names.size(); i++) {
            out.append("column\t").append(escape(names.get(i))).append('\t').append(types.get(i));
            out.append(targets.get(i) == null ? "" : "\t" + escape(targets.get(i).name)).append('\n');
        }
        for (Row row : rows) {
            out.append("row");
            for (Object value : row.values) {
                out.append('\t');
                if (value == null) {
                    out.append("\\N");
                } else if (value instanceof String) {
                    out.append(escape((String) value));
                } else if (value instanceof Row) {
                    out.append(((Row) value).index);
                } else if (value instanceof LinkView) {
                    String separator = "";
                    for (Row target : ((LinkView) value).rows) {
                        out.append(separator).append(target.index);
                        separator = ",";
                    }
                } else {
                    out.append(value); // Long, Boolean, Float (Float.toString reads back exactly)
                }
            }
            out.append('\n');
        }
    }

    /** Fills a row from the fields of its "row" line, once every table holds its rows. */
    void read(Row row, String[] fields) {
        if (fields.length != names.size() + 1) {
            throw new IllegalArgumentException("Bad field count in " + name);
        }
        for (int i = 0; i < names.size(); i++) {
            String text = fields[i + 1];
            Table target = targets.get(i);
            if (text.equals("\\N")) {
                row.values[i] = null;
                continue;
            }
            switch (types.get(i)) {
                case STRING: row.values[i] = unescape(text); break;
                case INTEGER: case DATE: row.values[i] = Long.valueOf(text); break;
                case FLOAT: row.values[i] = Float.valueOf(text); break;
                case BOOLEAN: row.values[i] = Boolean.valueOf(text); break;
                case LINK: row.values[i] = target.rows.get(Integer.parseInt(text)); break;
                default:
                    LinkView list = new LinkView(target);
                    for (String index : text.isEmpty() ? new String[0] : text.split(",")) {
                        list.rows.add(target.rows.get(Integer.parseInt(index)));
                    }
                    row.values[i] = list;
            }
        }
    }

    static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
    }

    static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                c = text.charAt(++i);
                c = c == 't' ? '\t' : c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            out.append(c);
        }
        return out.toString();
    }
}
