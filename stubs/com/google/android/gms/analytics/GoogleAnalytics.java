package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service, which is not rebuilt here: its trackers write their hits to
 * the log instead of sending them.
 */
public class GoogleAnalytics {

    /**
     * Returns a new instance on every call, unlike the real getInstance, which returns one shared
     * instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
