package com.zenreren.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a SOAP envelope to the endpoint it was made with.
 */
public class HttpCalls {

	private String wsdlUrl;

	public HttpCalls(String wsdlurl) {
		wsdlUrl = wsdlurl;
	}

	/**
	 * Returns the response body; an HTTP error status throws IOException.
	 */
	public InputStream getResponse(String envelope) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(wsdlUrl).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "");
		OutputStream out = connection.getOutputStream();
		out.write(envelope.getBytes("UTF-8"));
		out.close();
		return connection.getInputStream();
	}
}
