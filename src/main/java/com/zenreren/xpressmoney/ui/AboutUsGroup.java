/*
 * Tab-group root that opens AboutUs as its first child. When a child returns request code 100 with
 * RESULT_OK, it switches the enclosing tab host to the tab index in the SelectedTab extra, which
 * defaults to 0.
 */
package com.zenreren.xpressmoney.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AboutUsGroup extends ActivityTabGroups {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, AboutUs.class);
        startChildActivity("AboutUsHome", i);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    if(requestCode == 100 && resultCode == RESULT_OK)
	    {
	    	int tab =  data.getIntExtra("SelectedTab", 0);
	    	Context cc = this.getParent();
			if(cc!= null && cc instanceof CommonTabHostActivity)
			{
				CommonTabHostActivity temp = (CommonTabHostActivity)cc;
				temp.getTabHost().setCurrentTab(tab);
			}
	    }
	}
	
	
}
