package io.realm;

/**
 * Accessors of FeedArray that its Realm proxy overrides.
 */
public interface FeedArrayRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    RealmList<com.melvoto.warhammernews.models.Feed> realmGet$feeds();
    long realmGet$timeSaved();
    void realmSet$timeSaved(long timeSaved);
}
