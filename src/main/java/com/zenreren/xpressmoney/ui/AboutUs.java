/*
 * About-us screen shown inside a tab group. Each of its three section buttons logs a Google
 * Analytics event and opens CompanyInfo, Services or Security as a child of the parent
 * ActivityTabGroups. The home button finishes the enclosing CommonTabHostActivity. The tracker
 * created in onCreate is shared by the click handler, and EasyTracker is told when the activity
 * starts and stops.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.peltevo.xpressmoney.ConstantValues;

public class AboutUs extends Activity implements View.OnClickListener{

	
	private Button back;
	private Button home;
	private Button compyInfo,services,security;
	private Tracker myExistingTracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// Get the tracker by requesting it from the factory.
		GoogleAnalytics myInstance = GoogleAnalytics.
		              getInstance(getApplicationContext());


		// The tracking id comes from ConstantValues, and this one tracker records every section
		// button press in onClick.
		myExistingTracker = myInstance.getTracker(ConstantValues.google_analytics_tracking_id);
		// Include this call to have the tracker start the session automatically.
		myExistingTracker.setStartSession(true);
		
		((TextView) findViewById(R.id.title_text)).setText("ABOUT US");
		
		home = (Button)this.findViewById(R.id.btnHome);
		home.setOnClickListener(this);
		
		back = (Button)this.findViewById(R.id.back_button);
		back.setVisibility(View.INVISIBLE);
		
		compyInfo = (Button) findViewById(R.id.compy_info_button);
		compyInfo.setOnClickListener(this);
		
		services = (Button) findViewById(R.id.services_button);
		services.setOnClickListener(this);
		
		security = (Button) findViewById(R.id.security_button);
		security.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_about_us, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnHome)
		{			
			// Home reaches two levels up, from this activity through its tab group to the tab
			// host, and closes the host only when it is a CommonTabHostActivity.
			Context cc = this.getParent().getParent();
			if(cc!= null && cc instanceof CommonTabHostActivity)
			{
				CommonTabHostActivity temp = (CommonTabHostActivity)cc;
				temp.finish();
			}
		}
		
		else if(v.getId() == R.id.compy_info_button )
		{
			myExistingTracker.trackEvent("About Us","button_press","Company Information", null);
			 // The cast requires this activity to be hosted by an ActivityTabGroups, as
			 // AboutUsGroup does; any other parent throws ClassCastException.
			 ActivityTabGroups parentGroup = (ActivityTabGroups) getParent();
			 
			Intent i = new Intent(getParent(), CompanyInfo.class);
			parentGroup.startChildActivity("CompanyInfo", i);
		}
		else if (v.getId() == R.id.services_button) {
			myExistingTracker.trackEvent("About Us","button_press","Services", null);
			 ActivityTabGroups parentGroup = (ActivityTabGroups) getParent();
			 
			Intent i = new Intent(getParent(), Services.class);
			parentGroup.startChildActivity("Services", i);
		}
		else if (v.getId() == R.id.security_button) {
			myExistingTracker.trackEvent("About Us","button_press","Security and Compliance", null);
			 ActivityTabGroups parentGroup = (ActivityTabGroups) getParent();
			 
			Intent i = new Intent(getParent(), Security.class);
			parentGroup.startChildActivity("Security", i);
		}
		
		
		
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so EasyTracker records the span during which this
		// screen is started.
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	
}
