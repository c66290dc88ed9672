/*
 * Turns an agent-search XML response, read with a pull parser from its current position, into a
 * map with the status message under "responseMessage" and a FindAgentList under "data". For each
 * agent list element, the main loop steps inside it and hands the parser to
 * getAgentDetailsResposeObj, which fills one AgentData and returns with the parser on that
 * element's end tag. Names are compared with their ns1: prefix, so the parser must report
 * qualified names, as it does with namespace processing off.
 */
package com.zenreren.apicalls;

import com.zenreren.xpressmoney.objects.AgentData;
import com.zenreren.xpressmoney.objects.FindAgentList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AgentDetails {

	public HashMap<String,Object> getAgentDetailsList(XmlPullParser parser) throws XmlPullParserException,
			IOException {

		
		FindAgentList listObj = new FindAgentList();
		String error_msg="success";
		boolean error_field=true;
		
		
		List<AgentData> entries=new ArrayList<AgentData>();

		int eventType = parser.getEventType();


		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				entries = new ArrayList<AgentData>();

				break;
			case XmlPullParser.START_TAG:

				String name = parser.getName();
				
				if (name.equals("ns1:responseCode")) {
					// Any response code other than 100 means failure
					if (!(parser.nextText()).equals("100") ) {
						// Steps one event past the code's end tag. The message is read only if the
						// very next event is a responseMessage start tag; otherwise error_msg
						// stays "success" even though the call fails.
						parser.next();
						if (parser.getName().equals("ns1:responseMessage"))
							error_msg = parser.nextText();

						error_field=false;

					}
				} else if (name.equals("ns1:getAgenteAllDetailsResponseList")) {
					// Moves off the list start tag first, because the helper stops on the first
					// event carrying the list tag's name.
					parser.next();
					AgentData data = getAgentDetailsResposeObj(parser);
					entries.add(data);
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				break;

			}
			
			// A non-100 code ends parsing at once and drops every agent already collected, so data
			// then wraps a null list and the rest of the document is left unread.
			if(error_field==false)
			{   
				entries=null;
				break;
				
			}

			eventType = parser.next();
		}
		
		listObj.setAgentDatalist(entries);
		
		
		/*Returning errmsg and entry object*/
		
		HashMap<String,Object> retObj=new HashMap<String, Object>();
		retObj.put("responseMessage", error_msg);
		retObj.put("data", listObj);
		
		return retObj;
	}

	/**
	 * Expects each child of the list element to hold only text and to follow the previous child
	 * directly.
	 */
	private AgentData getAgentDetailsResposeObj(XmlPullParser parser) {

		
		AgentData data=new AgentData();

		try {
			String startingTag;

		

			while(!(parser.getName().equals("ns1:getAgenteAllDetailsResponseList"))) 
			{

				startingTag = parser.getName();
				
				parser.next();

				String searchTagValue = parser.getText();
				if (searchTagValue == null)
					searchTagValue = "";

			if (startingTag.equals("ns1:address")) {
					data.setAddress(searchTagValue);
				} else if (startingTag.equals("ns1:agentBranch")) {
					data.setBranch(searchTagValue);
				} else if (startingTag.equals("ns1:agentCode")) {
					data.setCode(searchTagValue);
				} else if (startingTag.equals("ns1:agentHolidays")) {
					data.setHoliday(searchTagValue);
				} else if (startingTag.equals("ns1:agentName")) {
					data.setName(searchTagValue);
				} else if (startingTag.equals("ns1:cityOrDistrict")) {
					data.setCity(searchTagValue);
				} else if (startingTag.equals("ns1:countryCode")) {
					data.setCountrycode(searchTagValue);
				}  else if (startingTag.equals("ns1:hoursOfOpertation")) {
					data.setHours(searchTagValue);
				} 
				  else if (startingTag.equals("ns1:phone")) {
					data.setPhone(searchTagValue);
				}
				  else if (startingTag.equals("ns1:services")) {
					data.setService(searchTagValue);
				}
				  else if (startingTag.equals("ns1:state")) {
					data.setState(searchTagValue);
				} 
				
				
				/*
				 * Skipping the unwanted tags and skipping the end tag
				 */

				parser.next();
				String tempTag = parser.getName();

				// For <ns1:agentName>X</ns1:agentName> the steps are start tag, text X, end tag,
				// then this extra step onto the next sibling. For an empty child, the first next()
				// already lands on its end tag (its value becomes ""), and the second lands on the
				// sibling, so the extra step is skipped.
				if (tempTag.equals(startingTag))

					parser.next();


			}

			return data;

		} catch (Exception e) {
			// On any failure the partly filled agent is still returned and added to the list.
			e.printStackTrace();
		}

		return data;
	}


}
