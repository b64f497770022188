/*
 * Backs a Symptom with a row of the class_Symptom table. Each accessor overrides the model's
 * property, so reads and writes go straight to the row's column rather than to a Java field.
 * Column positions are looked up on every call in Realm.columnIndices, first by class name
 * "Symptom" and then by field name. Every accessor first calls realm.assertThread. initTable,
 * validateTable and getFieldNames all describe the same four columns in the same order, and
 * toString, hashCode and equals are built on the getters, so they reflect the stored row.
 */
package io.realm;

import com.pririnor.educalcohol.Model.Symptom;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymptomRealmProxy extends Symptom {

    /**
     * The thread check runs before the index lookup, so a call from another thread fails before
     * touching the row; the image accessors and all setters follow the same pattern.
     */
    public String getName() {
        realm.assertThread();
        return (java.lang.String)row.getString(Realm.columnIndices.get("Symptom").get("name"));
    }

    public void setName(String value) {
        realm.assertThread();
        row.setString(Realm.columnIndices.get("Symptom").get("name"), value);
    }

    public String getImage() {
        realm.assertThread();
        return (java.lang.String)row.getString(Realm.columnIndices.get("Symptom").get("image"));
    }

    public void setImage(String value) {
        realm.assertThread();
        row.setString(Realm.columnIndices.get("Symptom").get("image"), value);
    }

    /**
     * The value is read through getFloat for the yellowStartsAt column; the redStartsAt accessors
     * below work the same way with their own column name.
     */
    public float getYellowStartsAt() {
        realm.assertThread();
        return (float)row.getFloat(Realm.columnIndices.get("Symptom").get("yellowStartsAt"));
    }

    public void setYellowStartsAt(float value) {
        realm.assertThread();
        row.setFloat(Realm.columnIndices.get("Symptom").get("yellowStartsAt"), value);
    }

    public float getRedStartsAt() {
        realm.assertThread();
        return (float)row.getFloat(Realm.columnIndices.get("Symptom").get("redStartsAt"));
    }

    public void setRedStartsAt(float value) {
        realm.assertThread();
        row.setFloat(Realm.columnIndices.get("Symptom").get("redStartsAt"), value);
    }


    /**
     * Adds the four columns, in the order getFieldNames lists them, only when hasTable reports the
     * table absent. An existing table is returned as it is with no column checks, which are left
     * to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Symptom")) {
            Table table = transaction.getTable("class_Symptom");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "image");
            table.addColumn(ColumnType.FLOAT, "yellowStartsAt");
            table.addColumn(ColumnType.FLOAT, "redStartsAt");
            return table;
        }
        return transaction.getTable("class_Symptom");
    }

    /**
     * Does nothing when the table is absent. Otherwise the column count must be exactly 4 and each
     * named column must have its expected type; the first mismatch throws IllegalStateException.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_Symptom")) {
            Table table = transaction.getTable("class_Symptom");
            if(table.getColumnCount() != 4) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Maps every column name to its type so the checks below find columns by name,
            // whatever order they are stored in.
            for(long i = 0; i < 4; i++) {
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
            if (!columnTypes.containsKey("yellowStartsAt")) {
                throw new IllegalStateException("Missing column 'yellowStartsAt'");
            }
            if (columnTypes.get("yellowStartsAt") != ColumnType.FLOAT) {
                throw new IllegalStateException("Invalid type 'float' for column 'yellowStartsAt'");
            }
            if (!columnTypes.containsKey("redStartsAt")) {
                throw new IllegalStateException("Missing column 'redStartsAt'");
            }
            if (columnTypes.get("redStartsAt") != ColumnType.FLOAT) {
                throw new IllegalStateException("Invalid type 'float' for column 'redStartsAt'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("name", "image", "yellowStartsAt", "redStartsAt");
    }

   @Override
   public String toString() {
       return "Symptom = [" +
               "{name:" + getName() +
               "} " +
               "{image:" + getImage() +
               "} " +
               "{yellowStartsAt:" + getYellowStartsAt() +
               "} " +
               "{redStartsAt:" + getRedStartsAt() +
               "} " +
               "]";
   }

   @Override
   public int hashCode() {
        int result = 17;
        // Starts at 17 and folds in each field as 31 * result + h, with a null string adding 0; a
        // row with two null strings and both floats at 0 hashes to 17*31^4 = 15699857.
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        // Both +0.0f and -0.0f compare equal to +0.0f here, so either one adds 0 to the hash.
        result = 31 * result + (getYellowStartsAt() != +0.0f ? Float.floatToIntBits(getYellowStartsAt()) : 0);
        result = 31 * result + (getRedStartsAt() != +0.0f ? Float.floatToIntBits(getRedStartsAt()) : 0);
        return result;
   }

   @Override
   public boolean equals(Object o) {
       if (this == o) return true;
       // The getClass comparison means only another SymptomRealmProxy can be equal, never a plain
       // Symptom.
       if (o == null || getClass() != o.getClass()) return false;

       SymptomRealmProxy aSymptom = (SymptomRealmProxy)o;

        if (getName() != null ? !getName().equals(aSymptom.getName()) : aSymptom.getName() != null) return false;
        if (getImage() != null ? !getImage().equals(aSymptom.getImage()) : aSymptom.getImage() != null) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(getYellowStartsAt(), aSymptom.getYellowStartsAt()) != 0) return false;
        if (Float.compare(getRedStartsAt(), aSymptom.getRedStartsAt()) != 0) return false;

       return true;
   }

}
