/*
 * Shows the agent locations passed in the launching intent as a list, under a header with the
 * number of locations, the country, the city and the zip code. onCreate copies each agent's name,
 * phone and address into three parallel lists, which ListAdapter reads by position. Tapping a row
 * reads that position back from the row's tag and asks the enclosing tab group to start the
 * details screen with the same agent list and the position. Back finishes this screen, and Home
 * finishes the tab host two parent levels up. Analytics tracking starts and stops with onStart and
 * onStop.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zenreren.xpressmoney.objects.AgentData;
import com.zenreren.xpressmoney.objects.FindAgentList;
import com.peltevo.xpressmoney.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class FindAgentListActivity extends Activity implements View.OnClickListener{


	private FindAgentList agentDetails;
	private List<AgentData> agentList;
	ListView lvAgents;
	ListAdapter adapter;
	TextView tvTitle;
	Button btnback;
	Button btnHome;
	TextView loc_count;
	TextView country;
	TextView city;
	TextView zipcode;
	private Tracker myExistingTracker;
	private ArrayList<String> sAgentName;
	private ArrayList<String> sPhoneNo;
	private ArrayList<String> sAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_agent_list);
		
		GoogleAnalytics myInstance = GoogleAnalytics.getInstance(getApplicationContext());
		// Uses the tracker for the shared tracking id and marks the start of a new analytics
		// session on every create.
		myExistingTracker = myInstance.getTracker(ConstantValues.google_analytics_tracking_id);
		myExistingTracker.setStartSession(true);


		tvTitle  = (TextView)findViewById(R.id.title_text);
		tvTitle.setText(getResources().getString(R.string.titleAgent));
		btnback  = (Button)findViewById(R.id.back_button);
		btnHome  = (Button)findViewById(R.id.btnHome);
		btnback.setOnClickListener(this);
		btnHome.setOnClickListener(this);



		loc_count = (TextView)findViewById(R.id.tvNoOfLoc);
		country = (TextView)findViewById(R.id.tvCountry);
		city = (TextView)findViewById(R.id.tvCity);
		zipcode = (TextView)findViewById(R.id.tvZipCode);

		// The launcher must put the serialized agent list under the "AgentList" key, because
		// agentDetails is read right after this with no null check.
		agentDetails = (FindAgentList) getIntent().getSerializableExtra("AgentList");
		agentList = agentDetails.getAgentDatalist();
		
		// A null agent list counts as zero agents, so the header shows 0 and the list stays empty.
		int sizeOfAgentList = 0;
		if(agentList != null)
		{sizeOfAgentList = agentList.size();
			
		}
		String count = Integer.toString(sizeOfAgentList);

		// Prepends the count to the text the label already has from the layout, e.g. 3 agents and
		// a label of "locations" give "3 locations".
		loc_count.setText(count+" "+loc_count.getText().toString());

		country.setText(agentDetails.getCountryname());
		city.setText(agentDetails.getCityname());
		zipcode.setText(agentDetails.getZipcode());

		sAgentName = new ArrayList<String>();
		sPhoneNo = new ArrayList<String>();
		sAddress = new ArrayList<String>();
		for(int i = 0;i < sizeOfAgentList;i++)
		{
			AgentData data = agentList.get(i);


			String name = data.getName();
			String phno = data.getPhone();
			String address = data.getAddress();

			// Caps each field so rows keep their layout: a 35-character name keeps its first 30
			// characters, and a phone of up to 50 or an address of up to 40 characters is left as
			// is.
			if (name.length() > 30) {
				name = name.substring(0, 30);
			}

			if (phno.length() > 50) {
				phno = phno.substring(0, 50);
			}

			if (address.length() > 40) {
				address = address.substring(0, 40);
			}


			sAgentName.add(name);
			sPhoneNo.add(phno);
			sAddress.add(address);
		}

		lvAgents = (ListView)findViewById(R.id.lvAgent);
		adapter = new ListAdapter(this, R.layout.agent_list_view_layout, sAgentName, sPhoneNo, sAddress);
		lvAgents.setAdapter(adapter);
		lvAgents.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// the row view carries its list position as tag
				int pos = (Integer) v.getTag();
				Log.i("Poition ---", String.valueOf(pos));
				// This activity must be hosted inside an ActivityTabGroups, because the cast fails
				// otherwise.
				ActivityTabGroups parentGroup = (ActivityTabGroups)getParent();

				Intent i1 = new Intent(getParent(), AgentDetailsActivity.class);
				// The details screen gets the whole list plus the index and picks the agent
				// itself.
				i1.putExtra("AgentList", agentDetails);
				i1.putExtra("position", pos);

				parentGroup.startChildActivity("AgentDetails", i1);
			}
		});


	}

	/**
	 * Renders one row per entry of the three parallel lists, which must be the same length. The
	 * row count comes from AgentName.
	 */
	public class ListAdapter extends BaseAdapter {

		Context context;
		ArrayList<String> AgentName;
		ArrayList<String> PhoneNo;
		ArrayList<String> Address;
		
		public ListAdapter(Context c, int Layout, ArrayList<String> AgentName, ArrayList<String> PhoneNo, ArrayList<String> Address)
		{
			this.context = c;
			this.AgentName = AgentName;
			this.PhoneNo = PhoneNo;
			this.Address = Address;

		}
		@Override
		public int getCount() {
			return AgentName.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the agent data, so callers work with indexes.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View myview;
			if (convertView == null) {

				// The context must be an Activity, because its inflater is used.
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				myview = inflater.inflate(R.layout.agent_list_view_layout, null);

			} else {
				myview = convertView;
			}
			TextView tvAgentName = (TextView)myview.findViewById(R.id.tvAgentName);
			TextView tvPhoneNo = (TextView)myview.findViewById(R.id.tvPhoneNo);
			TextView tvAddress = (TextView)myview.findViewById(R.id.tvAddress);
			
			
			// The first row gets the top background, the last row the bottom one and the rows
			// between none. A single row counts as first.
			if(position == 0)
			{
				LinearLayout ll = (LinearLayout)myview.findViewById(R.id.llAgent_list_details_layout);
				ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_list_top_bg));
			}
			else if(position == AgentName.size()-1)
			{
				LinearLayout ll = (LinearLayout)myview.findViewById(R.id.llAgent_list_details_layout);
				ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_list_bottom_bg));
			}
			else
			{
				// A recycled row may still hold the top or bottom background.
				LinearLayout ll = (LinearLayout)myview.findViewById(R.id.llAgent_list_details_layout);
				ll.setBackgroundDrawable(null);
			}
			
			tvAgentName.setText(AgentName.get(position));
			tvPhoneNo.setText(PhoneNo.get(position));
			tvAddress.setText(Address.get(position));
			// The click listener reads this tag as the row's position, so every returned row must
			// set it, recycled rows included.
			myview.setTag(position);
			return  myview;
		}

	}

	@Override
	public void onClick(View v) {

		if(v.getId() == btnback.getId())
		{
			finish();
		}
		else if(v.getId() == btnHome.getId())
		{
			// Home goes two levels up (the tab group, then the tab host) and finishes the host
			// only when it really is a CommonTabHostActivity.
			Context c = this.getParent().getParent();

			if (c != null && c instanceof CommonTabHostActivity) {

				CommonTabHostActivity temp = (CommonTabHostActivity) c;
				temp.finish();
			}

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

}
