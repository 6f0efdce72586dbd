/*
 * Stand-in for Realm's io.realm.exceptions.RealmMigrationNeededException (Realm's native runtime loads on
 * no JVM; named in README.md): thrown when a Realm file's schema differs from the model classes.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
    }
}
