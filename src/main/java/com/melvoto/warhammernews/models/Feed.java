/*
 * A Realm-persisted news feed, that is, a named group of Article objects that can be hidden. The
 * public getters and setHidden go through the realmGet$/realmSet$ accessors. The articles list has
 * no setter in this class and is exposed only through getArticles.
 */
package com.melvoto.warhammernews.models;

import com.melvoto.warhammernews.ProguardKeep;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.FeedRealmProxyInterface;

@ProguardKeep
@SuppressWarnings("unused")
public class Feed extends RealmObject implements FeedRealmProxyInterface {
    private String _id;
    private String _v;
    private RealmList<Article> articles; // the child articles of this feed
    private String name; // the name of this feed
    private String show;
    private boolean hidden; // whether or not this feed is hidden

    public RealmList<Article> getArticles() {
        return realmGet$articles();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getId() {
        return realmGet$_id();
    }

    public boolean isHidden() {
        return realmGet$hidden();
    }

    /**
     * The hidden flag is the only field with a public setter; name, id and articles are exposed
     * read-only.
     */
    public void setHidden(boolean hidden) {
        realmSet$hidden(hidden);
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$_v(String _v) {
        this._v = _v;
    }

    @Override
    public void realmSet$hidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$show(String show) {
        this.show = show;
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$_v() {
        return _v;
    }

    /**
     * Returns the raw RealmList type that the proxy interface declares; getArticles narrows it to
     * RealmList<Article>.
     */
    @Override
    public RealmList realmGet$articles() {
        return articles;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$show() {
        return show;
    }

    @Override
    public boolean realmGet$hidden() {
        return hidden;
    }
}
