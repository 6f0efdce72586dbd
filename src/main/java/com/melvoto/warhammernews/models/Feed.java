package com.melvoto.warhammernews.models;

import com.melvoto.warhammernews.ProguardKeep;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.h;

/**
 * Persisted named group of articles; hidden is the user's choice to leave it out.
 */
@ProguardKeep
@SuppressWarnings("unused")
public class Feed extends RealmObject implements h {
    private String _id;
    private String _v;
    /**
     * Realm-managed list, so changes need a Realm write transaction once the feed is stored.
     */
    private RealmList<Article> articles; // the child articles of this feed
    private String name; // the name of this feed
    /**
     * Kept as the raw string from the source data, separate from hidden.
     */
    private String show;
    private boolean hidden; // whether or not this feed is hidden

    public RealmList<Article> getArticles() {
        return g();
    }

    public String getName() {
        return h();
    }

    public String getId() {
        return e();
    }

    public boolean isHidden() {
        return j();
    }

    public void setHidden(boolean hidden) {
        b(hidden);
    }

    @Override
    public void a(String _id) {
        this._id = _id;
    }

    @Override
    public void b(String _v) {
        this._v = _v;
    }

    @Override
    public void b(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void c(String name) {
        this.name = name;
    }

    @Override
    public void d(String show) {
        this.show = show;
    }

    @Override
    public String e() {
        return _id;
    }

    @Override
    public String f() {
        return _v;
    }

    @Override
    public RealmList g() {
        return articles;
    }

    @Override
    public String h() {
        return name;
    }

    @Override
    public String i() {
        return show;
    }

    @Override
    public boolean j() {
        return hidden;
    }
}
