/*
 * A tab group that opens CalculateFee as its first child, switches the surrounding tab host's tab
 * when a child returns a chosen tab, and clears the static selections held by CalculateFee and
 * Wheel_Activity when it is destroyed.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CalculateFeeGroup extends ActivityTabGroups {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("CalculateFeeHome", new Intent(this, CalculateFee.class));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 100 with RESULT_OK is handled. "SelectedTab" defaults to 0, the first
		// tab, and the tab switches only when the parent is a CommonTabHostActivity.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				int tab = data.getIntExtra("SelectedTab", 0);

				Context cc = this.getParent();
				if (cc != null && cc instanceof CommonTabHostActivity) {
					CommonTabHostActivity temp = (CommonTabHostActivity) cc;
					temp.getTabHost().setCurrentTab(tab);
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// These statics outlive the activity, so they are cleared to null, with the indexes set to
		// -1, letting the next fee calculation start without earlier choices.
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
		
		Wheel_Activity.FromCountry = null;
		Wheel_Activity.ToCountry = null;
		Wheel_Activity.ServiceType = null;
		Wheel_Activity.AmountType = null;
		Wheel_Activity.ReceiveCurrency = null;
		Wheel_Activity.SendCurrency = null;
	}
}
