/*
 * Stand-in for Realm's io.realm.ProxyState (named in README.md): the Realm and row a proxy is bound to,
 * the query of an object found asynchronously, and the object's change listeners.
 */
package io.realm;

import android.os.Handler;

import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.List;

public final class ProxyState<E extends RealmModel> {

    private final E model;
    private Realm realm;
    private Row row;
    boolean loaded = true;
    RealmQuery<E> query;
    private final List<RealmChangeListener<E>> listeners = new ArrayList<>();
    private Runnable onCommit;

    public ProxyState(Class<E> clazz, E model) {
        this.model = model;
    }

    public Realm getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(Realm realm) {
        this.realm = realm;
    }

    public Row getRow$realm() {
        return row;
    }

    public void setRow$realm(Row row) {
        this.row = row;
    }

    boolean isValid() {
        return row != null && row.isAttached() && !realm.closed;
    }

    void addChangeListener(RealmChangeListener<E> listener) {
        if (onCommit == null) {
            final Handler handler = new Handler();
            onCommit = () -> handler.post(this::notifyListeners);
            realm.sharedRealm.changeListeners.add(onCommit);
        }
        listeners.add(listener);
    }

    void removeChangeListeners() {
        listeners.clear();
        realm.sharedRealm.changeListeners.remove(onCommit);
        onCommit = null;
    }

    /** An object found asynchronously runs its query again, then every listener hears of it. */
    void notifyListeners() {
        if (query != null) {
            row = query.firstRow();
            loaded = true;
        }
        for (RealmChangeListener<E> listener : new ArrayList<>(listeners)) {
            listener.onChange(model);
        }
    }
}
