/*
 * Lets the user type a 16-digit XPIN into four boxes of four and look up that transfer's status
 * through a SOAP request. Typing moves focus forward once a box is full, and pressing delete in an
 * empty box moves focus back. Track joins the boxes, wraps the digits in an XML envelope and hands
 * it to a TransactionAsynTask with this activity as its listener. TransactionStatusCallBack then
 * shows the status panel or an alert. The activity is embedded in a tab host: dialogs and the task
 * use getParent() as their context, and Home finishes that parent.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zenreren.utils.ITransactionDetails;
import com.zenreren.xpressmoney.controls.AlartDialogs;
import com.zenreren.xpressmoney.objects.TransactionStatus;
import com.zenreren.xpressmoney.transaction.TransactionAsynTask;
import com.peltevo.xpressmoney.ConstantValues;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TrackerActivity extends Activity implements View.OnClickListener, TextWatcher,ITransactionDetails{
	Button btnHome, btnTrack, btnNewSearch, btnback;

	EditText etXpin1, etXpin2, etXpin3, etXpin4;
	TextView tvTitle;
	TextView statusText;
	ImageView statusLogo;
	private AlartDialogs alert;
	ProgressBar progress;
	/**
	 * Panel holding statusLogo and statusText; New Search hides it, and the callback shows it only
	 * for declined, pending or collected results.
	 */
	RelativeLayout llStatus;
	
	/**
	 * Analytics tracker for the configured tracking id, created in onCreate and used to log button
	 * presses.
	 */
	private Tracker myExistingTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tracker_layout);
		
		GoogleAnalytics myInstance = GoogleAnalytics.getInstance(getApplicationContext());
		
		myExistingTracker = myInstance.getTracker(ConstantValues.google_analytics_tracking_id);
		// Flags the next hit sent through this tracker as the start of a new session.
		myExistingTracker.setStartSession(true);
		// For adding title in the layout
		tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText(getResources().getString(R.string.TrackerTitle));
		btnback = (Button) findViewById(R.id.back_button);
		btnback.setVisibility(View.INVISIBLE);

		// Finding Layout Items
		progress = (ProgressBar) findViewById(R.id.transaction_progressBar);
		statusText = (TextView) findViewById(R.id.status_text);
		statusLogo = (ImageView) findViewById(R.id.status_logo);
		// Dialogs are built with the parent tab-host activity as their context, not this embedded
		// one.
		alert = new AlartDialogs(getParent());
		llStatus = (RelativeLayout) findViewById(R.id.llStatus);
		btnHome = (Button) findViewById(R.id.btnHome);
		btnTrack = (Button) findViewById(R.id.btnTrack);
		btnNewSearch = (Button) findViewById(R.id.btnNewSearch);

		btnHome.setOnClickListener(this);
		btnTrack.setOnClickListener(this);
		btnNewSearch.setOnClickListener(this);

		etXpin1 = (EditText) findViewById(R.id.etXPIN1);
		etXpin2 = (EditText) findViewById(R.id.etXPIN2);
		etXpin3 = (EditText) findViewById(R.id.etXPIN3);
		etXpin4 = (EditText) findViewById(R.id.etXPIN4);

		etXpin1.addTextChangedListener(this);
		etXpin2.addTextChangedListener(this);
		etXpin3.addTextChangedListener(this);
		etXpin4.addTextChangedListener(this);

		// Backspace in an empty second box sends focus to the first box; returning false leaves
		// the key for the EditText to handle as usual. The next two listeners do the same one box
		// further along.
		etXpin2.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (etXpin2.getText().length() == 0) {
						etXpin1.requestFocus();
					}
				}
				return false;

			}
		});

		etXpin3.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (etXpin3.getText().length() == 0) {
						etXpin2.requestFocus();
					}
				}
				return false;

			}
		});

		etXpin4.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (etXpin4.getText().length() == 0) {
						etXpin3.requestFocus();
					}
				}
				return false;

			}
		});

	}

	@Override
	public void onClick(View v) {
		String envelope = "";
		String body = "";
		String XPIN = "";

		switch (v.getId()) {

		// Only an enclosing CommonTabHostActivity is finished; under any other parent, or with no
		// parent, Home does nothing.
		case R.id.btnHome: {
			
			// Finish the parent tab host activity
			Context cc = getParent();
			if (cc!=null && (cc instanceof CommonTabHostActivity)) {
				CommonTabHostActivity temp = (CommonTabHostActivity)cc;
				temp.finish();
			}
		}
			break;
		case R.id.btnNewSearch: {
			myExistingTracker.trackEvent("Transaction Tracker",
					"button_press", "New Search", null);
			invalidateLayout();			
			if (llStatus.isShown()) {
				llStatus.setVisibility(View.INVISIBLE);
			}
			// Each setText fires afterTextChanged, which may move focus while the boxes are
			// cleared one by one; the requestFocus after them puts focus back in the first box.
			etXpin1.setText("");
			etXpin2.setText("");
			etXpin3.setText("");
			etXpin4.setText("");
			etXpin1.requestFocus();

		}
			break;
		case R.id.btnTrack: {
			myExistingTracker.trackEvent("Transaction Tracker",
					"button_press", "Track Transaction", null);
			invalidateLayout();
			
			// The dashed form is used only for the length checks: four full boxes give 4*4 + 3
			// dashes = 19 characters, and four empty boxes give just the 3 dashes.
			XPIN = etXpin1.getText().toString() + "-"
					+ etXpin2.getText().toString() + "-"
					+ etXpin3.getText().toString() + "-"
					+ etXpin4.getText().toString();

			if (XPIN.length() == 19) {
				try {
					// getCurrentFocus() can return null when no view has focus; the catch swallows
					// any failure and leaves the keyboard as it is.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					}

				} catch (Exception e) {

				}
				// The request carries the digits without dashes, e.g. boxes 1234/5678/9012/3456
				// become 1234567890123456.
				String pin = etXpin1.getEditableText().toString()
						+ etXpin2.getEditableText().toString()
						+ etXpin3.getEditableText().toString()
						+ etXpin4.getEditableText().toString();

				body = "<ser:getXMXpinStatus>"
						+ "<ser:xpinStatusRequestObj>" + "<xsd:xpin>" + pin
						+ "</xsd:xpin>" + "</ser:xpinStatusRequestObj>"
						+ "</ser:getXMXpinStatus>";

				envelope = ConstantValues.HEADER_XML + body
						+ ConstantValues.FOOTER_XML;
				// The listener is set before execute so that the result can be routed back to
				// TransactionStatusCallBack.
				TransactionAsynTask task = new TransactionAsynTask(
						ConstantValues.LIVE_WSDL_URL, progress, getParent());
				task.setTransactionStatus(this);
				task.execute(envelope);
				
			}
			else if(XPIN.length() == 3)

			{
				
				alert.openWindowAlert("", "Enter the 16 digit XPIN code.");
			}else if (XPIN.length() < 19) {
				alert.openWindowAlert("", "Enter a valid 16 digit XPIN code.");
				
			}

		}
			break;

		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The rules are checked in order and the first match takes focus. Example: boxes 1 and 2
		// full, box 3 holding two characters: rule one fails because box 2 is not under 4, rule
		// two matches, so focus goes to box 3. Box 1 must hold exactly four characters, while the
		// later boxes need four or more.
		if (etXpin1.getText().length() == 4 && etXpin2.getText().length() < 4) {
			etXpin2.requestFocus();
		} else if (etXpin2.getText().length() >= 4
				&& etXpin3.getText().length() < 4) {
			etXpin3.requestFocus();
		} else if (etXpin3.getText().length() >= 4
				&& etXpin4.getText().length() < 4) {
			etXpin4.requestFocus();
		}
	}

	/**
	 * Left empty; only afterTextChanged is needed from TextWatcher.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		invalidateLayout();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etXpin1.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}


	/**
	 * A null map is treated as a failed call. The connectivity check then decides between a
	 * network message and a service message.
	 */
	@Override
	public void TransactionStatusCallBack(HashMap<String, Object> map) {

		if (map != null) {
		

			invalidateLayout();
			String responseMsg = (String) map.get("responseMessage");
			// Any responseMessage other than success is shown in an alert with a period appended.
			if (responseMsg.equalsIgnoreCase("success")) {
				TransactionStatus transtatus = (TransactionStatus) map
						.get("data");

				if (transtatus.getStatus() != null) {
					// Status strings are compared ignoring case. A declined transfer is shown as
					// "Cancelled"; any status outside the four handled here changes nothing on
					// screen.
					if (transtatus.getStatus().equalsIgnoreCase("invalid xpin")) {
						alert.openWindowAlert("Transaction status",
								transtatus.getStatus() + ".");
					}

					else if (transtatus.getStatus().equalsIgnoreCase(
							"declined")) {
						statusLogo.setImageResource(R.drawable.declined);
						statusText.setText("Cancelled");
						llStatus.setVisibility(View.VISIBLE);
					} else if (transtatus.getStatus().equalsIgnoreCase(
							"pending")) {
						
						statusLogo.setImageResource(R.drawable.pending);
						statusText.setText(transtatus.getStatus());
						llStatus.setVisibility(View.VISIBLE);
					} else if (transtatus.getStatus().equalsIgnoreCase(
							"collected")) {

						statusLogo.setImageResource(R.drawable.collected);
						statusText.setText(transtatus.getStatus());
						llStatus.setVisibility(View.VISIBLE);
					}

					
				}else
				{
					
					alert.openWindowAlert("Error!!",
							ConstantValues.WRONG_RESPONSE);
				}
			} else {
				
				alert.openWindowAlert("Error!!", responseMsg + ".");
			}
		} else {
			
			if (IsInternetConnected() == false) {
				
				alert.openWindowAlert("Network Error!!",
						"Please check your network connection.");
			} else {
			
				alert.openWindowAlert("Error!!",
						"Service Temporarily Unavialable.");
			}
		}
	}

	/**
	 * Redraws the main layout about 10 ms later from a one-shot Timer thread. postInvalidate is
	 * the View call meant for use off the UI thread. Each call creates its own Timer, which is
	 * cancelled once the task has run.
	 */
	private void invalidateLayout() {
		final Timer setTimerForInvalidate = new Timer();
		setTimerForInvalidate.schedule(new TimerTask() {
			@Override
			public void run() {
				RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.tracker_main_layout);
				mainLayout.postInvalidate();
				// Ends the timer's thread, which would otherwise wait for more tasks.
				setTimerForInvalidate.cancel();
			}

		}, 10);

	}

	
	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected.
	 */
	private boolean IsInternetConnected() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()
				) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so EasyTracker can record this screen's visible
		// period.
		EasyTracker.getInstance().activityStart(this); 
	}
 
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this); 
	}
}
