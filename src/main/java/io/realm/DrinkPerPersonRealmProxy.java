/*
 * Maps DrinkPerPerson fields onto the class_DrinkPerPerson table, pairing a date and a disabled
 * flag with links to a Drink row and a Person row. Each accessor looks up its column index in
 * Realm.columnIndices under "DrinkPerPerson" and reads or writes the inherited row. initTable
 * creates the four columns, building the Drink and Person tables first when they are missing.
 * validateTable throws when an existing table departs from that schema. toString, hashCode and
 * equals read every field through the getters.
 */
package io.realm;

import com.pririnor.educalcohol.Model.Drink;
import com.pririnor.educalcohol.Model.DrinkPerPerson;
import com.pririnor.educalcohol.Model.Person;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrinkPerPersonRealmProxy extends DrinkPerPerson {

    public Date getDate() {
        realm.assertThread();
        // Date columns are read with row.getDate and asserted to the calling thread like the other
        // primitive fields.
        return (Date)row.getDate(Realm.columnIndices.get("DrinkPerPerson").get("date"));
    }

    public void setDate(Date value) {
        realm.assertThread();
        row.setDate(Realm.columnIndices.get("DrinkPerPerson").get("date"), value);
    }

    public Drink getDrink() {
        // Returns null for an empty link; otherwise realm.get builds a Drink from the linked row
        // index.
        return row.isNullLink(Realm.columnIndices.get("DrinkPerPerson").get("drink")) ? null : realm.get(Drink.class, row.getLink(Realm.columnIndices.get("DrinkPerPerson").get("drink")));
    }

    public void setDrink(Drink value) {
        // Null clears the link; a non-null value must already have a row, since only its row index
        // is stored.
        if (value == null) { row.nullifyLink(Realm.columnIndices.get("DrinkPerPerson").get("drink")); return; }
        row.setLink(Realm.columnIndices.get("DrinkPerPerson").get("drink"), value.row.getIndex());
    }

    public Person getPerson() {
        return row.isNullLink(Realm.columnIndices.get("DrinkPerPerson").get("person")) ? null : realm.get(Person.class, row.getLink(Realm.columnIndices.get("DrinkPerPerson").get("person")));
    }

    public void setPerson(Person value) {
        // Same handling as setDrink, against the Person table.
        if (value == null) { row.nullifyLink(Realm.columnIndices.get("DrinkPerPerson").get("person")); return; }
        row.setLink(Realm.columnIndices.get("DrinkPerPerson").get("person"), value.row.getIndex());
    }

    public boolean isDisabled() {
        realm.assertThread();
        // Reads the flag from the disabled column, which initTable creates as a BOOLEAN column.
        return (boolean)row.getBoolean(Realm.columnIndices.get("DrinkPerPerson").get("disabled"));
    }

    public void setDisabled(boolean value) {
        realm.assertThread();
        row.setBoolean(Realm.columnIndices.get("DrinkPerPerson").get("disabled"), value);
    }

    /**
     * Builds the schema only when class_DrinkPerPerson is missing. An existing table is returned
     * untouched.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_DrinkPerPerson")) {
            table = transaction.getTable("class_DrinkPerPerson");
            // date is added before the linked tables are built, giving the column order date 0,
            // drink 1, person 2, disabled 3, which matches getFieldNames.
            table.addColumn(ColumnType.DATE, "date");
            // The link target must exist before addColumnLink, so a missing Drink table is built
            // here.
            if (!transaction.hasTable("class_Drink")) {
                DrinkRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "drink", transaction.getTable("class_Drink"));
            if (!transaction.hasTable("class_Person")) {
                PersonRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "person", transaction.getTable("class_Person"));
            table.addColumn(ColumnType.BOOLEAN, "disabled");
        } else {
            table = transaction.getTable("class_DrinkPerPerson");
        }
        return table;
    }

    /**
     * An absent table passes silently. Each check below throws IllegalStateException, and the
     * first failure wins.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_DrinkPerPerson")) {
            Table table = transaction.getTable("class_DrinkPerPerson");
            // Any column count other than 4 fails before names or types are looked at.
            if (table.getColumnCount() != 4) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Building a name-to-type map makes the checks independent of column position.
            for (long i = 0; i < 4; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("date")) {
                throw new IllegalStateException("Missing column 'date'");
            }
            if (columnTypes.get("date") != ColumnType.DATE) {
                throw new IllegalStateException("Invalid type 'Date' for column 'date'");
            }
            if (!columnTypes.containsKey("drink")) {
                throw new IllegalStateException("Missing column 'drink'");
            }
            if (columnTypes.get("drink") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Drink' for column 'drink'");
            }
            // Only the presence of class_Drink is checked, not which table the drink link points
            // at.
            if (!transaction.hasTable("class_Drink")) {
                throw new IllegalStateException("Missing table 'class_Drink' for column 'drink'");
            }
            if (!columnTypes.containsKey("person")) {
                throw new IllegalStateException("Missing column 'person'");
            }
            if (columnTypes.get("person") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Person' for column 'person'");
            }
            if (!transaction.hasTable("class_Person")) {
                throw new IllegalStateException("Missing table 'class_Person' for column 'person'");
            }
            if (!columnTypes.containsKey("disabled")) {
                throw new IllegalStateException("Missing column 'disabled'");
            }
            if (columnTypes.get("disabled") != ColumnType.BOOLEAN) {
                throw new IllegalStateException("Invalid type 'boolean' for column 'disabled'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("date", "drink", "person", "disabled");
    }

    @SuppressWarnings("all")
    public String toString() {
        return "DrinkPerPerson = [" +
                "{date:" + getDate() + "} " +
                "{drink:" + getDrink() + "} " +
                "{person:" + getPerson() + "} " +
                "{disabled:" + isDisabled() + "} " +
                "]";
    }

    @Override
    public int hashCode() {
        // Each field is folded in as 31 * result + fieldHash, with nulls adding 0 and disabled
        // adding 1 or 0. For example, null date, drink and person with disabled true give 17 → 527
        // → 16337 → 506447 → 15699858.
        int result = 17;
        result = 31 * result + (getDate() != null ? getDate().hashCode() : 0);
        result = 31 * result + (getDrink() != null ? getDrink().hashCode() : 0);
        result = 31 * result + (getPerson() != null ? getPerson().hashCode() : 0);
        result = 31 * result + (isDisabled() ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means only another DrinkPerPersonRealmProxy can compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        DrinkPerPersonRealmProxy aDrinkPerPerson = (DrinkPerPersonRealmProxy)o;

        // Dates are compared by Date.equals, so two different rows at the same instant match on
        // this field.
        if (getDate() != null ? !getDate().equals(aDrinkPerPerson.getDate()) : aDrinkPerPerson.getDate() != null) return false;
        if (getDrink() != null ? !getDrink().equals(aDrinkPerPerson.getDrink()) : aDrinkPerPerson.getDrink() != null) return false;
        if (getPerson() != null ? !getPerson().equals(aDrinkPerPerson.getPerson()) : aDrinkPerPerson.getPerson() != null) return false;
        if (isDisabled() != aDrinkPerPerson.isDisabled()) return false;

        return true;
    }

}
