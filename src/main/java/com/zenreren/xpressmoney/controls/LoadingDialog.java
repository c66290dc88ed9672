/*
 * A plain Dialog subclass whose constructor casts its context to Activity, so any other context
 * throws ClassCastException.
 */
package com.zenreren.xpressmoney.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

public class LoadingDialog extends Dialog {

	RelativeLayout layout;

	public LoadingDialog(Context context) {
		super(context);
		((Activity) context).getLayoutInflater();
	}
	
}
