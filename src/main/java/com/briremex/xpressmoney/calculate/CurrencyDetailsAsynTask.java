/*
 * Loads currency details. execute receives one XML request body, and doInBackground sends it to
 * wsdlUrl through HttpCalls. CurrencyDetailsList reads the parsed reply into a map. onPostExecute
 * then closes the loading dialog and passes the map to currencyList. It follows the same
 * dialog-then-callback sequence as the other calculate tasks.
 */
package com.briremex.xpressmoney.calculate;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.zenreren.apicalls.CurrencyDetailsList;
import com.zenreren.utils.HttpCalls;
import com.zenreren.utils.ICountryList;
import com.zenreren.utils.XmlParser;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CurrencyDetailsAsynTask extends AsyncTask<String, Void, HashMap<String, Object>> {

	private String wsdlUrl = "";
	private ICountryList currencyList;
	private ProgressBar progressbar;
	private Context mcontext;
	private ProgressDialog dialog;


	public CurrencyDetailsAsynTask(String wsdlurl, ProgressBar progressbar, Context context) {
		wsdlUrl = wsdlurl;
		this.progressbar = progressbar;
		mcontext=context;
	}

	public ICountryList getCurrencyList() {
		return currencyList;
	}

	public void setCurrencyList(ICountryList currencyList) {
		this.currencyList = currencyList;
	}

	@Override
	protected HashMap<String, Object> doInBackground(String... params) {
		// execute must be called with at least one string; any extra arguments are ignored.
		return getCurrencyDetails(params[0]);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new ProgressDialog(mcontext);
		dialog.setMessage("Loading..");
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> getCountryDetails) {
		super.onPostExecute(getCountryDetails);
		// Dismissing the dialog first means it is gone even if the callback throws.
		if (dialog.isShowing())
			dialog.cancel();
		// When a listener is set the callback always fires, with a null map whenever
		// getCurrencyDetails caught an exception, so listeners must check for null.
		if (currencyList != null)
			currencyList.CurrencyDetailsCallBack(getCountryDetails);
	}

	private XmlPullParser getXmlParser(String xmlBody) throws XmlPullParserException, Exception {
		HttpCalls httpCalls = new HttpCalls(wsdlUrl);
		InputStream response = httpCalls.getResponse(xmlBody);
		XmlParser parser = new XmlParser();
		return parser.getParser(response);
	}

	private HashMap<String, Object> getCurrencyDetails(String xmlBody) {
		HashMap<String, Object> currencyDetails = null;
		CurrencyDetailsList details = new CurrencyDetailsList();
		try {
			XmlPullParser parser = getXmlParser(xmlBody);
			currencyDetails = details.getCurrencyData(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return currencyDetails;
	}

}
