/*
 * A Realm-persisted quote record with text, author, source, image and link strings. Only the link
 * and source have public getters. Every field can be read or written through the
 * realmGet$/realmSet$ accessors, each of which acts directly on one field.
 */
package com.melvoto.warhammernews.models;

import io.realm.RealmObject;
import io.realm.QuoteOfTheDayRealmProxyInterface;

public class QuoteOfTheDay extends RealmObject implements QuoteOfTheDayRealmProxyInterface {
    private String quoteText;
    private String quoteAuthor;
    private String quoteSource;
    private String quoteImage;
    private String quoteLink;

    /**
     * Returns quoteLink through realmGet$quoteLink().
     */
    public String getQuoteLink() {
        return realmGet$quoteLink();
    }

    /**
     * Returns the stored source string, which is null until realmSet$quoteSource assigns it.
     */
    public String getQuoteSource() {
        return realmGet$quoteSource();
    }

    /**
     * The realmSet$ methods are the class's only way to change a quote; it has no other setters.
     */
    @Override
    public void realmSet$quoteText(String quoteText) {
        this.quoteText = quoteText;
    }

    @Override
    public void realmSet$quoteAuthor(String quoteAuthor) {
        this.quoteAuthor = quoteAuthor;
    }

    @Override
    public String realmGet$quoteText() {
        return quoteText;
    }

    @Override
    public void realmSet$quoteSource(String quoteSource) {
        this.quoteSource = quoteSource;
    }

    @Override
    public String realmGet$quoteAuthor() {
        return quoteAuthor;
    }

    @Override
    public void realmSet$quoteImage(String quoteImage) {
        this.quoteImage = quoteImage;
    }

    @Override
    public String realmGet$quoteSource() {
        return quoteSource;
    }

    @Override
    public void realmSet$quoteLink(String quoteLink) {
        this.quoteLink = quoteLink;
    }

    @Override
    public String realmGet$quoteImage() {
        return quoteImage;
    }

    @Override
    public String realmGet$quoteLink() {
        return quoteLink;
    }
}
