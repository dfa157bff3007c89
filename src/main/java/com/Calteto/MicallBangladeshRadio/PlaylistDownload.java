/*
 * Fetches a URL and works out whether the response body is a text playlist, and which kind.
 * connectURL opens and connects the URLConnection. getParserPlaylistType then reads the body one
 * byte at a time and keeps it as text once its first four bytes look like printable ASCII. It maps
 * the leading keyword to a PlaylistParser type code, getPlaylistContent hands the text back, and
 * close releases the stream. The connection and stream live in fields shared by these calls, so
 * they must run in that order on one instance.
 */
package com.Calteto.MicallBangladeshRadio;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class PlaylistDownload {
	private static final String TAG = "PlaylistDownload";
	// a playlist is a small text; a live stream that looks like text never ends
	private static final int MAX_PLAYLIST_LENGTH = 64 * 1024;

	/**
	 * Set by connectURL, and left null when opening or connecting fails; close clears it.
	 */
	URLConnection mCN = null;
	InputStream mIS = null;
	/**
	 * Decoded body for getPlaylistContent; stays null unless sniffing accepted at least four valid
	 * bytes.
	 */
	String mPlString = null;
	
	protected boolean isSpaceByte(byte aByte) {
		// '\n' '\r' '\t' ' '
		if((aByte&0xff) == 10 || (aByte&0xff) == 13 || (aByte&0xff) == 9 || (aByte&0xff) == 32 ) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts ASCII letters (65-90, 97-122) and '#', '<' or '[', which covers the first character
	 * of every keyword getStringPlaylistType checks.
	 */
	protected boolean isValidByteStart(byte aByte) {
		if ( (((aByte&0xff)>=65) && ((aByte&0xff)<=90)) || 
				(((aByte&0xff)>=97) && ((aByte&0xff)<=122)) ||
				((aByte&0xff)==35) || ((aByte&0xff)==60) || ((aByte&0xff)==91) ){//'#' '<' '['
			return true;
		}
		return false;
	}
	  
	/**
	 * Printable ASCII 32-126 plus tab, newline and carriage return; only the first four bytes of
	 * content are held to this test.
	 */
	protected boolean isValidByte(byte aByte) {
		if (isSpaceByte(aByte) || ((( aByte & 0xff) >= 32) && (( aByte & 0xff )<=126)) ) {//32-126
			return true;
		}
		return false;
	}

	/**
	 * Case-insensitive prefix match tried in order. '#extm3u' and '#magma' must come before the
	 * bare '#' key, so '#EXTM3U...' gives kEXTM3UVALUE (5) rather than kM3UVALUE (12). Text with
	 * no known prefix gives kOTHERVALUE.
	 */
	protected int getStringPlaylistType(String aTmpString) {
		int iRet = PlaylistParser.kOTHERVALUE;

		if (aTmpString.regionMatches(true, 0, PlaylistParser.kASXKEY, 0, PlaylistParser.kASXKEY.length())) {
			iRet = PlaylistParser.kASXVALUE;
		} else if (aTmpString.regionMatches(true, 0, PlaylistParser.kPLAYLISTKEY, 0, PlaylistParser.kPLAYLISTKEY.length())) {
			iRet = PlaylistParser.kPLAYLISTVALUE;
		} else if (aTmpString.regionMatches(true, 0, PlaylistParser.kINIKEY, 0, PlaylistParser.kINIKEY.length())) {
			iRet = PlaylistParser.kINIVALUE;
		} else if (aTmpString.regionMatches(true, 0, PlaylistParser.kXMLKEY, 0, PlaylistParser.kXMLKEY.length())) {
			iRet = PlaylistParser.kXMLVALUE;
		} else if (aTmpString.regionMatches(true, 0, PlaylistParser.kEXTM3UKEY, 0, PlaylistParser.kEXTM3UKEY.length())) {
			iRet = PlaylistParser.kEXTM3UVALUE;
		} else if (aTmpString.regionMatches(true, 0, PlaylistParser.kSMILKEY, 0, PlaylistParser.kSMILKEY.length())) {
			iRet = PlaylistParser.kSMILVALUE;
		} else if (aTmpString.regionMatches(true, 0, PlaylistParser.kMETAFATAKEY, 0, PlaylistParser.kMETAFATAKEY.length())) {
			iRet = PlaylistParser.kMETAFATAVALUE;
		} else if (aTmpString.regionMatches(true, 0, PlaylistParser.kDAAPKEY, 0, PlaylistParser.kDAAPKEY.length())) {
			iRet = PlaylistParser.kDAAPVALUE;
		} else if (aTmpString.regionMatches(true, 0, PlaylistParser.kRDFKEY, 0, PlaylistParser.kRDFKEY.length())) {
			iRet = PlaylistParser.kRDFVALUE;
		} else if (aTmpString.regionMatches(true, 0, PlaylistParser.kMAGMAKEY, 0, PlaylistParser.kMAGMAKEY.length())) {
			iRet = PlaylistParser.kMAGMAVALUE;
		} else if (aTmpString.regionMatches(true, 0, PlaylistParser.kM3UKEY, 0, PlaylistParser.kM3UKEY.length())) {
			iRet = PlaylistParser.kM3UVALUE;
		} else {
			iRet = PlaylistParser.kOTHERVALUE;
		}
		return iRet;
	}

	protected int getParserPlaylistType() {
		// kVALIDVALUE (0) is the result when there is no connection, when the body fails the text
		// test, or when reading throws.
		int iRet = PlaylistParser.kVALIDVALUE;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		if (mCN != null) {
			try {
				mIS = mCN.getInputStream();
				// tmpFlag is 0 before any byte, 1 after leading whitespace, and 2 at the first
				// start character, which the same pass raises to 3. Each later valid byte adds
				// one, so reaching 6 means the start byte and the three after it were all valid
				// text.
				int tmpFlag = 0;
				byte[] data = new byte[1];
				while (true) {
					int count = mIS.read(data, 0, 1); 
					if (count == -1) {// end
						break;
					}
					if ((tmpFlag == 0) && (isSpaceByte(data[0])) ) {
						tmpFlag = 1;
					}
					if ((tmpFlag <= 1) && (isValidByteStart(data[0])) ) {
						tmpFlag = 2;
					}
					// A first byte that is neither whitespace nor a start character ends the read
					// at once. After leading whitespace, bytes before the first start character
					// are dropped.
					if ( tmpFlag == 0 ) {
						break;
					} else if((tmpFlag >= 2) && (tmpFlag < 6) ) {
						if (isValidByte(data[0])) {
							tmpFlag += 1;
						} else {
							break;
						}
					}
					// Only bytes from the start character on are kept. The 64 KiB cap ends the
					// read of a stream that passes the text test but never closes.
					if (tmpFlag >= 2) {
						outStream.write(data, 0, count);
						if (outStream.size() >= MAX_PLAYLIST_LENGTH) {
							break;
						}
					}
				}

				if (tmpFlag >= 6) {// the first four bytes of the content were valid text
					mPlString = new String(outStream.toByteArray(), "UTF-8");
					iRet = getStringPlaylistType(mPlString);
				}
				
				mIS.close();
		    	mIS = null;
			} catch (IOException e) {
				e.printStackTrace();
				close();
			}
		}
		return iRet;
	}
	
	/**
	 * The stream is closed only while a connection is also set; both references are then dropped.
	 */
	protected void close() {
		if ( (mCN != null) && (mIS != null) ) {
			try {
				mIS.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    	mIS = null;
		mCN = null;
	}
	
	/**
	 * Each step runs only if the previous one left mCN set, so any failure ends with mCN null and
	 * getParserPlaylistType returning kVALIDVALUE.
	 */
	protected void connectURL(String aURLString) {
		mCN = null;
		try {
			mCN = new URL( aURLString ).openConnection();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			mCN = null;
		} catch (IOException e) {
			e.printStackTrace();
			mCN = null;
		}

		if (mCN != null) {
			try {
				mCN.connect();
			} catch (IOException e) {
				e.printStackTrace();
				mCN = null;
			}
		}

		if (mCN != null) {
			try {
				mIS = mCN.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
				mIS = null;
			}
		}

	}

	/**
	 * Logs every value of every response header at debug level.
	 */
	protected void dumpHeaders(URLConnection cn) {
		for (Map.Entry<String, List<String>> me : cn.getHeaderFields()
				.entrySet()) {
			for (String s : me.getValue()) {
				Log.d(TAG, "header: key=" + me.getKey() + ", val=" + s);
			}
		}
	}	
	
	protected String getPlaylistContent() {
		return mPlString;
	}
}
