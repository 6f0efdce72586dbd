/*
 * Binds a persisted FeedArray object to one row of the class_FeedArray table, reading and writing
 * its id, feeds and timeSaved columns through column indices resolved once per table. The static
 * side prepares that table: initTable creates it when absent, and validateTable checks an existing
 * one and returns the index holder that the proxy constructor needs. copyOrUpdate, copy and update
 * bring a standalone FeedArray and its Feed list into a Realm. They share a cache map from source
 * objects to managed proxies, so each source object is turned into at most one managed object per
 * call chain. Accessors need the proxy state's realm and row set first, which copyOrUpdate does
 * right after constructing a proxy.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedArrayRealmProxy extends com.melvoto.warhammernews.models.FeedArray
    implements FeedArrayRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds the position of each of the three columns as found in the actual table, and registers
     * the same name-to-index pairs through setIndicesMap so that lookups by name and accessors by
     * number agree.
     */
    static final class FeedArrayColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long feedsIndex;
        public final long timeSavedIndex;

        FeedArrayColumnInfo(String path, Table table) {
            // Initial capacity 3 matches the three model fields.
            Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.idIndex = getValidColumnIndex(path, table, "FeedArray", "id");
            indicesMap.put("id", this.idIndex);

            this.feedsIndex = getValidColumnIndex(path, table, "FeedArray", "feeds");
            indicesMap.put("feeds", this.feedsIndex);

            this.timeSavedIndex = getValidColumnIndex(path, table, "FeedArray", "timeSaved");
            indicesMap.put("timeSaved", this.timeSavedIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared index holder for the table, cast from the generic ColumnInfo in the constructor.
     */
    private final FeedArrayColumnInfo columnInfo;
    private final ProxyState proxyState;
    /**
     * Lazily built wrapper around this row's link list, kept so repeated realmGet$feeds calls
     * return the same RealmList instance.
     */
    private RealmList<com.melvoto.warhammernews.models.Feed> feedsRealmList;
    /**
     * Field names in column declaration order, wrapped as unmodifiable so callers cannot change
     * them.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("feeds");
        fieldNames.add("timeSaved");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be a FeedArrayColumnInfo or the cast throws ClassCastException; the new
     * proxy state has no realm or row yet, so accessors cannot be used until both are set.
     */
    FeedArrayRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FeedArrayColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.melvoto.warhammernews.models.FeedArray>(com.melvoto.warhammernews.models.FeedArray.class, this);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every accessor checks the owning Realm first, so reads and writes fail on a closed or
        // wrong-thread instance instead of touching the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null id is stored with setNull rather than setString; initTable creates the id column
        // as nullable, so this is allowed.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.idIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<com.melvoto.warhammernews.models.Feed> realmGet$feeds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (feedsRealmList != null) {
            return feedsRealmList;
        } else {
            // The RealmList wraps the row's LinkView together with the Realm, so element access
            // goes through the stored link list.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.feedsIndex);
            feedsRealmList = new RealmList<com.melvoto.warhammernews.models.Feed>(com.melvoto.warhammernews.models.Feed.class, linkView, proxyState.getRealm$realm());
            return feedsRealmList;
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$timeSaved() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeSavedIndex);
    }

    @Override
    public void realmSet$timeSaved(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeSavedIndex, value);
    }

    /**
     * Creates the table only when it is absent; an existing table is returned unchanged and
     * unchecked, leaving its shape to validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_FeedArray")) {
            Table table = sharedRealm.getTable("class_FeedArray");
            table.addColumn(RealmFieldType.STRING, "id", true);
            // The Feed table must exist before the link column is added, because addColumnLink
            // needs the target table.
            if (!sharedRealm.hasTable("class_Feed")) {
                FeedRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "feeds", sharedRealm.getTable("class_Feed"));
            // timeSaved is created non-nullable to match the primitive long field; validateTable
            // rejects a nullable timeSaved column.
            table.addColumn(RealmFieldType.INTEGER, "timeSaved", false);
            // The id column is set up twice here: once with addSearchIndex and once with
            // setPrimaryKey. validateTable later expects id to be both the primary key and a
            // search-indexed column.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return sharedRealm.getTable("class_FeedArray");
    }

    /**
     * Checks run in a fixed order and the first mismatch throws RealmMigrationNeededException; for
     * example, a table with 4 columns fails the count check before any name or type is looked at.
     */
    public static FeedArrayColumnInfo validateTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_FeedArray")) {
            throw new RealmMigrationNeededException(sharedRealm.f(),
                    "The FeedArray class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_FeedArray");
        final long expectedColumnCount = 3;
        if (expectedColumnCount != table.getColumnCount()) {
            throw new RealmMigrationNeededException(sharedRealm.f(),
                    "Field count does not match - expected " + expectedColumnCount + " but was " + table.getColumnCount());
        }
        // Types are keyed by column name, so the checks below do not depend on the order of the
        // columns in the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the name checks because the nullability and link-target checks below need
        // the resolved indices.
        final FeedArrayColumnInfo columnInfo = new FeedArrayColumnInfo(sharedRealm.f(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(),
                "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The table's primary key column index must equal the index of id; a table keyed on
        // another column fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(sharedRealm.f(),
                "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.f(),
                    "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("feeds")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'feeds'");
        }
        if (columnTypes.get("feeds") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'Feed' for field 'feeds'");
        }
        // The link column's target table is compared by schema against class_Feed, not just by
        // name.
        if (!sharedRealm.hasTable("class_Feed")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing class 'class_Feed' for field 'feeds'");
        }
        Table feedTable = sharedRealm.getTable("class_Feed");
        if (!table.getLinkTarget(columnInfo.feedsIndex).hasSameSchema(feedTable)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid RealmList type for field 'feeds': '" + table.getLinkTarget(columnInfo.feedsIndex).getName() + "' expected - was '" + feedTable.getName() + "'");
        }
        if (!columnTypes.containsKey("timeSaved")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'timeSaved' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("timeSaved") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'long' for field 'timeSaved' in existing Realm file.");
        }
        // A nullable timeSaved column is refused because a null could not be read into the
        // primitive long.
        if (table.isColumnNullable(columnInfo.timeSavedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'timeSaved' does support null values in the existing Realm file. Use corresponding boxed type for field 'timeSaved' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_FeedArray";
    }

    /**
     * Returns early in three cases: an object from a Realm on another thread throws, an object
     * already managed by a Realm with the same path is returned as is, and a source already in the
     * cache returns its proxy.
     */
    @SuppressWarnings("cast")
    public static com.melvoto.warhammernews.models.FeedArray copyOrUpdate(Realm realm, com.melvoto.warhammernews.models.FeedArray object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.FeedArray) cachedRealmObject;
        } else {
            com.melvoto.warhammernews.models.FeedArray realmObject = null;
            boolean canUpdate = update;
            // With update set, the row is looked up by primary key; for example, if id "a" is not
            // in the table, findFirstString gives -1, canUpdate turns false, and the object is
            // copied as a new row.
            if (canUpdate) {
                Table table = realm.getTable(com.melvoto.warhammernews.models.FeedArray.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((FeedArrayRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                // A null id is looked up as a null key, which the nullable primary key column
                // allows.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != -1L) {
                    realmObject = new FeedArrayRealmProxy(realm.schema.getColumnInfo(com.melvoto.warhammernews.models.FeedArray.class));
                    ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // The proxy is cached before update runs, so nested references back to the
                    // same source object resolve to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                // The original update flag is passed on so nested Feed objects can still be
                // updated by key.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source id and caches it before copying the feeds, so a Feed
     * graph that points back to the same source reuses this proxy instead of creating a second
     * row.
     */
    public static com.melvoto.warhammernews.models.FeedArray copy(Realm realm, com.melvoto.warhammernews.models.FeedArray newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.FeedArray) cachedRealmObject;
        } else {
            com.melvoto.warhammernews.models.FeedArray realmObject = realm.createObject(com.melvoto.warhammernews.models.FeedArray.class, ((FeedArrayRealmProxyInterface) newObject).realmGet$id());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((FeedArrayRealmProxyInterface) realmObject).realmSet$id(((FeedArrayRealmProxyInterface) newObject).realmGet$id());

            // The source list is read through the interface, so a standalone object with no feeds
            // list yields null and the target list stays empty.
            RealmList<com.melvoto.warhammernews.models.Feed> feedsRealmList = ((FeedArrayRealmProxyInterface) newObject).realmGet$feeds();
            if (feedsRealmList != null) {
                RealmList<com.melvoto.warhammernews.models.Feed> targetFeedsList = ((FeedArrayRealmProxyInterface) realmObject).realmGet$feeds();
                // Elements are appended in source order; a source Feed already in the cache is
                // linked to its existing proxy, and any other goes through
                // FeedRealmProxy.copyOrUpdate with the same update flag.
                for (int i = 0; i < feedsRealmList.size(); i++) {
                    com.melvoto.warhammernews.models.Feed feedItem = feedsRealmList.get(i);
                    com.melvoto.warhammernews.models.Feed cachedFeed = (com.melvoto.warhammernews.models.Feed) cache.get(feedItem);
                    if (cachedFeed != null) {
                        targetFeedsList.add(cachedFeed);
                    } else {
                        targetFeedsList.add(FeedRealmProxy.copyOrUpdate(realm, feedsRealmList.get(i), update, cache));
                    }
                }
            }

            ((FeedArrayRealmProxyInterface) realmObject).realmSet$timeSaved(((FeedArrayRealmProxyInterface) newObject).realmGet$timeSaved());
            return realmObject;
        }
    }

    /**
     * Overwrites the feeds and timeSaved of an existing row from the source; id is left untouched
     * since it is the key the row was found by.
     */
    static com.melvoto.warhammernews.models.FeedArray update(Realm realm, com.melvoto.warhammernews.models.FeedArray realmObject, com.melvoto.warhammernews.models.FeedArray newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RealmList<com.melvoto.warhammernews.models.Feed> feedsRealmList = ((FeedArrayRealmProxyInterface) newObject).realmGet$feeds();
        RealmList<com.melvoto.warhammernews.models.Feed> targetFeedsList = ((FeedArrayRealmProxyInterface) realmObject).realmGet$feeds();
        // The target list is cleared first, so the result holds exactly the source's feeds; a null
        // source list leaves it empty.
        targetFeedsList.clear();
        if (feedsRealmList != null) {
            for (int i = 0; i < feedsRealmList.size(); i++) {
                com.melvoto.warhammernews.models.Feed feedItem = feedsRealmList.get(i);
                com.melvoto.warhammernews.models.Feed cachedFeed = (com.melvoto.warhammernews.models.Feed) cache.get(feedItem);
                if (cachedFeed != null) {
                    targetFeedsList.add(cachedFeed);
                } else {
                    // Nested feeds are always passed update=true here, so Feeds whose key already
                    // exists are updated in place.
                    targetFeedsList.add(FeedRealmProxy.copyOrUpdate(realm, feedsRealmList.get(i), true, cache));
                }
            }
        }

        ((FeedArrayRealmProxyInterface) realmObject).realmSet$timeSaved(((FeedArrayRealmProxyInterface) newObject).realmGet$timeSaved());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object yields fixed text without reading the row, since the accessors would
        // fail on it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as FeedArray = [{id:a},{feeds:RealmList<Feed>[2]},{timeSaved:5}],
        // where the list shows only its size.
        StringBuilder stringBuilder = new StringBuilder("FeedArray = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feeds:");
        stringBuilder.append("RealmList<Feed>[").append(realmGet$feeds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeSaved:");
        stringBuilder.append(realmGet$timeSaved());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Exposes the state holding this proxy's Realm and row, which copyOrUpdate uses to attach
        // a fresh proxy and other code uses to check ownership.
        return proxyState;
    }

    /**
     * The hash is built from the same three values that equals compares: the Realm path, the table
     * name and the row index. Objects that are equal therefore always hash alike.
     */
    @Override
    public int hashCode() {
        // Requires the realm and row to be set, since all three inputs are read from the proxy
        // state.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Each part is folded in with a factor of 31, so swapping the path and table name would
        // generally give a different hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XOR-ing its high and low halves. For
        // example, 5 gives 5, and 2^32 + 1 gives 1 ^ 1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when their Realm paths, table names and row indices all match, even if
     * they are different proxy instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means only proxies of exactly this class
        // can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        FeedArrayRealmProxy aFeedArray = (FeedArrayRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFeedArray.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFeedArray.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table but a different row index means two distinct stored objects.
        if (proxyState.getRow$realm().getIndex() != aFeedArray.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
