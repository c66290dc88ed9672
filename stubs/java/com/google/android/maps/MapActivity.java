/*
 * Stand-in for the Google Maps add-on's MapActivity: a plain Activity, since the maps add-on and
 * its map service are not rebuilt here.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
