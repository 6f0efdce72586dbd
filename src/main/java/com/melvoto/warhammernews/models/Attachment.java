package com.melvoto.warhammernews.models;

import com.melvoto.warhammernews.ProguardKeep;

import io.realm.RealmObject;
import io.realm.b_2;

/**
 * Persisted file attached to an Article; the public getters delegate to the Realm accessors.
 */
@ProguardKeep
@SuppressWarnings("unused")
public class Attachment extends RealmObject implements b_2 {
    private String category;
    private String filename;
    private String url;

    public String getCategory() {
        return d();
    }

    public String getFilename() {
        return e();
    }

    public String getUrl() {
        return f();
    }

    @Override
    public void a(String category) {
        this.category = category;
    }

    @Override
    public void b(String filename) {
        this.filename = filename;
    }

    @Override
    public void c(String url) {
        this.url = url;
    }

    @Override
    public String d() {
        return category;
    }

    @Override
    public String e() {
        return filename;
    }

    @Override
    public String f() {
        return url;
    }
}
