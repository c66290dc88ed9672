package com.zenreren.xpressmoney.host;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's geocoder, knowing the places a test gives it: a name finds the places whose
 * locality starts it, and a position finds the nearest place. Robolectric's own geocoder shadow
 * answers only per instance, and the app makes its own instances.
 */
@Implements(Geocoder.class)
public class HostGeocoderShadow {

	public static final List<Address> places = new ArrayList<Address>();

	/** Whether a name was looked up on the main thread, where a device's lookup freezes the screen. */
	public static boolean nameLookedUpOnMainThread;

	@Resetter
	public static void reset() {
		places.clear();
		nameLookedUpOnMainThread = false;
	}

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		Address nearest = null;
		for (Address place : places) {
			if (nearest == null || distance(place, latitude, longitude) < distance(nearest, latitude, longitude))
				nearest = place;
		}
		return nearest == null ? new ArrayList<Address>() : List.of(nearest);
	}

	private static double distance(Address place, double latitude, double longitude) {
		return Math.hypot(place.getLatitude() - latitude, place.getLongitude() - longitude);
	}

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) {
		if (Looper.myLooper() == Looper.getMainLooper())
			nameLookedUpOnMainThread = true;
		List<Address> found = new ArrayList<Address>();
		for (Address place : places) {
			if (found.size() < maxResults && locationName.split(",")[0].equalsIgnoreCase(place.getLocality()))
				found.add(place);
		}
		return found;
	}
}
