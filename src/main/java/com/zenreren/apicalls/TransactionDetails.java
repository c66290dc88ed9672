/*
 * Reads a transaction-status response: the text of ns1:txnStatus goes into a TransactionStatus.
 * The result map holds the status message under "responseMessage" and that object under "data".
 */
package com.zenreren.apicalls;

import com.zenreren.xpressmoney.objects.TransactionStatus;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TransactionDetails {

	public HashMap<String,Object> getStatus(XmlPullParser parser) throws XmlPullParserException,
			IOException {

		// Created up front, so a successful response without a txnStatus element still yields an
		// object with no status set.
		TransactionStatus status = new TransactionStatus();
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
						parser.next();
						if (parser.getName().equals("ns1:responseMessage"))
							error_msg = parser.nextText();

						error_field=false;

					}
				} else if (name.equals("ns1:txnStatus")) {
					status.setStatus(parser.nextText());
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();

				break;

			}

			// A non-100 code replaces the status with null and stops parsing at once, leaving the
			// rest of the document unread.
			if(error_field==false)
			{   
				status=null;
				break;

			}

			eventType = parser.next();
		}

		/*Returning errmsg and entry object*/

		HashMap<String,Object> retObj=new HashMap<String, Object>();
		retObj.put("responseMessage", error_msg);
		retObj.put("data", status);

		return retObj;
	}


}
