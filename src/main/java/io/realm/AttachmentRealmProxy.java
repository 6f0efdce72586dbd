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
    implements b_2, RealmObjectProxy {

    static final class AttachmentColumnInfo extends ColumnInfo {

        public final long categoryIndex;
        public final long filenameIndex;
        public final long urlIndex;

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
    private final ProxyState proxyState;

    AttachmentRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (AttachmentColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.melvoto.warhammernews.models.Attachment>(com.melvoto.warhammernews.models.Attachment.class, this);
    }

    @Override
    @SuppressWarnings("cast")
    public String d() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.categoryIndex);
    }

    @Override
    public void a(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.categoryIndex);
        } else {
            proxyState.b().a(columnInfo.categoryIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String e() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.filenameIndex);
    }

    @Override
    public void b(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.filenameIndex);
        } else {
            proxyState.b().a(columnInfo.filenameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String f() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.urlIndex);
    }

    @Override
    public void c(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.urlIndex);
        } else {
            proxyState.b().a(columnInfo.urlIndex, value);
        }
    }

    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Attachment")) {
            Table table = sharedRealm.b("class_Attachment");
            table.a(RealmFieldType.STRING, "category", true);
            table.a(RealmFieldType.STRING, "filename", true);
            table.a(RealmFieldType.STRING, "url", true);
            return table;
        }
        return sharedRealm.b("class_Attachment");
    }

    public static AttachmentColumnInfo validateTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Attachment")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "The Attachment class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Attachment");
        final long expectedColumnCount = 3;
        if (expectedColumnCount != table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field count does not match - expected " + expectedColumnCount + " but was " + table.c());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final AttachmentColumnInfo columnInfo = new AttachmentColumnInfo(sharedRealm.f(), table);

        if (!columnTypes.containsKey("category")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'category' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("category") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'category' in existing Realm file.");
        }
        if (!table.a(columnInfo.categoryIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'category' is required. Either set @Required to field 'category' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("filename")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'filename' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filename") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'filename' in existing Realm file.");
        }
        if (!table.a(columnInfo.filenameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'filename' is required. Either set @Required to field 'filename' or migrate using RealmObjectSchema.setNullable().");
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
        return columnInfo;
    }

    @SuppressWarnings("cast")
    public static com.melvoto.warhammernews.models.Attachment copyOrUpdate(Realm realm, com.melvoto.warhammernews.models.Attachment object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().getPath().equals(realm.getPath())) {
            return object;
        }
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.Attachment) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    public static com.melvoto.warhammernews.models.Attachment copy(Realm realm, com.melvoto.warhammernews.models.Attachment newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.Attachment) cachedRealmObject;
        }
        com.melvoto.warhammernews.models.Attachment realmObject = realm.createObject(com.melvoto.warhammernews.models.Attachment.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((b_2) realmObject).a(((b_2) newObject).d());
        ((b_2) realmObject).b(((b_2) newObject).e());
        ((b_2) realmObject).c(((b_2) newObject).f());
        return realmObject;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

}
