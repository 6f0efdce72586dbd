package io.realm;

/**
 * Accessors of Attachment that its Realm proxy overrides.
 */
public interface AttachmentRealmProxyInterface {
    String realmGet$category();
    void realmSet$category(String category);
    String realmGet$filename();
    void realmSet$filename(String filename);
    String realmGet$url();
    void realmSet$url(String url);
}
