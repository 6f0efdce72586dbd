package io.realm;

/**
 * Accessors of QuoteOfTheDay that its Realm proxy overrides.
 */
public interface l {
    String c();
    void a(String quoteText);
    String d();
    void b(String quoteAuthor);
    String e();
    void c(String quoteSource);
    String f();
    void d(String quoteImage);
    String g();
    void e(String quoteLink);
}
