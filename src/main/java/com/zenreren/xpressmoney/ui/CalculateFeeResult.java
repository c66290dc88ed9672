/*
 * Shows the outcome of a fee calculation. Amounts, currencies and the rate arrive as string extras
 * on the launching intent, are cut short at or after the decimal point, and are written into the
 * result views. The three buttons do different things: Home closes the enclosing tab host, Back
 * finishes this screen, and New Calculation clears the static selections kept by CalculateFee and
 * Wheel_Activity before finishing, so the next calculation starts empty. A Google Analytics
 * tracker is opened in onCreate, and EasyTracker is told of visibility through the paired onStart
 * and onStop callbacks.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.peltevo.xpressmoney.ConstantValues;

public class CalculateFeeResult extends Activity implements
		View.OnClickListener {

	private TextView fee;
	private TextView other_charges;
	private TextView total_cost;
	private TextView send_amt;
	private TextView rece_amt;
	private TextView exchang_rate;

	private Button back;
	private Button home;
	private Button new_calculation;
	
	/**
	 * Obtained in onCreate from the shared GoogleAnalytics instance with the app-wide tracking id.
	 */
	private Tracker myExistingTracker;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculate_fee_result);
		GoogleAnalytics mGaInstance = GoogleAnalytics
				.getInstance(getApplicationContext());
		myExistingTracker = mGaInstance
				.getTracker(ConstantValues.google_analytics_tracking_id);
		// Asks the tracker to begin a new session with its next hit.
		myExistingTracker.setStartSession(true);

		((TextView) findViewById(R.id.title_text)).setText("CALCULATE FEE");

		send_amt = (TextView) findViewById(R.id.send_amout_value);
		rece_amt = (TextView) findViewById(R.id.receive_amount_value);
		exchang_rate = (TextView) findViewById(R.id.exchange_rate_value);

		fee = (TextView) findViewById(R.id.fee_value);
		other_charges = (TextView) findViewById(R.id.other_charges_value);
		total_cost = (TextView) findViewById(R.id.total_cost_value);
		home = (Button) findViewById(R.id.btnHome);
		home.setOnClickListener(this);

		back = (Button) findViewById(R.id.back_button);
		back.setOnClickListener(this);

		new_calculation = (Button) findViewById(R.id.new_calculation_button);
		new_calculation.setOnClickListener(this);

		Intent intent = getIntent();

		// Must run after every findViewById above, because setValues writes straight into those
		// fields.
		setValues(intent);

	}

	/**
	 * Reads the string extras and shortens the numbers by cutting the text, not by rounding. Each
	 * numeric extra read here must be present: a missing one comes back null and the indexOf call
	 * on it throws.
	 */
	private void setValues(Intent intent) {
		String commissionCcny = intent.getStringExtra("commissionCcy");

		String commissionCharges = intent.getStringExtra("commissionCharges");
		int commCharges = commissionCharges.indexOf('.', 0);
		if (commCharges != -1) {
			// Once a point is found this check always holds, so the amount keeps only its whole
			// part: "12.50" has its point at 2 and becomes "12".
			if (commissionCharges.length() > commCharges) {
				commissionCharges = commissionCharges.substring(0, commCharges);
			}
		}
		String payinAmount = intent.getStringExtra("payinAmount");
		int payAmount = payinAmount.indexOf('.', 0);
		if (payAmount != -1) {
			if (payinAmount.length() > payAmount) {
				payinAmount = payinAmount.substring(0, payAmount);
			}
		}

		String payinCcy = intent.getStringExtra("payinCcy");

		String payoutAmount = intent.getStringExtra("payoutAmount");
		int payoutAmt = payoutAmount.indexOf('.', 0);
		if (payoutAmt != -1) {
			// Keeps one digit after the point: for "245.678" the point is at 3, so substring(0, 5)
			// gives "245.6"; "245.6" itself is too short and stays as is.
			if (payoutAmount.length() > payoutAmt + 2) {
				payoutAmount = payoutAmount.substring(0, payoutAmt + 2);
			}
		}

		String payoutCcy = intent.getStringExtra("payoutCcy");

		String totalPayinAmount = intent.getStringExtra("totalPayinAmount");
		int totPayinAmount = totalPayinAmount.indexOf('.', 0);
		if (totPayinAmount != -1) {
			if (totalPayinAmount.length() > totPayinAmount) {
				totalPayinAmount = totalPayinAmount
						.substring(0, totPayinAmount);
			}
		}

		String xchangeRate = intent.getStringExtra("xchangeRate");
		int exchRate = xchangeRate.indexOf('.', 0);
		if (exchRate != -1) {
			// Keeps two decimals of the rate: "3.6725" has its point at 1, so substring(0, 4)
			// gives "3.67".
			if (xchangeRate.length() > exchRate + 3) {
				xchangeRate = xchangeRate.substring(0, exchRate + 3);
			}
		}

		send_amt.setText(payinAmount + " " + payinCcy);
		rece_amt.setText(payoutAmount + " " + payoutCcy);
		// Reads as one unit of the pay-in currency against the rate in the payout currency, with
		// no space after the 1, e.g. "1USD = 3.67 AED".
		exchang_rate.setText("1" + payinCcy + " = " + xchangeRate + " "
				+ payoutCcy);
		fee.setText(commissionCharges + " " + commissionCcny);
		// The total is labelled with the pay-in currency, the same as the send amount.
		total_cost.setText(totalPayinAmount + " " + payinCcy);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnHome) {
			// Two getParent steps reach the activity hosting the tabs; finishing it closes the
			// whole tabbed screen, not just this result.
			Context cc = getParent().getParent();

			if (cc != null) {
				if (cc instanceof CommonTabHostActivity) {
					CommonTabHostActivity temp = (CommonTabHostActivity) cc;
					temp.finish();
				}
			}

		} else if (v.getId() == R.id.back_button) {
			finish();
		} else if (v.getId() == R.id.new_calculation_button) {
			// Clears every stored choice and cached list in CalculateFee, with -1 as the no-choice
			// index, so the form shown after finish holds nothing from this calculation.
			CalculateFee.selectedAmtType = null;
			CalculateFee.selectedAmtTypeindex = -1;
			CalculateFee.selectedFrmCntry = null;
			CalculateFee.selectedFrmCntryindex = -1;
			CalculateFee.selectedPayin = null;
			CalculateFee.selectedPayinindex = -1;
			CalculateFee.selectedPayout = null;
			CalculateFee.selectedPayoutindex = -1;
			CalculateFee.selectedService = null;
			CalculateFee.selectedServiceindex = -1;
			CalculateFee.selectedTocntry = null;
			CalculateFee.selectedTocntryindex = -1;
			CalculateFee.selectedTrnfrAmount = null;
			CalculateFee.fromcountryList = null;
			CalculateFee.tocountryList = null;
			CalculateFee.services = null;
			CalculateFee.currencydata = null;
			
			// The wheel pickers' remembered values are cleared too, so they start without a
			// choice.
			Wheel_Activity.FromCountry = null;
			Wheel_Activity.ToCountry = null;
			Wheel_Activity.ServiceType = null;
			Wheel_Activity.AmountType = null;
			Wheel_Activity.ReceiveCurrency = null;
			Wheel_Activity.SendCurrency = null;
			finish();

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so EasyTracker records the span this screen is
		// visible.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
