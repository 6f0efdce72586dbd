/*
 * Stand-in for Realm's io.realm.RealmModel (see stubs/README.md): the marker of a model class.
 */
package io.realm;

public interface RealmModel {
}
