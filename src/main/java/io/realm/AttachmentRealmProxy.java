/*
 * Backs Attachment with a row of the class_Attachment table. initTable creates that table with
 * three nullable string columns. validateTable checks that an existing table has exactly those
 * columns and returns their indices as an AttachmentColumnInfo. The constructor takes that column
 * info, so each field accessor reads or writes the bound row by index. copyOrUpdate and copy move
 * an unmanaged Attachment into a Realm: they create a managed object, copy the three fields over
 * and use a cache map so that an object reached twice yields one copy.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * Realm-backed proxy for Attachment: every accessor reads or writes the row bound in proxyState.
 */
public class AttachmentRealmProxy extends com.melvoto.warhammernews.models.Attachment
    implements AttachmentRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds the column index of each Attachment field in one table, looked up by name once so that
     * accessors index the row directly; the same indices are also registered as a name-to-index
     * map through setIndicesMap.
     */
    static final class AttachmentColumnInfo extends ColumnInfo {

        public final long categoryIndex;
        public final long filenameIndex;
        public final long urlIndex;

        /**
         * The three fields are resolved in the fixed order category, filename, url, and the map is
         * sized for exactly those three entries.
         */
        AttachmentColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.categoryIndex = getValidColumnIndex(path, table, "Attachment", "category");
            indicesMap.put("category", this.categoryIndex);
            this.filenameIndex = getValidColumnIndex(path, table, "Attachment", "filename");
            indicesMap.put("filename", this.filenameIndex);
            this.urlIndex = getValidColumnIndex(path, table, "Attachment", "url");
            indicesMap.put("url", this.urlIndex);
            setIndicesMap(indicesMap);
        }
    }

    private final AttachmentColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy is bound to; every field accessor reaches the data
     * through it.
     */
    private final ProxyState proxyState;

    AttachmentRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (AttachmentColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.melvoto.warhammernews.models.Attachment>(com.melvoto.warhammernews.models.Attachment.class, this);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$category() {
        // checkIfValid runs before the row is touched, so a closed or invalid Realm is reported
        // before any read by column index.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoryIndex);
    }

    @Override
    public void realmSet$category(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null is written with setNull rather than passed to setString. initTable creates the
        // column nullable and validateTable rejects a non-nullable one, so null is a legal stored
        // value.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoryIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.categoryIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$filename() {
        // Same valid-then-read pattern as category, against the filename column index.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.filenameIndex);
    }

    @Override
    public void realmSet$filename(String value) {
        // Same null handling as category: null becomes setNull, anything else setString.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.filenameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.filenameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        // Same null handling as the other two setters, for the url column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.urlIndex, value);
        }
    }

    /**
     * Creates the table and its columns only when the table does not exist yet. An existing table
     * is returned as it is, without any column check, which is left to validateTable. The true
     * argument marks each string column nullable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_Attachment")) {
            Table table = sharedRealm.getTable("class_Attachment");
            table.addColumn(RealmFieldType.STRING, "category", true);
            table.addColumn(RealmFieldType.STRING, "filename", true);
            table.addColumn(RealmFieldType.STRING, "url", true);
            return table;
        }
        return sharedRealm.getTable("class_Attachment");
    }

    /**
     * Throws RealmMigrationNeededException unless the stored table matches the model. The table
     * must exist and have exactly 3 columns, and each of category, filename and url must be
     * present, of type STRING and nullable. For example, a table with 4 columns fails at the count
     * check before any field is looked at.
     */
    public static AttachmentColumnInfo validateTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_Attachment")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "The Attachment class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Attachment");
        final long expectedColumnCount = 3;
        if (expectedColumnCount != table.getColumnCount()) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field count does not match - expected " + expectedColumnCount + " but was " + table.getColumnCount());
        }
        // Maps column name to type for the first expectedColumnCount columns, so the per-field
        // checks below find fields by name whatever their column position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved here, ahead of the per-field existence checks; the nullability
        // checks below need them.
        final AttachmentColumnInfo columnInfo = new AttachmentColumnInfo(sharedRealm.f(), table);

        if (!columnTypes.containsKey("category")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'category' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("category") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'category' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.categoryIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'category' is required. Either set @Required to field 'category' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("filename")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'filename' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filename") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'filename' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.filenameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'filename' is required. Either set @Required to field 'filename' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("url")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'url' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.urlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'url' is required. Either set @Required to field 'url' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Refuses a managed object whose Realm belongs to another thread; that check runs before the
     * same-path shortcut. Otherwise it returns the object itself when it is already managed by a
     * Realm with the same path, or the cached copy when this operation already copied it. Anything
     * else goes to copy.
     */
    @SuppressWarnings("cast")
    public static com.melvoto.warhammernews.models.Attachment copyOrUpdate(Realm realm, com.melvoto.warhammernews.models.Attachment object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache is keyed by the source object, so a second reference to the same unmanaged
        // Attachment in one operation returns the already-created managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.Attachment) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Registers the new managed object in cache before copying the fields, so any later lookup of
     * newObject in the same operation returns it instead of creating another row. newObject is
     * read through AttachmentRealmProxyInterface, so the cast fails with ClassCastException if it
     * does not implement that interface.
     */
    public static com.melvoto.warhammernews.models.Attachment copy(Realm realm, com.melvoto.warhammernews.models.Attachment newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.Attachment) cachedRealmObject;
        }
        com.melvoto.warhammernews.models.Attachment realmObject = realm.createObject(com.melvoto.warhammernews.models.Attachment.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((AttachmentRealmProxyInterface) realmObject).realmSet$category(((AttachmentRealmProxyInterface) newObject).realmGet$category());
        ((AttachmentRealmProxyInterface) realmObject).realmSet$filename(((AttachmentRealmProxyInterface) newObject).realmGet$filename());
        ((AttachmentRealmProxyInterface) realmObject).realmSet$url(((AttachmentRealmProxyInterface) newObject).realmGet$url());
        return realmObject;
    }

    /**
     * Exposes the proxy state as RealmObjectProxy requires; copyOrUpdate reads it to find which
     * Realm manages an object.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

}
