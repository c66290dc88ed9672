/*
 * Runs the agent search screen, which sits inside a tab group. Choosing Send, Receive or both
 * loads country lists through CountryListAsynTask, and when both are on the new list is merged
 * with the one already held. A country comes back from Wheel_Activity, read in onResume, or from
 * the device location; its index into the static countryList is kept as the country button's tag.
 * Search checks the service, country and city, then builds a SOAP envelope for FindAgentAsynTask,
 * and FindAgentListCallBack opens FindAgentListActivity in the parent group. The selections live
 * in static fields so they outlive one instance, and FindAgentGroup clears them on destroy.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zenreren.geoloaction.UserCurrentLocation;
import com.zenreren.utils.ICountryList;
import com.zenreren.utils.ICurrentGeolocation;
import com.zenreren.utils.IFindAgentDetails;
import com.zenreren.utils.UserCurrentGeolocationData;
import com.zenreren.xpressmoney.controls.AlartDialogs;
import com.zenreren.xpressmoney.findagent.FindAgentAsynTask;
import com.zenreren.xpressmoney.objects.CountryDetails;
import com.zenreren.xpressmoney.objects.FindAgentList;
import com.briremex.xpressmoney.calculate.CountryListAsynTask;
import com.peltevo.xpressmoney.ConstantValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is used to find agents.
 */
public class FindAgentActivity extends Activity implements View.OnClickListener,View.OnTouchListener,ICountryList,IFindAgentDetails,ICurrentGeolocation{
    
	TextView tvTitle;
	/**
	 * The Current UI Variables.
	 */
	Button  btnback, btnHome, btnCurrLoc, btnSearch, btnNewSearch, btnSelCountry, chkSend, chkReceive;
	EditText etCity, etZipCode;
	/**
	 * Static, so the service toggles keep their state when the activity is created again; onCreate
	 * repaints the toggle buttons from them.
	 */
	static boolean chkSendflag=false, chkReceiveflag=false;
	
	/** The list of countries. */
	static List<CountryDetails> countryList;
	ProgressBar  progress;
	private AlartDialogs alert;
	/**
	 * Static copies of the last chosen country, city and zip code, put back into the form by
	 * onCreate.
	 */
	static String selectedCountryName=null;
	static String selectedCityName=null;
	static String selectedZipcode=null; 
	/**
	 * Position of the chosen country in countryList; the same value is stored as btnSelCountry's
	 * tag.
	 */
	static int selectedCountryIndex;
	
	/** The object of Current Location. */
	private UserCurrentLocation locationListener;
	
	/** The object of Location Manager. */
	private LocationManager mlocManager;
	
	/** The object of Progress Dialog. */
	private ProgressDialog dialog;
	
	/** The object of Google Analytics. */
    private Tracker myExistingTracker;
	
	/** The countries. */
	private String[] countries = null;
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Wheel_Activity hands back its pick as a two-element array: element 0 is the index as
		// text, element 1 the country name.
		if(Wheel_Activity.AgentCountry!=null)
		{
			if(Wheel_Activity.AgentCountrySelected)
			{
				selectedCountryIndex=Integer.parseInt(Wheel_Activity.AgentCountry[0]);
				selectedCountryName=Wheel_Activity.AgentCountry[1];
				btnSelCountry.setTag(selectedCountryIndex);
				btnSelCountry.setText(selectedCountryName);
				// Cleared so that a later resume with no new pick does not apply the same country
				// again.
				Wheel_Activity.AgentCountrySelected=false;
			}
			
		}
		
