/*
 * Sends a transaction request off the main thread. The XML body given to execute is posted to the
 * service URL through HttpCalls, the response is read by XmlParser and TransactionDetails, and the
 * resulting map goes to the ITransactionDetails callback on the main thread. A progress dialog
 * that the user cannot cancel is shown in onPreExecute and closed in onPostExecute.
 * setTransactionStatus must be called before the task completes, or the result is discarded.
 */
package com.zenreren.xpressmoney.transaction;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.zenreren.apicalls.TransactionDetails;
import com.zenreren.utils.HttpCalls;
import com.zenreren.utils.ITransactionDetails;
import com.zenreren.utils.XmlParser;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TransactionAsynTask extends AsyncTask<String, Void, HashMap<String, Object>> {
	
	private ProgressDialog dialog;
	private String wsdlUrl ="";

	private ProgressBar progressbar;
	private Context mcontext;

	private ITransactionDetails transactionStatus;
	
	public ITransactionDetails getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(ITransactionDetails transactionstatus) {
		this.transactionStatus = transactionstatus;
	}

	public TransactionAsynTask(String wsdluRL,ProgressBar pBar, Context c)
	{
		wsdlUrl = wsdluRL;
		progressbar = pBar;
		mcontext = c;
		
	}
	
	/**
	 * Only args[0] is sent as the request body; executing with no arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	protected HashMap<String, Object> doInBackground(String... args) {

		return getTransStatus(args[0]);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Built from mcontext, so that context must be able to host a window, such as an Activity.
		dialog = new ProgressDialog(mcontext);
		dialog.setMessage("Loading..");
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		super.onPostExecute(result);
		if (dialog.isShowing())
			dialog.cancel();

		// Interface call back here to later to know the response/transactions status
		if(transactionStatus != null)
			transactionStatus.TransactionStatusCallBack(result);
	}


	private XmlPullParser getXmlParser(String xmlBody) throws 
	XmlPullParserException, Exception {

		HttpCalls http = new HttpCalls(wsdlUrl);
		InputStream input = http.getResponse(xmlBody);
		XmlParser xml = new XmlParser();
		return xml.getParser(input);
	}

	private HashMap<String, Object> getTransStatus(String xmlBody) {

		// Remains null if the HTTP call or the parsing throws, and the exception is only printed,
		// so the callback gets null rather than an error.
		HashMap<String, Object> obj = null;
		TransactionDetails transDetails = new TransactionDetails();

		try {
			XmlPullParser parser = getXmlParser(xmlBody);
			obj = transDetails.getStatus(parser);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}
}
