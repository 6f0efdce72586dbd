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
    implements l, RealmObjectProxy {

    static final class QuoteOfTheDayColumnInfo extends ColumnInfo {

        public final long quoteTextIndex;
        public final long quoteAuthorIndex;
        public final long quoteSourceIndex;
        public final long quoteImageIndex;
        public final long quoteLinkIndex;

        QuoteOfTheDayColumnInfo(String path, Table table) {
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

    private final QuoteOfTheDayColumnInfo columnInfo;
    private final ProxyState proxyState;

    QuoteOfTheDayRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (QuoteOfTheDayColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.melvoto.warhammernews.models.QuoteOfTheDay>(com.melvoto.warhammernews.models.QuoteOfTheDay.class, this);
    }

    @Override
    @SuppressWarnings("cast")
    public String c() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.quoteTextIndex);
    }

    @Override
    public void a(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.quoteTextIndex);
        } else {
            proxyState.b().a(columnInfo.quoteTextIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String d() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.quoteAuthorIndex);
    }

    @Override
    public void b(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.quoteAuthorIndex);
        } else {
            proxyState.b().a(columnInfo.quoteAuthorIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String e() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.quoteSourceIndex);
    }

    @Override
    public void c(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.quoteSourceIndex);
        } else {
            proxyState.b().a(columnInfo.quoteSourceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String f() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.quoteImageIndex);
    }

    @Override
    public void d(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.quoteImageIndex);
        } else {
            proxyState.b().a(columnInfo.quoteImageIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String g() {
        proxyState.a().checkIfValid();
        return (java.lang.String) proxyState.b().h(columnInfo.quoteLinkIndex);
    }

    @Override
    public void e(String value) {
        proxyState.a().checkIfValid();
        if (value == null) {
            proxyState.b().o(columnInfo.quoteLinkIndex);
        } else {
            proxyState.b().a(columnInfo.quoteLinkIndex, value);
        }
    }

    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_QuoteOfTheDay")) {
            Table table = sharedRealm.b("class_QuoteOfTheDay");
            table.a(RealmFieldType.STRING, "quoteText", true);
            table.a(RealmFieldType.STRING, "quoteAuthor", true);
            table.a(RealmFieldType.STRING, "quoteSource", true);
            table.a(RealmFieldType.STRING, "quoteImage", true);
            table.a(RealmFieldType.STRING, "quoteLink", true);
            return table;
        }
        return sharedRealm.b("class_QuoteOfTheDay");
    }

    public static QuoteOfTheDayColumnInfo validateTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_QuoteOfTheDay")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "The QuoteOfTheDay class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_QuoteOfTheDay");
        final long expectedColumnCount = 5;
        if (expectedColumnCount != table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field count does not match - expected " + expectedColumnCount + " but was " + table.c());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final QuoteOfTheDayColumnInfo columnInfo = new QuoteOfTheDayColumnInfo(sharedRealm.f(), table);

        if (!columnTypes.containsKey("quoteText")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'quoteText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quoteText") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'quoteText' in existing Realm file.");
        }
        if (!table.a(columnInfo.quoteTextIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'quoteText' is required. Either set @Required to field 'quoteText' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("quoteAuthor")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'quoteAuthor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quoteAuthor") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'quoteAuthor' in existing Realm file.");
        }
        if (!table.a(columnInfo.quoteAuthorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'quoteAuthor' is required. Either set @Required to field 'quoteAuthor' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("quoteSource")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'quoteSource' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quoteSource") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'quoteSource' in existing Realm file.");
        }
        if (!table.a(columnInfo.quoteSourceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'quoteSource' is required. Either set @Required to field 'quoteSource' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("quoteImage")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'quoteImage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quoteImage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'quoteImage' in existing Realm file.");
        }
        if (!table.a(columnInfo.quoteImageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'quoteImage' is required. Either set @Required to field 'quoteImage' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("quoteLink")) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Missing field 'quoteLink' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quoteLink") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Invalid type 'String' for field 'quoteLink' in existing Realm file.");
        }
        if (!table.a(columnInfo.quoteLinkIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f(), "Field 'quoteLink' is required. Either set @Required to field 'quoteLink' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    @SuppressWarnings("cast")
    public static com.melvoto.warhammernews.models.QuoteOfTheDay copyOrUpdate(Realm realm, com.melvoto.warhammernews.models.QuoteOfTheDay object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().getPath().equals(realm.getPath())) {
            return object;
        }
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.QuoteOfTheDay) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    public static com.melvoto.warhammernews.models.QuoteOfTheDay copy(Realm realm, com.melvoto.warhammernews.models.QuoteOfTheDay newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.melvoto.warhammernews.models.QuoteOfTheDay) cachedRealmObject;
        }
        com.melvoto.warhammernews.models.QuoteOfTheDay realmObject = realm.createObject(com.melvoto.warhammernews.models.QuoteOfTheDay.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((l) realmObject).a(((l) newObject).c());
        ((l) realmObject).b(((l) newObject).d());
        ((l) realmObject).c(((l) newObject).e());
        ((l) realmObject).d(((l) newObject).f());
        ((l) realmObject).e(((l) newObject).g());
        return realmObject;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

}
