/*
 * Binds the Article model to its table in the default Realm. initTable creates that table with 16
 * columns and a primary key on _id. validateTable checks an existing file against the same layout
 * and returns the resolved column indices, and each proxy instance then reads and writes one row
 * through those indices. copyOrUpdate, copy and update move an unmanaged Article into the Realm:
 * when updating, an existing row found by _id is overwritten; otherwise a new row is created. A
 * cache keyed by source object sends each object of one call to a single row.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * Realm-backed proxy for Article: every accessor reads or writes the row bound in proxyState.
 */
public class ArticleRealmProxy extends com.melvoto.warhammernews.models.Article
    implements ArticleRealmProxyInterface, RealmObjectProxy {

    /**
     * Column indices are looked up by name in the live table, so the accessors work whatever order
     * the columns have in the file.
     */
    static final class ArticleColumnInfo extends ColumnInfo {

        /**
         * Each index is fixed once in the constructor and is used only by its field's getter and
         * setter, apart from the validation in validateTable.
         */
        public final long readIndex;
        public final long _idIndex;
        public final long _vIndex;
        public final long categoryIndex;
        public final long updatedIndex;
        public final long urlIndex;
        public final long titleIndex;
        public final long linkButtonTitleIndex;
        public final long bodyIndex;
        public final long thumbnailIndex;
        public final long headerIndex;
        public final long attachmentIndex;
        public final long createdIndex;
        public final long creatorIndex;
        public final long feedNameIndex;
        public final long createdTimeIndex;

        /**
         * getValidColumnIndex resolves each of the 16 columns by name, and the map is sized 16 to
         * match.
         */
        ArticleColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(16);
            this.readIndex = getValidColumnIndex(path, table, "Article", "read");
            indicesMap.put("read", this.readIndex);
            this._idIndex = getValidColumnIndex(path, table, "Article", "_id");
            indicesMap.put("_id", this._idIndex);
            this._vIndex = getValidColumnIndex(path, table, "Article", "_v");
            indicesMap.put("_v", this._vIndex);
            this.categoryIndex = getValidColumnIndex(path, table, "Article", "category");
            indicesMap.put("category", this.categoryIndex);
            this.updatedIndex = getValidColumnIndex(path, table, "Article", "updated");
            indicesMap.put("updated", this.updatedIndex);
            this.urlIndex = getValidColumnIndex(path, table, "Article", "url");
            indicesMap.put("url", this.urlIndex);
            this.titleIndex = getValidColumnIndex(path, table, "Article", "title");
            indicesMap.put("title", this.titleIndex);
            this.linkButtonTitleIndex = getValidColumnIndex(path, table, "Article", "linkButtonTitle");
            indicesMap.put("linkButtonTitle", this.linkButtonTitleIndex);
            this.bodyIndex = getValidColumnIndex(path, table, "Article", "body");
            indicesMap.put("body", this.bodyIndex);
            this.thumbnailIndex = getValidColumnIndex(path, table, "Article", "thumbnail");
            indicesMap.put("thumbnail", this.thumbnailIndex);
            this.headerIndex = getValidColumnIndex(path, table, "Article", "header");
            indicesMap.put("header", this.headerIndex);
            this.attachmentIndex = getValidColumnIndex(path, table, "Article", "attachment");
            indicesMap.put("attachment", this.attachmentIndex);
            this.createdIndex = getValidColumnIndex(path, table, "Article", "created");
            indicesMap.put("created", this.createdIndex);
            this.creatorIndex = getValidColumnIndex(path, table, "Article", "creator");
            indicesMap.put("creator", this.creatorIndex);
            this.feedNameIndex = getValidColumnIndex(path, table, "Article", "feedName");
            indicesMap.put("feedName", this.feedNameIndex);
            this.createdTimeIndex = getValidColumnIndex(path, table, "Article", "createdTime");
            indicesMap.put("createdTime", this.createdTimeIndex);
            // setIndicesMap hands the same name-to-index pairs to the ColumnInfo base, so a lookup
            // by field name gives the index stored in the matching field.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared with the other proxies built from the same schema entry. The constructor's cast
     * requires an ArticleColumnInfo.
     */
    private final ArticleColumnInfo columnInfo;
    /**
     * Holds the Realm and the row this object is bound to. copyOrUpdate sets both right after
     * construction, before any accessor is used.
     */
    private final ProxyState proxyState;

    ArticleRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ArticleColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.melvoto.warhammernews.models.Article>(com.melvoto.warhammernews.models.Article.class, this);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$read() {
        // Every field accessor first calls checkIfValid on the Realm before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        // read is a non-nullable BOOLEAN column, so getBoolean always yields a plain value.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readIndex);
    }

    @Override
    public void realmSet$read(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        // A primitive cannot be null, so unlike the String setters there is no setNull branch.
        proxyState.getRow$realm().setBoolean(columnInfo.readIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$_id() {
        proxyState.getRealm$realm().checkIfValid();
        // _id is a nullable column, so this can return null; it is also the primary key that
        // copyOrUpdate searches.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._idIndex);
    }

    @Override
    public void realmSet$_id(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null goes through setNull because the String columns are nullable; other values are
        // stored as given.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._idIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo._idIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$_v() {
        proxyState.getRealm$realm().checkIfValid();
        // _v is one of the nullable STRING columns, so null passes through unchanged.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._vIndex);
    }

    @Override
    public void realmSet$_v(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling as the other String setters: null clears the cell, anything else
        // overwrites it.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._vIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo._vIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        // Stored as raw text; ArticleFragment's YouTube test reads a category on Attachment, not
        // this one.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoryIndex);
    }

    @Override
    public void realmSet$category(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoryIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.categoryIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$updated() {
        proxyState.getRealm$realm().checkIfValid();
        // updated stays a string here; it is never parsed to a time.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.updatedIndex);
    }

    @Override
    public void realmSet$updated(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updatedIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.updatedIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.getRealm$realm().checkIfValid();
        // ArticleFragment hides its link button when this value is null or empty.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.urlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        // title follows the same nullable string pattern, read straight from the row.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    @Override
    public void realmSet$title(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$linkButtonTitle() {
        proxyState.getRealm$realm().checkIfValid();
        // Read back by ArticleFragment as the label of its link button.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.linkButtonTitleIndex);
    }

    @Override
    public void realmSet$linkButtonTitle(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.linkButtonTitleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.linkButtonTitleIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$body() {
        proxyState.getRealm$realm().checkIfValid();
        // Holds the HTML text that ArticleFragment renders with Html.fromHtml.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bodyIndex);
    }

    @Override
    public void realmSet$body(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bodyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bodyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$thumbnail() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable thumbnail text, read and written like the other String columns.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.thumbnailIndex);
    }

    @Override
    public void realmSet$thumbnail(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thumbnailIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.thumbnailIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$header() {
        proxyState.getRealm$realm().checkIfValid();
        // ArticleFragment passes this header value to ImageDownloader.load.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.headerIndex);
    }

    @Override
    public void realmSet$header(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.headerIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.headerIndex, value);
        }
    }

    @Override
    public com.melvoto.warhammernews.models.Attachment realmGet$attachment() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link reads as null instead of a row.
        if (proxyState.getRow$realm().isNullLink(columnInfo.attachmentIndex)) {
            return null;
        }
        // Follows the stored row index into the Attachment table and returns a managed Attachment
        // bound to this same Realm.
        return proxyState.getRealm$realm().get(com.melvoto.warhammernews.models.Attachment.class, proxyState.getRow$realm().getLink(columnInfo.attachmentIndex));
    }

    @Override
    public void realmSet$attachment(com.melvoto.warhammernews.models.Attachment value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Clearing the link leaves the Attachment row itself in its table.
            proxyState.getRow$realm().nullifyLink(columnInfo.attachmentIndex);
            return;
        }
        // Only a valid object that is a RealmObjectProxy has a row to link to; anything else
        // throws IllegalArgumentException.
        if (!RealmObject.isValid(value) || !(value instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The link stores the row index of the target's bound row.
        proxyState.getRow$realm().setLink(columnInfo.attachmentIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$created() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createdIndex);
    }

    @Override
    public void realmSet$created(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.createdIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$creator() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.creatorIndex);
    }

    @Override
    public void realmSet$creator(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creatorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.creatorIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$feedName() {
        proxyState.getRealm$realm().checkIfValid();
        // DataManager.store fills feedName from the owning feed before the article is copied in.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.feedNameIndex);
    }

    @Override
    public void realmSet$feedName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.feedNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.feedNameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$createdTime() {
        proxyState.getRealm$realm().checkIfValid();
        // createdTime is a non-nullable INTEGER column, so getLong always yields a plain long.
        return (long) proxyState.getRow$realm().getLong(columnInfo.createdTimeIndex);
    }

    @Override
    public void realmSet$createdTime(long value) {
        proxyState.getRealm$realm().checkIfValid();
        // No null branch, because the field is a primitive long.
        proxyState.getRow$realm().setLong(columnInfo.createdTimeIndex, value);
    }

    public static Table initTable(SharedRealm sharedRealm) {
        // The table is created only when it is missing; an existing table is returned as it is and
        // checked by validateTable.
        if (!sharedRealm.hasTable("class_Article")) {
            Table table = sharedRealm.getTable("class_Article");
            // The third argument marks nullability: read and createdTime are not nullable, and
            // every STRING column is, which is exactly what validateTable demands.
            table.addColumn(RealmFieldType.BOOLEAN, "read", false);
            table.addColumn(RealmFieldType.STRING, "_id", true);
            table.addColumn(RealmFieldType.STRING, "_v", true);
            table.addColumn(RealmFieldType.STRING, "category", true);
            table.addColumn(RealmFieldType.STRING, "updated", true);
            table.addColumn(RealmFieldType.STRING, "url", true);
            table.addColumn(RealmFieldType.STRING, "title", true);
            table.addColumn(RealmFieldType.STRING, "linkButtonTitle", true);
            table.addColumn(RealmFieldType.STRING, "body", true);
            table.addColumn(RealmFieldType.STRING, "thumbnail", true);
            table.addColumn(RealmFieldType.STRING, "header", true);
            // The Attachment table is created first, because the link column needs its target
            // table to exist.
            if (!sharedRealm.hasTable("class_Attachment")) {
                AttachmentRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "attachment", sharedRealm.getTable("class_Attachment"));
            table.addColumn(RealmFieldType.STRING, "created", true);
            table.addColumn(RealmFieldType.STRING, "creator", true);
            table.addColumn(RealmFieldType.STRING, "feedName", true);
            table.addColumn(RealmFieldType.INTEGER, "createdTime", false);
            // The search index and the primary key both go on _id; validateTable rejects a file
            // that lacks either one.
            table.addSearchIndex(table.getColumnIndex("_id"));
            table.setPrimaryKey("_id");
            return table;
        }
        return sharedRealm.getTable("class_Article");
    }

    public static ArticleColumnInfo validateTable(SharedRealm sharedRealm) {
        // Every failed check below throws RealmMigrationNeededException, so opening a file that
        // does not match stops there.
        if (!sharedRealm.hasTable("class_Article")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "The Article class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Article");
        // 16 equals the number of indices in ArticleColumnInfo, so a file with any column added or
        // removed fails here, before the per-field checks.
        final long expectedColumnCount = 16;
        if (expectedColumnCount != table.getColumnCount()) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field count does not match - expected " + expectedColumnCount + " but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type for the presence and type checks that follow.
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks, because the nullability tests need its indices.
        final ArticleColumnInfo columnInfo = new ArticleColumnInfo(sharedRealm.f(), table);

        // Each field is checked in three steps: it is present, its type is right, and its
        // nullability matches the Java type.
        if (!columnTypes.containsKey("read")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'read' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("read") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'boolean' for field 'read' in existing Realm file.");
        }
        // read maps to a primitive boolean, so its column must not be nullable.
        if (table.isColumnNullable(columnInfo.readIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'read' does support null values in the existing Realm file. Use corresponding boxed type for field 'read' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("_id")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field '_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field '_id' in existing Realm file.");
        }
        // _id is a String primary key without @Required, so its column must be nullable.
        if (!table.isColumnNullable(columnInfo._idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "@PrimaryKey field '_id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The primary key must be the _id column, because copyOrUpdate finds rows through
        // table.getPrimaryKey.
        if (table.getPrimaryKey() != table.getColumnIndex("_id")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Primary key not defined for field '_id' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index on _id is required too, matching what initTable creates.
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
        if (!columnTypes.containsKey("category")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'category' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("category") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'category' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.categoryIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'category' is required. Either set @Required to field 'category' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updated")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'updated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updated") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'updated' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.updatedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'updated' is required. Either set @Required to field 'updated' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("linkButtonTitle")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'linkButtonTitle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("linkButtonTitle") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'linkButtonTitle' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.linkButtonTitleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'linkButtonTitle' is required. Either set @Required to field 'linkButtonTitle' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("body")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'body' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("body") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'body' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.bodyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'body' is required. Either set @Required to field 'body' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("thumbnail")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'thumbnail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumbnail") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'thumbnail' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.thumbnailIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'thumbnail' is required. Either set @Required to field 'thumbnail' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("header")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'header' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("header") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'header' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.headerIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'header' is required. Either set @Required to field 'header' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("attachment")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'attachment' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // attachment must be a link column (OBJECT), not a value type.
        if (columnTypes.get("attachment") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'Attachment' for field 'attachment'");
        }
        if (!sharedRealm.hasTable("class_Attachment")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing class 'class_Attachment' for field 'attachment'");
        }
        Table table_attachment = sharedRealm.getTable("class_Attachment");
        // The link must point to a table with the same schema as class_Attachment.
        if (!table.getLinkTarget(columnInfo.attachmentIndex).hasSameSchema(table_attachment)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid RealmObject for field 'attachment': '" + table.getLinkTarget(columnInfo.attachmentIndex).getName() + "' expected - was '" + table_attachment.getName() + "'");
        }
        if (!columnTypes.containsKey("created")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'created' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'created' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.createdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'created' is required. Either set @Required to field 'created' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("creator")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'creator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("creator") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'creator' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.creatorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'creator' is required. Either set @Required to field 'creator' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("feedName")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'feedName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("feedName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'feedName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.feedNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'feedName' is required. Either set @Required to field 'feedName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("createdTime")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'createdTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createdTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'long' for field 'createdTime' in existing Realm file.");
        }
        // createdTime maps to a primitive long, so like read its column must not be nullable.
        if (table.isColumnNullable(columnInfo.createdTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'createdTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'createdTime' or migrate using RealmObjectSchema.setNullable().");
        }
        // These indices are what every proxy built for this Realm uses for row access.
        return columnInfo;
    }

    @SuppressWarnings("cast")
    public static com.melvoto.warhammernews.models.Article copyOrUpdate(Realm realm, com.melvoto.warhammernews.models.Article object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object managed by a Realm on another thread cannot be copied, so it is rejected.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm at the same path is returned as it is, without a
        // copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // A cache hit means this object was already copied earlier in the same call, so its row is
        // reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.Article) cachedRealmObject;
        }
        com.melvoto.warhammernews.models.Article realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.melvoto.warhammernews.models.Article.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The source's _id is the primary key value used for the lookup.
            String value = ((ArticleRealmProxyInterface) object).realmGet$_id();
            long rowIndex;
            // A null key matches the row whose _id is null, if there is one.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // -1 means no row has that key. For example, with update true and id "a1" absent,
            // canUpdate turns false and copy creates the row.
            if (rowIndex != -1L) {
                realmObject = new ArticleRealmProxy(realm.schema.getColumnInfo(com.melvoto.warhammernews.models.Article.class));
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // The source is cached before its fields are written, so a reference back to the
                // same object inside the graph reuses this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        // On the update path every field except _id is overwritten on the found row.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's _id and fills it through update.
     */
    public static com.melvoto.warhammernews.models.Article copy(Realm realm, com.melvoto.warhammernews.models.Article newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.Article) cachedRealmObject;
        }
        // createObject sets the primary key when it creates the row, which is why update never
        // writes _id.
        com.melvoto.warhammernews.models.Article realmObject = realm.createObject(com.melvoto.warhammernews.models.Article.class, ((ArticleRealmProxyInterface) newObject).realmGet$_id());
        // The source is cached before update runs, for the same reason as in copyOrUpdate.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // a new row takes its fields as an update writes them
        return update(realm, realmObject, newObject, cache);
    }

    /**
     * Copies the 15 fields other than _id from newObject onto realmObject, writing attachment as a
     * link to a managed Attachment.
     */
    static com.melvoto.warhammernews.models.Article update(Realm realm, com.melvoto.warhammernews.models.Article realmObject, com.melvoto.warhammernews.models.Article newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((ArticleRealmProxyInterface) realmObject).realmSet$read(((ArticleRealmProxyInterface) newObject).realmGet$read());
        ((ArticleRealmProxyInterface) realmObject).realmSet$_v(((ArticleRealmProxyInterface) newObject).realmGet$_v());
        ((ArticleRealmProxyInterface) realmObject).realmSet$category(((ArticleRealmProxyInterface) newObject).realmGet$category());
        ((ArticleRealmProxyInterface) realmObject).realmSet$updated(((ArticleRealmProxyInterface) newObject).realmGet$updated());
        ((ArticleRealmProxyInterface) realmObject).realmSet$url(((ArticleRealmProxyInterface) newObject).realmGet$url());
        ((ArticleRealmProxyInterface) realmObject).realmSet$title(((ArticleRealmProxyInterface) newObject).realmGet$title());
        ((ArticleRealmProxyInterface) realmObject).realmSet$linkButtonTitle(((ArticleRealmProxyInterface) newObject).realmGet$linkButtonTitle());
        ((ArticleRealmProxyInterface) realmObject).realmSet$body(((ArticleRealmProxyInterface) newObject).realmGet$body());
        ((ArticleRealmProxyInterface) realmObject).realmSet$thumbnail(((ArticleRealmProxyInterface) newObject).realmGet$thumbnail());
        ((ArticleRealmProxyInterface) realmObject).realmSet$header(((ArticleRealmProxyInterface) newObject).realmGet$header());
        // The attachment is not copied by value; it is resolved to a managed Attachment row first.
        com.melvoto.warhammernews.models.Attachment attachmentObj = ((ArticleRealmProxyInterface) newObject).realmGet$attachment();
        if (attachmentObj != null) {
            // Two articles sharing one Attachment object in the same call link to a single row
            // through this cache; otherwise AttachmentRealmProxy.copyOrUpdate is called with
            // update set to true.
            com.melvoto.warhammernews.models.Attachment cacheattachment = (com.melvoto.warhammernews.models.Attachment) cache.get(attachmentObj);
            if (cacheattachment != null) {
                ((ArticleRealmProxyInterface) realmObject).realmSet$attachment(cacheattachment);
            } else {
                ((ArticleRealmProxyInterface) realmObject).realmSet$attachment(AttachmentRealmProxy.copyOrUpdate(realm, attachmentObj, true, cache));
            }
        } else {
            ((ArticleRealmProxyInterface) realmObject).realmSet$attachment((com.melvoto.warhammernews.models.Attachment) null);
        }
        ((ArticleRealmProxyInterface) realmObject).realmSet$created(((ArticleRealmProxyInterface) newObject).realmGet$created());
        ((ArticleRealmProxyInterface) realmObject).realmSet$creator(((ArticleRealmProxyInterface) newObject).realmGet$creator());
        ((ArticleRealmProxyInterface) realmObject).realmSet$feedName(((ArticleRealmProxyInterface) newObject).realmGet$feedName());
        ((ArticleRealmProxyInterface) realmObject).realmSet$createdTime(((ArticleRealmProxyInterface) newObject).realmGet$createdTime());
        // Returns the managed object, not the unmanaged source passed in.
        return realmObject;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Exposes this proxy's Realm and row binding, which setAttachment and copyOrUpdate read
        // through the RealmObjectProxy interface.
        return proxyState;
    }

}
