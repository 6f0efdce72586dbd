/*
 * Stand-in for Realm's io.realm.RealmConfiguration (named in README.md): the Realm file (default.realm in
 * the app's files folder) and whether it may be deleted when its schema no longer matches the models.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    final File file;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(File file, boolean deleteRealmIfMigrationNeeded) {
        this.file = file;
        this.deleteRealmIfMigrationNeeded = deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final Context context;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(context.getFilesDir(), "default.realm"), deleteRealmIfMigrationNeeded);
        }
    }
}
