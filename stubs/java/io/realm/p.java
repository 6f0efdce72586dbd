/*
 * Stand-in for Realm's io.realm.RealmConfiguration (named in README.md), under the name the app calls:
 * the Realm file (default.realm in the app's files folder) and whether it may be deleted when its schema
 * no longer matches the models.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class p {

    final File file;
    final boolean deleteRealmIfMigrationNeeded;

    private p(File file, boolean deleteRealmIfMigrationNeeded) {
        this.file = file;
        this.deleteRealmIfMigrationNeeded = deleteRealmIfMigrationNeeded;
    }

    /** RealmConfiguration.Builder */
    public static class a_2 {
        private final Context context;
        private boolean deleteRealmIfMigrationNeeded;

        public a_2(Context context) {
            this.context = context;
        }

        /** deleteRealmIfMigrationNeeded */
        public a_2 a() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /** build */
        public p b() {
            return new p(new File(context.getFilesDir(), "default.realm"), deleteRealmIfMigrationNeeded);
        }
    }
}
