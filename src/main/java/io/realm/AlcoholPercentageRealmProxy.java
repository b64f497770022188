/*
 * Maps AlcoholPercentage fields onto columns of the class_AlcoholPercentage table. Each accessor
 * looks up a column index by class name and field name in Realm.columnIndices, then reads or
 * writes the inherited row. The weight and gender fields are links to rows of the Weight and
 * Gender tables. initTable builds the four-column schema, building any missing linked table first,
 * and validateTable checks an existing table against that same schema. toString, hashCode and
 * equals all go through the getters, so they reflect the values currently stored in the row.
 */
package io.realm;

import com.pririnor.educalcohol.Model.AlcoholPercentage;
import com.pririnor.educalcohol.Model.Gender;
import com.pririnor.educalcohol.Model.Weight;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlcoholPercentageRealmProxy extends AlcoholPercentage {

    public Weight getWeight() {
        // A null link gives null; otherwise the stored target row index is turned into a Weight
        // object through realm.get.
        return row.isNullLink(Realm.columnIndices.get("AlcoholPercentage").get("weight")) ? null : realm.get(Weight.class, row.getLink(Realm.columnIndices.get("AlcoholPercentage").get("weight")));
    }

    public void setWeight(Weight value) {
        // A null value clears the link and returns early, so no row index is ever read from null.
        if (value == null) { row.nullifyLink(Realm.columnIndices.get("AlcoholPercentage").get("weight")); return; }
        // Only the row index of value is stored, so value must already be backed by a row of the
        // Weight table.
        row.setLink(Realm.columnIndices.get("AlcoholPercentage").get("weight"), value.row.getIndex());
    }

    public Gender getGender() {
        return row.isNullLink(Realm.columnIndices.get("AlcoholPercentage").get("gender")) ? null : realm.get(Gender.class, row.getLink(Realm.columnIndices.get("AlcoholPercentage").get("gender")));
    }

    public void setGender(Gender value) {
        // Same link handling as setWeight, but against the Gender table.
        if (value == null) { row.nullifyLink(Realm.columnIndices.get("AlcoholPercentage").get("gender")); return; }
        row.setLink(Realm.columnIndices.get("AlcoholPercentage").get("gender"), value.row.getIndex());
    }

    public int getQuantity() {
        realm.assertThread();
        // The column holds a long. setQuantity only writes int values widened to long, so this
        // narrowing cast gives them back unchanged.
        return (int)row.getLong(Realm.columnIndices.get("AlcoholPercentage").get("quantity"));
    }

    public void setQuantity(int value) {
        realm.assertThread();
        row.setLong(Realm.columnIndices.get("AlcoholPercentage").get("quantity"), value);
    }

    public float getValue() {
        realm.assertThread();
        return (float)row.getFloat(Realm.columnIndices.get("AlcoholPercentage").get("value"));
    }

    public void setValue(float value) {
        realm.assertThread();
        row.setFloat(Realm.columnIndices.get("AlcoholPercentage").get("value"), value);
    }

    /**
     * Columns are added only when the table did not exist yet. An existing table is returned as
     * is, with no schema check; that check is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_AlcoholPercentage")) {
            table = transaction.getTable("class_AlcoholPercentage");
            // addColumnLink needs a target table, so a missing Weight table is built before the
            // weight link column is added.
            if (!transaction.hasTable("class_Weight")) {
                WeightRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "weight", transaction.getTable("class_Weight"));
            if (!transaction.hasTable("class_Gender")) {
                GenderRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "gender", transaction.getTable("class_Gender"));
            // Column order follows the add order: weight 0, gender 1, quantity 2, value 3. This
            // matches getFieldNames.
            table.addColumn(ColumnType.INTEGER, "quantity");
            table.addColumn(ColumnType.FLOAT, "value");
        } else {
            table = transaction.getTable("class_AlcoholPercentage");
        }
        return table;
    }

    /**
     * Does nothing when the table is absent. Otherwise it throws IllegalStateException at the
     * first mismatch, checking fields in declaration order.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_AlcoholPercentage")) {
            Table table = transaction.getTable("class_AlcoholPercentage");
            // An exact count is required, so an extra column fails even when all four expected
            // columns are present.
            if (table.getColumnCount() != 4) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Columns are keyed by name, so their positions are never checked. A duplicated name
            // collapses in the map and then shows up as a missing column.
            for (long i = 0; i < 4; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("weight")) {
                throw new IllegalStateException("Missing column 'weight'");
            }
            if (columnTypes.get("weight") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Weight' for column 'weight'");
            }
            // Only the existence of the target table is checked, not that the link column actually
            // points at it.
            if (!transaction.hasTable("class_Weight")) {
                throw new IllegalStateException("Missing table 'class_Weight' for column 'weight'");
            }
            if (!columnTypes.containsKey("gender")) {
                throw new IllegalStateException("Missing column 'gender'");
            }
            if (columnTypes.get("gender") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Gender' for column 'gender'");
            }
            if (!transaction.hasTable("class_Gender")) {
                throw new IllegalStateException("Missing table 'class_Gender' for column 'gender'");
            }
            if (!columnTypes.containsKey("quantity")) {
                throw new IllegalStateException("Missing column 'quantity'");
            }
            if (columnTypes.get("quantity") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'quantity'");
            }
            if (!columnTypes.containsKey("value")) {
                throw new IllegalStateException("Missing column 'value'");
            }
            if (columnTypes.get("value") != ColumnType.FLOAT) {
                throw new IllegalStateException("Invalid type 'float' for column 'value'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("weight", "gender", "quantity", "value");
    }

    @SuppressWarnings("all")
    public String toString() {
        return "AlcoholPercentage = [" +
                "{weight:" + getWeight() + "} " +
                "{gender:" + getGender() + "} " +
                "{quantity:" + getQuantity() + "} " +
                "{value:" + getValue() + "} " +
                "]";
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field as result = 31 * result + fieldHash, with null
        // links adding 0. For example, null weight, null gender, quantity 2 and value 0 go 17 →
        // 527 → 16337 → 506449 → 15699919.
        int result = 17;
        result = 31 * result + (getWeight() != null ? getWeight().hashCode() : 0);
        result = 31 * result + (getGender() != null ? getGender().hashCode() : 0);
        result = 31 * result + getQuantity();
        // Both +0.0f and -0.0f compare equal to +0.0f here and add 0. NaN and every other value
        // add their floatToIntBits pattern.
        result = 31 * result + (getValue() != +0.0f ? Float.floatToIntBits(getValue()) : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a proxy never equals a plain AlcoholPercentage, even when
        // the values match.
        if (o == null || getClass() != o.getClass()) return false;

        AlcoholPercentageRealmProxy aAlcoholPercentage = (AlcoholPercentageRealmProxy)o;

        // Linked objects are compared with their own equals, so distinct rows with equal contents
        // count as equal.
        if (getWeight() != null ? !getWeight().equals(aAlcoholPercentage.getWeight()) : aAlcoholPercentage.getWeight() != null) return false;
        if (getGender() != null ? !getGender().equals(aAlcoholPercentage.getGender()) : aAlcoholPercentage.getGender() != null) return false;
        if (getQuantity() != aAlcoholPercentage.getQuantity()) return false;
        // Float.compare treats NaN as equal to NaN and -0.0f as different from +0.0f. The two
        // zeros still share hash 0, which the hashCode contract allows.
        if (Float.compare(getValue(), aAlcoholPercentage.getValue()) != 0) return false;

        return true;
    }

}
