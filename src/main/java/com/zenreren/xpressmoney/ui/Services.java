/*
 * Shows a fixed "ABOUT US" screen about the services on offer, with two paragraphs of hard-coded
 * text and analytics tracking. onCreate inflates the layout, starts a tracker session, fills both
 * text views and the title, and registers this activity for clicks on the back and home buttons.
 * onClick either finishes this activity or the CommonTabHostActivity two parents up. onStart and
 * onStop report to EasyTracker.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.peltevo.xpressmoney.ConstantValues;

public class Services extends Activity implements View.OnClickListener {
    private Button back;
    private Button home;
    private Tracker myExistingTracker;
    private TextView InfoTextView1 = null;
    private TextView InfoTextView2 = null;
    /**
     * The two paragraphs go into separate views, services_Body_text and services_Body_text2, which
     * the layout can lay out apart from each other.
     */
    private String info1 = "We offer a bouquet of services to address varied customs in both evolved and evolving remittance markets in the following categories:";
    private String info2 = "Xpress Money is committed to working towards developing innovative payment solutions to support the growing expatriate community across the world.";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        GoogleAnalytics myInstance = GoogleAnalytics.getInstance(getApplicationContext());
        this.myExistingTracker = myInstance.getTracker(ConstantValues.google_analytics_tracking_id);
        // Asks the tracker to begin a new session with its next hit, each time this screen is
        // created.
        this.myExistingTracker.setStartSession(true);
        ((TextView) findViewById(R.id.title_text)).setText("ABOUT US");
        this.InfoTextView1 = (TextView) findViewById(R.id.services_Body_text);
        // Each text view must be found before its setText call, since the fields start as null.
        this.InfoTextView1.setText(this.info1);
        this.InfoTextView2 = (TextView) findViewById(R.id.services_Body_text2);
        this.InfoTextView2.setText(this.info2);
        this.home = (Button) findViewById(R.id.btnHome);
        this.home.setOnClickListener(this);
        this.back = (Button) findViewById(R.id.back_button);
        this.back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.btnHome) {
            // The grandparent activity is the one finished here. Any other type, or null, makes
            // home do nothing.
            Context cc = getParent().getParent();
            if (cc != null && (cc instanceof CommonTabHostActivity)) {
                CommonTabHostActivity temp = (CommonTabHostActivity) cc;
                temp.finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts EasyTracker's tracking for this activity; the matching activityStop is in onStop.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
