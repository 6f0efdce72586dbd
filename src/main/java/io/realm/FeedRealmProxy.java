/*
 * Binds a Feed model object to a row of the class_Feed table in a Realm database. Each getter and
 * setter first checks that the owning Realm is still valid. It then reads or writes the row's
 * column directly, using the column numbers held in FeedColumnInfo. On the static side, initTable
 * creates the table, and the Article table it links to, when they are absent; validateTable checks
 * an existing table field by field and returns the FeedColumnInfo used to build proxies.
 * copyOrUpdate, copy and update bring a Feed into a Realm, sharing one identity cache, while
 * equals and hashCode compare proxies by Realm path, table and row rather than by field values.
 */
package io.realm;

import com.melvoto.warhammernews.models.Article;
import com.melvoto.warhammernews.models.Feed;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.LinkView;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends Feed so a managed object can be used wherever a Feed is expected, while its field values
 * live in the database row that proxyState points to instead of in Feed's own fields.
 */
public class FeedRealmProxy extends Feed implements FeedRealmProxyInterface, io.realm.internal.RealmObjectProxy {

    /**
     * Resolves each Feed field name to its column number in one table, once, so the accessors
     * never look columns up by name. The same numbers are registered by name through
     * setIndicesMap.
     */
    static final class FeedColumnInfo extends ColumnInfo {

        public final long _idIndex;
        public final long _vIndex;
        public final long articlesIndex;
        public final long nameIndex;
        public final long showIndex;
        public final long hiddenIndex;

        FeedColumnInfo(String path, Table table) {
            // Capacity 6 matches the six fields stored below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            // Each getValidColumnIndex call receives the table path, the table, the class name and
            // the field name, so a lookup can report which class and field it was resolving.
            this._idIndex = getValidColumnIndex(path, table, "Feed", "_id");
            indicesMap.put("_id", this._idIndex);
            this._vIndex = getValidColumnIndex(path, table, "Feed", "_v");
            indicesMap.put("_v", this._vIndex);
            this.articlesIndex = getValidColumnIndex(path, table, "Feed", "articles");
            indicesMap.put("articles", this.articlesIndex);
            this.nameIndex = getValidColumnIndex(path, table, "Feed", "name");
            indicesMap.put("name", this.nameIndex);
            this.showIndex = getValidColumnIndex(path, table, "Feed", "show");
            indicesMap.put("show", this.showIndex);
            this.hiddenIndex = getValidColumnIndex(path, table, "Feed", "hidden");
            indicesMap.put("hidden", this.hiddenIndex);
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column numbers shared by proxies built from the same schema. The constructor casts the given
     * ColumnInfo to FeedColumnInfo, so passing another class's info fails there with
     * ClassCastException.
     */
    private final FeedColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy is bound to. copyOrUpdate sets both right after
     * construction, and every accessor relies on them being set before use.
     */
    private final ProxyState proxyState;

    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("_id");
        fieldNames.add("_v");
        fieldNames.add("articles");
        fieldNames.add("name");
        fieldNames.add("show");
        fieldNames.add("hidden");
        // Field names are listed in the order initTable creates the columns and are wrapped
        // read-only, so callers cannot alter the list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Builds an unbound proxy. The Realm and the row must be set on proxyState, as copyOrUpdate
     * does, before any accessor runs.
     */
    FeedRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FeedColumnInfo) columnInfo;
        this.proxyState = new ProxyState<Feed>(Feed.class, this);
    }

    @SuppressWarnings("cast")
    public String realmGet$_id() {
        // Every accessor starts with this check, so an invalid Realm is rejected before the row is
        // read or written.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._idIndex);
    }

    public void realmSet$_id(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null is written with setNull instead of setString. initTable creates the column as
        // nullable, so the row accepts it.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._idIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$_v() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._vIndex);
    }

