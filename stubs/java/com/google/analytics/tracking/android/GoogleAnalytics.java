/*
 * Stand-in for the Google Analytics v2 library's GoogleAnalytics: hands out trackers that send
 * nothing, since the analytics service is not rebuilt here.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker();
	}
}
