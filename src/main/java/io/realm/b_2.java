package io.realm;

/**
 * Accessors of Attachment that its Realm proxy overrides.
 */
public interface b_2 {
    String d();
    void a(String category);
    String e();
    void b(String filename);
    String f();
    void c(String url);
}
