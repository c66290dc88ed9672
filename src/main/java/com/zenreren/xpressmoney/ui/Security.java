/*
 * Shows a fixed "ABOUT US" text screen and records analytics for it. onCreate inflates the layout,
 * gets a Google Analytics tracker, asks it to start a session, puts the hard-coded body text into
 * the view and registers this activity as click listener for both buttons. onClick then closes
 * this screen (back) or the enclosing tab host (home). onStart and onStop report the activity's
 * visibility to EasyTracker.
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

public class Security extends Activity implements View.OnClickListener {
    private Button back;
    private Button home;
    private Tracker myExistingTracker;
    private TextView InfoTextView = null;
    /**
     * Body copy is kept in code rather than in string resources, so editing it here changes the
     * screen text directly.
     */
    private String bodyText = "We maintain stringent security and AML compliance checks to ensure that every transaction reaches its destination. A unique 16 digit PIN is provided to every customer that helps establish error-proof identity of the beneficiary at the time of payment collection. With 24 X 7 support in over 30 languages to its customers and agent partners, we offer global standards of support that makes the process of sending money simple, fast and safe. The brand also has robust Anti Money Laundering(AML) and Anti Terrorist Activity(ATA) compliance processes in its backend to help provide comprehensive risk intelligence to keep our network error-free & secure.";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        GoogleAnalytics myInstance = GoogleAnalytics.getInstance(getApplicationContext());
        this.myExistingTracker = myInstance.getTracker(ConstantValues.google_analytics_tracking_id);
        // Marks the tracker's next hit as the start of a new analytics session.
        this.myExistingTracker.setStartSession(true);
        ((TextView) findViewById(R.id.title_text)).setText("ABOUT US");
        this.InfoTextView = (TextView) findViewById(R.id.security_Body_text);
        this.InfoTextView.setText(this.bodyText);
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
            // Home finishes the activity two levels up the parent chain. If that activity is not a
            // CommonTabHostActivity, nothing happens and this screen stays open.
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
        // activityStart here and activityStop in onStop must stay paired so EasyTracker can follow
        // when this screen is visible.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
