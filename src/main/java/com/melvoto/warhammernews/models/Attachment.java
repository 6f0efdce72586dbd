/*
 * A Realm-persisted file attachment holding a category, file name and URL. It has public read-only
 * getters that go through the realmGet$ accessors.
 */
package com.melvoto.warhammernews.models;

import com.melvoto.warhammernews.ProguardKeep;

import io.realm.RealmObject;
import io.realm.AttachmentRealmProxyInterface;

@ProguardKeep
@SuppressWarnings("unused")
public class Attachment extends RealmObject implements AttachmentRealmProxyInterface {
    private String category;
    private String filename;
    private String url;

    public String getCategory() {
        return realmGet$category();
    }

    public String getFilename() {
        return realmGet$filename();
    }

    public String getUrl() {
        return realmGet$url();
    }

    /**
     * No public setter wraps these, so writes go straight through the realmSet$ methods, each of
     * which assigns its field directly.
     */
    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$filename(String filename) {
        this.filename = filename;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$filename() {
        return filename;
    }

    @Override
    public String realmGet$url() {
        return url;
    }
}
