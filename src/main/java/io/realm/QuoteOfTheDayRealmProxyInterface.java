/*
 * Declares a getter and a setter for each of the five string fields of QuoteOfTheDay; copy reads
 * and writes the fields through this interface.
 */
package io.realm;

/**
 * Accessors of QuoteOfTheDay that its Realm proxy overrides.
 */
public interface QuoteOfTheDayRealmProxyInterface {
    String realmGet$quoteText();
    void realmSet$quoteText(String quoteText);
    String realmGet$quoteAuthor();
    void realmSet$quoteAuthor(String quoteAuthor);
    String realmGet$quoteSource();
    void realmSet$quoteSource(String quoteSource);
    String realmGet$quoteImage();
    void realmSet$quoteImage(String quoteImage);
    String realmGet$quoteLink();
    void realmSet$quoteLink(String quoteLink);
}
