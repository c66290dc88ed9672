/*
 * Parses a currency-details response into one CurrencyDetails: origin and destination countries,
 * plus a list of services, each with a service type and lists of pay-in and pay-out currencies. A
 * chain of helpers reads the nested levels. Each helper starts just inside its container and
 * returns with the parser on that container's end tag, so the caller's next() then moves past it.
 * The map carries the status message under "responseMessage" and the details, or null after a
 * non-100 code, under "data".
 */
package com.zenreren.apicalls;

import com.zenreren.xpressmoney.objects.CurrencyDetails;
import com.zenreren.xpressmoney.objects.PayinCurrency;
import com.zenreren.xpressmoney.objects.PayoutCurrency;
import com.zenreren.xpressmoney.objects.ServiceList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CurrencyDetailsList {

	public HashMap<String,Object> getCurrencyData(XmlPullParser parser) throws XmlPullParserException,
			IOException {

		
		CurrencyDetails entries=new CurrencyDetails();
		String error_msg="success";
		boolean error_field=true;
		
		
		

		int eventType = parser.getEventType();


		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				entries = new CurrencyDetails();

				break;
			case XmlPullParser.START_TAG:

				String name = parser.getName();
				
				if (name.equals("ns1:responseCode")) {
					// Any response code other than 100 means failure
					if (!(parser.nextText()).equals("100") ) {
						parser.next();
						if (parser.getName().equals("ns1:responseMessage"))
							error_msg = parser.nextText();

						error_field=false;

					}
				} else if (name.equals("ns1:fromCountry")) {
					// nextText leaves the parser on the element's end tag, which the loop's next()
					// steps past.
					entries.setFromCountry(parser.nextText());
				}else if (name.equals("ns1:toCountry")) {
					entries.setToCountry(parser.nextText());
				}
				else if (name.equals("ns1:serviceList")) {
					// Steps inside before the call, because the helper stops on the first event
					// named ns1:serviceList and would otherwise stop on this start tag.
					parser.next();
				List<ServiceList> data = getServiceListResposeObj(parser);
					entries.setServiceList(data);;
				}				

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				break;

			}
			
			if(error_field==false)
			{   
				// A non-100 code drops the countries and services read so far and stops parsing at
				// once.
				entries=null;
				break;
				
			}

			eventType = parser.next();
		}
		
		/*Returning errmsg and entry object*/
		
		HashMap<String,Object> retObj=new HashMap<String, Object>();
		retObj.put("responseMessage", error_msg);
		retObj.put("data", entries);
		
		return retObj;
	}

	private List<ServiceList> getServiceListResposeObj(XmlPullParser parser) {

		
		
		List<ServiceList> listOfServices =new ArrayList<ServiceList>();

		try {
			int eventType = parser.getEventType();

		

			// Ends on the first event named ns1:serviceList, which after the caller's step is the
			// list's end tag; the parser is left there.
			while(!(parser.getName().equals("ns1:serviceList"))) 
			{
				switch (eventType) {
				case XmlPullParser.START_TAG:
				String name=	parser.getName();
				
				
				
				
				if (name.equals("ns1:service")) {
				// Moves past the service start tag so the helper does not stop on it. The helper
				// returns on the service end tag, which the next() below steps past.
				parser.next();
				ServiceList	 data = getServiceResposeObj(parser);
					listOfServices.add(data);
				}
					
					break;
				case XmlPullParser.END_TAG:
					name=parser.getName();
					break;
					
				}

					
					// eventType is refreshed only here, so after a nested helper moves the parser,
					// the switch does not run again until this step has passed the nested end tag.
					eventType=parser.next();


			}

			return listOfServices;

		} catch (Exception e) {
			// Any parsing failure is printed, and the services collected so far are returned.
			e.printStackTrace();
		}

		return listOfServices;
	}
	
	
	private ServiceList getServiceResposeObj(XmlPullParser parser) {

		
		
		ServiceList services =new ServiceList();

		try {
			int eventType = parser.getEventType();

		

			while(!(parser.getName().equals("ns1:service"))) 
			{
				switch (eventType) {
				case XmlPullParser.START_TAG:
				String name=	parser.getName();
				
				// Each currency list is read by its own helper after stepping inside it, for the
				// same reason as the service list.
				if (name.equals("ns1:payinCcyList")) {
					parser.next();
					List<PayinCurrency> payin = getPayinResposeObj(parser);
					services.setPayinList(payin);;
				}
				
				else if (name.equals("ns1:payoutCcyList")) {
					parser.next();
					List<PayoutCurrency> payout = getPayoutResposeObj(parser);
					services.setPayoutList(payout);;
				}
				
				// This test stands apart from the chain above, but the names differ, so at most
				// one branch runs per tag.
				if (name.equals("ns1:serviceType")) {
					services.setServiceType(parser.nextText());
				}
					
					break;
				case XmlPullParser.END_TAG:
					name=parser.getName();
					break;
					
				}

					
					eventType=parser.next();


			}

			return services;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return services;
	}
	
	private List<PayinCurrency> getPayinResposeObj(XmlPullParser parser) {

		
		
		List<PayinCurrency> listOfPayin =new ArrayList<PayinCurrency>();

		try {
			int eventType = parser.getEventType();

		

			while(!(parser.getName().equals("ns1:payinCcyList"))) 
			{
				switch (eventType) {
				case XmlPullParser.START_TAG:
				String name=	parser.getName();
				
				
				
				
				// nextText reads the currency and leaves the parser on its end tag, so each
				// payinCcy element yields one PayinCurrency; other tags inside the list are passed
				// over.
				if (name.equals("ns1:payinCcy")) {
			PayinCurrency data = new PayinCurrency();
			data.setPayinCcy(parser.nextText());

					listOfPayin.add(data);
				}
					
					break;
				case XmlPullParser.END_TAG:
					name=parser.getName();
					break;
					
				}

					
					eventType=parser.next();


			}

			return listOfPayin;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listOfPayin;
	}
	
	private List<PayoutCurrency> getPayoutResposeObj(XmlPullParser parser) {

		
		
		List<PayoutCurrency> listOfPayout =new ArrayList<PayoutCurrency>();

		try {
			int eventType = parser.getEventType();

		

			while(!(parser.getName().equals("ns1:payoutCcyList"))) 
			{
				switch (eventType) {
				case XmlPullParser.START_TAG:
				String name=	parser.getName();
				
				
				
				
				// Mirrors the pay-in reader for payoutCcy elements, stopping on the payoutCcyList
				// end tag.
				if (name.equals("ns1:payoutCcy")) {
					PayoutCurrency data = new PayoutCurrency();
					data.setPayoutCcy(parser.nextText());

					listOfPayout.add(data);
				}
					
					break;
				case XmlPullParser.END_TAG:
					name=parser.getName();
					break;
					
				}

					
					eventType=parser.next();


			}

			return listOfPayout;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listOfPayout;
	}


}
