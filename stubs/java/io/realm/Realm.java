/*
 * Stand-in for Realm's io.realm.Realm (named in README.md): Realm's native core loads on no JVM, so this
 * keeps the tables in memory (io.realm.internal.SharedRealm) and in the file the configuration names.
 * Opening a file runs each model's initTable and validateTable through the app's generated
 * io.realm.DefaultRealmModuleMediator, which also builds, copies and updates the objects.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

public class Realm {

    private static RealmConfiguration defaultConfiguration;
    private static RealmProxyMediator mediator;

    /** the thread this instance belongs to */
    public final long threadId = Thread.currentThread().getId();
    public final RealmSchema schema;
    final SharedRealm sharedRealm;
    boolean closed;

    private Realm(RealmConfiguration configuration) {
        sharedRealm = SharedRealm.open(configuration.file);
        if (sharedRealm.columnInfos == null) {
            try {
                sharedRealm.columnInfos = openSchema();
            } catch (RealmMigrationNeededException e) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    throw e;
                }
                sharedRealm.deleteAll();
                sharedRealm.columnInfos = openSchema();
            }
        }
        schema = new RealmSchema(sharedRealm.columnInfos);
    }

    private Map<Class<?>, ColumnInfo> openSchema() {
        Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();
        sharedRealm.beginTransaction();
        try {
            for (Class<? extends RealmModel> clazz : mediator().getModelClasses()) {
                mediator().createTable(clazz, sharedRealm);
            }
        } finally {
            sharedRealm.commitTransaction();
        }
        for (Class<? extends RealmModel> clazz : mediator().getModelClasses()) {
            columnInfos.put(clazz, mediator().validateTable(clazz, sharedRealm));
        }
        return columnInfos;
    }

    private static synchronized RealmProxyMediator mediator() {
        if (mediator == null) {
            try {
                mediator = (RealmProxyMediator) Class.forName("io.realm.DefaultRealmModuleMediator")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No generated io.realm.DefaultRealmModuleMediator", e);
            }
        }
        return mediator;
    }

    /** The file is read anew by the next getDefaultInstance. */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        SharedRealm.close(configuration.file);
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        // Unlike Realm, which gives each call on one thread the same cached instance and counts
        // the opens, this stub builds a new instance every time, so closing one leaves the others
        // open.
        return new Realm(defaultConfiguration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        sharedRealm.beginTransaction();
    }

    public void commitTransaction() {
        checkIfValid();
        sharedRealm.commitTransaction();
    }

    public String getPath() {
        return sharedRealm.f();
    }

    /** An instance is used on its own thread only, and not once it is closed. */
    public void checkIfValid() {
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** This instance and the objects it gave are no longer usable. */
    public void close() {
        // Closing an instance twice throws here, where Realm only logs a warning.
        checkIfValid();
        closed = true;
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return sharedRealm.getTable("class_" + clazz.getSimpleName());
    }

    /**
     * Unlike Realm, which checks the thread, the closed state and the open write transaction
     * before creating an object, this stub adds the row with no such check.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Table table = getTable(clazz);
        long primaryKey = table.getPrimaryKey();
        long existing = primaryKeyValue == null ? table.findFirstNull(primaryKey) : table.findFirstString(primaryKey, (String) primaryKeyValue);
        if (existing != Table.NO_MATCH) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue + " in " + table.getName());
        }
        Row row = table.addEmptyRow();
        if (primaryKeyValue == null) {
            row.setNull(primaryKey);
        } else {
            row.setString(primaryKey, (String) primaryKeyValue);
        }
        return get(clazz, row);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    /**
     * Realm throws IllegalArgumentException here for a model class without a primary key; this
     * stub hands any object to the mediator.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    private <E extends RealmModel> E copy(E object, boolean update) {
        checkIfValid();
        if (!sharedRealm.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        return mediator().copyOrUpdate(this, object, update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    <E extends RealmModel> E get(Class<E> clazz, long rowIndex) {
        return get(clazz, getTable(clazz).getUncheckedRow(rowIndex));
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> E get(Class<E> clazz, Row row) {
        E object = mediator().newInstance(clazz, schema.getColumnInfo(clazz));
        ProxyState<E> state = ((RealmObjectProxy) object).realmGet$proxyState();
        state.setRealm$realm(this);
        state.setRow$realm(row);
        return object;
    }
}
