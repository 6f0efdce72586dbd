/*
 * A Realm-persisted container for a list of Feed objects plus a saved-time value. The value is set
 * and read through setTimeSaved and getTimeSaved.
 */
package com.melvoto.warhammernews.models;

import com.melvoto.warhammernews.ProguardKeep;

import io.realm.FeedArrayRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

@ProguardKeep
@SuppressWarnings("unused")
public class FeedArray extends RealmObject implements FeedArrayRealmProxyInterface {
    private String id;
    private RealmList<Feed> feeds;
    /**
     * The class neither sets nor checks this value; it holds whatever long a caller passes to
     * setTimeSaved.
     */
    private long timeSaved;

    public RealmList<Feed> getFeeds() {
        return realmGet$feeds();
    }

    public long getTimeSaved() {
        return realmGet$timeSaved();
    }

    public void setTimeSaved(long timeSaved) {
        realmSet$timeSaved(timeSaved);
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$timeSaved(long timeSaved) {
        this.timeSaved = timeSaved;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    /**
     * Raw RealmList, as the proxy interface declares; getFeeds narrows it to RealmList<Feed>.
     */
    @Override
    public RealmList realmGet$feeds() {
        return feeds;
    }

    @Override
    public long realmGet$timeSaved() {
        return timeSaved;
    }
}
