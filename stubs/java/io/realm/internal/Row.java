/*
 * Stand-in for Realm's io.realm.internal.Row (named in README.md): one row of a Table; every write
 * needs the Realm's write transaction.
 */
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Realm, whose rows read and write their cells in native storage, this stub keeps each cell
 * in a Java list indexed by column. Every setter still checks that the row is attached and that a
 * write transaction is open.
 */
public final class Row implements Serializable {

    private final Table table;
    final List<Object> cells = new ArrayList<>();
    boolean attached = true;

    Row(Table table) {
        this.table = table;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return table.rows.indexOf(this);
    }

    public boolean isAttached() {
        return attached;
    }

    public String getString(long columnIndex) {
        return (String) cells.get((int) columnIndex);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) cells.get((int) columnIndex);
    }

    public long getLong(long columnIndex) {
        return (Long) cells.get((int) columnIndex);
    }

    public LinkView getLinkList(long columnIndex) {
        return (LinkView) cells.get((int) columnIndex);
    }

    public void setString(long columnIndex, String value) {
        set(columnIndex, value);
    }

    public void setLong(long columnIndex, long value) {
        set(columnIndex, value);
    }

    public void setBoolean(long columnIndex, boolean value) {
        set(columnIndex, value);
    }

    public void setNull(long columnIndex) {
        if (!table.isColumnNullable(columnIndex)) {
            throw new IllegalArgumentException("Field '" + table.getColumnName(columnIndex) + "' is not nullable.");
        }
        set(columnIndex, null);
    }

    public boolean isNullLink(long columnIndex) {
        return cells.get((int) columnIndex) == null;
    }

    public long getLink(long columnIndex) {
        return ((Row) cells.get((int) columnIndex)).getIndex();
    }

    public void setLink(long columnIndex, long rowIndex) {
        set(columnIndex, table.getLinkTarget(columnIndex).getUncheckedRow(rowIndex));
    }

    public void nullifyLink(long columnIndex) {
        set(columnIndex, null);
    }

    void checkWritable() {
        if (!attached) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        table.sharedRealm.checkInTransaction();
    }

    private void set(long columnIndex, Object value) {
        checkWritable();
        cells.set((int) columnIndex, value);
    }
}
