/*
 * Maps a Weight onto a one-column row in class_Weight that holds its value as an integer column.
 * The getter and setter call realm.assertThread, then reach the inherited row using the column
 * index stored in Realm.columnIndices under "Weight" and "value". initTable, validateTable and
 * getFieldNames all describe that single column, and toString, hashCode and equals read it through
 * getValue.
 */
package io.realm;

import com.pririnor.educalcohol.Model.Weight;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightRealmProxy extends Weight {

    public int getValue() {
        realm.assertThread();
        // The column is read as a long and narrowed to int, which keeps only its low 32 bits if
        // the stored value lies outside int range.
        return (int)row.getLong(Realm.columnIndices.get("Weight").get("value"));
    }

    public void setValue(int value) {
        realm.assertThread();
        // The int widens to long without loss when written.
        row.setLong(Realm.columnIndices.get("Weight").get("value"), value);
    }


    /**
     * Adds the INTEGER column only when the table is absent; an existing table is returned without
     * checks.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Weight")) {
            Table table = transaction.getTable("class_Weight");
            table.addColumn(ColumnType.INTEGER, "value");
            return table;
        }
        return transaction.getTable("class_Weight");
    }

    /**
     * Skips an absent table; otherwise requires exactly one column, named value, of type INTEGER,
     * and throws IllegalStateException on the first mismatch.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_Weight")) {
            Table table = transaction.getTable("class_Weight");
            if(table.getColumnCount() != 1) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for(long i = 0; i < 1; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("value")) {
                throw new IllegalStateException("Missing column 'value'");
            }
            if (columnTypes.get("value") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'value'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("value");
    }

   @Override
   public String toString() {
       return "Weight = [" +
               "{value:" + getValue() +
               "} " +
               "]";
   }

   @Override
   public int hashCode() {
        int result = 17;
        // For a value of 5 this gives 31*17 + 5 = 532.
        result = 31 * result + getValue();
        return result;
   }

   @Override
   public boolean equals(Object o) {
       if (this == o) return true;
       // Only another WeightRealmProxy can be equal, and such instances compare by their stored
       // value alone.
       if (o == null || getClass() != o.getClass()) return false;

       WeightRealmProxy aWeight = (WeightRealmProxy)o;

        if (getValue() != aWeight.getValue()) return false;

       return true;
   }

}
