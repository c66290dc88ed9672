/*
 * Stand-in for the Google Analytics v2 library's Tracker: sessions and events are accepted and
 * nothing is sent, since the analytics service is not rebuilt here.
 */
package com.google.analytics.tracking.android;

public class Tracker {

	public void setStartSession(boolean startSession) {
	}

	public void trackEvent(String category, String action, String label, Long value) {
	}
}
