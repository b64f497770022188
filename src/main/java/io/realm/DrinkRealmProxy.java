/*
 * Maps Drink fields (name, image, order) onto the class_Drink table. Each accessor checks the
 * thread, resolves the column index from Realm.columnIndices under "Drink", and reads or writes
 * the inherited row. initTable creates the table with three columns when it is missing, and
 * validateTable checks an existing table's column count, names and types. Other proxies call this
 * initTable when they need class_Drink as a link target.
 */
package io.realm;

import com.pririnor.educalcohol.Model.Drink;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrinkRealmProxy extends Drink {

    public String getName() {
        realm.assertThread();
        // Strings are read straight from the STRING column named "name" that initTable creates.
        return (String)row.getString(Realm.columnIndices.get("Drink").get("name"));
    }

    public void setName(String value) {
        realm.assertThread();
        row.setString(Realm.columnIndices.get("Drink").get("name"), value);
    }

    public String getImage() {
        realm.assertThread();
        return (String)row.getString(Realm.columnIndices.get("Drink").get("image"));
    }

    public void setImage(String value) {
        realm.assertThread();
        row.setString(Realm.columnIndices.get("Drink").get("image"), value);
    }

    /**
     * Stored as a long; setOrder only writes widened int values, so narrowing them back to int
     * loses nothing.
     */
    public int getOrder() {
        realm.assertThread();
        return (int)row.getLong(Realm.columnIndices.get("Drink").get("order"));
    }

    public void setOrder(int value) {
        realm.assertThread();
        row.setLong(Realm.columnIndices.get("Drink").get("order"), value);
    }

    /**
     * Columns are added only for a newly obtained table. An existing class_Drink is returned
     * without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_Drink")) {
            table = transaction.getTable("class_Drink");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "image");
            // Resulting column order: name 0, image 1, order 2, the same order getFieldNames
            // returns.
            table.addColumn(ColumnType.INTEGER, "order");
        } else {
            table = transaction.getTable("class_Drink");
        }
        return table;
    }

    /**
     * Skips the checks when class_Drink is absent. This table has no link columns, so no other
     * table is required.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Drink")) {
            Table table = transaction.getTable("class_Drink");
            // Exactly three columns must exist; any other count throws before names are inspected.
            if (table.getColumnCount() != 3) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }
            if (!columnTypes.containsKey("image")) {
                throw new IllegalStateException("Missing column 'image'");
            }
            if (columnTypes.get("image") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'image'");
            }
            if (!columnTypes.containsKey("order")) {
                throw new IllegalStateException("Missing column 'order'");
            }
            if (columnTypes.get("order") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'order'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("name", "image", "order");
    }

    @SuppressWarnings("all")
    public String toString() {
        return "Drink = [" +
                "{name:" + getName() + "} " +
                "{image:" + getImage() + "} " +
                "{order:" + getOrder() + "} " +
                "]";
    }

    @Override
    public int hashCode() {
        // Folds in name, image and order as 31 * result + fieldHash, with null strings adding 0.
        // For example, null name, null image and order 2 go 17 → 527 → 16337 → 506449.
        int result = 17;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        result = 31 * result + getOrder();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another DrinkRealmProxy can be equal, and then only field by field, not by row
        // identity.
        if (o == null || getClass() != o.getClass()) return false;

        DrinkRealmProxy aDrink = (DrinkRealmProxy)o;

        if (getName() != null ? !getName().equals(aDrink.getName()) : aDrink.getName() != null) return false;
        if (getImage() != null ? !getImage().equals(aDrink.getImage()) : aDrink.getImage() != null) return false;
        if (getOrder() != aDrink.getOrder()) return false;

        return true;
    }

}
