package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.peltevo.xpressmoney.ConstantValues;

public class CompanyInfo extends Activity implements View.OnClickListener {

	private TextView bodyInfo;
	private TextView link;
	private Button home;
	private Button back;
	private Tracker myExistingTracker;
	/**
	 * Shown unchanged; it ends with "log onto" because the address view placed below it completes
	 * the sentence.
	 */
	private String compyInfo = "Globe Remit is one of the fastest growing money transfer brands in the world with a thriving presence across 5 continents. Established in 1999, the brand has grown by leaps and bounds and has spread its geographical presence across 125 countries in little over a decade. Working with some of the largest banks and non-banking financial companies, Globe Remit has been able to establish one of the largest remittance networks in the industry. Present across 135,000 agent locations currently, Globe Remit is focused on rapid expansion to the far corners of the globe. For more information log onto";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);
		GoogleAnalytics mGaInstance = GoogleAnalytics
				.getInstance(getApplicationContext());
		myExistingTracker = mGaInstance
				.getTracker(ConstantValues.google_analytics_tracking_id);
		myExistingTracker.setStartSession(true);

		((TextView) findViewById(R.id.title_text)).setText("ABOUT US");

		bodyInfo = (TextView) findViewById(R.id.companyInfoBody_text);
		bodyInfo.setText(compyInfo);
		link = (TextView) findViewById(R.id.companyInfoLink_text);

		link.setText("www.globeremit.example");
		link.setMovementMethod(LinkMovementMethod.getInstance());
		// The click listener, not the text itself, opens the browser, so clicks land in onClick.
		link.setOnClickListener(this);

		home = (Button) findViewById(R.id.btnHome);
		home.setOnClickListener(this);

		back = (Button) findViewById(R.id.back_button);
		back.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_company_info, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.companyInfoLink_text) {
			myExistingTracker.trackEvent("Company Information", "button_press",
					"Globe Remit website link", null);
			String url = "http://" + link.getText().toString();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			startActivity(browserIntent);
		} else if (v.getId() == R.id.back_button) {
			finish();
		}
		else if (v.getId() == R.id.btnHome) {
			// Same two-step getParent walk as the other screens, ending the whole tabbed screen.
			Context cc = getParent().getParent();

			if (cc != null) {
				if (cc instanceof CommonTabHostActivity) {
					CommonTabHostActivity temp = (CommonTabHostActivity) cc;
					temp.finish();
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so EasyTracker sees when this screen is visible.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
