/*
 * Fetches the country list for one transaction type. The constructor builds the full SOAP request
 * once, and doInBackground sends it to wsdlUrl. CountriesDetailsList turns the parsed reply into a
 * map. onPostExecute then dismisses the loading dialog and passes the map to the ICountryList
 * given to setCountryList. Unlike the fee and currency tasks, execute takes no arguments, because
 * the request is fixed when the task is constructed.
 */
package com.briremex.xpressmoney.calculate;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.zenreren.apicalls.CountriesDetailsList;
import com.zenreren.utils.HttpCalls;
import com.zenreren.utils.ICountryList;
import com.zenreren.utils.XmlParser;
import com.peltevo.xpressmoney.ConstantValues;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CountryListAsynTask extends AsyncTask<Void, Void, HashMap<String, Object>> {

	private String wsdlUrl = "";
	private ProgressBar progressbar;
	private String txnType;
	private String body;
	private ICountryList countryList;
	private String envelope;
	private Context mcontext;
	private ProgressDialog dialog;

	public CountryListAsynTask(String wsdlurl, ProgressBar progressbar, String TxnType, Context context) {
		wsdlUrl = wsdlurl;
		this.progressbar = progressbar;
		txnType = TxnType;
		mcontext = context;
		// The element text is the raw TxnType string, concatenated with no escaping. For example,
		// TxnType "X" yields <xsd:txntype>X</xsd:txntype> nested inside countryDetailsRequestObj
		// and getXMCountryDetails.
		body = "<ser:getXMCountryDetails>" + "<ser:countryDetailsRequestObj>" + "<xsd:txntype>" + txnType + "</xsd:txntype>" + "</ser:countryDetailsRequestObj>" + "</ser:getXMCountryDetails>";
		// envelope is the whole SOAP envelope sent as the request body, while
		// wsdlUrl is the endpoint. The ser and xsd prefixes used above are declared in HEADER_XML.
		envelope = ConstantValues.HEADER_XML + body + ConstantValues.FOOTER_XML;
	}

	public void setCountryList(ICountryList countryList) {
		this.countryList = countryList;
	}

	@Override
	protected HashMap<String, Object> doInBackground(Void... params) {
		return getCountrylist(envelope);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created on the UI thread and cannot be cancelled, so it stays on screen
		// until onPostExecute runs. onPostExecute dereferences it, so it depends on this step.
		dialog = new ProgressDialog(mcontext);
		dialog.setMessage("Loading..");
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> getCountryDetails) {
		super.onPostExecute(getCountryDetails);
		if (dialog.isShowing())
			dialog.cancel();
		// The callback runs only if setCountryList was called before the task finished; otherwise
		// the fetched list is discarded.
		if (countryList != null)
			countryList.CountryListCallBack(getCountryDetails);
	}

	private XmlPullParser getXmlParser(String xmlBody) throws XmlPullParserException, Exception {
		HttpCalls httpCalls = new HttpCalls(wsdlUrl);
		InputStream response = httpCalls.getResponse(xmlBody);
		XmlParser parser = new XmlParser();
		return parser.getParser(response);
	}

	private HashMap<String, Object> getCountrylist(String xmlBody) {
		HashMap<String, Object> countriesDetails = null;
		CountriesDetailsList details = new CountriesDetailsList();
		try {
			// Any failure in the request or in parsing is caught and only logged. countriesDetails
			// then stays null, so the callback receives null instead of an exception.
			XmlPullParser parser = getXmlParser(xmlBody);
			countriesDetails = details.getCountriesList(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return countriesDetails;
	}

}
