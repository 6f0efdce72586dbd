/*
 * Stand-in for Realm's io.realm.internal.RealmProxyMediator (named in README.md): what joins the model
 * classes to their generated proxies. The app's generated io.realm.DefaultRealmModuleMediator implements it.
 */
package io.realm.internal;

import io.realm.ColumnInfo;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;
import java.util.Map;

public abstract class RealmProxyMediator {

    public abstract List<Class<? extends RealmModel>> getModelClasses();

    public abstract Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm);

    public abstract ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm);

    public abstract <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo);

    public abstract <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache);
}
