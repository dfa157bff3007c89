/*
 * Pulls playlist entries out of ASX XML text by running a namespace-aware SAX parser over the
 * string with a content handler, then copying the entries that handler collected into a new list.
 */
package com.Calteto.MicallBangladeshRadio;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class PlaylistParserASX {

	public static ArrayList<String> readXML(String aTmpStr) {
		ArrayList<String> mListArray = new ArrayList<String>();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// the content handler reads localName
			factory.setNamespaceAware(true);
			PlaylistParserASXXMLContentHandler handler = new PlaylistParserASXXMLContentHandler();
			factory.newSAXParser().parse(new InputSource(new StringReader(aTmpStr)), handler);
			mListArray.addAll(handler.getPlaylist());
		} catch (Exception e) {
		}
		// The entries are copied only after parsing completes, so any failure returns an empty
		// list, never null.
		return mListArray;
	}
}
