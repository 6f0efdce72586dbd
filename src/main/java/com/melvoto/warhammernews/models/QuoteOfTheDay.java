package com.melvoto.warhammernews.models;

import io.realm.RealmObject;
import io.realm.l;

/**
 * Persisted quote of the day; only the link and source have public getters, other fields use the
 * Realm accessors.
 */
public class QuoteOfTheDay extends RealmObject implements l {
    private String quoteText;
    private String quoteAuthor;
    private String quoteSource;
    private String quoteImage;
    private String quoteLink;

    /**
     * Returns quoteLink through g().
     */
    public String getQuoteLink() {
        return g();
    }

    public String getQuoteSource() {
        return e();
    }

    @Override
    public void a(String quoteText) {
        this.quoteText = quoteText;
    }

    @Override
    public void b(String quoteAuthor) {
        this.quoteAuthor = quoteAuthor;
    }

    @Override
    public String c() {
        return quoteText;
    }

    @Override
    public void c(String quoteSource) {
        this.quoteSource = quoteSource;
    }

    @Override
    public String d() {
        return quoteAuthor;
    }

    @Override
    public void d(String quoteImage) {
        this.quoteImage = quoteImage;
    }

    @Override
    public String e() {
        return quoteSource;
    }

    @Override
    public void e(String quoteLink) {
        this.quoteLink = quoteLink;
    }

    @Override
    public String f() {
        return quoteImage;
    }

    @Override
    public String g() {
        return quoteLink;
    }
}
