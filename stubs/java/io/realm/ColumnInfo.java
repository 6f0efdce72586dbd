/*
 * Stand-in for Realm's io.realm.ColumnInfo (named in README.md): the column indices of one model's table.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.Table;

import java.util.Map;

public abstract class ColumnInfo {

    /**
     * The map that setIndicesMap stores is never read back in this stub, which has no getter,
     * unlike Realm's ColumnInfo, which returns it from getIndicesMap.
     */
    private Map<String, Long> indicesMap;

    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        long columnIndex = table.getColumnIndex(columnName);
        if (columnIndex == -1) {
            throw new RealmMigrationNeededException(realmPath, "Field '" + columnName + "' not found for type " + className);
        }
        return columnIndex;
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap) {
        this.indicesMap = indicesMap;
    }
}
