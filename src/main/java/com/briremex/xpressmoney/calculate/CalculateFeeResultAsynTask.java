/*
 * Runs one fee calculation request off the UI thread. The caller passes the XML body to execute,
 * and doInBackground sends it to wsdlUrl through HttpCalls. CalculateFee then reads the parsed
 * reply into a map. onPostExecute closes the progress dialog and hands the map to the ICountryList
 * listener. The listener must be set before the task finishes, because the result reaches the
 * caller only through it.
 */
package com.briremex.xpressmoney.calculate;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.zenreren.apicalls.CalculateFee;
import com.zenreren.utils.HttpCalls;
import com.zenreren.utils.ICountryList;
import com.zenreren.utils.XmlParser;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CalculateFeeResultAsynTask extends AsyncTask<String, Void, HashMap<String, Object>> {

	private String wsdlUrl = "";
	private ProgressBar progressbar;
	private Context mcontext;
	private ProgressDialog dialog;
	private ICountryList calculateFeeResult;

	public CalculateFeeResultAsynTask(String wsdlurl, ProgressBar progressbar, Context context) {
		wsdlUrl = wsdlurl;
		this.progressbar = progressbar;
		this.mcontext = context;
	}

	public ICountryList getCalculateFeeResult() {
		return calculateFeeResult;
	}

	public void setCalculateFeeResult(ICountryList calculateFeeResult) {
		this.calculateFeeResult = calculateFeeResult;
	}

	@Override
	protected HashMap<String, Object> doInBackground(String... xmlBody) {
		// Only the first argument to execute is used, so the caller must pass at least one string.
		// The body is sent exactly as given: no SOAP header or footer is added here, unlike
		// CountryListAsynTask.
		return getCalculateFeeResult(xmlBody[0]);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new ProgressDialog(mcontext);
		dialog.setMessage("Loading..");
		// The dialog cannot be cancelled, so it stays up until onPostExecute runs, and
		// onPostExecute relies on it having been created here.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> feeResultDetails) {
		super.onPostExecute(feeResultDetails);
		if (dialog.isShowing())
			dialog.cancel();
		// With no listener set the result is dropped. A null map reaches the listener whenever the
		// request or parsing threw.
		if (calculateFeeResult != null)
			calculateFeeResult.CalculateFeeResultCallBack(feeResultDetails);
	}

	private XmlPullParser getXmlParser(String xmlBody) throws XmlPullParserException, Exception {
		HttpCalls httpCalls = new HttpCalls(wsdlUrl);
		InputStream response = httpCalls.getResponse(xmlBody);
		XmlParser parser = new XmlParser();
		return parser.getParser(response);
	}

	private HashMap<String, Object> getCalculateFeeResult(String xmlBody) {
		HashMap<String, Object> feeDetails = null;
		CalculateFee calculateFee = new CalculateFee();
		try {
			XmlPullParser parser = getXmlParser(xmlBody);
			feeDetails = calculateFee.getFeeDetails(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return feeDetails;
	}

}
