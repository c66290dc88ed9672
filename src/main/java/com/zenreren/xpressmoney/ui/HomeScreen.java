/*
 * Home menu with five buttons. Each button logs an analytics event and opens the tab host on one
 * of the tabs 0 to 4. On create it also asks for location updates from the best provider, or opens
 * the system location settings if that provider is off. Each accepted fix is reverse geocoded, and
 * the result replaces the shared ConstantValues.currentLocation.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zenreren.utils.UserCurrentGeolocationData;
import com.peltevo.xpressmoney.ConstantValues;

import java.util.List;
import java.util.Locale;

public class HomeScreen extends Activity implements View.OnClickListener{

	private Button tracker;
	private Button find;
	private Button calculate;
	private Button offers;
	private Button about;
	private LocationManager mlocManager;
	private String provider;
	private Tracker myExistingTracker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen);

		tracker  = (Button)findViewById(R.id.Tracker_button);
		find     = (Button)findViewById(R.id.FindAgent_button);
		calculate = (Button)findViewById(R.id.CalculateFee_button);
		offers    = (Button)findViewById(R.id.Offers_button);
		about     = (Button)findViewById(R.id.AboutUs_button);

		tracker.setOnClickListener(this);
		find.setOnClickListener(this);
		calculate.setOnClickListener(this);
		offers.setOnClickListener(this);
		about.setOnClickListener(this);
		
		/* Initialize Google Analytics*/
		GoogleAnalytics myInstance = GoogleAnalytics.getInstance(getApplicationContext());
		myExistingTracker = myInstance.getTracker(ConstantValues.google_analytics_tracking_id);
		myExistingTracker.setStartSession(true);

		// A fix taken here is kept in ConstantValues.currentLocation for the Find Agent screens.
		getGeolocation();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_home_screen, menu);
		return true;
	}
	
	@Override
	public void onClick(View v) {
		
		// Stays 0 for any view not matched below, so such a click opens the first tab.
		int selected_index = 0;
		if(v.getId() == R.id.Tracker_button)
		{
			myExistingTracker.trackEvent("home screen", "button_press", "Transaction Tracker", null);
			selected_index = 0;
		}
		else if(v.getId() == R.id.FindAgent_button)
		{
			myExistingTracker.trackEvent("home screen", "button_press", "Find Agent", null);
			selected_index = 1;
		}
		else if(v.getId() ==R.id.CalculateFee_button)
		{
			myExistingTracker.trackEvent("home screen", "button_press", "Calculate Fee", null);
			selected_index = 2;
		}
		
		else if(v.getId() == R.id.Offers_button)
		{
			myExistingTracker.trackEvent("home screen", "button_press", "What's New", null);
			selected_index = 3;
		}
		else if(v.getId() == R.id.AboutUs_button)
		{
			myExistingTracker.trackEvent("home screen", "button_press", "About Us", null);
			selected_index = 4;
		}

		
		Intent it = new Intent(this, CommonTabHostActivity.class);
		// The tab host reads the tab index from the "SelectedTab" extra.
		it.putExtra("SelectedTab", selected_index);
		startActivity(it);
	}
	
	private void getGeolocation()
	{
		mlocManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria=new Criteria();
		// With empty criteria and enabledOnly set to false, the provider returned may be disabled,
		// which is why it is checked next.
		provider=mlocManager.getBestProvider(criteria, false);
		boolean isEnabled = mlocManager.isProviderEnabled(provider);
		if (isEnabled==true)
			mlocManager.requestLocationUpdates(provider, 400,1,new mylocationlistener());
		else
		{
			// This branch requests no updates, and getGeolocation runs only from onCreate.
			Intent i=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(i);
		}
	}
	
	/**
	 * Asks the geocoder for at most one address and copies that address's coordinates and names,
	 * not the raw fix. With no address the object comes back with nothing set, and on any
	 * exception the method returns null.
	 */
	private UserCurrentGeolocationData getLocationfromValues(Location loc)
	{
		Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault()); 
		UserCurrentGeolocationData geodata = new UserCurrentGeolocationData();
		try {
			List<Address> address = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
			if (address.size() > 0) {
				
				geodata.setLatitude(address.get(0).getLatitude());
				geodata.setLogitude(address.get(0).getLongitude());
				geodata.setCity(address.get(0).getLocality());
				geodata.setCountry(address.get(0).getCountryName());
				geodata.setCountryCode(address.get(0).getCountryCode());
			}} catch (Exception e) {
				geodata = null;
				e.printStackTrace();
			}
		return geodata;
	}

	private class mylocationlistener implements LocationListener
	{
		@Override
		public void onLocationChanged(Location location) {
			// Fixes with a latitude of zero or below are ignored.
			if(location.getLatitude()>0)
			{
				UserCurrentGeolocationData userdata = getLocationfromValues(location);
				
				// Overwritten on every accepted fix, and may be set to null when geocoding fails.
				ConstantValues.currentLocation = userdata;
			}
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
	
	@Override
	protected void onStart() {
		super.onStart();
		 EasyTracker.getInstance().activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
