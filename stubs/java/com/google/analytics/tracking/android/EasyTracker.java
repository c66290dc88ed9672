/*
 * Stand-in for the Google Analytics v2 library's EasyTracker: the analytics service is not
 * rebuilt here, so activity starts and stops are accepted and nothing is sent.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
