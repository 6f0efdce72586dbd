/*
 * Declares one getter and setter pair for each persisted Article field, and the Article Realm
 * proxy implements them to read and write its bound row. Most fields are Strings; read is a
 * boolean and createdTime is a long.
 */
package io.realm;

/**
 * Accessors of Article that its Realm proxy overrides.
 */
public interface ArticleRealmProxyInterface {
    boolean realmGet$read();
    void realmSet$read(boolean read);
    String realmGet$_id();
    void realmSet$_id(String _id);
    String realmGet$_v();
    void realmSet$_v(String _v);
    String realmGet$category();
    void realmSet$category(String category);
    String realmGet$updated();
    void realmSet$updated(String updated);
    String realmGet$url();
    void realmSet$url(String url);
    String realmGet$title();
    void realmSet$title(String title);
    String realmGet$linkButtonTitle();
    void realmSet$linkButtonTitle(String linkButtonTitle);
    String realmGet$body();
    void realmSet$body(String body);
    String realmGet$thumbnail();
    void realmSet$thumbnail(String thumbnail);
    String realmGet$header();
    void realmSet$header(String header);
    /**
     * The attachment pair carries a linked Attachment object rather than a plain column value,
     * unlike every other pair here.
     */
    com.melvoto.warhammernews.models.Attachment realmGet$attachment();
    void realmSet$attachment(com.melvoto.warhammernews.models.Attachment attachment);
    String realmGet$created();
    void realmSet$created(String created);
    String realmGet$creator();
    void realmSet$creator(String creator);
    String realmGet$feedName();
    void realmSet$feedName(String feedName);
    long realmGet$createdTime();
    void realmSet$createdTime(long createdTime);
}
