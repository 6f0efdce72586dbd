package io.realm;

/**
 * Accessors of Article that its Realm proxy overrides.
 */
public interface a_2 {
    boolean x();
    void c(boolean read);
    String m();
    void b(String _id);
    String n();
    void c(String _v);
    String A();
    void m(String category);
    String B();
    void n(String updated);
    String o();
    void d(String url);
    String p();
    void e(String title);
    String q();
    void f(String linkButtonTitle);
    String r();
    void g(String body);
    String s();
    void h(String thumbnail);
    String t();
    void i(String header);
    com.melvoto.warhammernews.models.Attachment u();
    void a(com.melvoto.warhammernews.models.Attachment attachment);
    String v();
    void j(String created);
    String z();
    void l(String creator);
    String w();
    void k(String feedName);
    long y();
    void a(long createdTime);
}
