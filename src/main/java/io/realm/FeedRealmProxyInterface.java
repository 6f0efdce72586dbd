/*
 * Pairs a getter with a setter for five scalar Feed fields, while the article list has only a
 * getter, which returns a raw RealmList.
 */
package io.realm;

/**
 * Accessors of Feed that its Realm proxy overrides.
 */
public interface FeedRealmProxyInterface {
    void realmSet$_id(String _id);
    void realmSet$_v(String _v);
    void realmSet$hidden(boolean hidden);
    void realmSet$name(String name);
    void realmSet$show(String show);
    String realmGet$_id();
    String realmGet$_v();
    RealmList realmGet$articles();
    String realmGet$name();
    String realmGet$show();
    boolean realmGet$hidden();
}
