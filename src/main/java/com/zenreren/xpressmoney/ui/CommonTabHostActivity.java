/*
 * Hosts the app's five tabs, each running its own activity embedded in this one through the local
 * activity manager. The tabs are built from an intent that may name which tab to open: first the
 * launching intent in onCreate, then the result data when request 100 returns RESULT_OK. Each tab
 * change is reported to Google Analytics as a button press labelled with the tab's tag. The tags
 * given in setTabsonScreens and the names tested in onTabChanged must therefore stay the same.
 * Child screens reach this activity by walking up getParent and finish it to leave the tabs.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.peltevo.xpressmoney.ConstantValues;

public class CommonTabHostActivity extends TabActivity implements
		TabHost.OnTabChangeListener {
	TabHost tabHost;
	TabWidget tbWidget;
	Context mContext;
	private Tracker myExistingTracker;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host_layout);
		GoogleAnalytics mGaInstance = GoogleAnalytics
				.getInstance(getApplicationContext());
		myExistingTracker = mGaInstance
				.getTracker(ConstantValues.google_analytics_tracking_id);
		myExistingTracker.setStartSession(true);
		Intent intent = getIntent();

		setTabsonScreens(intent);

	}

	/**
	 * Builds one tab's indicator from custom_tab_layout, setting the given icon resource and
	 * title.
	 */
	private static View prepareTabView(Context context, String Title,
			int drawable) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_tab_layout, null);
		ImageView ivTab = (ImageView) view.findViewById(R.id.tab_image);
		ivTab.setImageResource(drawable);
		TextView tvTab = (TextView) view.findViewById(R.id.tab_title);
		tvTab.setText(Title);
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 with RESULT_OK rebuilds the tabs, and SelectedTab in the returned data
		// picks which one opens; any other result is ignored.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

			setTabsonScreens(data);
		}
	}

	private void setTabsonScreens(Intent intent) {
		// Defaults to 0, the Tracker tab, when the intent has no SelectedTab extra.
		int selectedTab = intent.getIntExtra("SelectedTab", 0);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Tabs whose content is an Intent need setup with the local activity manager before
		// addTab, so each tab can run its activity inside this one.
		tabHost.setup(getLocalActivityManager());
		mContext = this;

		tbWidget = getTabWidget();
		tabHost.setOnTabChangedListener(this);

		View view = prepareTabView(tabHost.getContext(), "Tracker",
				R.drawable.tracker_tab_selector);
		Intent iTracker = new Intent().setClass(this, TrackerActivity.class);
		// The tag passed to newTabSpec is the tabId that later reaches onTabChanged.
		TabHost.TabSpec tabSpecTracker = tabHost.newTabSpec("Tracker")
				.setIndicator(view).setContent(iTracker);

		View view1 = prepareTabView(tabHost.getContext(), "Find Agent",
				R.drawable.find_tab_selector);

		Intent iAgent = new Intent().setClass(this, FindAgentGroup.class);
		TabHost.TabSpec tabSpecAgent = tabHost.newTabSpec("Find Agent")
				.setIndicator(view1).setContent(iAgent);

		View view2 = prepareTabView(tabHost.getContext(), "Calculate Fee",
				R.drawable.calculate_tab_selector);

		Intent iCalFee = new Intent().setClass(this, CalculateFeeGroup.class);
		TabHost.TabSpec tabSpecCalFee = tabHost.newTabSpec("Calculate Fee")
				.setIndicator(view2).setContent(iCalFee);

		View view3 = prepareTabView(tabHost.getContext(), "What's New",
				R.drawable.offers_tab_selector);

		Intent iOffers = new Intent().setClass(this, Offers.class);
		TabHost.TabSpec tabSpecOffers = tabHost.newTabSpec("What's New")
				.setIndicator(view3).setContent(iOffers);

		View view4 = prepareTabView(tabHost.getContext(), "About",
				R.drawable.about_tab_selector);

		Intent iAbout = new Intent().setClass(this, AboutUsGroup.class);
		TabHost.TabSpec tabSpecAbout = tabHost.newTabSpec("About").setIndicator(view4)
				.setContent(iAbout);

		// Called again for a result, this replaces the five tabs rather than adding them twice.
		tabHost.clearAllTabs();
		// The addTab order fixes the indexes SelectedTab refers to: 0 Tracker, 1 Find Agent, 2
		// Calculate Fee, 3 What's New, 4 About.
		tabHost.addTab(tabSpecTracker);
		tabHost.addTab(tabSpecAgent);
		tabHost.addTab(tabSpecCalFee);
		tabHost.addTab(tabSpecOffers);
		tabHost.addTab(tabSpecAbout);
		// A value outside 0 to 4 matches no branch, so setCurrentTab is not called for it.
		if (selectedTab == 0) {
			tabHost.setCurrentTab(0);
		} else if (selectedTab == 1) {
			tabHost.setCurrentTab(1);
		} else if (selectedTab == 2) {
			tabHost.setCurrentTab(2);
		} else if (selectedTab == 3) {
			tabHost.setCurrentTab(3);
		} else if (selectedTab == 4) {
			tabHost.setCurrentTab(4);
		}
	}

	@Override
	public void onTabChanged(String tabId) {

		// Matching ignores case, and a tag not listed records no event. The label sent is the
		// tab's tag: switching to Find Agent sends category Tab Buttons, action button_press and
		// label Find Agent.
		if (tabId.equalsIgnoreCase("Tracker")) {
			myExistingTracker.trackEvent("Tab Buttons", "button_press",
					"Tracker", null);
		} else if (tabId.equalsIgnoreCase("Find Agent")) {
			myExistingTracker.trackEvent("Tab Buttons", "button_press",
					"Find Agent", null);
		} else if (tabId.equalsIgnoreCase("Calculate Fee")) {
			myExistingTracker.trackEvent("Tab Buttons", "button_press",
					"Calculate Fee", null);
		} else if (tabId.equalsIgnoreCase("What's New")) {
			myExistingTracker.trackEvent("Tab Buttons", "button_press",
					"What's New", null);
		} else if (tabId.equalsIgnoreCase("About")) {
			myExistingTracker.trackEvent("Tab Buttons", "button_press",
					"About", null);
		}
	}
}
