/*
 * Stand-in for Google Play services' analytics Tracker (named in README.md): a sent hit is written to the
 * log under the tag "Analytics", with the screen name set before it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.i("Analytics", "hit screen=" + screenName + " " + params);
    }
}
