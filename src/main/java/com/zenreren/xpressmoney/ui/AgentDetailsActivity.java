/*
 * Shows one agent at a time from a FindAgentList passed in the launching intent, filling text
 * fields and a map pin for the agent at the current position. onCreate reads the list and the
 * optional start position. It then runs setAddress for the text, arrowdisplay for the arrows, and
 * initMapView, which geocodes the agent's city, state and country code in the background before
 * placing the pin and the distance. The arrow buttons move position by one and rerun those three
 * steps. startGeoLat/startGeoLong are shared by geocoding, the pin, the distance label and the
 * directions link.
 */
package com.zenreren.xpressmoney.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.zenreren.xpressmoney.objects.AgentData;
import com.zenreren.xpressmoney.objects.FindAgentList;
import com.peltevo.xpressmoney.ConstantValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs as a child of an ActivityTabGroups, which onClick, MyOverlay and the pin dialog reach
 * through getParent().
 */
public class AgentDetailsActivity extends MapActivity implements View.OnClickListener, View.OnTouchListener {
	
	/**
	 * Tracker for the app's tracking id from ConstantValues, set once in onCreate.
	 */
	private Tracker myExistingTracker;	
	@Override
	protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.find_agent_details);
        
        GoogleAnalytics myInstance = GoogleAnalytics.getInstance(getApplicationContext());
        myExistingTracker = myInstance.getTracker(ConstantValues.google_analytics_tracking_id);
        myExistingTracker.setStartSession(true); // Start A New Session
        
		TextView tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText(getResources().getString(R.string.titleAgent));
		
		country = (TextView)findViewById(R.id.tvCountry);
		city = (TextView)findViewById(R.id.tvCity);
		zipcode = (TextView)findViewById(R.id.tvZipCode);
		workinghours = (TextView)findViewById(R.id.tvWorking_hours);
		distance=(TextView) findViewById(R.id.tvDistance);
		tvAgentName = (TextView)findViewById(R.id.tvAgentName);
		tvPhoneNo = (TextView)findViewById(R.id.tvPhoneNo);
		tvAddress = (TextView)findViewById(R.id.tvAddress);
		
		Intent intent = getIntent();
		// The "AgentList" extra must be present and hold at least one agent, because
		// agentList.get(position) runs below with no check.
		agentDetails = (FindAgentList) intent.getSerializableExtra("AgentList");
		agentList = agentDetails.getAgentDatalist();
		
		country.setText(agentDetails.getCountryname());
		city.setText(agentDetails.getCityname());
		zipcode.setText(agentDetails.getZipcode());
		
		//add all agent name,mobile number,address in list;
		sAgentName = new ArrayList<String>();
		sPhoneNo = new ArrayList<String>();
		sAddress = new ArrayList<String>();
		
		for (int i = 0; i < agentList.size(); i++) {
			AgentData data = agentList.get(i);
			sAgentName.add(data.getName());
			sPhoneNo.add(data.getPhone());
			sAddress.add(data.getAddress());
		}

		// Without a "position" extra, position keeps its field default of 0, so the first agent is
		// shown.
		if(intent.hasExtra("position")){
			position = intent.getIntExtra("position", 0);
		}
		setAddress(position);

		btnBack = (Button) findViewById(R.id.back_button);
		btnLeftArrow = (Button) findViewById(R.id.btnLeftArraow);
		btnRightArrow = (Button) findViewById(R.id.btnRightArraow);
		btnHome = (Button)findViewById(R.id.btnHome);
		btnMapDirection = (Button)findViewById(R.id.btnDirection);
		
		btnBack.setOnClickListener(this);
		btnLeftArrow.setOnClickListener(this);
		btnRightArrow.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		btnMapDirection.setOnClickListener(this);
		
		btnMap = (Button) findViewById(R.id.btnMap);
		imagePinRed = getResources().getDrawable(
				R.drawable.map_pin_red);
		
		mapView = (MapView) findViewById(R.id.AddressMap);
		btnMap.setOnClickListener(this);
		
		// Must come after the button lookups above, because arrowdisplay changes their visibility.
		arrowdisplay();
		
		initMapView(position);
	}
	
	/**
	 * Cuts the name to 30, the phone to 50 and the address to 40 characters, so a 45-character
	 * address shows only its first 40; hours are shown uncut. Position must be a valid index into
	 * agentList.
	 */
	private void setAddress(int Position){
		AgentData data = agentList.get(Position);
		String name = data.getName();
		String phno = data.getPhone();
		String address = data.getAddress();
		if(name.length() > 30){
			name = name.substring(0, 30);
		}
		if (phno.length() > 50) {
			phno = phno.substring(0, 50);
		}
		if (address.length() > 40) {
			address = address.substring(0, 40);
		}
		tvAgentName.setText(name);
		tvPhoneNo.setText(phno);
		tvAddress.setText(address);
		workinghours.setText(data.getHours());
	}
	
	private void initMapView(int position){
		final AgentData data = agentList.get(position);
		// Query joined with commas and no spaces; btnMap sends the same string to AgentMapActivity
		// as "Address".
		final String strAddress = data.getCity() + "," + data.getState()+","+data.getCountrycode();
		
		
		// The geocoder may wait on the network, so it runs off the UI thread. The distance and the
		// pin read the startGeoLat/startGeoLong it sets, so they follow once it is done.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				getLatLongfromAddres(strAddress);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Overlays and controller are fetched here on the UI thread, before
				// setLocationMapPoint uses them.
				mapOverlays = mapView.getOverlays();
				// Only the agent shown keeps a pin.
				mapOverlays.clear();
				mapController = mapView.getController();
				
				mapView.setBuiltInZoomControls(true); // Show Zoom Control
				mapView.getController().setZoom(15); // initial zooming level
				
				// The label is only updated when a current location is known; otherwise it keeps
				// whatever text it held.
				if(ConstantValues.currentLocation != null){
				double distn=distance(ConstantValues.currentLocation.getLatitude(),ConstantValues.currentLocation.getLogitude(),startGeoLat,startGeoLong);	
				String miles=Double.toString(distn);
				// Double.toString gives e.g. "12.3456"; '.' is at index 2, so substring(0, 4)
				// keeps "12.3", one decimal truncated rather than rounded, and the label reads
				// "12.3 miles".
				int index=miles.indexOf('.');
				miles=miles.substring(0,index+2)+" miles";
				distance.setText(miles);
				}
				
				setLocationMapPoint(startGeoLat, startGeoLong, imagePinRed,data.getName());
			}
		}.execute();
	}
	
	// Stores the first geocoder match in startGeoLat/startGeoLong, or 0,0 when there is none;
	// always returns null
	private GeoPoint getLatLongfromAddres(String address){
		GeoPoint point = null;
		// Reset first so a failed or empty lookup leaves 0,0, which setLocationMapPoint treats as
		// no point, instead of keeping the previous agent's coordinates.
		startGeoLat = startGeoLong = 0;
		// Built on the parent activity's context.
		Geocoder geocoder = new Geocoder(this.getParent());
		try {
		
				// Asks for up to five matches, but only the first is used.
				List<Address> returnedaddresses = geocoder.getFromLocationName(address, 5);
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

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button :
			finish();
			break;
		case R.id.btnHome :
			// The grandparent is expected to be the CommonTabHostActivity holding this tab group;
			// finishing it closes the whole tabbed screen. Any other grandparent leaves the click
			// with no effect.
			Context cc = this.getParent().getParent();
			if (cc != null && cc instanceof CommonTabHostActivity) {
				CommonTabHostActivity temp = (CommonTabHostActivity) cc;
				temp.finish();
			}
			break;
		case R.id.btnLeftArraow :
			// No bound check is needed here: arrowdisplay hides the left arrow at index 0 and the
			// right arrow at the last index, so position stays within 0 to size-1. Each move
			// reloads the text, the map and the arrows.
			position--;
			setAddress(position);
			initMapView(position);
			arrowdisplay();
			break;
		case R.id.btnRightArraow :
			position++;
			setAddress(position);
			initMapView(position);
			arrowdisplay();
			break;
			
		case R.id.btnDirection:
			// Fallback start point, replaced below by the current location when one is known.
			double slati=18.9647;
			double slongi=72.8520;
			if(ConstantValues.currentLocation!=null){
			slongi=ConstantValues.currentLocation.getLogitude();
			slati=ConstantValues.currentLocation.getLatitude();}
			// The destination is the shown agent's geocoded point, which is 0,0 while geocoding
			// runs or when it found nothing.
			String url="https://maps.google.com/maps?saddr="+slati+","+slongi+"&daddr="+startGeoLat+","+startGeoLong;
			// ACTION_VIEW on the maps URL lets the system choose which app opens the directions.
			Intent intent=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(url));
			startActivity(intent);
			break;
			
		case R.id.btnMap :
			// The parent must be an ActivityTabGroups. startChildActivity shows AgentMapActivity
			// inside the same tab, and it reads the "Address" and "PointName" extras set below.
			ActivityTabGroups parentGroup = (ActivityTabGroups) getParent();
			Intent i = new Intent(this.getParent(), AgentMapActivity.class);
			i.putExtra("MapView", "MapView");
			AgentData data = agentList.get(position);
			i.putExtra("Address", data.getCity() + "," + data.getState() + ","
					+ data.getCountrycode());
			i.putExtra("PointName", data.getName());
			parentGroup.startChildActivity("MapView", i);
			break;
		}
		
	}

	

	/**
	 * Required by MapActivity; returns false because no route is drawn.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}
	List<Overlay> mapOverlays;
	Drawable imagePinRed;
	MapView mapView;
	MapController mapController;
	private FindAgentList agentDetails;
	private List<AgentData> agentList;
	TextView country,city,zipcode, workinghours, tvAgentName, tvPhoneNo, tvAddress,distance;
	private ArrayList<String> sAgentName, sPhoneNo, sAddress;
	Button btnBack, btnMapDirection, btnLeftArrow, btnRightArrow, btnHome, btnMap;
	/**
	 * Last geocoded point of the shown agent, or 0,0 when none was found.
	 */
	double startGeoLat, startGeoLong;
	/**
	 * Index into agentList of the agent on screen.
	 */
	int position = 0;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	class MyOverlay extends Overlay {
		public MyOverlay() {
		}

		/**
		 * Opens AgentMapActivity in the parent group with no address extras, and returns true so
		 * the tap is consumed.
		 */
		public boolean onTap(GeoPoint p, MapView mapView) {
			ActivityTabGroups parentGroup = (ActivityTabGroups) getParent();
			Intent i = new Intent(AgentDetailsActivity.this.getParent(), AgentMapActivity.class);
			parentGroup.startChildActivity("MapView", i);
			return true;
		}
	}
	/**
	 * Spherical law of cosines on degrees. The central angle is turned back into degrees, and each
	 * degree of arc is 60 nautical miles, times 1.1515 to get statute miles. Example: (0,0) to
	 * (0,1) gives theta -1 and dist cos(1°), acos gives 1°, and 1 × 60 × 1.1515 is about 69.09
	 * miles.
	 */
	private double distance(double lat1 , double lon1 , double lat2 , double lon2){
		double theta,dist;
		theta = lon1 - lon2;
		dist = Math.sin(deg2rad(lat1))*Math.sin(deg2rad(lat2))+ Math.cos(deg2rad(lat1))* Math.cos(deg2rad(lat2))* Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;
		return dist;
	}
	private double deg2rad(double deg){
		return Math.PI*deg / 180.0;
	}
	private double rad2deg(double rad){
		return (180.0 * rad) / Math.PI;
	}
	/**
	 * For three agents, position 0 shows only the right arrow, 1 shows both and 2 only the left; a
	 * single agent shows neither. INVISIBLE keeps the buttons' layout space.
	 */
	private void arrowdisplay(){
		if(agentList.size() <= 1){
			btnLeftArrow.setVisibility(View.INVISIBLE);
			btnRightArrow.setVisibility(View.INVISIBLE);
		}else if(position == 0){
			btnLeftArrow.setVisibility(View.INVISIBLE);
			btnRightArrow.setVisibility(View.VISIBLE);
		}else if(position == agentList.size()-1){
			btnLeftArrow.setVisibility(View.VISIBLE);
			btnRightArrow.setVisibility(View.INVISIBLE);
		}else{
			btnLeftArrow.setVisibility(View.VISIBLE);
			btnRightArrow.setVisibility(View.VISIBLE);
		}
	}
	private void setLocationMapPoint(double doubleLat,double doubleLong,Drawable imgMarker,String name){		
		// Either coordinate being exactly 0.0 is taken as the failed-lookup value, so no pin is
		// added and the map keeps its centre.
		if(doubleLat != 0.0 && doubleLong != 0.0){
			PlotItemizedOverlay itemizedoverlay = new PlotItemizedOverlay(imgMarker,this);
			mapController.setCenter(getPoint(doubleLat, doubleLong));
			GeoPoint point = getPoint(doubleLat, doubleLong);
			OverlayItem overlayitem = new OverlayItem(point, name, "");
			itemizedoverlay.addOverlay(overlayitem);
			mapOverlays.add(itemizedoverlay);
		}
	}
	private GeoPoint getPoint(double lat, double lon) {
		// GeoPoint takes integer microdegrees; 12.3456789 becomes 12345678, because the cast
		// truncates toward zero.
		return(new GeoPoint((int)(lat*1000000.0),(int)(lon * 1000000.0)));
	}
	/**
	 * Holds the pin items; addOverlay calls populate() after each add so ItemizedOverlay rereads
	 * them through size() and createItem.
	 */
	public class PlotItemizedOverlay extends ItemizedOverlay<OverlayItem> {
		private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
		private Context mContext;
		public PlotItemizedOverlay(Drawable defaultMarker, Context context) {
			// boundCenterBottom anchors the marker image's bottom centre on the point, so the
			// pin's tip marks the location.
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
			// Built on the parent activity's context because this activity runs inside a tab
			// group. The title is the agent's name and the message the empty snippet.
			AlertDialog.Builder dialog = new AlertDialog.Builder(AgentDetailsActivity.this.getParent());
			dialog.setTitle(item.getTitle());
			dialog.setMessage(item.getSnippet());
			dialog.show();
			return true;
		}
	}
	@Override
	protected void onStart() {
	    super.onStart(); 
	    // activityStart here and activityStop in onStop bracket the time this screen is visible
	    // for analytics.
	    EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
	   super.onStop();
	   EasyTracker.getInstance().activityStop(this);
	}	
}
