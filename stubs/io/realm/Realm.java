// Stand-in for Realm's Realm class, written for this app: a handle on the store of files/default.realm,
// one store per file shared by every Realm of the process, written to the file on each commit.
package io.realm;

import android.content.Context;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Realm {

    /** Class simple name -> field name -> column index, filled when a class is used. */
    public static final Map<String, Map<String, Long>> columnIndices = new ConcurrentHashMap<String, Map<String, Long>>();
    private static final Map<String, ImplicitTransaction> stores = new HashMap<String, ImplicitTransaction>();

    final ImplicitTransaction store;
    private final Thread thread = Thread.currentThread();

    private Realm(ImplicitTransaction store) {
        this.store = store;
    }

    public static Realm getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required");
        }
        File file = new File(context.getFilesDir(), "default.realm");
        ImplicitTransaction store;
        synchronized (stores) {
            store = stores.get(file.getAbsolutePath());
            if (store == null) {
                store = new ImplicitTransaction(file);
                stores.put(file.getAbsolutePath(), store);
            }
        }
        store.reloadIfChanged();
        return new Realm(store);
    }

    public void assertThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread");
        }
    }

    public void beginTransaction() {
        store.writeLock.lock();
    }

    public void commitTransaction() {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a write transaction");
        }
        try {
            store.save();
        } catch (IOException e) {
            throw new IllegalStateException("Could not write the Realm file", e);
        } finally {
            store.writeLock.unlock();
        }
    }

    /**
     * Unlike Realm, which throws an IllegalStateException when data is changed outside a write
     * transaction, this stub adds the row without checking that beginTransaction was called; clear
     * below likewise empties the table without that check.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return wrap(clazz, table(clazz).addEmptyRow());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    public void clear(Class<? extends RealmObject> clazz) {
        table(clazz).clear();
    }

    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        return wrap(clazz, table(clazz).getRow(rowIndex));
    }

    /** The class's table, made by its proxy's initTable when missing; records its column indices. */
    @SuppressWarnings("unchecked")
    Table table(Class<?> clazz) {
        try {
            Class<?> proxy = proxyClass(clazz);
            synchronized (store) {
                Table table = (Table) proxy.getMethod("initTable", ImplicitTransaction.class).invoke(null, store);
                Map<String, Long> indices = new HashMap<String, Long>();
                for (String field : (List<String>) proxy.getMethod("getFieldNames").invoke(null)) {
                    indices.put(field, table.getColumnIndex(field));
                }
                columnIndices.put(clazz.getSimpleName(), indices);
                return table;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No usable proxy for " + clazz.getName(), e);
        }
    }

    <E extends RealmObject> E wrap(Class<E> clazz, Row row) {
        try {
            E object = clazz.cast(proxyClass(clazz).getDeclaredConstructor().newInstance());
            object.row = row;
            object.realm = this;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No usable proxy for " + clazz.getName(), e);
        }
    }

    private static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
    }
}
