/*
 * Stand-in for Realm's io.realm.RealmList (named in README.md): a plain list while unmanaged (as Gson
 * builds it), or the links of a list column once managed.
 */
package io.realm;

import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmModel> extends AbstractList<E> {

    private final List<E> unmanagedList;
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList() {
        this(null, null, null);
    }

    public RealmList(Class<E> clazz, LinkView view, Realm realm) {
        this.unmanagedList = view == null ? new ArrayList<E>() : null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        if (view == null) {
            return unmanagedList.get(location);
        }
        realm.checkIfValid();
        return realm.get(clazz, view.get(location));
    }

    @Override
    public int size() {
        // A managed list's size skips the thread and closed check that Realm makes.
        return view == null ? unmanagedList.size() : view.size();
    }

    @Override
    public void add(int location, E object) {
        if (view == null) {
            unmanagedList.add(location, object);
        } else if (object instanceof RealmObjectProxy && RealmObject.isValid(object)) {
            realm.checkIfValid();
            view.add(location, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm());
        } else {
            throw new IllegalArgumentException("Only objects managed by this Realm can be added to a managed RealmList.");
        }
    }

    @Override
    public E remove(int location) {
        E removed = get(location);
        if (view == null) {
            unmanagedList.remove(location);
        } else {
            view.remove(location);
        }
        return removed;
    }
}
