/*
 * Stand-in for Realm's io.realm.internal.Table (named in README.md): typed, nullable columns, an
 * optional primary key, search-index flags and the rows, held in memory and saved with the Realm file.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike Realm, which keeps tables in its native file format, this stub holds columns, flags and
 * rows in Java lists. The whole table map is saved by Java serialization on a commit that changed
 * something. sharedRealm is transient, so it is set again after the file is read.
 */
public final class Table implements Serializable {

    public static final long NO_MATCH = -1;
    public static final long NO_PRIMARY_KEY = -2;

    private final String name;
    private final List<String> columnNames = new ArrayList<>();
    private final List<RealmFieldType> columnTypes = new ArrayList<>();
    private final List<Boolean> columnNullable = new ArrayList<>();
    private final List<String> linkTargets = new ArrayList<>();
    private final Set<Long> searchIndices = new HashSet<>();
    private long primaryKey = NO_PRIMARY_KEY;
    final List<Row> rows = new ArrayList<>();
    transient SharedRealm sharedRealm;

    Table(String name, SharedRealm sharedRealm) {
        this.name = name;
        this.sharedRealm = sharedRealm;
    }

    public long addColumn(RealmFieldType type, String columnName, boolean nullable) {
        return addColumn(type, columnName, nullable, null);
    }

    public long addColumnLink(RealmFieldType type, String columnName, Table target) {
        return addColumn(type, columnName, type == RealmFieldType.OBJECT, target.getName());
    }

    private long addColumn(RealmFieldType type, String columnName, boolean nullable, String target) {
        sharedRealm.checkInTransaction();
        columnNames.add(columnName);
        columnTypes.add(type);
        columnNullable.add(nullable);
        linkTargets.add(target);
        long columnIndex = columnNames.size() - 1;
        for (Row row : rows) {
            row.cells.add(defaultValue(columnIndex, row));
        }
        return columnIndex;
    }

    Object defaultValue(long columnIndex, Row row) {
        RealmFieldType type = getColumnType(columnIndex);
        if (type == RealmFieldType.LIST) {
            return new LinkView(row);
        }
        if (isColumnNullable(columnIndex) || type == RealmFieldType.OBJECT) {
            return null;
        }
        return type == RealmFieldType.STRING ? "" : type == RealmFieldType.INTEGER ? (Object) 0L : Boolean.FALSE;
    }

    /** NO_MATCH when there is no such column */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public void addSearchIndex(long columnIndex) {
        sharedRealm.checkInTransaction();
        searchIndices.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndices.contains(columnIndex);
    }

    public void setPrimaryKey(String columnName) {
        sharedRealm.checkInTransaction();
        primaryKey = getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public boolean isColumnNullable(long columnIndex) {
        return columnNullable.get((int) columnIndex);
    }

    public Table getLinkTarget(long columnIndex) {
        return sharedRealm.getTable(linkTargets.get((int) columnIndex));
    }

    public boolean hasSameSchema(Table table) {
        return name.equals(table.name) && columnNames.equals(table.columnNames) && columnTypes.equals(table.columnTypes);
    }

    public String getName() {
        return name;
    }

    public long findFirstNull(long columnIndex) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).cells.get((int) columnIndex) == null) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public long findFirstString(long columnIndex, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.get(i).cells.get((int) columnIndex))) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public Row getUncheckedRow(long rowIndex) {
        return rows.get((int) rowIndex);
    }

    public long size() {
        return rows.size();
    }

    public Row addEmptyRow() {
        sharedRealm.checkInTransaction();
        Row row = new Row(this);
        for (long i = 0; i < getColumnCount(); i++) {
            row.cells.add(defaultValue(i, row));
        }
        rows.add(row);
        return row;
    }

    /** Deletes the row and every link to it, as Realm does. */
    public void removeRow(Row row) {
        sharedRealm.checkInTransaction();
        rows.remove(row);
        row.attached = false;
        for (Table table : sharedRealm.tables()) {
            for (Row other : table.rows) {
                for (int i = 0; i < other.cells.size(); i++) {
                    Object cell = other.cells.get(i);
                    if (cell == row) {
                        other.cells.set(i, null);
                    } else if (cell instanceof LinkView) {
                        ((LinkView) cell).targets.removeIf(target -> target == row);
                    }
                }
            }
        }
    }
}
