package com.melvoto.warhammernews.models;

import com.melvoto.warhammernews.ProguardKeep;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.g;

/**
 * Persisted wrapper for the whole feed list, stamped with the time it was saved.
 */
@ProguardKeep
@SuppressWarnings("unused")
public class FeedArray extends RealmObject implements g {
    private String id;
    private RealmList<Feed> feeds;
    /**
     * Set by callers through setTimeSaved.
     */
    private long timeSaved;

    public RealmList<Feed> getFeeds() {
        return d();
    }

    public long getTimeSaved() {
        return e();
    }

    public void setTimeSaved(long timeSaved) {
        b(timeSaved);
    }

    @Override
    public void a(String id) {
        this.id = id;
    }

    @Override
    public void b(long timeSaved) {
        this.timeSaved = timeSaved;
    }

    @Override
    public String c() {
        return id;
    }

    @Override
    public RealmList d() {
        return feeds;
    }

    @Override
    public long e() {
        return timeSaved;
    }
}
