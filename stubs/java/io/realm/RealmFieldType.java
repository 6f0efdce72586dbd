/*
 * Stand-in for Realm's io.realm.RealmFieldType (named in README.md): the column types the models use.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, OBJECT, LIST
}
