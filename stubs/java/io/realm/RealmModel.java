/*
 * Stand-in for Realm's io.realm.RealmModel (named in README.md): the marker of a model class.
 */
package io.realm;

public interface RealmModel {
}
