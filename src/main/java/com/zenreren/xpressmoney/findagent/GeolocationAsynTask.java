package com.zenreren.xpressmoney.findagent;

import android.location.Criteria;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.zenreren.geoloaction.UserCurrentLocation;
import com.zenreren.xpressmoney.ui.FindAgentActivity;

public class GeolocationAsynTask extends AsyncTask<Void, Void, Void> {
private LocationManager mlocManager;
private UserCurrentLocation locationListener;
private ProgressBar progressbar;
private FindAgentActivity agent;
private Object locationService;
private String provider;

	/**
	 * locationService must be the LocationManager service object; it is cast only when the task
	 * runs.
	 */
	public GeolocationAsynTask(Object locationService,FindAgentActivity agent,ProgressBar pBar) {
		this.locationService= locationService;
		this.agent =agent;
		this.progressbar = pBar;
	}

	@Override
	protected Void doInBackground(Void... params) {
		getGeolocation();
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressbar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (progressbar.isShown()) {
			progressbar.setVisibility(View.INVISIBLE);
		}

	}

	private void getGeolocation() {
		mlocManager = (LocationManager) locationService;
		final Criteria criteria = new Criteria();
		locationListener = new UserCurrentLocation(agent
				.getApplicationContext());

		// false lets a disabled provider be chosen, hence the enabled check below.
		provider = mlocManager.getBestProvider(criteria, false);
		if (mlocManager.isProviderEnabled(provider)) {

			// Updates at most every 400 ms and after 1 m of movement, delivered to
			// UserCurrentLocation on the main thread, since this worker thread has no Looper.
			mlocManager.requestLocationUpdates(provider, 400, 1, locationListener, Looper.getMainLooper());
		}
	}
}
