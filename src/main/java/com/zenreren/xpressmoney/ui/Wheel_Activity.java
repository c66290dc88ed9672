/*
 * Shows a scrolling wheel of strings taken from the starting Intent and records the user's pick in
 * static fields. onCreate chooses the list and a mode string (invokedby) from the intent extras.
 * The inner adapter serves that list and tags each item view with its index, so onChanged can find
 * the old and new item views and restyle them. Confirming stores [index, text] in the static array
 * for the current mode and clears that mode's cancelled flag before finishing. Because the results
 * are static, they stay set after this activity finishes, until they are overwritten.
 */
package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltevo.xpressmoney.ConstantValues;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class Wheel_Activity extends Activity implements View.OnClickListener, OnWheelChangedListener, OnWheelScrollListener,OnWheelClickedListener {
	
	// Layout widgets
	WheelView sortWview;
	Button sortSelectioner;
	Button btnCancel;
	Video_Sort_Adpt wheelAdpt;
	
	/**
	 * Each of these arrays, once set, holds two entries: the chosen position as a decimal string
	 * and the shown text, e.g. picking the third item gives {"2", its text}.
	 */
	public static String FromCountry[] = null;
	public static String ToCountry[] = null;
	public static String ServiceType[] = null;
	public static String AmountType[] = null;
	public static String SendCurrency[] = null;
	public static String ReceiveCurrency[] = null;
	public static String AgentCountry[] = null;
	/**
	 * Default list, used when the intent carries none of the recognised extras.
	 */
	String items[]={"Country1","Country2","Country3"};
	static boolean Is_wheelActivity_cancelled = false;
	static boolean AgentCountrySelected = false;
	
	/**
	 * These six start true. Each one becomes false only when its own mode is confirmed, and
	 * nothing in this class sets them back to true.
	 */
	static boolean Is_CalFrmContry_WhelActy_cancelled = true;
	static boolean Is_CalToContry_WhelActy_cancelled = true;
	static boolean Is_CalServTyp_WhelActy_cancelled = true;
	static boolean Is_CalAmtTyp_WhelActy_cancelled = true;
	static boolean Is_CalPayIn_WhelActy_cancelled = true;
	static boolean Is_CalPayOut_WhelActy_cancelled = true;
	/**
	 * While empty, confirming stores nothing in any array and only clears
	 * Is_wheelActivity_cancelled.
	 */
	String invokedby = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheel_layout);
		
		sortWview = (WheelView)findViewById(R.id.sort_wheel_view);
		// The wheel is at least a third of the display height stored in ConstantValues.
		sortWview.setMinimumHeight(ConstantValues.dispalyHeight / 3);
		sortSelectioner = (Button) findViewById(R.id.sort_selectioner);
		sortSelectioner.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		// The adapter ignores its third argument; its constructor picks the text view id itself.
		wheelAdpt = new Video_Sort_Adpt(getApplicationContext(), R.layout.wheel_lyt_view, 1);
		sortWview.setViewAdapter(wheelAdpt);
		sortWview.addChangingListener(this);
		sortWview.addScrollingListener(this);
		sortWview.addClickingListener(this);
		
		Intent i = getIntent();
		// Agent mode needs both extras. If CalculateFee is also present and one of its keys
		// matches, that later branch replaces the list and mode.
		if(i.hasExtra("FindAgent") && i.hasExtra("CountryList")){
			items = i.getStringArrayExtra("CountryList");
			invokedby = "AgentCountry";
		}
		
		if(i.hasExtra("CalculateFee")){
			// Only the first key present, in this order, is used.
			if(i.hasExtra("FromCountry")){
				items = i.getStringArrayExtra("FromCountry");
				invokedby = "FromCountry";
			}else if(i.hasExtra("ToCountry")){
				items = i.getStringArrayExtra("ToCountry");
				invokedby = "ToCountry";
			}else if(i.hasExtra("ServiceType")){
				items = i.getStringArrayExtra("ServiceType");
				invokedby = "ServiceType";
			}else if(i.hasExtra("AmountType")){
				items = i.getStringArrayExtra("AmountType");
				invokedby = "AmountType";
			}else if(i.hasExtra("SendCurrency")){
				items = i.getStringArrayExtra("SendCurrency");
				invokedby = "SendCurrency";
			}else if(i.hasExtra("ReceiveCurrency")){
				items = i.getStringArrayExtra("ReceiveCurrency");
				invokedby = "ReceiveCurrency";
			}
		}
		// Restyles the views on open as though the wheel had moved from item 1 to item 0: item 1
		// is reset and item 0 is highlighted.
		onChanged(sortWview, 1, 0);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			Is_wheelActivity_cancelled =  true;
			AgentCountrySelected = false;
			finish();
			break;
			
		case R.id.sort_selectioner:
			Is_wheelActivity_cancelled =  false;
			// The position comes from getCurrentItem, and the text comes from the adapter at that
			// same position.
			if(invokedby.equals("AgentCountry")){
				AgentCountry = new String[2];
				AgentCountry[0] = Integer.toString(sortWview.getCurrentItem());
				AgentCountry[1] = wheelAdpt.getItemText(sortWview.getCurrentItem()).toString();
				AgentCountrySelected = true;
			}else if(invokedby.equals("FromCountry")){
				FromCountry = new String[2];
				FromCountry[0] = Integer.toString(sortWview.getCurrentItem());
				FromCountry[1] = wheelAdpt.getItemText(sortWview.getCurrentItem()).toString();
				Is_CalFrmContry_WhelActy_cancelled = false;
			}else if(invokedby.equals("ToCountry")){
				ToCountry = new String[2];
				ToCountry[0] = Integer.toString(sortWview.getCurrentItem());
				ToCountry[1] = wheelAdpt.getItemText(sortWview.getCurrentItem()).toString();
				Is_CalToContry_WhelActy_cancelled = false;
			}else if(invokedby.equals("ServiceType")){
				ServiceType = new String[2];
				ServiceType[0] = Integer.toString(sortWview.getCurrentItem());
				ServiceType[1] = wheelAdpt.getItemText(sortWview.getCurrentItem()).toString();
				Is_CalServTyp_WhelActy_cancelled= false;
			}else if(invokedby.equals("AmountType")){
				AmountType = new String[2];
				AmountType[0] = Integer.toString(sortWview.getCurrentItem());
				AmountType[1] = wheelAdpt.getItemText(sortWview.getCurrentItem()).toString();
				Is_CalAmtTyp_WhelActy_cancelled = false;
			}else if(invokedby.equals("SendCurrency")){
				SendCurrency = new String[2];
				SendCurrency[0] = Integer.toString(sortWview.getCurrentItem());
				SendCurrency[1] = wheelAdpt.getItemText(sortWview.getCurrentItem()).toString();
				Is_CalPayIn_WhelActy_cancelled = false;
			}else if(invokedby.equals("ReceiveCurrency")){
				ReceiveCurrency = new String[2];
				ReceiveCurrency[0] = Integer.toString(sortWview.getCurrentItem());
				ReceiveCurrency[1] = wheelAdpt.getItemText(sortWview.getCurrentItem()).toString();
				Is_CalPayOut_WhelActy_cancelled = false;
			}
			// Execution then falls into default, which only breaks.
			finish();

		default:
			break;
		}
	}
	/**
	 * Items layout of the wheel, fetched on the first change and reused afterwards.
	 */
	View wheelitemlayout;
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		System.out.println("I am in on changed listener oldvalue "+oldValue+"new value "+newValue);
		if(wheelitemlayout==null){
			
			wheelitemlayout = wheel.getItemsLayout();
		}
		if(wheelitemlayout!=null){
			View v = wheelitemlayout.findViewWithTag(oldValue);
			if(v!=null){
				if(v instanceof RelativeLayout){
					System.out.println("v is instance of relative layout "+oldValue);
				}
				View v1 = v.findViewById(R.id.wheel_right);
				if(v1 instanceof ImageView){
					System.out.println("v1 is instance of imageview "+oldValue);
					v1.setVisibility(View.INVISIBLE);
				}
				View tv = v.findViewById(R.id.wheel_sort_textview);
				if(tv instanceof TextView){
					System.out.println("tv is instance of textview "+oldValue);
					((TextView) tv).setTextColor(Color.BLACK);
				}
			}
			else{
				System.out.println("v is null");
			}
			 v = wheelitemlayout.findViewWithTag(newValue);
			
			if(v!=null){
				if(v instanceof RelativeLayout){
					System.out.println("v is instance of relative layout "+oldValue);
				}
				View v1 = v.findViewById(R.id.wheel_right);
				if(v1 instanceof ImageView){
					System.out.println("v1 is instance of imageview "+oldValue);
					v1.setVisibility(View.VISIBLE);
				}
				View tv = v.findViewById(R.id.wheel_sort_textview);
				if(tv instanceof TextView){
					System.out.println("tv is instance of textview "+oldValue);
					TextView txt = (TextView)tv;
					txt.setTextColor(getResources().getColor(R.color.wheel_slt_text_color));
				}
			}
			else{
				System.out.println("v is null");
			}
			
		}
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		System.out.println("I am in scroll finished");
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
		System.out.println("I am in scroll started");
	}
	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
		System.out.println("I am in on item click of wheel view");
		setResult(666);
		finish();
	}
	/**
	 * Reads the outer items field on every call, so the list chosen in onCreate is used even
	 * though the adapter was attached before that list was assigned.
	 */
	class Video_Sort_Adpt extends AbstractWheelTextAdapter{
		protected Video_Sort_Adpt(Context context, int itemResource,
				int itemTextResource) {
			super(context, itemResource, 0);
			setItemTextResource(R.id.wheel_sort_textview);
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items[index];
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}
		
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View v = super.getItem(index, convertView, parent); 
			// The index tag is what onChanged looks up through findViewWithTag.
			v.setTag(index);
			return v;
		}
	}
}