		invalidateLayout();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_agent_main);
		
		/** Get the google analytics tracker id and start the tracking session.*/
		GoogleAnalytics mygoogleAnalytics = GoogleAnalytics.getInstance(getApplicationContext());
        myExistingTracker = mygoogleAnalytics.getTracker(ConstantValues.google_analytics_tracking_id);
        myExistingTracker.setStartSession(true);

		tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText(getResources().getString(R.string.titleAgent));

		btnback = (Button) findViewById(R.id.back_button);
		btnback.setVisibility(View.INVISIBLE);
		
		alert =  new AlartDialogs(getParent());
		
		etCity = (EditText)findViewById(R.id.etEnterCity);
		etZipCode = (EditText)findViewById(R.id.etEnterZipCode);
		progress = (ProgressBar)findViewById(R.id.find_agent_progressbar);
		btnHome=(Button)findViewById(R.id.btnHome);
		btnCurrLoc=(Button)findViewById(R.id.btnCurrentLoc);
		btnSearch=(Button)findViewById(R.id.btnSearch);
		btnNewSearch=(Button)findViewById(R.id.btnNewSearch);
		btnSelCountry=(Button)findViewById(R.id.btnSelCountry);
		chkSend=(Button)findViewById(R.id.btnSend);
		chkReceive=(Button)findViewById(R.id.btnReceive);
		
		btnHome.setOnClickListener(this);
		btnCurrLoc.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnNewSearch.setOnClickListener(this);
		btnSelCountry.setOnClickListener(this);
		chkSend.setOnClickListener(this);
		chkReceive.setOnClickListener(this);
		
		// The flags may already be set from an earlier instance, so the toggle images are drawn to
		// match them rather than assumed off.
		if(chkSendflag)
		{	
			chkSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_checkon_but_small));
		}
		else
		{
			chkSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_check_off_but_small));
		}
		
		if(chkReceiveflag)
		{
			chkReceive.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_checkon_but_small));
		}
		else
		{
			chkReceive.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_check_off_but_small));
		}
		
		// Restores the country only when a name is held, since the tag is meaningless without it.
		if(selectedCountryName!=null)
		{
			btnSelCountry.setText(selectedCountryName);
			btnSelCountry.setTag(selectedCountryIndex);
		}
		
		if(selectedCityName!=null)
		{

			etCity.setText(selectedCityName);
		}
		
		if(selectedZipcode!=null)
		{
			etZipCode.setText(selectedZipcode);
		}
		
		// Touching the field empties it. Returning false lets the EditText still take focus and
		// handle the touch as usual.
		etCity.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				etCity.setText("");
				invalidateLayout();
				return false;
			}
		});
		
		etZipCode.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				etZipCode.setText("");
				invalidateLayout();
				return false;
			}
		});
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnHome:
			// The tab host sits two parents up. Finishing it closes the whole tabbed screen, not
			// just this activity.
			Context cc = getParent().getParent();
			if (cc != null && cc instanceof CommonTabHostActivity) {
				CommonTabHostActivity temp = (CommonTabHostActivity) cc;
			    temp.finish();
		}
			break;
		case R.id.btnSend:
			invalidateLayout();
			// The flag is set before the request, so CountryListCallBack sees both services on and
			// merges if Receive was already on.
			if(!chkSendflag)
			{
				chkSendflag=true;
				chkSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_checkon_but_small));
				setCountryDetails("SD");
			}
			else
			{
				// Turning Send off while Receive stays on reloads the Receive list, in place of the
				// merged one.
				if(chkReceiveflag)
					setCountryDetails("RV");
				
				chkSendflag=false;
				chkSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_check_off_but_small));
			}
			
			break;
			
		case R.id.btnReceive:
			invalidateLayout();
			if(!chkReceiveflag)
			{
				chkReceiveflag=true;
				chkReceive.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_checkon_but_small));
				setCountryDetails("RV");
			}
			else
			{
				// As with Send: turning Receive off while Send stays on reloads the Send list
				// alone.
				if(chkSendflag)
					setCountryDetails("SD");
				
				chkReceiveflag=false;
				chkReceive.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_check_off_but_small));
			}
			
			break;	
		case R.id.btnCurrentLoc:
			invalidateLayout();
			// A service is needed first, because the located country is matched against that
			// service's country list.
			if(!(chkSendflag) && !(chkReceiveflag))
			{
				alert.openWindowAlert("", "Please select \"Service\".");
			}
			else
			{
				// Created here because both getCurrentLocation and CurrentLocationCallBack use it.
				dialog=new ProgressDialog(getParent());
				getCurrentLocation();
			}
			
			break;
		case R.id.btnSelCountry:
			invalidateLayout();
			if(!(chkReceiveflag) && !(chkSendflag))
			{
				alert.openWindowAlert("", "Please select \"Service\"");
			}
			else
			{
				if(countryList!=null)
				{
					// The wheel gets display names only; the pick comes back as an index into
					// countryList through onResume.
					countries=new String[countryList.size()];
					
					/**To set Country List to Wheel.*/
					for(int i=0;i<countryList.size();i++)
					{
						CountryDetails details= countryList.get(i);
						String name=details.getCountryName();
						// Long names are cut to the first 23 characters plus "..". For example, a
						// 30-character name becomes 25 characters.
						if(name.length()>25)
						name=name.substring(0, 23)+"..";
						countries[i]=name;
					}
					 Intent i = new Intent(getParent(),Wheel_Activity.class);
                     i.putExtra("FindAgent", "FindAgent");
					 i.putExtra("CountryList", countries);
					 startActivity(i);
				}				
			}	
			break;
			
		case R.id.btnSearch:
		      //added for Google analytics
		      myExistingTracker.trackEvent("Find Agent","button_press","Search", null);	
			
			invalidateLayout();
			// The country check compares the button text with the "Select Country" placeholder,
			// which New Search and CountryListCallBack also set.
			String Country=btnSelCountry.getText().toString();
			String City=etCity.getText().toString();
			if(!chkReceiveflag && !chkSendflag)
			{
			 	alert.openWindowAlert("", "Please select \"Service\".");
			}
			else if(Country.equalsIgnoreCase("Select Country"))
			{
				alert.openWindowAlert("", "Please select \"Country\".");
			}
			else if(City.equalsIgnoreCase(""))
			{
				alert.openWindowAlert("", "Please enter \"City\".");
			}
			else 
			{
			 	setFindAgentDetails();
			}
			break;
			
		case R.id.btnNewSearch:
			invalidateLayout();
			// AgentCountry is cleared so onResume does not restore the old country. Any
			// countryList already loaded stays in memory.
			etCity.setText("");
			etZipCode.setText("");
			btnSelCountry.setText("Select Country");
			Wheel_Activity.AgentCountry=null;
			if(chkSendflag)
			{
			chkSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_check_off_but_small));
			chkSendflag=false;
			}
			
			if(chkReceiveflag)
			{
				chkReceive.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_check_off_but_small));
				chkReceiveflag=false;
			}
		default:
			break;
		}
		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A location request still waiting for a fix ends with the screen.
		if(locationListener!=null)
			mlocManager.removeUpdates(locationListener);
	}
	
	
	/**
	 * This method is used when user clicked on Current Location.
	 */
	private void getCurrentLocation() {
		
		// A location found earlier is reused, so a second tap needs no new fix.
		if(ConstantValues.currentLocation!=null)
		{
			int index=-1;
			for (int i = 0; countryList != null && i < countryList.size(); i++) {
				
				CountryDetails detail=countryList.get(i);
				// The country is matched by name, ignoring case. If no name matches, or the list
				// has not loaded yet, index stays -1 and the country is left as it was.
				if((detail.getCountryName()).equalsIgnoreCase(ConstantValues.currentLocation.getCountry()))
				{
					index=i;break;
				}
			}
			
			if(index >= 0)
			{
				// The button shows the located name in upper case, while the index points at the
				// matching list entry.
				selectedCountryName=ConstantValues.currentLocation.getCountry().toUpperCase();
				selectedCountryIndex = index;
				btnSelCountry.setText(selectedCountryName);
				btnSelCountry.setTag(selectedCountryIndex);
			}
			
			// The city is filled in even when no country in the list matches.
			selectedCityName=ConstantValues.currentLocation.getCity();
			etCity.setText(selectedCityName);
		}
		else
		{
			dialog.setMessage("Loading..");
			dialog.setCancelable(false);
			dialog.show();
			
			mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);  
	        Criteria criteria = new Criteria();  
	          
	        // A listener left from an earlier tap stops before the new one starts.
	        if(locationListener!=null)
	        	mlocManager.removeUpdates(locationListener);
	        locationListener =new UserCurrentLocation(this);

	        locationListener.setCurrentlocation(this);
	          
	        // With an empty Criteria and enabledOnly false, the provider returned may be switched
	        // off, hence the check below.
	        String provider = mlocManager.getBestProvider(criteria, false);  
	          
	          if (mlocManager.isProviderEnabled(provider)) {  
	            // Asks for updates at most every 400 ms and after moving 1 m; the first callback
	            // removes them.
	            mlocManager.requestLocationUpdates(provider, 400, 1, locationListener);  
	          } 
	          else
	          {
	        	// No fix will come to close the dialog.
	        	dialog.cancel();
	          }
		}
	}	
	
	@Override
	public void CurrentLocationCallBack(UserCurrentGeolocationData currLoc) 
	{		
		// dialog is never null here, as it is created in onClick before any request starts.
		if(dialog.isShowing())
			dialog.cancel();	
		// Updates stop after the first fix, found or not, so the callback does not fire again.
		mlocManager.removeUpdates( locationListener);
		if(currLoc!=null)
		{
			// Stored for later taps, which then take the cached branch of getCurrentLocation.
			ConstantValues.currentLocation=currLoc;
			int index=-1;
			for (int i = 0; countryList != null && i < countryList.size(); i++) {
				
				CountryDetails detail=countryList.get(i);
				if((detail.getCountryName()).equalsIgnoreCase(currLoc.getCountry()))
				{
					index=i;break;
				}
			}
			
			if(index >= 0)
			{
				selectedCountryName=currLoc.getCountry().toUpperCase();
				selectedCountryIndex = index;
				btnSelCountry.setText(selectedCountryName);
				btnSelCountry.setTag(selectedCountryIndex);
			}
			
			selectedCityName=currLoc.getCity();
			etCity.setText(selectedCityName);
		}
		else
		{
			// A null fix is reported as a network error when there is no connection, otherwise as
			// a service error.
			if(!IsInternetConnected()){
            	alert.openWindowAlert("Network Error!!", "Please check your network connection.");
            }else{
            	alert.openWindowAlert("Error!!", "Service Temporarily Unavialable.");
            }
            
		}
	}	
	
	
	/**
	 * Requests the country list for the given service type.
	 *
	 * @param type the service type
	 */
	private void setCountryDetails(String type) {
		// getParent() is passed as the context because this screen runs inside a tab group.
		CountryListAsynTask list = new CountryListAsynTask(ConstantValues.LIVE_WSDL_URL,progress,type,getParent());
		list.setCountryList(this);
		list.execute();
		
	}
	
	@Override
	public void CountryListCallBack(HashMap<String, Object> countryDet) {
		// A null map means the request failed. Otherwise "responseMessage" gives the status and
		// "data" holds the list.
		if (countryDet != null) {
			String responseMsg = (String) countryDet.get("responseMessage");
			if (responseMsg.equalsIgnoreCase("success")) {
				List<CountryDetails> list = (List<CountryDetails>) countryDet.get("data");
				if (list != null) {
					// The chosen country is looked up again on the new list, since its index
					// changes.
					CountryDetails chosen = null;
					if(countryList != null && btnSelCountry.getTag() != null)
						chosen = countryList.get((Integer) btnSelCountry.getTag());
					// With both services on, the new list is merged with the one already held, if
					// any. The HashSet drops entries that CountryDetails equality treats as the
					// same, and the merged result is sorted again.
					if(chkReceiveflag && chkSendflag && countryList != null){
						HashSet<CountryDetails> hashset=new HashSet<CountryDetails>();
						hashset.addAll(countryList);						
						ArrayList<CountryDetails> temp=(ArrayList<CountryDetails>)countryDet.get("data");
						for(int i=0;i<temp.size();i++){
							hashset.add(temp.get(i));
						}
						Iterator<CountryDetails> itr1=hashset.iterator();
						// countryList is cleared and refilled in place, so its object stays the
						// same while its contents change.
						countryList.clear();
						while(itr1.hasNext()){
				        	countryList.add(itr1.next());
				        }
						Collections.sort(countryList);
					}else{
					    countryList = (List<CountryDetails>) countryDet.get("data");
					}

					// Rebuilds the wheel names with the same 25-character cut as onClick.
					countries=new String[countryList.size()];
					/**To set Country List to Wheel.*/
					for(int i=0;i<countryList.size();i++)
					{
						CountryDetails details= countryList.get(i);
						String name=details.getCountryName();
						if(name.length()>25)
						name=name.substring(0, 23)+"..";
						countries[i]=name;
						System.out.println("Country Name : "+countries[i]+" and code : "+details.getCountryCode());
					}
					if(chosen != null)
					{
						// indexOf relies on CountryDetails equality to find the earlier pick in
						// the new list.
						selectedCountryIndex = countryList.indexOf(chosen);
						btnSelCountry.setTag(selectedCountryIndex);
						// A country that is not on the new list is no longer chosen.
						if(selectedCountryIndex < 0)
						{
							selectedCountryName = null;
							btnSelCountry.setText("Select Country");
							btnSelCountry.setTag(null);
						}
					}
				} else {
					alert.openWindowAlert("Error!!", ConstantValues.WRONG_RESPONSE);
				}

			} else {
				alert.openWindowAlert("Error!!", responseMsg+".");
			}
		}else{
			// With no response, both toggles are switched off, so the user has to pick a service
			// again and trigger a new request.
			if(chkSendflag)
			{
			chkSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_check_off_but_small));
			chkSendflag=false;	
			}
			
			if(chkReceiveflag)
			{
			chkReceive.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_agent_check_off_but_small));
			chkReceiveflag=false;
			}
			
			if(!IsInternetConnected()){
            	alert.openWindowAlert("Network Error!!", "Please check your network connection.");
            }else{
            	alert.openWindowAlert("Error!!", "Service Temporarily Unavialable.");
            }
			
		}
	}
	
	/**
	 * This method is inherited from ICountryList Interface.
	 */
	@Override
	public void CurrencyDetailsCallBack(
			HashMap<String, Object> currencydata) {}
	
	/**
	 * This method is inherited from ICountryList Interface.
	 */
	@Override
	public void CalculateFeeResultCallBack(HashMap<String, Object> calculateResult) {}

    /** 
     * This method is used to find the agent details.
     */
	private void setFindAgentDetails() {
		// Reached only after onClick has checked that a country is chosen, so the tag holds an
		// Integer index into countryList.
		int countryCount=(Integer)btnSelCountry.getTag();
		CountryDetails contydetails = countryList.get(countryCount);
		String code = contydetails.getCountryCode();
		String city = etCity.getEditableText().toString();
		String zipcode = etZipCode.getEditableText().toString();
		String servicetype=null;
		selectedCityName=city;
		selectedZipcode=zipcode;
		// Both services on sends "Receive", the same as Receive alone. Only Send alone sends
		// "Send".
		if((chkSendflag) && (chkReceiveflag))
		{
			servicetype="Receive";
		}
		else if(chkSendflag)
		{
			servicetype="Send";
		}
		else
		{
			servicetype="Receive";
		}
		
		// City and zip code are escaped, so for example "A&B" becomes "A&amp;B". The country code
		// and service type go in as they are.
		String body = "<ser:getXMAgentDetails><ser:xmSiteAgentRequestObj><xsd:city>"+escapeXml(city)+"</xsd:city><xsd:countryCode>"+code+"</xsd:countryCode><xsd:serviceType>"+servicetype+"</xsd:serviceType><xsd:zipCode>"+escapeXml(zipcode)+"</xsd:zipCode></ser:xmSiteAgentRequestObj></ser:getXMAgentDetails>";
		// The body goes between the shared SOAP header and footer constants.
		String envelope=ConstantValues.HEADER_XML+body+ConstantValues.FOOTER_XML;
		FindAgentAsynTask task = new FindAgentAsynTask(ConstantValues.LIVE_WSDL_URL,progress,getParent());
		task.setAgentData(this);
		task.execute(envelope);
	}

	/**
	 * Escapes user input for use as XML element text.
	 */
	private static String escapeXml(String value) {
		// "&" must be replaced first. Otherwise the ampersands added by the later replacements get
		// escaped again, so "<" would become "&amp;lt;" instead of "&lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
/**
 * This method is used to set Agent Details.
 */
@Override
public void FindAgentListCallBack(HashMap<String, Object> agentData) {
	
	if ( agentData != null ) {
		String responseMsg = (String) agentData.get("responseMessage");
		if ( responseMsg.equalsIgnoreCase( "success" ) ) {
			FindAgentList agentObj=(FindAgentList) agentData.get("data");
			// An empty agent list is reported as a wrong response, not as "no agents".
			if(agentObj != null && agentObj.getAgentDatalist() != null && agentObj.getAgentDatalist().size() > 0){
				// The entered search values are copied onto the result for the list screen.
				agentObj.setCityname(etCity.getEditableText().toString());
			    agentObj.setCountryname(btnSelCountry.getText().toString());
			    agentObj.setZipcode(etZipCode.getEditableText().toString());
				ActivityTabGroups parentGroup = (ActivityTabGroups) getParent();

				Intent i = new Intent(getParent(),FindAgentListActivity.class);
                i.putExtra("FindAgent", "FindAgent");

				i.putExtra("AgentList", agentObj);
				// Starting it through the parent group keeps the list screen inside the same tab.
				parentGroup.startChildActivity("FindAgent", i);
			}else{
				alert.openWindowAlert("Error!!", ConstantValues.WRONG_RESPONSE);
			}
		}
		else{
			alert.openWindowAlert( "Agent Details", responseMsg);
		}
	}else{
		 if(!IsInternetConnected()){
        	alert.openWindowAlert("Network Error!!", "Please check your network connection.");
        }else{
        	alert.openWindowAlert("Error!!", "Service Temporarily Unavialable.");
        }
	}
}

	/**
	 * This method is used to refresh the UI.
	 */
	private void invalidateLayout() {
		// A new Timer is made on every call. Its task runs on the timer's thread after 10 ms,
		// which is why postInvalidate is used instead of invalidate.
		final Timer setTimerForInvalidate=new Timer();
		TimerTask tTask = new TimerTask(){

			@Override
			public void run() {
				LinearLayout mainLayout =(LinearLayout) findViewById(R.id.findagent_main_layout);
				mainLayout.postInvalidate();
				// Ends the timer's thread, which would otherwise wait for more tasks.
				setTimerForInvalidate.cancel();
			
			}
		};
		
		setTimerForInvalidate.schedule(tTask, 10);
	}

	/**
	 * This method is not used.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	// Returns false so that no touch is consumed.
	return false;
	}
	
	/**
	 * This method is used to check internet connection.
	 */
	private boolean IsInternetConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);  
        // getActiveNetworkInfo is null when no network is active; otherwise the network must be
        // both available and connected.
        if( connectivityManager.getActiveNetworkInfo()!=null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()){
            return true;  
        }else{
            return false;  
        }
    }
	
	/** 
	 * Used to start current tracking session.Overriding onStart Method callback for google analytics.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so EasyTracker records the screen's visible span.
		EasyTracker.getInstance().activityStart(this); 
	}
	
	/** 
	 * Used to stop current tracking session.Overriding onStop Method callback for google analytics.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
