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

	URLConnection mCN = null;
	InputStream mIS = null;
	String mPlString = null;
	
	protected boolean isSpaceByte(byte aByte) {
		// '\n' '\r' '\t' ' '
		if((aByte&0xff) == 10 || (aByte&0xff) == 13 || (aByte&0xff) == 9 || (aByte&0xff) == 32 ) {
			return true;
		}
		return false;
	}

	protected boolean isValidByteStart(byte aByte) {
		if ( (((aByte&0xff)>=65) && ((aByte&0xff)<=90)) || 
				(((aByte&0xff)>=97) && ((aByte&0xff)<=122)) ||
				((aByte&0xff)==35) || ((aByte&0xff)==60) || ((aByte&0xff)==91) ){//'#' '<' '['
			return true;
		}
		return false;
	}
	  
	protected boolean isValidByte(byte aByte) {
		if (isSpaceByte(aByte) || ((( aByte & 0xff) >= 32) && (( aByte & 0xff )<=126)) ) {//32-126
			return true;
		}
		return false;
	}

	protected int getStringPlaylistType(String aTmpString) {
		int iRet = PlaylistParser.kOTHERVALUE;

		if (aTmpString.substring(0, PlaylistParser.kASXKEY.length()).equalsIgnoreCase (PlaylistParser.kASXKEY)) {
			iRet = PlaylistParser.kASXVALUE;
		} else if (aTmpString.substring(0, PlaylistParser.kPLAYLISTKEY.length()).equalsIgnoreCase(PlaylistParser.kPLAYLISTKEY)) {
			iRet = PlaylistParser.kPLAYLISTVALUE;
		} else if (aTmpString.substring(0, PlaylistParser.kINIKEY.length()).equalsIgnoreCase(PlaylistParser.kINIKEY)) {
			iRet = PlaylistParser.kINIVALUE;
		} else if (aTmpString.substring(0, PlaylistParser.kXMLKEY.length()).equalsIgnoreCase(PlaylistParser.kXMLKEY)) {
			iRet = PlaylistParser.kXMLVALUE;
		} else if (aTmpString.substring(0, PlaylistParser.kEXTM3UKEY.length()).equalsIgnoreCase(PlaylistParser.kEXTM3UKEY)) {
			iRet = PlaylistParser.kEXTM3UVALUE;
		} else if (aTmpString.substring(0, PlaylistParser.kSMILKEY.length()).equalsIgnoreCase(PlaylistParser.kSMILKEY)) {
			iRet = PlaylistParser.kSMILVALUE;
		} else if (aTmpString.substring(0, PlaylistParser.kMETAFATAKEY.length()).equalsIgnoreCase(PlaylistParser.kMETAFATAKEY)) {
			iRet = PlaylistParser.kMETAFATAVALUE;
		} else if (aTmpString.substring(0, PlaylistParser.kDAAPKEY.length()).equalsIgnoreCase(PlaylistParser.kDAAPKEY)) {
			iRet = PlaylistParser.kDAAPVALUE;
		} else if (aTmpString.substring(0, PlaylistParser.kRDFKEY.length()).equalsIgnoreCase(PlaylistParser.kRDFKEY)) {
			iRet = PlaylistParser.kRDFVALUE;
		} else if (aTmpString.substring(0, PlaylistParser.kMAGMAKEY.length()).equalsIgnoreCase(PlaylistParser.kMAGMAKEY)) {
			iRet = PlaylistParser.kMAGMAVALUE;
		} else if (aTmpString.substring(0, PlaylistParser.kM3UKEY.length()).equalsIgnoreCase(PlaylistParser.kM3UKEY)) {
			iRet = PlaylistParser.kM3UVALUE;
		} else {
			iRet = PlaylistParser.kOTHERVALUE;
		}
		return iRet;
	}

	protected int getParserPlaylistType() {
		int iRet = PlaylistParser.kVALIDVALUE;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		if (mCN != null) {
			try {
				mIS = mCN.getInputStream();
				int tmpFlag = 0;
				byte[] data = new byte[1];
				while (true) {
					int count = 0;
					count = mIS.read(data, 0, 1); 
					if (count == -1) {// end
						break;
					}
					if ((tmpFlag == 0) && (isSpaceByte(data[0])) ) {
						tmpFlag = 1;
					}
					if ((tmpFlag <= 1) && (isValidByteStart(data[0])) ) {
						tmpFlag = 2;
					}
					if ( tmpFlag == 0 ) {
						break;
					} else if((tmpFlag >= 2) && (tmpFlag < 6) ) {
						if (isValidByte(data[0])) {
							tmpFlag += 1;
						} else {
							break;
						}
					}
					if (tmpFlag >= 2) {
						outStream.write(data, 0, count);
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
				mIS = null;
			}
		}
		return iRet;
	}
	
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

		try {
			mCN.connect();
		} catch (IOException e) {
			e.printStackTrace();
			mCN = null;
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
