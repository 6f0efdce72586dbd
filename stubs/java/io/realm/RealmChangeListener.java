/*
 * Stand-in for Realm's io.realm.RealmChangeListener (named in README.md).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
