package com.zenreren.apicalls;

import com.zenreren.xpressmoney.objects.CountryDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Unlike the agent parser, "data" here is the bare ArrayList of CountryDetails, and it is null on
 * failure.
 */
public class CountriesDetailsList {

	public HashMap<String,Object> getCountriesList(XmlPullParser parser) throws XmlPullParserException,
			IOException {

		
		String error_msg="success";
		boolean error_field=true;
		
		
		ArrayList<CountryDetails> entries=new ArrayList<CountryDetails>();

		int eventType = parser.getEventType();


		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				entries = new ArrayList<CountryDetails>();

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
				} else if (name.equals("ns1:getCountryDetailsDetailsResponseList")) {
					parser.next();
					CountryDetails data = getCountryDetailsResposeObj(parser);
					entries.add(data);
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				break;

			}
			
			if(error_field==false)
			{   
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

	/**
	 * Each child is assumed to be a text-only element directly followed by the next sibling.
	 */
	private CountryDetails getCountryDetailsResposeObj(XmlPullParser parser) {

		
		CountryDetails data=new CountryDetails();

		try {

			String startingTag=null;

			while(!(parser.getName().equals("ns1:getCountryDetailsDetailsResponseList"))) 
			{
				startingTag = parser.getName();
				
				// Reads the child's text, "" for an empty child, and stops on its end tag.
				String searchTagValue = parser.nextText();

				if (startingTag.equals("ns1:countryCode")) {
					data.setCountryCode(searchTagValue);
				} else if (startingTag.equals("ns1:countryName")) {
					data.setCountryName(searchTagValue);
				}
				
					// This step moves from the child's end tag onto the next sibling or the list end
					// tag.
					parser.next();


			}
			

			return data;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}


}
