package io.realm;

/**
 * Accessors of Feed that its Realm proxy overrides.
 */
public interface h {
    void a(String _id);
    void b(String _v);
    void b(boolean hidden);
    void c(String name);
    void d(String show);
    String e();
    String f();
    RealmList g();
    String h();
    String i();
    boolean j();
}
