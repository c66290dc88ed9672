/*
 * Turns location fixes into place details. onLocationChanged asks a Geocoder built for the default
 * locale for one address near the fix, copies the fix's coordinates and that address's locality,
 * country name and country code into a UserCurrentGeolocationData, and hands it to the
 * ICurrentGeolocation given through setCurrentlocation. The listener must be set before fixes
 * arrive, because a fix that comes with none set is dropped. The provider and status callbacks do
 * nothing.
 */
package com.zenreren.geoloaction;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.zenreren.utils.ICurrentGeolocation;
import com.zenreren.utils.UserCurrentGeolocationData;

import java.util.List;
import java.util.Locale;

/**
 * Reverse geocodes each fix and hands the result, or null when no address is found, to the
 * ICurrentGeolocation set on it.
 */
public class UserCurrentLocation implements LocationListener {

	private Context mcontext;
	private ICurrentGeolocation currentlocation;

	public UserCurrentLocation(Context c) {
		mcontext = c;
	}

	public void setCurrentlocation(ICurrentGeolocation currentlocation) {
		this.currentlocation = currentlocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Stays null when the lookup throws or finds nothing, so the listener hears null in both
		// cases.
		UserCurrentGeolocationData geodata = null;
		try {
			Geocoder geocoder = new Geocoder(mcontext, Locale.getDefault());
			List<Address> address = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (address != null && address.size() > 0) {
				geodata = new UserCurrentGeolocationData();
				geodata.setLatitude(location.getLatitude());
				geodata.setLogitude(location.getLongitude());
				geodata.setCity(address.get(0).getLocality());
				geodata.setCountry(address.get(0).getCountryName());
				geodata.setCountryCode(address.get(0).getCountryCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (currentlocation != null)
			currentlocation.CurrentLocationCallBack(geodata);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
