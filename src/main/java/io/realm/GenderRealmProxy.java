/*
 * Maps the single name field of Gender onto the class_Gender table, with thread-checked reads and
 * writes through the inherited row. initTable creates that one-column table when missing.
 * AlcoholPercentageRealmProxy calls it to provide the target of its gender link. validateTable,
 * toString, hashCode and equals all work on the name value alone.
 */
package io.realm;

import com.pririnor.educalcohol.Model.Gender;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenderRealmProxy extends Gender {

    public String getName() {
        realm.assertThread();
        return (String)row.getString(Realm.columnIndices.get("Gender").get("name"));
    }

    public void setName(String value) {
        realm.assertThread();
        row.setString(Realm.columnIndices.get("Gender").get("name"), value);
    }

    /**
     * Adds the name column only for a table that did not exist. An existing table is returned
     * unchecked.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_Gender")) {
            table = transaction.getTable("class_Gender");
            table.addColumn(ColumnType.STRING, "name");
        } else {
            table = transaction.getTable("class_Gender");
        }
        return table;
    }

    /**
     * When the table exists, it must have exactly one column, named "name" and typed STRING;
     * otherwise IllegalStateException is thrown.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Gender")) {
            Table table = transaction.getTable("class_Gender");
            if (table.getColumnCount() != 1) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 1; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("name");
    }

    @SuppressWarnings("all")
    public String toString() {
        return "Gender = [" +
                "{name:" + getName() + "} " +
                "]";
    }

    @Override
    public int hashCode() {
        // A null name contributes 0, giving 31 * 17 = 527; otherwise the result is 527 plus the
        // string's hash.
        int result = 17;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two GenderRealmProxy objects are equal when their names are equal or both null,
        // whichever rows they come from.
        if (o == null || getClass() != o.getClass()) return false;

        GenderRealmProxy aGender = (GenderRealmProxy)o;

        if (getName() != null ? !getName().equals(aGender.getName()) : aGender.getName() != null) return false;

        return true;
    }

}