    public void realmSet$_v(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._vIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._vIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<Article> realmGet$articles() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (articlesRealmList != null) {
            return articlesRealmList;
        } else {
            // The link list is read from the current row, so the list reflects the stored links
            // rather than a copy of them.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.articlesIndex);
            articlesRealmList = new RealmList<Article>(Article.class, linkView, proxyState.getRealm$realm());
            return articlesRealmList;
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    public void realmSet$name(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$show() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.showIndex);
    }

    public void realmSet$show(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.showIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.showIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$hidden() {
        proxyState.getRealm$realm().checkIfValid();
        // Boolean read with no null handling, because the hidden column is created non-nullable.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hiddenIndex);
    }

    /**
     * There is no null branch: hidden is a primitive, and validateTable rejects a nullable hidden
     * column.
     */
    public void realmSet$hidden(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hiddenIndex, value);
    }

    /**
     * Filled lazily by realmGet$articles and null until the first read.
     */
    private RealmList<Article> articlesRealmList;

    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Creates class_Feed only when it is absent, with columns in the same order as FIELD_NAMES. An
     * existing table is returned unchanged and unchecked; checking it is left to validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        String tableName = "class_Feed";
        if(!sharedRealm.hasTable(tableName)) {
            Table table = sharedRealm.getTable(tableName);
            table.addColumn(RealmFieldType.STRING, "_id", true);
            table.addColumn(RealmFieldType.STRING, "_v", true);
            // The articles link column needs its target table to exist, so the Article table is
            // created first when it is missing.
            if (!sharedRealm.hasTable("class_Article")) {
                ArticleRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.LIST, "articles", sharedRealm.getTable("class_Article"));
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.STRING, "show", true);
            table.addColumn(RealmFieldType.BOOLEAN, "hidden", false);
            // _id gets a search index and becomes the primary key. copyOrUpdate finds existing
            // rows through this key, and validateTable requires both.
            table.addSearchIndex(table.getColumnIndex("_id"));
            table.setPrimaryKey("_id");
            return table;
        }
        return sharedRealm.getTable(tableName);
    }

    /**
     * Checks an existing class_Feed table against the Feed model. It throws
     * RealmMigrationNeededException on the first mismatch and returns the resolved column numbers
     * when every check passes.
     */
    public static FeedColumnInfo validateTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_Feed")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "The Feed class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Feed");
        final long columnCount = table.getColumnCount();
        // The count is checked first, so a table with one extra or one missing column fails here
        // before any per-field check runs.
        if (columnCount != 6) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field count does not match - expected 6 but was " + columnCount);
        }
        // Maps each column name to its type, so the checks below can find fields by name whatever
        // their column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks need
        // column numbers.
        final FeedColumnInfo columnInfo = new FeedColumnInfo(sharedRealm.f(), table);

        if (!columnTypes.containsKey("_id")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field '_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field '_id' in existing Realm file.");
        }
        // _id must be nullable in the file, matching the nullable column that initTable creates.
        if (!table.isColumnNullable(columnInfo._idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "@PrimaryKey field '_id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The primary key must be exactly the _id column, and the next check requires a search
        // index on it as well.
        if (table.getPrimaryKey() != table.getColumnIndex("_id")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Primary key not defined for field '_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("_id"))) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Index not defined for field '_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("_v")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field '_v' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_v") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field '_v' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo._vIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field '_v' is required. Either set @Required to field '_v' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("articles")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'articles'");
        }
        if (columnTypes.get("articles") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'Article' for field 'articles'");
        }
        // For the link list, both the field type and the target are checked: class_Article must
        // exist, and the link target must have the same schema as that table.
        if (!sharedRealm.hasTable("class_Article")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing class 'class_Article' for field 'articles'");
        }
        Table articleTable = sharedRealm.getTable("class_Article");
        if (!table.getLinkTarget(columnInfo.articlesIndex).hasSameSchema(articleTable)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid RealmList type for field 'articles': '" + table.getLinkTarget(columnInfo.articlesIndex).getName() + "' expected - was '" + articleTable.getName() + "'");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("show")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'show' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("show") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'show' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.showIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'show' is required. Either set @Required to field 'show' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hidden")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'hidden' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hidden") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'boolean' for field 'hidden' in existing Realm file.");
        }
        // Here the rule is reversed: hidden must not be nullable, because the field is a primitive
        // boolean.
        if (table.isColumnNullable(columnInfo.hiddenIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'hidden' does support null values in the existing Realm file. Use corresponding boxed type for field 'hidden' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Feed";
    }

    /**
     * Returns a managed Feed for object in realm. An object managed by a Realm on another thread
     * is rejected. One managed by a Realm at the same path is returned unchanged, and one already
     * handled in this operation is returned from cache.
     */
    public static Feed copyOrUpdate(Realm realm, Feed object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        // A proxy whose Realm is null counts as unmanaged, so it skips both this check and the one
        // below and goes on to be copied.
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Feed) cachedRealmObject;
        }
        Feed realmObject = null;
        boolean canUpdate = update;
        // With update set, the row whose _id equals the source's _id is looked up; a null _id
        // matches the first row with a null key. If a row is found, a proxy is bound to it and
        // overwritten by update; otherwise a new row is made through copy.
        if (canUpdate) {
            Table table = realm.getTable(Feed.class);
            long pkColumnIndex = table.getPrimaryKey();
            String value = ((FeedRealmProxyInterface) object).realmGet$_id();
            long rowIndex;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // -1 means no row holds this key.
            if (rowIndex != -1L) {
                // Column info comes from the Realm's schema, so this proxy uses the same column
                // numbers as any other Feed proxy in that Realm.
                realmObject = new FeedRealmProxy(realm.schema.getColumnInfo(Feed.class));
                ((io.realm.internal.RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((io.realm.internal.RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // Caching the proxy before update runs means a reference back to this source from
                // its articles resolves to this proxy instead of recursing again.
                cache.put(object, (io.realm.internal.RealmObjectProxy) realmObject);
            } else {
                // No matching row, so control falls through to inserting a new one.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's _id and copies every field into it. A cached source
     * returns its earlier copy, so one object referenced twice becomes a single row.
     */
    public static Feed copy(Realm realm, Feed newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Feed) cachedRealmObject;
        }
        Feed realmObject = realm.createObject(Feed.class, ((FeedRealmProxyInterface) newObject).realmGet$_id());
        // Cached before the articles are copied, so a nested reference back to newObject resolves
        // to this new row.
        cache.put(newObject, (io.realm.internal.RealmObjectProxy) realmObject);
        ((FeedRealmProxyInterface) realmObject).realmSet$_id(((FeedRealmProxyInterface) newObject).realmGet$_id());
        ((FeedRealmProxyInterface) realmObject).realmSet$_v(((FeedRealmProxyInterface) newObject).realmGet$_v());

        RealmList<Article> articlesList = ((FeedRealmProxyInterface) newObject).realmGet$articles();
        if (articlesList != null) {
            RealmList<Article> articlesRealmList = ((FeedRealmProxyInterface) realmObject).realmGet$articles();
            // Articles keep the source order. Each one is taken from cache if it was already
            // copied in this operation, and otherwise goes through ArticleRealmProxy.copyOrUpdate
            // with the same update flag; three source articles give three entries in the same
            // order.
            for (int i = 0; i < articlesList.size(); i++) {
                Article articlesItem = articlesList.get(i);
                Article cacheArticle = (Article) cache.get(articlesItem);
                if (cacheArticle != null) {
                    articlesRealmList.add(cacheArticle);
                } else {
                    articlesRealmList.add(ArticleRealmProxy.copyOrUpdate(realm, articlesItem, update, cache));
                }
            }
        }
        ((FeedRealmProxyInterface) realmObject).realmSet$name(((FeedRealmProxyInterface) newObject).realmGet$name());
        ((FeedRealmProxyInterface) realmObject).realmSet$show(((FeedRealmProxyInterface) newObject).realmGet$show());
        ((FeedRealmProxyInterface) realmObject).realmSet$hidden(((FeedRealmProxyInterface) newObject).realmGet$hidden());
        return realmObject;
    }

    /**
     * Overwrites every field of an existing row except _id, which is the key the row was found by.
     */
    static Feed update(Realm realm, Feed realmObject, Feed newObject, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        ((FeedRealmProxyInterface) realmObject).realmSet$_v(((FeedRealmProxyInterface) newObject).realmGet$_v());
        RealmList<Article> articlesList = ((FeedRealmProxyInterface) newObject).realmGet$articles();
        RealmList<Article> articlesRealmList = ((FeedRealmProxyInterface) realmObject).realmGet$articles();
        // The existing list is cleared before it is refilled, so the result holds exactly the
        // source's articles in order rather than a merge. A null source list leaves it empty.
        articlesRealmList.clear();
        if (articlesList != null) {
            for (int i = 0; i < articlesList.size(); i++) {
                Article articlesItem = articlesList.get(i);
                Article cacheArticle = (Article) cache.get(articlesItem);
                if (cacheArticle != null) {
                    articlesRealmList.add(cacheArticle);
                } else {
                    // Articles not found in cache are always copied with update set to true,
                    // whereas copy passes on its caller's flag.
                    articlesRealmList.add(ArticleRealmProxy.copyOrUpdate(realm, articlesItem, true, cache));
                }
            }
        }
        ((FeedRealmProxyInterface) realmObject).realmSet$name(((FeedRealmProxyInterface) newObject).realmGet$name());
        ((FeedRealmProxyInterface) realmObject).realmSet$show(((FeedRealmProxyInterface) newObject).realmGet$show());
        ((FeedRealmProxyInterface) realmObject).realmSet$hidden(((FeedRealmProxyInterface) newObject).realmGet$hidden());
        return realmObject;
    }

    @Override
    public String toString() {
        // For an invalid object, a fixed text is returned instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Feed = [");
        stringBuilder.append("{_id:");
        stringBuilder.append(realmGet$_id() != null ? realmGet$_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_v:");
        stringBuilder.append(realmGet$_v() != null ? realmGet$_v() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{articles:");
        // Only the article count is printed, not the articles themselves; a feed with two articles
        // shows RealmList<Article>[2].
        stringBuilder.append("RealmList<Article>[").append(realmGet$articles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{show:");
        stringBuilder.append(realmGet$show() != null ? realmGet$show() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hidden:");
        stringBuilder.append(realmGet$hidden());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity-based, matching equals: the hash uses the Realm path, the table name and the row
     * index, so two proxies on the same row hash alike whatever their field values.
     */
    @Override
    public int hashCode() {
        // A null path or table name adds 0 instead of failing.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high half into its low half. For
        // row 5 the high half is 0, so this term is 5 and the result is 31 * (31 * (31 * 17 +
        // pathHash) + tableHash) + 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass must match, only another FeedRealmProxy can be equal; a plain Feed
        // object never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        FeedRealmProxy aFeed = (FeedRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aFeed.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal; a null path paired with a non-null one does not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFeed.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same Realm path, table and row index mean the same stored object, so the field
        // values are never compared.
        if (proxyState.getRow$realm().getIndex() != aFeed.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
