/*
 * Reads a fee and exchange-rate response the same way as the agent parser, but keeps a single
 * CalculateExchangeRate rather than a list. The map holds the status message under
 * "responseMessage" and that object, or null, under "data".
 */
package com.zenreren.apicalls;

import com.zenreren.xpressmoney.objects.CalculateExchangeRate;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CalculateFee {

	public HashMap<String,Object> getFeeDetails(XmlPullParser parser) throws XmlPullParserException,
			IOException {

		CalculateExchangeRate data=null;
		String error_msg="success";
		boolean error_field=true;

		int eventType = parser.getEventType();


		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				String name = parser.getName();
				
				if (name.equals("ns1:responseCode")) {
					// Any response code other than 100 means failure
					if (!(parser.nextText()).equals("100") ) {
						// Only the event directly after the code's end tag is checked for the
						// message.
						parser.next();
						if (parser.getName().equals("ns1:responseMessage"))
							error_msg = parser.nextText();

						error_field=false;

					}
				} else if (name.equals("ns1:getRateAllDetailsResponseList")) {
					parser.next();
					// Each rate list element replaces the previous result, so with several
					// elements only the last is kept; with none, data stays null.
					data = getFeeDetailsResposeObj(parser);
				
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				break;

			}
			
			// A non-100 code discards any rate already read and stops at once, leaving the rest of
			// the document unread.
			if(error_field==false)
			{   
				data=null;
				break;
				
			}

			eventType = parser.next();
		}
		
		
		/*Returning errmsg and entry object*/
		
		HashMap<String,Object> retObj=new HashMap<String, Object>();
		retObj.put("responseMessage", error_msg);
		retObj.put("data", data);
		
		return retObj;
	}

	private CalculateExchangeRate getFeeDetailsResposeObj(XmlPullParser parser) {

		
		CalculateExchangeRate data=new CalculateExchangeRate();

		try {
			String startingTag;

		

			// Runs until the parser stands on the list's end tag. The caller's next() beforehand
			// keeps the list's start tag from ending the loop at once.
			while(!(parser.getName().equals("ns1:getRateAllDetailsResponseList"))) 
			{

				startingTag = parser.getName();
				
				parser.next();

				String searchTagValue = parser.getText();
				if (searchTagValue == null)
					searchTagValue = "";

			if (startingTag.equals("ns1:commissionCcy")) {
					data.setCommissionCcy(searchTagValue);
				} else if (startingTag.equals("ns1:commissionCharges")) {
					data.setCommissionCharges(searchTagValue);
				} else if (startingTag.equals("ns1:payinAmount")) {
					data.setPayinAmount(searchTagValue);
				}  else if (startingTag.equals("ns1:payinCcy")) {
					data.setPayinCcy(searchTagValue);
				}  else if (startingTag.equals("ns1:payoutAmount")) {
					data.setPayoutAmount(searchTagValue);
				}
				  else if (startingTag.equals("ns1:payoutCcy")) {
					data.setPayoutCcy(searchTagValue);
				}  else if (startingTag.equals("ns1:totalPayinAmount")) {
					data.setTotalPayinAmount(searchTagValue);
				} 
				  else if (startingTag.equals("ns1:xchangeRate")) {
					data.setXchangeRate(searchTagValue);
				} 
											
				/*
				 * Skipping the unwanted tags and skipping the end tag
				 */

				parser.next();
				String tempTag = parser.getName();

				// After a text child, the parser sits on the child's end tag and needs one more
				// step. After an empty child it is already on the next sibling.
				if (tempTag.equals(startingTag))

					parser.next();


			}

			return data;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}


}
