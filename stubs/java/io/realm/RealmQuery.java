/*
 * Stand-in for Realm's io.realm.RealmQuery (named in README.md): the objects of one model class.
 */
package io.realm;

import android.os.Handler;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    Row firstRow() {
        Table table = realm.getTable(clazz);
        return table.size() == 0 ? null : table.getUncheckedRow(0);
    }

    public List<E> findAll() {
        realm.checkIfValid();
        Table table = realm.getTable(clazz);
        List<E> results = new ArrayList<>();
        for (long i = 0; i < table.size(); i++) {
            results.add(realm.get(clazz, table.getUncheckedRow(i)));
        }
        return results;
    }

    public E findFirst() {
        realm.checkIfValid();
        Row row = firstRow();
        return row == null ? null : realm.get(clazz, row);
    }

    /** The object is loaded on the next pass of this thread's looper, then its listeners hear of it. */
    @SuppressWarnings("unchecked")
    public E findFirstAsync() {
        realm.checkIfValid();
        final E object = realm.get(clazz, null);
        final ProxyState<E> state = ((RealmObjectProxy) object).realmGet$proxyState();
        state.loaded = false;
        state.query = this;
        new Handler().post(state::notifyListeners);
        return object;
    }
}
