/*
 * Stand-in for Realm's io.realm.RealmChangeListener (see stubs/README.md).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
