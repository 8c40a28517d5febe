/*
 * Wraps a Google Analytics tracker obtained from TrackerProvider and sends hits whose screen name
 * carries a "Screen:" or "Event:" prefix.
 */
package com.obvevan.transjakarta;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker {

	private Tracker tracker = null;

	public AnalyticsTracker(Context context) {
		initTracker(context);

	}

	private void initTracker(Context context) {
		tracker = new TrackerProvider(context).getTracker();

	}

	public void trackScreen(String screenName) {
		// For example, trackScreen("map") sets the screen name to "Screen:map" before the
		// screen-view hit is sent.
		tracker.setScreenName("Screen:" + screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void trackEvent(String screenName) {
		// The event hit is built with no category or action set; only the prefixed screen name
		// distinguishes it.
		tracker.setScreenName("Event:" + screenName);
		tracker.send(new HitBuilders.EventBuilder().build());
	}

}
