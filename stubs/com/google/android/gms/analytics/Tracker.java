package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service's tracker, which is not rebuilt here: send logs the hit's
 * type and the screen name set before it.
 */
public class Tracker {

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", hit.get("&t") + " hit: " + screenName);
    }
}
