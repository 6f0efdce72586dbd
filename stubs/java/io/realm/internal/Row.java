/*
 * Stand-in for Realm's io.realm.internal.Row (named in README.md): one row of a Table; every write
 * needs the Realm's write transaction.
 */
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Row implements Serializable {

    private final Table table;
    final List<Object> cells = new ArrayList<>();
    boolean attached = true;

    Row(Table table) {
        this.table = table;
    }

    /** getTable */
    public Table b() {
        return table;
    }

    /** getIndex */
    public long c() {
        return table.rows.indexOf(this);
    }

    public boolean isAttached() {
        return attached;
    }

    /** getString */
    public String h(long columnIndex) {
        return (String) cells.get((int) columnIndex);
    }

    /** getBoolean */
    public boolean d(long columnIndex) {
        return (Boolean) cells.get((int) columnIndex);
    }

    /** getLong */
    public long c(long columnIndex) {
        return (Long) cells.get((int) columnIndex);
    }

    /** getLinkList */
    public LinkView l(long columnIndex) {
        return (LinkView) cells.get((int) columnIndex);
    }

    /** setString */
    public void a(long columnIndex, String value) {
        set(columnIndex, value);
    }

    /** setLong */
    public void a(long columnIndex, long value) {
        set(columnIndex, value);
    }

    /** setBoolean */
    public void a(long columnIndex, boolean value) {
        set(columnIndex, value);
    }

    /** setNull */
    public void o(long columnIndex) {
        if (!table.a(columnIndex)) {
            throw new IllegalArgumentException("Field '" + table.b(columnIndex) + "' is not nullable.");
        }
        set(columnIndex, null);
    }

    public boolean isNullLink(long columnIndex) {
        return cells.get((int) columnIndex) == null;
    }

    public long getLink(long columnIndex) {
        return ((Row) cells.get((int) columnIndex)).c();
    }

    public void setLink(long columnIndex, long rowIndex) {
        set(columnIndex, table.f(columnIndex).g(rowIndex));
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
