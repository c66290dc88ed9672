/*
 * Tab group that opens FindAgentActivity as its first child screen. A result for request 100
 * switches the enclosing host's tab, and destroying the group resets FindAgentActivity's static
 * search state.
 */
package com.zenreren.xpressmoney.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * This class is used to group of find agents activities.
 * 
 */
public class FindAgentGroup extends ActivityTabGroups {



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("XpressMoney", "call");
		startChildActivity("FindAgentHome", new Intent(this,FindAgentActivity.class));
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 100){

			if (resultCode == RESULT_OK) {
				// If "SelectedTab" is missing, the host goes to tab 0.
				int tab = data.getIntExtra("SelectedTab",0);
				Context cc = getParent();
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
		// Cleared so the next group starts with an empty form and no stale country list or index.
		FindAgentActivity.chkSendflag=false;
		FindAgentActivity.chkReceiveflag=false;
		FindAgentActivity.countryList=null;
		FindAgentActivity.selectedCountryName=null;
		FindAgentActivity.selectedCountryIndex=-1;
		FindAgentActivity.selectedCityName=null;
		FindAgentActivity.selectedZipcode=null; 
		
		
	}
}
