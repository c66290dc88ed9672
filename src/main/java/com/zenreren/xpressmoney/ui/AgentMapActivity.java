/*
 * Shows a single map pin for an address string passed in the intent. onCreate reads "Address" and
 * "PointName", then initMapView geocodes the address in the background and, back on the UI thread,
 * centres the map and adds the pin. Tapping the pin opens a dialog whose message is the point
 * name. Back finishes this screen, and Home finishes the tab host two levels up.
 */
package com.zenreren.xpressmoney.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class AgentMapActivity extends MapActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.mapview_detail);
		
		TextView tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText(getResources().getString(R.string.titleAgent));
		
		btnBack = (Button) findViewById(R.id.back_button);
		btnHome = (Button) findViewById(R.id.btnHome);
		
		imagePinRed = getResources().getDrawable(R.drawable.map_pin_red);
		mapView = (MapView) findViewById(R.id.AddressMap);

		Intent intent = getIntent();
		// AgentDetailsActivity sends the comma-joined city, state and country code here, and the
		// agent's name as "PointName".
		address = intent.getStringExtra("Address");
		pointName = intent.getStringExtra("PointName");

		btnBack.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		
		initMapView();
	}
	
	private void initMapView(){
		
		// The geocoder may wait on the network, so it runs off the UI thread. setLocationMapPoint
		// reads the coordinates it stores, so it follows once it is done.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				getLatLongfromAddres(address);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Overlays and controller are fetched here on the UI thread, before
				// setLocationMapPoint uses them.
				mapOverlays = mapView.getOverlays();
				mapController = mapView.getController();
				
				mapView.setBuiltInZoomControls(true); // Show Zoom Control
				mapView.getController().setZoom(15); // initial zooming level
				
				setLocationMapPoint(startGeoLat, startGeoLong, imagePinRed);
			}
		}.execute();
	}
	
	// Stores the first geocoder match in startGeoLat/startGeoLong; always returns null
	private GeoPoint getLatLongfromAddres(String address){
		GeoPoint point = null;
		// Uses the application context and asks for a single match.
		Geocoder geocoder = new Geocoder(getApplicationContext());
		try {
				List<Address> returnedaddresses = geocoder.getFromLocationName(address, 1);
				if(returnedaddresses != null && returnedaddresses.size() > 0){
					startGeoLat = returnedaddresses.get(0).getLatitude();
					startGeoLong = returnedaddresses.get(0).getLongitude();
					Log.d("lat----",String.valueOf(startGeoLat));
					Log.d("long----",String.valueOf(startGeoLong));
				}else
				{
					Log.d("xpress","geocoder not fount lat long");
				}

		} catch (Exception e) {
			// This runs on the geocoding thread, and a toast needs the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "Location not find.", Toast.LENGTH_SHORT).show();
				}
			});
			e.printStackTrace();
		}
		return point;
	}
	private void setLocationMapPoint(double doubleLat,double doubleLong,Drawable imgMarker){		
		// Coordinates are never reset here, so a failed lookup leaves their initial 0,0 and no pin
		// is added.
		if(doubleLat != 0.0 && doubleLong != 0.0){
			PlotItemizedOverlay itemizedoverlay = new PlotItemizedOverlay(imgMarker,this);
			mapController.setCenter(getPoint(doubleLat, doubleLong));
			GeoPoint point = getPoint(doubleLat, doubleLong);
			// Empty title with the name as snippet, so the tap dialog shows the name as its
			// message under a blank title.
			OverlayItem overlayitem = new OverlayItem(point, "", pointName);
			itemizedoverlay.addOverlay(overlayitem);
			mapOverlays.add(itemizedoverlay);
		}
	}
	private GeoPoint getPoint(double lat, double lon) {
		// Converts degrees to integer microdegrees, truncating toward zero; 12.3456789 becomes
		// 12345678.
		return(new GeoPoint((int)(lat*1000000.0),(int)(lon * 1000000.0)));
	}
	/**
	 * Required by MapActivity; no route is drawn.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == btnBack.getId()){
			finish();
		}else if(v.getId() == btnHome.getId()){
			// Finishes the CommonTabHostActivity that holds this screen's tab group; any other
			// grandparent leaves the click with no effect.
			Context cc = this.getParent().getParent();
			if (cc != null && cc instanceof CommonTabHostActivity) {
				CommonTabHostActivity temp = (CommonTabHostActivity) cc;
				temp.finish();
			}
		}
	}
	List<Overlay> mapOverlays;
	Drawable imagePinRed;
	MapView mapView;
	MapController mapController;
	private String address, pointName;
	/**
	 * Stay 0 until geocoding stores a match.
	 */
	double startGeoLat, startGeoLong;
	Button btnBack, btnHome;
	/**
	 * Same pin overlay as in AgentDetailsActivity: populate() after each add makes the overlay
	 * reread its items.
	 */
	public class PlotItemizedOverlay extends ItemizedOverlay<OverlayItem> {
		private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
		private Context mContext;
		public PlotItemizedOverlay(Drawable defaultMarker, Context context) {
			super(boundCenterBottom(defaultMarker));
			mContext = context;
		}
		public void addOverlay(OverlayItem overlay) {
			mOverlays.add(overlay);
			populate();
		}
		@Override
		protected OverlayItem createItem(int i) {
			return mOverlays.get(i);
		}
		@Override
		public int size() {
			return mOverlays.size();
		}

		@Override
		protected boolean onTap(int index) {
			// called when the marker is tapped
			OverlayItem item = mOverlays.get(index);
			// Uses the parent activity's context because this screen runs inside a tab group.
			AlertDialog.Builder dialog = new AlertDialog.Builder(AgentMapActivity.this.getParent());
			dialog.setTitle(item.getTitle());
			dialog.setMessage(item.getSnippet());
			dialog.show();
			return true;
		}
	}
}
