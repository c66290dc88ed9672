/*
 * Shows a modal alert with the given title and message, using the context passed at construction;
 * its OK button has no listener, so it only dismisses the alert.
 */
package com.zenreren.xpressmoney.controls;

import android.app.AlertDialog;
import android.content.Context;

public class AlartDialogs {

	private Context mcontext ;
	
	public AlartDialogs(Context c) {
		mcontext = c;
	}

	public void openWindowAlert(String title, String responseMsg){
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(mcontext);
	    dialog.setTitle(title);
	    dialog.setMessage(responseMsg);

	    dialog.setPositiveButton("OK", null);
	    dialog.show();
	}

}
