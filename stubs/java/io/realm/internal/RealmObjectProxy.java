/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy (named in README.md): a model object bound to
 * a row of a Realm.
 */
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy {
    ProxyState realmGet$proxyState();
}
