/*
 * Builds and shows a titled message dialog with no buttons, making a new builder on each
 * showDialog call and keeping it in a field.
 */
package com.zenreren.xpressmoney.controls;

import android.app.AlertDialog;
import android.content.Context;

public class Dialogs {

	AlertDialog.Builder alertDialog1;
	Context mcontext;

	public	Dialogs(Context c)
	{
		this.mcontext = c;
	}

	public void showDialog(String title,String Msg)
	{
		alertDialog1 = new AlertDialog.Builder(mcontext);
		alertDialog1.setTitle(title);
		alertDialog1.setMessage(Msg).show();
	}
}
