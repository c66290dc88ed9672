/*
 * The "What's New" screen: a list of offer images whose URLs are fetched from
 * ConstantValues.offersImageUrl. Until the fetch ends, the list shows one placeholder row above a
 * "more info" footer. ImageAsyncTask shows a non-cancelable progress dialog, downloads and parses
 * the JSON on a background thread, and then swaps in an adapter over the parsed URLs. Each row is
 * an AsyncImageView given its URL. The footer button opens a web page, and Home finishes the
 * parent tab host.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zenreren.xpressmoney.asyncimageview.AsyncImageView;
import com.peltevo.xpressmoney.ConstantValues;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Offers extends Activity implements View.OnClickListener{

	private ListView imageListview;
	private View footerView;
	
	private Button moreInfo;

	private Button home;
	private Button back;
	
	private ProgressBar progressbar;
	private Tracker myExistingTracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offers);
		
		GoogleAnalytics myInstance = GoogleAnalytics.getInstance(getApplicationContext());
		myExistingTracker = myInstance.getTracker(ConstantValues.google_analytics_tracking_id);
		myExistingTracker.setStartSession(true);
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("WHAT'S NEW");
		
		progressbar = (ProgressBar) findViewById(R.id.offers_progressBar);

		home = (Button)findViewById(R.id.btnHome);
		home.setOnClickListener(this);

		back = (Button)findViewById(R.id.back_button);
		// Hidden, not removed, so the title bar layout stays the same.
		back.setVisibility(View.INVISIBLE);

		imageListview  = (ListView) findViewById(R.id.offers_img_listview);
        footerView = View.inflate(Offers.this, R.layout.offers_footer_button, null);
		moreInfo  = (Button) footerView.findViewById(R.id.MoreInfo_button);
		moreInfo.setOnClickListener(this);
	    // The footer is added before setAdapter, which older Android versions require.
	    imageListview.addFooterView(footerView);
	    // placeholder row shown until the image urls are loaded
	    List<String> result = new ArrayList<String>();
	    result.add("empty");
	    // One row while loading, so the footer shows below something.
	    imageListview.setAdapter(new ImageListAdaptor(this,result));

	
	    ImageAsyncTask asynTask = new ImageAsyncTask();
	    asynTask.execute(ConstantValues.offersImageUrl);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_offers, menu);
		return true;
	}

	@Override
	public void onClick(View v) {


		if(v.getId() == home.getId())
		{
			// Goes one parent level up, because this screen sits directly in the tab host.
			Context c = this.getParent();

			if (c != null && c instanceof CommonTabHostActivity) {

				CommonTabHostActivity temp = (CommonTabHostActivity) c;
				temp.finish();
			}
		}
		else if(v.getId() == R.id.MoreInfo_button) {
			myExistingTracker.trackEvent("What's New", "button_press", "More Information", null);
			String url = "https://social.example/sample-remit";
			// ACTION_VIEW with an http(s) URI lets the system open a browser.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	/**
	 * Shared between onPreExecute and onPostExecute, which both run on the UI thread.
	 */
	private ProgressDialog dialog;

	class ImageAsyncTask extends AsyncTask<String, Void, List<String>>
	{

		@Override
		protected List<String> doInBackground(String... params) 
		{
			// Only the first parameter is used.
			return getImageUrls(params[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Offers.this);
			dialog.setMessage("Loading..");
			dialog.setCancelable(false);
			dialog.show();

		}
		@Override
		protected void onPostExecute(List<String> result) 
		{
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			
            // Makes sure the footer button is visible once loading ends, whatever the result.
            if(!moreInfo.isShown()){
            	moreInfo.setVisibility(View.VISIBLE);
            }


			// On a null result (network or parse failure) or an empty list, the placeholder
			// adapter stays.
			if(result!=null && result.size()>0){
				imageListview.setAdapter(new ImageListAdaptor(Offers.this,result));
			}


		}

	}

	/**
	 * Runs on the background thread. Returns null if the request or the parsing throws, or if the
	 * response has no entity.
	 */
	private List<String> getImageUrls(String url) {

		List<String> imageurls = null;

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		HttpResponse response;
		try 
		{
			response = httpclient.execute(httpget);

			HttpEntity entity = response.getEntity();
			if (entity != null) 
			{
				InputStream instream = entity.getContent();
				String resp = convertStreamToString(instream);
				imageurls = geturlsList(resp);
				// convertStreamToString has already closed the stream, so this close is the second
				// one.
				if (instream != null) {
					instream.close();
					entity.consumeContent();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageurls;
	}

	private static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// readLine strips line endings, so "\n" is added back after each line.
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}


	/**
	 * Expects an object whose "image_urls" array holds objects with a "url" string, e.g.
	 * {"image_urls":[{"url":"a"},{"url":"b"}]} gives ["a","b"]. A missing key throws a
	 * JSONException, which getImageUrls catches, returning null.
	 */
	private List<String>geturlsList(String response) throws Exception{

		JSONObject obj = new JSONObject(response);
		JSONArray arry = obj.getJSONArray("image_urls");
		List<String> list = new ArrayList<String>(arry.length());

		for(int i = 0; i<arry.length(); i++){
			
			list.add(arry.getJSONObject(i).getString("url"));
		}
		
		return list;

	}
	private class ImageListAdaptor extends BaseAdapter{

		Context context;
		List<String> urlsList;
		LayoutInflater inflater = null;
		View view;
		
		public ImageListAdaptor(Context mcontext,List<String> imageurls) {
			context = mcontext;
			urlsList = imageurls;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return urlsList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses the recycled row when one is given, and inflates a new one only otherwise.
			view = convertView;
			if(view==null){
				view = inflater.inflate(R.layout.offers_image_layout, parent, false);
			}
			AsyncImageView image = (AsyncImageView)view.findViewById(R.id.offers_imageview); 
			
			// Resets the placeholder background on every bind, so a recycled row does not keep the
			// previous look while its new URL loads.
			image.setBackgroundResource(R.drawable.whats_new_place_holder);
			System.out.println("Url is : " + urlsList.get(position));
			image.setUrl(urlsList.get(position));
			return view;
		}
	}
}
