package com.zenreren.utils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Pull parser over a response. Namespaces are left unprocessed, so names keep their prefix, such
 * as "ns1:responseCode".
 */
public class XmlParser {

	public XmlPullParser getParser(InputStream input) throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(input, null);
		return parser;
	}
}
