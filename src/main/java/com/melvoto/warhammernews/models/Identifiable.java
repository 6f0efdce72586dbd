/*
 * A plain class, not a Realm object, holding two protected string fields.
 */
package com.melvoto.warhammernews.models;

import com.melvoto.warhammernews.ProguardKeep;

@ProguardKeep
@SuppressWarnings("unused")
public class Identifiable {

    protected String _id;
    protected String __v;
}
