/*
 * Binds the five string fields of QuoteOfTheDay to nullable string columns of the
 * class_QuoteOfTheDay table. initTable creates that table when it is absent, and validateTable
 * checks an existing one field by field before it returns the column-info object whose indices
 * every proxy uses. Each accessor checks that the owning realm is valid, then reads or writes the
 * row held by proxyState. copyOrUpdate and copy bring an outside object into a realm by creating a
 * row and copying the five values, recording each source object in a caller-supplied cache so that
 * it maps to a single row.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * Realm-backed proxy for QuoteOfTheDay: every accessor reads or writes the row bound in proxyState.
 */
public class QuoteOfTheDayRealmProxy extends com.melvoto.warhammernews.models.QuoteOfTheDay
    implements QuoteOfTheDayRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds the column index of each field, resolved once against a given table, so accessors
     * never look columns up by name.
     */
    static final class QuoteOfTheDayColumnInfo extends ColumnInfo {

        public final long quoteTextIndex;
        public final long quoteAuthorIndex;
        public final long quoteSourceIndex;
        public final long quoteImageIndex;
        public final long quoteLinkIndex;

        QuoteOfTheDayColumnInfo(String path, Table table) {
            // Also records the same indices by field name and hands them to setIndicesMap; the
            // capacity of 5 matches the five fields.
            Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.quoteTextIndex = getValidColumnIndex(path, table, "QuoteOfTheDay", "quoteText");
            indicesMap.put("quoteText", this.quoteTextIndex);
            this.quoteAuthorIndex = getValidColumnIndex(path, table, "QuoteOfTheDay", "quoteAuthor");
            indicesMap.put("quoteAuthor", this.quoteAuthorIndex);
            this.quoteSourceIndex = getValidColumnIndex(path, table, "QuoteOfTheDay", "quoteSource");
            indicesMap.put("quoteSource", this.quoteSourceIndex);
            this.quoteImageIndex = getValidColumnIndex(path, table, "QuoteOfTheDay", "quoteImage");
            indicesMap.put("quoteImage", this.quoteImageIndex);
            this.quoteLinkIndex = getValidColumnIndex(path, table, "QuoteOfTheDay", "quoteLink");
            indicesMap.put("quoteLink", this.quoteLinkIndex);
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices for the table, read by every getter and setter.
     */
    private final QuoteOfTheDayColumnInfo columnInfo;
    /**
     * Carries the realm and the row this proxy reads and writes; realmGet$proxyState exposes it to
     * copyOrUpdate.
     */
    private final ProxyState proxyState;

    /**
     * The column info must be a QuoteOfTheDayColumnInfo, or the cast throws ClassCastException;
     * proxyState is tied to this proxy and to the QuoteOfTheDay class.
     */
    QuoteOfTheDayRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (QuoteOfTheDayColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.melvoto.warhammernews.models.QuoteOfTheDay>(com.melvoto.warhammernews.models.QuoteOfTheDay.class, this);
    }

    /**
     * Reads quoteText from the bound row; a null cell comes back as null because the column is
     * nullable.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$quoteText() {
        // checkIfValid throws before the row is touched if the realm can no longer be used, such
        // as after it has been closed.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.quoteTextIndex);
    }

    /**
     * Writes quoteText into the bound row; as with any Realm write, this must happen inside a
     * write transaction.
     */
    @Override
    public void realmSet$quoteText(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null goes through setNull rather than setString; initTable adds the column as nullable
        // and validateTable rejects a column that is not nullable.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quoteTextIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.quoteTextIndex, value);
        }
    }

    /**
     * Same read path as quoteText, using quoteAuthorIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$quoteAuthor() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.quoteAuthorIndex);
    }

    /**
     * Same write path as quoteText: null clears the quoteAuthor cell, and any other value replaces
     * it.
     */
    @Override
    public void realmSet$quoteAuthor(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quoteAuthorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.quoteAuthorIndex, value);
        }
    }

    /**
     * Reads quoteSource through quoteSourceIndex after the same validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$quoteSource() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.quoteSourceIndex);
    }

    @Override
    public void realmSet$quoteSource(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quoteSourceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.quoteSourceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$quoteImage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.quoteImageIndex);
    }

    @Override
    public void realmSet$quoteImage(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quoteImageIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.quoteImageIndex, value);
        }
    }

    /**
     * Returns the stored quoteLink text, or null when it is unset.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$quoteLink() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.quoteLinkIndex);
    }

    /**
     * Writes quoteLink, clearing the cell on null.
     */
    @Override
    public void realmSet$quoteLink(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quoteLinkIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.quoteLinkIndex, value);
        }
    }

    /**
     * Adds columns only when the table is absent and returns an existing table untouched; an
     * existing table is not checked here, because validateTable does that. The five columns are
     * added as nullable strings in the order quoteText, quoteAuthor, quoteSource, quoteImage,
     * quoteLink.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_QuoteOfTheDay")) {
            Table table = sharedRealm.getTable("class_QuoteOfTheDay");
            table.addColumn(RealmFieldType.STRING, "quoteText", true);
            table.addColumn(RealmFieldType.STRING, "quoteAuthor", true);
            table.addColumn(RealmFieldType.STRING, "quoteSource", true);
            table.addColumn(RealmFieldType.STRING, "quoteImage", true);
            table.addColumn(RealmFieldType.STRING, "quoteLink", true);
            return table;
        }
        return sharedRealm.getTable("class_QuoteOfTheDay");
    }

    /**
     * Throws RealmMigrationNeededException unless the table exists, has exactly five columns, and
     * each field is present, of type STRING and nullable. The checks run field by field in
     * declaration order, so the first failing field names the exception. On success it returns the
     * column info built from the table.
     */
    public static QuoteOfTheDayColumnInfo validateTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_QuoteOfTheDay")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "The QuoteOfTheDay class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_QuoteOfTheDay");
        // The count must match exactly: a file with six columns fails here with "expected 5 but
        // was 6", even when all five fields are present.
        final long expectedColumnCount = 5;
        if (expectedColumnCount != table.getColumnCount()) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field count does not match - expected " + expectedColumnCount + " but was " + table.getColumnCount());
        }
        // Maps each column at indices 0 to 4 from name to type, so the checks below find fields by
        // name whatever the column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, because its indices feed the isColumnNullable calls.
        final QuoteOfTheDayColumnInfo columnInfo = new QuoteOfTheDayColumnInfo(sharedRealm.f(), table);

        // Checked before the type so that a missing field gets its own message instead of the type
        // error a null lookup would produce.
        if (!columnTypes.containsKey("quoteText")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'quoteText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quoteText") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'quoteText' in existing Realm file.");
        }
        // The column must allow null, matching the setters that store null with setNull.
        if (!table.isColumnNullable(columnInfo.quoteTextIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'quoteText' is required. Either set @Required to field 'quoteText' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("quoteAuthor")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'quoteAuthor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quoteAuthor") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'quoteAuthor' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.quoteAuthorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'quoteAuthor' is required. Either set @Required to field 'quoteAuthor' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("quoteSource")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'quoteSource' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quoteSource") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'quoteSource' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.quoteSourceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'quoteSource' is required. Either set @Required to field 'quoteSource' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("quoteImage")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'quoteImage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quoteImage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'quoteImage' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.quoteImageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'quoteImage' is required. Either set @Required to field 'quoteImage' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("quoteLink")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'quoteLink' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quoteLink") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'quoteLink' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.quoteLinkIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'quoteLink' is required. Either set @Required to field 'quoteLink' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Returns the object itself when it already belongs to a realm at the same path, a cached copy
     * when the cache holds one, and otherwise a new row from copy. An object managed by a realm on
     * another thread is rejected with IllegalArgumentException before anything else.
     */
    @SuppressWarnings("cast")
    public static com.melvoto.warhammernews.models.QuoteOfTheDay copyOrUpdate(Realm realm, com.melvoto.warhammernews.models.QuoteOfTheDay object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Comparing paths means an object from another instance of the same file on this thread is
        // returned as is, with no copy made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache is keyed by the source object, so passing the same object twice with one cache
        // yields the same row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.QuoteOfTheDay) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a row with realm.createObject and copies the five strings into it through the proxy
     * interface; like createObject, this needs an open write transaction.
     */
    public static com.melvoto.warhammernews.models.QuoteOfTheDay copy(Realm realm, com.melvoto.warhammernews.models.QuoteOfTheDay newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checked again because copy is public and can be called without copyOrUpdate in front of
        // it.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.QuoteOfTheDay) cachedRealmObject;
        }
        com.melvoto.warhammernews.models.QuoteOfTheDay realmObject = realm.createObject(com.melvoto.warhammernews.models.QuoteOfTheDay.class);
        // The source is cached before its fields are copied, so any lookup of the same source
        // during the copy finds this row rather than creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((QuoteOfTheDayRealmProxyInterface) realmObject).realmSet$quoteText(((QuoteOfTheDayRealmProxyInterface) newObject).realmGet$quoteText());
        ((QuoteOfTheDayRealmProxyInterface) realmObject).realmSet$quoteAuthor(((QuoteOfTheDayRealmProxyInterface) newObject).realmGet$quoteAuthor());
        ((QuoteOfTheDayRealmProxyInterface) realmObject).realmSet$quoteSource(((QuoteOfTheDayRealmProxyInterface) newObject).realmGet$quoteSource());
        ((QuoteOfTheDayRealmProxyInterface) realmObject).realmSet$quoteImage(((QuoteOfTheDayRealmProxyInterface) newObject).realmGet$quoteImage());
        ((QuoteOfTheDayRealmProxyInterface) realmObject).realmSet$quoteLink(((QuoteOfTheDayRealmProxyInterface) newObject).realmGet$quoteLink());
        // The returned object is the managed proxy, not the source, so later changes to the source
        // are not written to the row.
        return realmObject;
    }

    /**
     * Gives copyOrUpdate access, through the proxy state, to the realm that owns another proxy.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

}
