/*
 * Runs an agent lookup off the main thread. The XML request body given to execute is posted to the
 * service URL through HttpCalls, the response stream is turned into a parser by XmlParser, and
 * AgentDetails reads it into a map. That map goes to the IFindAgentDetails callback on the main
 * thread. A progress dialog that cannot be cancelled covers the call from onPreExecute to
 * onPostExecute. setAgentData must be called before the task finishes, or the result is dropped.
 */
package com.zenreren.xpressmoney.findagent;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.zenreren.apicalls.AgentDetails;
import com.zenreren.utils.HttpCalls;
import com.zenreren.utils.IFindAgentDetails;
import com.zenreren.utils.XmlParser;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FindAgentAsynTask extends AsyncTask<String, Void, HashMap<String, Object>>{

	private Context mcontext;
	private ProgressDialog dialog;

	private ProgressBar progressbar;

	private String wsdlUrl = "";

	private IFindAgentDetails agentData;


	public FindAgentAsynTask(String wsdlUrl,ProgressBar pBar, Context c) {
		this.wsdlUrl = wsdlUrl;
		this.progressbar = pBar;
		this.mcontext = c;

	}

	public IFindAgentDetails getAgentData() {
		return agentData;
	}

	public void setAgentData(IFindAgentDetails agentdata) {
		this.agentData = agentdata;
	}

	@Override
	protected HashMap<String, Object> doInBackground(String... args) {
		// Only the first argument is used as the request body; executing with none throws
		// ArrayIndexOutOfBoundsException.
		return getAgentlist(args[0]);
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
	protected void onPostExecute(HashMap<String, Object> result) {
		super.onPostExecute(result);

		if(dialog.isShowing())
			dialog.cancel();
		// Interface call back here to later to know the response/transactions status
		if(agentData!= null)
			agentData.FindAgentListCallBack(result);
	}

	private XmlPullParser getXmlParser(String xmlBody) throws 
	XmlPullParserException, Exception {

		HttpCalls http = new HttpCalls(wsdlUrl);
		InputStream input = http.getResponse(xmlBody);
		XmlParser xml = new XmlParser();
		return xml.getParser(input);
	}
	
	private HashMap<String, Object> getAgentlist(String xmlBody) {

		// Stays null if the request or the parsing throws, and the exception is only printed, so
		// the callback receives null instead of an error.
		HashMap<String, Object> obj = null;
		AgentDetails list = new AgentDetails();

		try {
			XmlPullParser parser = getXmlParser(xmlBody);
			obj = list.getAgentDetailsList(parser);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}
}
