/*
 * A wrapper holding one QuoteOfTheDay in the field qotd, returned by getQuoteOfTheDay.
 */
package com.melvoto.warhammernews.models;

import com.melvoto.warhammernews.ProguardKeep;

@ProguardKeep
public class RootQotD {

    private QuoteOfTheDay qotd;

    public QuoteOfTheDay getQuoteOfTheDay() {
        return qotd;
    }
}
