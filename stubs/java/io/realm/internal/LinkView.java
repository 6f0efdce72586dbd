/*
 * Stand-in for Realm's io.realm.internal.LinkView (named in README.md): the ordered links of one list
 * column of one row.
 */
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class LinkView implements Serializable {

    private final Row owner;
    final List<Row> targets = new ArrayList<>();

    LinkView(Row owner) {
        this.owner = owner;
    }

    public int size() {
        return targets.size();
    }

    public Row get(int position) {
        return targets.get(position);
    }

    public void add(int position, Row target) {
        owner.checkWritable();
        targets.add(position, target);
    }

    public Row remove(int position) {
        owner.checkWritable();
        return targets.remove(position);
    }
}
