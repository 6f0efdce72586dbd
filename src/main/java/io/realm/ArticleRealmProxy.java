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
    implements a_2, RealmObjectProxy {

    static final class ArticleColumnInfo extends ColumnInfo {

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
            setIndicesMap(indicesMap);
        }
    }

    private final ArticleColumnInfo columnInfo;
    private final ProxyState proxyState;

    ArticleRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ArticleColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.melvoto.warhammernews.models.Article>(com.melvoto.warhammernews.models.Article.class, this);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean x() {
        proxyState.a().checkIfValid();
        return (boolean) proxyState.b().d(columnInfo.readIndex);
    }

    @Override
    public void c(boolean value) {
        proxyState.a().checkIfValid();
        proxyState.b().a(columnInfo.readIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String m() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo._idIndex);
    }

    @Override
    public void b(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo._idIndex);
        } else {
            proxyState.b().a(columnInfo._idIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String n() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo._vIndex);
    }

    @Override
    public void c(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo._vIndex);
        } else {
            proxyState.b().a(columnInfo._vIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String A() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.categoryIndex);
    }

    @Override
    public void m(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.categoryIndex);
        } else {
            proxyState.b().a(columnInfo.categoryIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String B() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.updatedIndex);
    }

    @Override
    public void n(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.updatedIndex);
        } else {
            proxyState.b().a(columnInfo.updatedIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String o() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.urlIndex);
    }

    @Override
    public void d(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.urlIndex);
        } else {
            proxyState.b().a(columnInfo.urlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String p() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.titleIndex);
    }

    @Override
    public void e(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.titleIndex);
        } else {
            proxyState.b().a(columnInfo.titleIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String q() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.linkButtonTitleIndex);
    }

    @Override
    public void f(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.linkButtonTitleIndex);
        } else {
            proxyState.b().a(columnInfo.linkButtonTitleIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String r() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.bodyIndex);
    }

    @Override
    public void g(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.bodyIndex);
        } else {
            proxyState.b().a(columnInfo.bodyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String s() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.thumbnailIndex);
    }

    @Override
    public void h(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.thumbnailIndex);
        } else {
            proxyState.b().a(columnInfo.thumbnailIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String t() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.headerIndex);
    }

    @Override
    public void i(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.headerIndex);
        } else {
            proxyState.b().a(columnInfo.headerIndex, value);
        }
    }

    @Override
    public com.melvoto.warhammernews.models.Attachment u() {
        proxyState.a().checkIfValid();
        if (proxyState.b().isNullLink(columnInfo.attachmentIndex)) {
            return null;
        }
        return proxyState.a().get(com.melvoto.warhammernews.models.Attachment.class, proxyState.b().getLink(columnInfo.attachmentIndex));
    }

    @Override
    public void a(com.melvoto.warhammernews.models.Attachment value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().nullifyLink(columnInfo.attachmentIndex);
            return;
        }
        if (!RealmObject.isValid(value) || !(value instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        proxyState.b().setLink(columnInfo.attachmentIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
    }

    @Override
    @SuppressWarnings("cast")
    public String v() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.createdIndex);
    }

    @Override
    public void j(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.createdIndex);
        } else {
            proxyState.b().a(columnInfo.createdIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String z() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.creatorIndex);
    }

    @Override
    public void l(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.creatorIndex);
        } else {
            proxyState.b().a(columnInfo.creatorIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String w() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.feedNameIndex);
    }

    @Override
    public void k(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.feedNameIndex);
        } else {
            proxyState.b().a(columnInfo.feedNameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long y() {
        proxyState.a().checkIfValid();
        return (long) proxyState.b().c(columnInfo.createdTimeIndex);
    }

    @Override
    public void a(long value) {
        proxyState.a().checkIfValid();
        proxyState.b().a(columnInfo.createdTimeIndex, value);
    }

    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Article")) {
            Table table = sharedRealm.b("class_Article");
            table.a(RealmFieldType.BOOLEAN, "read", false);
            table.a(RealmFieldType.STRING, "_id", true);
            table.a(RealmFieldType.STRING, "_v", true);
            table.a(RealmFieldType.STRING, "category", true);
            table.a(RealmFieldType.STRING, "updated", true);
            table.a(RealmFieldType.STRING, "url", true);
            table.a(RealmFieldType.STRING, "title", true);
            table.a(RealmFieldType.STRING, "linkButtonTitle", true);
            table.a(RealmFieldType.STRING, "body", true);
            table.a(RealmFieldType.STRING, "thumbnail", true);
            table.a(RealmFieldType.STRING, "header", true);
            if (!sharedRealm.a("class_Attachment")) {
                AttachmentRealmProxy.initTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "attachment", sharedRealm.b("class_Attachment"));
            table.a(RealmFieldType.STRING, "created", true);
            table.a(RealmFieldType.STRING, "creator", true);
            table.a(RealmFieldType.STRING, "feedName", true);
            table.a(RealmFieldType.INTEGER, "createdTime", false);
            table.i(table.a("_id"));
            table.b("_id");
            return table;
        }
        return sharedRealm.b("class_Article");
    }

    public static ArticleColumnInfo validateTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Article")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "The Article class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Article");
        final long expectedColumnCount = 16;
        if (expectedColumnCount != table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field count does not match - expected " + expectedColumnCount + " but was " + table.c());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final ArticleColumnInfo columnInfo = new ArticleColumnInfo(sharedRealm.f(), table);

        if (!columnTypes.containsKey("read")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'read' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("read") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'boolean' for field 'read' in existing Realm file.");
        }
        if (table.a(columnInfo.readIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'read' does support null values in the existing Realm file. Use corresponding boxed type for field 'read' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("_id")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field '_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field '_id' in existing Realm file.");
        }
        if (!table.a(columnInfo._idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "@PrimaryKey field '_id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        if (table.e() != table.a("_id")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Primary key not defined for field '_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("_id"))) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Index not defined for field '_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("_v")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field '_v' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_v") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field '_v' in existing Realm file.");
        }
        if (!table.a(columnInfo._vIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field '_v' is required. Either set @Required to field '_v' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("category")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'category' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("category") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'category' in existing Realm file.");
        }
        if (!table.a(columnInfo.categoryIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'category' is required. Either set @Required to field 'category' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updated")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'updated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updated") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'updated' in existing Realm file.");
        }
        if (!table.a(columnInfo.updatedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'updated' is required. Either set @Required to field 'updated' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("url")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'url' in existing Realm file.");
        }
        if (!table.a(columnInfo.urlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'url' is required. Either set @Required to field 'url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.a(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("linkButtonTitle")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'linkButtonTitle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("linkButtonTitle") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'linkButtonTitle' in existing Realm file.");
        }
        if (!table.a(columnInfo.linkButtonTitleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'linkButtonTitle' is required. Either set @Required to field 'linkButtonTitle' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("body")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'body' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("body") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'body' in existing Realm file.");
        }
        if (!table.a(columnInfo.bodyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'body' is required. Either set @Required to field 'body' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("thumbnail")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'thumbnail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumbnail") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'thumbnail' in existing Realm file.");
        }
        if (!table.a(columnInfo.thumbnailIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'thumbnail' is required. Either set @Required to field 'thumbnail' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("header")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'header' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("header") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'header' in existing Realm file.");
        }
        if (!table.a(columnInfo.headerIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'header' is required. Either set @Required to field 'header' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("attachment")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'attachment' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("attachment") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'Attachment' for field 'attachment'");
        }
        if (!sharedRealm.a("class_Attachment")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing class 'class_Attachment' for field 'attachment'");
        }
        Table table_attachment = sharedRealm.b("class_Attachment");
        if (!table.f(columnInfo.attachmentIndex).a(table_attachment)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid RealmObject for field 'attachment': '" + table.f(columnInfo.attachmentIndex).k() + "' expected - was '" + table_attachment.k() + "'");
        }
        if (!columnTypes.containsKey("created")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'created' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'created' in existing Realm file.");
        }
        if (!table.a(columnInfo.createdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'created' is required. Either set @Required to field 'created' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("creator")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'creator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("creator") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'creator' in existing Realm file.");
        }
        if (!table.a(columnInfo.creatorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'creator' is required. Either set @Required to field 'creator' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("feedName")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'feedName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("feedName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'feedName' in existing Realm file.");
        }
        if (!table.a(columnInfo.feedNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'feedName' is required. Either set @Required to field 'feedName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("createdTime")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'createdTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createdTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'long' for field 'createdTime' in existing Realm file.");
        }
        if (table.a(columnInfo.createdTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'createdTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'createdTime' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    @SuppressWarnings("cast")
    public static com.melvoto.warhammernews.models.Article copyOrUpdate(Realm realm, com.melvoto.warhammernews.models.Article object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().getPath().equals(realm.getPath())) {
            return object;
        }
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.Article) cachedRealmObject;
        }
        com.melvoto.warhammernews.models.Article realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.melvoto.warhammernews.models.Article.class);
            long pkColumnIndex = table.e();
            String value = ((a_2) object).m();
            long rowIndex;
            if (value == null) {
                rowIndex = table.l(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            if (rowIndex != -1L) {
                realmObject = new ArticleRealmProxy(realm.schema.getColumnInfo(com.melvoto.warhammernews.models.Article.class));
                ((RealmObjectProxy) realmObject).realmGet$proxyState().a(realm);
                ((RealmObjectProxy) realmObject).realmGet$proxyState().a(table.g(rowIndex));
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static com.melvoto.warhammernews.models.Article copy(Realm realm, com.melvoto.warhammernews.models.Article newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.Article) cachedRealmObject;
        }
        com.melvoto.warhammernews.models.Article realmObject = realm.createObject(com.melvoto.warhammernews.models.Article.class, ((a_2) newObject).m());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // a new row takes its fields as an update writes them
        return update(realm, realmObject, newObject, cache);
    }

    static com.melvoto.warhammernews.models.Article update(Realm realm, com.melvoto.warhammernews.models.Article realmObject, com.melvoto.warhammernews.models.Article newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((a_2) realmObject).c(((a_2) newObject).x());
        ((a_2) realmObject).c(((a_2) newObject).n());
        ((a_2) realmObject).m(((a_2) newObject).A());
        ((a_2) realmObject).n(((a_2) newObject).B());
        ((a_2) realmObject).d(((a_2) newObject).o());
        ((a_2) realmObject).e(((a_2) newObject).p());
        ((a_2) realmObject).f(((a_2) newObject).q());
        ((a_2) realmObject).g(((a_2) newObject).r());
        ((a_2) realmObject).h(((a_2) newObject).s());
        ((a_2) realmObject).i(((a_2) newObject).t());
        com.melvoto.warhammernews.models.Attachment attachmentObj = ((a_2) newObject).u();
        if (attachmentObj != null) {
            com.melvoto.warhammernews.models.Attachment cacheattachment = (com.melvoto.warhammernews.models.Attachment) cache.get(attachmentObj);
            if (cacheattachment != null) {
                ((a_2) realmObject).a(cacheattachment);
            } else {
                ((a_2) realmObject).a(AttachmentRealmProxy.copyOrUpdate(realm, attachmentObj, true, cache));
            }
        } else {
            ((a_2) realmObject).a((com.melvoto.warhammernews.models.Attachment) null);
        }
        ((a_2) realmObject).j(((a_2) newObject).v());
        ((a_2) realmObject).l(((a_2) newObject).z());
        ((a_2) realmObject).k(((a_2) newObject).w());
        ((a_2) realmObject).a(((a_2) newObject).y());
        return realmObject;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

}
