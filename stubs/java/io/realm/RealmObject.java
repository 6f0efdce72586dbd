/*
 * Stand-in for Realm's io.realm.RealmObject (named in README.md), with the members the app calls.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        if (!(this instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ProxyState<?> state = ((RealmObjectProxy) this).realmGet$proxyState();
        state.getRealm$realm().checkIfValid();
        state.getRow$realm().getTable().removeRow(state.getRow$realm());
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isLoaded() {
        return !(this instanceof RealmObjectProxy) || ((RealmObjectProxy) this).realmGet$proxyState().loaded;
    }

    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        // A null listener passes here, where Realm throws IllegalArgumentException.
        if (!(this instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        ((RealmObjectProxy) this).realmGet$proxyState().addChangeListener(listener);
    }

    public final void removeChangeListeners() {
        // On an unmanaged object this stub does nothing, where Realm throws
        // IllegalArgumentException.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realmGet$proxyState().removeChangeListeners();
        }
    }

    /** An unmanaged object is always valid. */
    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObjectProxy) || ((RealmObjectProxy) object).realmGet$proxyState().isValid();
    }
}
