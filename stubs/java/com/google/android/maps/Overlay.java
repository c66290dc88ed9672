/*
 * Stand-in for the Google Maps add-on's Overlay: something drawn over a MapView that may take
 * the map's taps.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Returns true when this overlay handled the tap at the given point.
	 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
