/*
 * Maps a Person onto a row of the "class_Person" table by reading and writing its three link
 * columns through the row and Realm.columnIndices, which is keyed by class name and then by field
 * name. Getters turn a stored target row index into an object through realm.get, and setters store
 * a target's row index or clear it. initTable creates the table, first creating any missing tables
 * it links to, and validateTable checks that an existing table matches this layout. toString,
 * hashCode and equals all go through the getters, so they reflect the values stored when they are
 * called.
 */
package io.realm;

import com.pririnor.educalcohol.Model.DrinkPerPerson;
import com.pririnor.educalcohol.Model.Gender;
import com.pririnor.educalcohol.Model.Person;
import com.pririnor.educalcohol.Model.Weight;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonRealmProxy extends Person {

    public Gender getGender() {
          // The column index is looked up on every call, and a cleared link returns null instead
          // of a Gender object.
          if(row.isNullLink(Realm.columnIndices.get("Person").get("gender"))) {
              return null;
          }
          else {
              return (Gender)realm.get(Gender.class, row.getLink(Realm.columnIndices.get("Person").get("gender")));
          }
      }

      public void setGender(Gender value) {
          if(value == null) {
              row.nullifyLink(Realm.columnIndices.get("Person").get("gender"));
              return;
          }
          // Only the target's row index is stored, so value must be backed by a row of the Gender
          // table.
          row.setLink(Realm.columnIndices.get("Person").get("gender"), value.row.getIndex());
      }

    public Weight getWeight() {
          if(row.isNullLink(Realm.columnIndices.get("Person").get("weight"))) {
              return null;
          }
          else {
              return (Weight)realm.get(Weight.class, row.getLink(Realm.columnIndices.get("Person").get("weight")));
          }
      }

      public void setWeight(Weight value) {
          if(value == null) {
              row.nullifyLink(Realm.columnIndices.get("Person").get("weight"));
              return;
          }
          row.setLink(Realm.columnIndices.get("Person").get("weight"), value.row.getIndex());
      }

    public RealmList<DrinkPerPerson> getDrinksPerPerson() {
          // Each call wraps the live link list in a new RealmList, so two calls give separate
          // wrappers over the same linked rows.
          return new RealmList<DrinkPerPerson>(DrinkPerPerson.class, row.getLinkList(Realm.columnIndices.get("Person").get("drinksPerPerson")), realm);
      }

      public void setDrinksPerPerson(RealmList<DrinkPerPerson> value) {
          LinkView links = row.getLinkList(Realm.columnIndices.get("Person").get("drinksPerPerson"));
          // A null value leaves the existing links as they are instead of clearing them.
          if(value == null) return;
          // The items are copied before clearing: if value wraps this same link list, clearing
          // first would empty it before it is read.
          List<RealmObject> items = new ArrayList<RealmObject>(value);
          links.clear();
          for (RealmObject obj : items) {
              // Each element's row index is appended in list order.
              links.add(obj.row.getIndex());
          }
      }


    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Person")) {
            Table table = transaction.getTable("class_Person");
            // A link column can only be added once its target table exists, so each missing target
            // table is created first. Adding gender, weight and drinksPerPerson in this order
            // gives them column indices 0, 1 and 2.
            if(!transaction.hasTable("class_Gender"))
            {
                GenderRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "gender", transaction.getTable("class_Gender"));
            if(!transaction.hasTable("class_Weight"))
            {
                WeightRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "weight", transaction.getTable("class_Weight"));
            if(!transaction.hasTable("class_DrinkPerPerson"))
            {
                DrinkPerPersonRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "drinksPerPerson", transaction.getTable("class_DrinkPerPerson"));
            return table;
        }
        // An existing table is returned unchanged, and its columns are not checked here.
        return transaction.getTable("class_Person");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_Person")) {
            Table table = transaction.getTable("class_Person");
            // The check requires exactly three columns, so an extra or a missing column fails here
            // before any names are compared.
            if(table.getColumnCount() != 3) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // A name-to-type map lets the checks below pass whatever order the three columns are
            // in.
            for(long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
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
            if (!columnTypes.containsKey("weight")) {
                throw new IllegalStateException("Missing column 'weight'");
            }
            if (columnTypes.get("weight") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Weight' for column 'weight'");
            }
            if (!transaction.hasTable("class_Weight")) {
                throw new IllegalStateException("Missing table 'class_Weight' for column 'weight'");
            }
            if (!columnTypes.containsKey("drinksPerPerson")) {
                throw new IllegalStateException("Missing column 'drinksPerPerson'");
            }
            if (columnTypes.get("drinksPerPerson") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'DrinkPerPerson' for column 'drinksPerPerson'");
            }
            if (!transaction.hasTable("class_DrinkPerPerson")) {
                throw new IllegalStateException("Missing table 'class_DrinkPerPerson' for column 'drinksPerPerson'");
            }
        }
    }

    public static List<String> getFieldNames() {
        // The names are listed in the same order as the columns added by initTable.
        return Arrays.asList("gender", "weight", "drinksPerPerson");
    }

   @Override
   public String toString() {
       return "Person = [" +
               "{gender:" + getGender() +
               "} " +
               "{weight:" + getWeight() +
               "} " +
               "{drinksPerPerson:" + getDrinksPerPerson() +
               "} " +
               "]";
   }

   @Override
   public int hashCode() {
        int result = 17;
        // The hash starts at 17 and is multiplied by 31 for each field, and a null field adds 0.
        // With all three fields at 0 the result is 17, then 527, then 16337, then 506447.
        result = 31 * result + (getGender() != null ? getGender().hashCode() : 0);
        result = 31 * result + (getWeight() != null ? getWeight().hashCode() : 0);
        result = 31 * result + (getDrinksPerPerson() != null ? getDrinksPerPerson().hashCode() : 0);
        return result;
   }

   @Override
   public boolean equals(Object o) {
       if (this == o) return true;
       // Classes must match exactly, so a plain Person is never equal to a proxy.
       if (o == null || getClass() != o.getClass()) return false;

       PersonRealmProxy aPerson = (PersonRealmProxy)o;

        if (getGender() != null ? !getGender().equals(aPerson.getGender()) : aPerson.getGender() != null) return false;
        if (getWeight() != null ? !getWeight().equals(aPerson.getWeight()) : aPerson.getWeight() != null) return false;
        // getDrinksPerPerson always builds a new RealmList, so its null branches never apply, and
        // the result rests on RealmList.equals comparing two separate wrappers.
        if (getDrinksPerPerson() != null ? !getDrinksPerPerson().equals(aPerson.getDrinksPerPerson()) : aPerson.getDrinksPerPerson() != null) return false;

       return true;
   }

}
