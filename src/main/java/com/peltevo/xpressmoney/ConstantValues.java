/*
 * Holds app-wide static settings: the service endpoints, the SOAP envelope pieces that request
 * bodies are wrapped in, and mutable globals such as the current location and display size that
 * are assigned at runtime.
 */
package com.peltevo.xpressmoney;

import com.zenreren.utils.UserCurrentGeolocationData;

public class ConstantValues {

	public static UserCurrentGeolocationData currentLocation = null;
	public static String WRONG_RESPONSE = "Server busy, please try after some time.";
	public static String TEST_WSDL_URL = "http://test.remitcheque.example/XMUtilWS/services/XMUtilService?wsdl";
	public static String LIVE_WSDL_URL = "https://www.remitservice.example/XMUtilWS/services/XMUtilService?wsdl";
	/**
	 * Opens Envelope and Body but closes neither, so every request must be HEADER_XML + body +
	 * FOOTER_XML.
	 */
	public static String HEADER_XML = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://service.remitsite.example\" xmlns:xsd=\"http://service.remitsite.example/xsd\"><soapenv:Header/><soapenv:Body>";
	public static String FOOTER_XML = "</soapenv:Body></soapenv:Envelope>";
	public static String google_analytics_tracking_id = "YOUR_TRACKING_ID";
	/**
	 * Both display fields stay 0 until assigned.
	 */
	public static int dispalyWidth;
	public static int dispalyHeight;
	public static String offersImageUrl = "http://www.appvendor.example/demo/App/whatsnewImages/whatsnew.json";

}
