// Stand-in for Realm's ImplicitTransaction, written for this app: the store of one Realm file,
// shared by all its Realms; holds the tables in memory and reads/writes them as plain text.
package io.realm.internal;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class ImplicitTransaction {

    private static final String HEADER = "realm-stub 1";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Held from beginTransaction to commitTransaction. */
    public final ReentrantLock writeLock = new ReentrantLock();
    private final File file;
    private Map<String, Table> tables = new LinkedHashMap<String, Table>();
    private long fileLength = -1;
    private long fileModified = -1;

    public ImplicitTransaction(File file) {
        this.file = file;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** The named table, created (without columns) when missing. */
    public synchronized Table getTable(String name) {
        return tableIn(tables, name);
    }

    private Table tableIn(Map<String, Table> map, String name) {
        if (!map.containsKey(name)) {
            map.put(name, new Table(this, name));
        }
        return map.get(name);
    }

    synchronized void dropLinksToRemovedRows() {
        for (Table table : tables.values()) {
            for (Row row : table.rows) {
                for (int i = 0; i < row.values.length; i++) {
                    if (row.values[i] instanceof Row && ((Row) row.values[i]).index < 0) {
                        row.values[i] = null;
                    } else if (row.values[i] instanceof LinkView) {
                        ((LinkView) row.values[i]).rows.removeIf(target -> target.index < 0);
                    }
                }
            }
        }
    }

    /** Writes every table to the file, through a temporary file renamed over it. */
    public synchronized void save() throws IOException {
        StringBuilder text = new StringBuilder(HEADER).append('\n');
        for (Table table : tables.values()) {
            table.write(text);
        }
        byte[] bytes = text.append("end\n").toString().getBytes(UTF8);
        Path temp = Paths.get(file.getPath() + ".tmp");
        Files.write(temp, bytes);
        Files.move(temp, file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        fileLength = bytes.length;
        fileModified = file.lastModified();
    }

    /**
     * Reads the file again when it is not the one this store last wrote or read (its length or time
     * differs). Skipped during this thread's write transaction, and waits for another thread's; a file
     * that does not parse (still being written) is left for the next call.
     */
    public void reloadIfChanged() {
        if (writeLock.isHeldByCurrentThread()) {
            return;
        }
        writeLock.lock();
        try {
            synchronized (this) {
                if (!file.isFile()) {
                    if (fileLength >= 0) { // the file this store had was deleted: start empty
                        tables = new LinkedHashMap<String, Table>();
                        fileLength = -1;
                    }
                    return;
                }
                long modified = file.lastModified();
                if (file.length() == fileLength && modified == fileModified) {
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                tables = parse(new String(bytes, UTF8));
                fileLength = bytes.length;
                fileModified = modified;
            }
        } catch (IOException | RuntimeException notReadableYet) {
            // keep what is in memory; the next getInstance tries again
        } finally {
            writeLock.unlock();
        }
    }

    private Map<String, Table> parse(String text) {
        String[] lines = text.split("\n", -1);
        // Only this text form loads; a file written by Realm itself is binary and is rejected
        // here.
        if (!lines[0].equals(HEADER)) {
            throw new IllegalArgumentException("Not a store file");
        }
        Map<String, Table> map = new LinkedHashMap<String, Table>();
        Map<Row, String[]> rows = new LinkedHashMap<Row, String[]>();
        Table table = null;
        for (int i = 1; i < lines.length; i++) {
            String[] fields = lines[i].split("\t", -1);
            if (fields[0].equals("table")) {
                table = tableIn(map, Table.unescape(fields[1]));
            } else if (fields[0].equals("column")) {
                Table target = fields.length > 3 ? tableIn(map, Table.unescape(fields[3])) : null;
                table.addColumnLink(ColumnType.valueOf(fields[2]), Table.unescape(fields[1]), target);
            } else if (fields[0].equals("row")) {
                rows.put(table.addEmptyRow(), fields);
            } else if (fields[0].equals("end")) {
                for (Map.Entry<Row, String[]> row : rows.entrySet()) {
                    row.getKey().table.read(row.getKey(), row.getValue());
                }
                return map;
            } else {
                throw new IllegalArgumentException("Bad line " + (i + 1));
            }
        }
        throw new IllegalArgumentException("No end line");
    }
}
