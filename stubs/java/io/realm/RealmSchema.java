/*
 * Stand-in for Realm's io.realm.RealmSchema (named in README.md): the column info of each model class,
 * as the models' validateTable resolved it when the Realm was opened.
 */
package io.realm;

import java.util.Map;

public final class RealmSchema {

    private final Map<Class<?>, ColumnInfo> columnInfos;

    RealmSchema(Map<Class<?>, ColumnInfo> columnInfos) {
        this.columnInfos = columnInfos;
    }

    public ColumnInfo getColumnInfo(Class<?> clazz) {
        return columnInfos.get(clazz);
    }
}
