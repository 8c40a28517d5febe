/*
 * Lazily creates a Google Analytics tracker from the global_tracker XML configuration and caches
 * it in this instance.
 */
package com.obvevan.transjakarta;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class TrackerProvider {

    private Tracker tracker= null;
    private Context context = null;


    public TrackerProvider(Context context)
    {
        this.context=context;
    }


    /**
     * synchronized so that two first callers cannot both create a tracker. The cache is per
     * provider, and AnalyticsTracker makes a new provider each time.
     */
    public synchronized Tracker getTracker()
    {
        if ( tracker == null )
        {
            GoogleAnalytics ga = GoogleAnalytics.getInstance(context);

            tracker = ga.newTracker(R.xml.global_tracker);
        }

        return tracker;
    }


}
