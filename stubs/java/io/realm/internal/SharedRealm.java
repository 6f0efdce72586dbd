/*
 * Stand-in for Realm's io.realm.internal.SharedRealm (named in README.md): the tables of one Realm file,
 * shared by every Realm instance of that path, read from the file when first opened and written back to
 * it on each commit that changed something.
 */
package io.realm.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SharedRealm {

    private static final Map<String, SharedRealm> OPEN = new HashMap<>();

    private final File file;
    private LinkedHashMap<String, Table> tables = new LinkedHashMap<>();
    private boolean inTransaction;
    private boolean changed;
    /** Filled by the Realm that opens this file first: the column info of each model class. */
    public Map<Class<?>, io.realm.ColumnInfo> columnInfos;
    /** Called after each commit that changed something. */
    public final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    private SharedRealm(File file) {
        this.file = file;
    }

    public static synchronized SharedRealm open(File file) {
        SharedRealm sharedRealm = OPEN.get(file.getPath());
        if (sharedRealm == null) {
            sharedRealm = new SharedRealm(file);
            sharedRealm.read();
            OPEN.put(file.getPath(), sharedRealm);
        }
        return sharedRealm;
    }

    /** The next open reads the file anew, as a new start of the app would. */
    public static synchronized void close(File file) {
        OPEN.remove(file.getPath());
    }

    @SuppressWarnings("unchecked")
    private void read() {
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            tables = (LinkedHashMap<String, Table>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Unable to read the Realm file " + file, e);
        }
        for (Table table : tables.values()) {
            table.sharedRealm = this;
        }
    }

    /** Deletes the file and every table, for a Realm that may be deleted when a migration is needed. */
    public void deleteAll() {
        tables = new LinkedHashMap<>();
        columnInfos = null;
        file.delete();
    }

    public boolean hasTable(String tableName) {
        return tables.containsKey(tableName);
    }

    /** Created when missing. */
    public Table getTable(String tableName) {
        Table table = tables.get(tableName);
        if (table == null) {
            checkInTransaction();
            table = new Table(tableName, this);
            tables.put(tableName, table);
        }
        return table;
    }

    /** getPath */
    public String f() {
        return file.getPath();
    }

    Collection<Table> tables() {
        return tables.values();
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        changed = true;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + file);
        }
        inTransaction = true;
    }

    /** Ends the transaction; when it changed something, writes the file and tells the change listeners. */
    public void commitTransaction() {
        inTransaction = false;
        if (!changed) {
            return;
        }
        changed = false;
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to write the Realm file " + file, e);
        }
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            listener.run();
        }
    }
}
