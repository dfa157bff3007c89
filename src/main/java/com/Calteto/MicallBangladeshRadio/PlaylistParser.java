package com.Calteto.MicallBangladeshRadio;

import java.util.ArrayList;

public class PlaylistParser {
	private static final String TAG = "PlaylistParser";

	/**
	 * Keys are lowercase because PlaylistDownload compares them with case ignored, so '<ASX' and
	 * '[Reference]' match too.
	 */
	public static final String kASXKEY = "<asx";//"<ASX"
	public static final String kINIKEY = "[reference]";//"[Reference]"
	public static final String kM3UKEY = "#";//"#"
	public static final String kPLAYLISTKEY = "[playlist]";//"[playlist]"
	public static final String kXMLKEY = "<?xml";//"<?xml"
	public static final String kEXTM3UKEY = "#extm3u";//"#EXTM3U"
	public static final String kMAGMAKEY = "#magma";//"#magma"

	public static final String kDAAPKEY = "daap.";//"daap"
	public static final String kMETAFATAKEY = "[metadata]";//"[metadata]"
	public static final String kMMKEY = "<mm:";//"<mm:"
	public static final String kRDFKEY = "<rdf:";//"<rdf:"
	public static final String kSMILKEY = "<smil";//"<smil"
	public static final String kPlaylistPLSFlag = "[playlist]";//"[playlist]"
	public static final String kPlaylistPLSFile = "File";//"File"
	public static final String kPlaylistM3UFlag = "#EXTM3U";//"#EXTM3U"
	public static final String kPlaylistM3UTitle = "#EXTINF";
	public static final String kPlaylistRefIniFlag = "[Reference]";//"[Reference]"
	public static final String kPlaylistRefIniFile = "Ref";//"Ref"
	public static final String kPlaylistTextSkipUrl = "http://www.w3.org";
	public static final String kUrlHttp = "http://";
	public static final String kUrlHttps = "https://";
	public static final String kUrlRtsp = "rtsp://";
	public static final String kUrlRtmp = "rtmp://";
	public static final String kUrlMms = "mms://";//"mms://"Common ASF
	public static final String kUrlMmsh = "mmsh://";//"mmsh://"HTTP(Port:80-->Port:1755)
	public static final String kUrlMmsu = "mmsu://";//"mmsu://"MMS-U(UDP Port 1755)
	public static final String kUrlMmst = "mmst://";//"mmst://"MMS-T(TCP Port 1703)
	public static final String kUrlMmsHttp = "?MSWMExt=.asf";

	/**
	 * Type codes returned by the sniffing step. 0 means no playlist text was detected, and
	 * parsePlaylist then uses the URL directly.
	 */
	public static final int kVALIDVALUE = 0;
	public static final int kASXVALUE = 1;
	public static final int kPLAYLISTVALUE = 2;
	public static final int kINIVALUE = 3;
	public static final int kXMLVALUE = 4;
	public static final int kEXTM3UVALUE = 5;
	public static final int kSMILVALUE = 6;
	public static final int kMETAFATAVALUE = 7;
	public static final int kDAAPVALUE = 8;
	public static final int kRDFVALUE = 9;
	public static final int kMAGMAVALUE = 10;
	public static final int kMMVALUE = 11;
	public static final int kM3UVALUE = 12;
	public static final int kOTHERVALUE = 13;
	
	
	/**
	 * Replaced on every parsePlaylist call; null until the first one.
	 */
	ArrayList<String> mList = null;
	int mListType = PlaylistParser.kVALIDVALUE;

	int mIndexPlaylist = 0;

	public PlaylistParser() {
		mIndexPlaylist = -1;
	}

	public static boolean isValidHttpUrl(String aUrl) {
		boolean iRet = false;
		if ((aUrl != null) && (!aUrl.isEmpty())) {
			if(aUrl.length() >= 8 ){
				String head = aUrl.substring(0,PlaylistParser.kUrlHttp.length());
				if (head.equalsIgnoreCase(PlaylistParser.kUrlHttp)){
					iRet = true;
				}
			}
		}
		return iRet;
	}
	
	public static String forceUrlHttp2Mmsh(String aUrl) {
		String tmpRet = "";
		if (isValidHttpUrl(aUrl)) {
			tmpRet = PlaylistParser.kUrlMmsh + aUrl.substring(PlaylistParser.kUrlHttp.length());
		}
		return tmpRet;
	}
	
	public static boolean isValidMmsRtspRtmp (String aUrl) {
		boolean iRet = false;
		if((aUrl != null) && (!aUrl.isEmpty()) ) {
			if (aUrl.length() > 8 ) {
				String head;
				head = aUrl.substring(0,PlaylistParser.kUrlRtsp.length() );	
				if ((head.equalsIgnoreCase(PlaylistParser.kUrlRtsp))||
					(head.equalsIgnoreCase(PlaylistParser.kUrlRtmp))||
					(aUrl.substring(0,PlaylistParser.kUrlMms.length()).equalsIgnoreCase(PlaylistParser.kUrlMms)) ||
					(head.equalsIgnoreCase(PlaylistParser.kUrlMmsh))||
					(head.equalsIgnoreCase(PlaylistParser.kUrlMmsu))||
					(head.equalsIgnoreCase(PlaylistParser.kUrlMmst)) ) {
					iRet = true;
				}
			}
		}
		return iRet;		
	}

	public static boolean isValidStreamingInPlaylist(String aUrl) {
		boolean iRet = false;
		
		if((aUrl != null) && (!aUrl.isEmpty()) ) {
			if (aUrl.length() > 8) {
				String head;
				head = aUrl.substring(0,PlaylistParser.kUrlHttp.length() );
				if (head.equalsIgnoreCase(PlaylistParser.kUrlHttp)) {
					iRet = true;
				} else {
					if ((aUrl.substring(0,PlaylistParser.kUrlHttps.length())).equalsIgnoreCase(PlaylistParser.kUrlHttps)) {
						iRet = true;
					} else {
						iRet = isValidMmsRtspRtmp(aUrl);
					}
				}
			}
		}
		return iRet;
	}

	private void addStreaming(String aUrl) {
		if ((aUrl != null) && (!aUrl.isEmpty())) {
			if(aUrl.length() > (PlaylistParser.kUrlHttp.length()+PlaylistParser.kUrlMmsHttp.length()+8) ){
				String head = aUrl.substring(0,PlaylistParser.kUrlHttp.length());
				String tmpUrl=aUrl.substring(aUrl.length()-PlaylistParser.kUrlMmsHttp.length());
				if ((head.equalsIgnoreCase(PlaylistParser.kUrlHttp))&&(tmpUrl.equalsIgnoreCase(PlaylistParser.kUrlMmsHttp)) ){
					tmpUrl = aUrl.substring(0,aUrl.length()-PlaylistParser.kUrlMmsHttp.length());
					tmpUrl = (PlaylistParser.kUrlMms+tmpUrl.substring(PlaylistParser.kUrlHttp.length()));
					aUrl = tmpUrl;
				}
			}
			mList.add(aUrl);
		}
	}

	public void parsePlaylist(String aUrl) {
		if (mList != null) {
			mList.removeAll(mList);
			mList = null;
		}
		mList = new ArrayList<String>();
		String tmpContentString = null;

		// Streaming schemes need no download; the URL itself is the single entry.
		if (isValidMmsRtspRtmp(aUrl)) {
			addStreaming(aUrl);
		} else {
			mListType = PlaylistParser.kVALIDVALUE;
			PlaylistDownload tmpPlaylistDownload = new PlaylistDownload();

			// An exception thrown before getParserPlaylistType returns leaves mListType at
			// kVALIDVALUE, which leads to the single-URL fallback below.
			try {
				tmpPlaylistDownload.connectURL(aUrl);
				mListType = tmpPlaylistDownload.getParserPlaylistType();
				tmpPlaylistDownload.close();
			} catch (Exception e) {

			}

			if ( mListType == PlaylistParser.kVALIDVALUE ) {// all playlist type are unknown, just parser one stream
				addStreaming( aUrl );
			} else {
				tmpContentString = tmpPlaylistDownload.getPlaylistContent();

				if ( mListType == PlaylistParser.kASXVALUE ) {
					mList = PlaylistParserASX.readXML( tmpContentString );
				} else if ( mListType == PlaylistParser.kPLAYLISTVALUE ) {
					PlaylistParserPLS tmpPlayPLS = new PlaylistParserPLS();
					mList = tmpPlayPLS.ParserPls( tmpContentString );
				} else if ( mListType == PlaylistParser.kINIVALUE ) {
					PlaylistParserINI tmpPlayINI = new PlaylistParserINI();
					mList = tmpPlayINI.ParserINI( tmpContentString );
				} else if ( mListType == PlaylistParser.kM3UVALUE ) {
					PlaylistParserM3UandPUB tmpPlayM3U = new PlaylistParserM3UandPUB();
					mList = tmpPlayM3U.ParserM3UandPUB( tmpContentString );
				} else {
					PlaylistParserM3UandPUB tmpPlayPUB = new PlaylistParserM3UandPUB();
					mList = tmpPlayPUB.ParserM3UandPUB( tmpContentString );
				}

				// A format parser may return null, and a list must exist before addStreaming adds
				// to it.
				if ( mList == null )
					mList = new ArrayList<String>();
				if ( mList.isEmpty() == true ) {// can not parser the streaming from the playlist, just use the playlist url as the one stream
					addStreaming( aUrl );
				}
			}
		}
	}

	public int getPlaylistType() {
		return mListType;
	}

	public ArrayList<String> getStreamingArrayList() {
		return mList;
	}

	public void debugListInfo() {
	}
	

	public void specMms2mmshListInfo() {
		if (mList != null) {
			if (!mList.isEmpty()) {
				for(int i=0; i<mList.size(); i++) {
					String strUrl = mList.get(i);
					//convert to mmsh
					if((strUrl.substring(0,PlaylistParser.kUrlMms.length() )).equalsIgnoreCase(PlaylistParser.kUrlMms) ) {
						strUrl = strUrl.substring(PlaylistParser.kUrlMms.length());
						strUrl = PlaylistParser.kUrlMmsh + strUrl;
						mList.remove(i);
						mList.add(i, strUrl);
					}
					
					if(strUrl.length() > (PlaylistParser.kUrlHttp.length()+PlaylistParser.kUrlMmsHttp.length()+8) ){
						String head = strUrl.substring(0,PlaylistParser.kUrlHttp.length());
						String tmpUrl=strUrl.substring(strUrl.length()-PlaylistParser.kUrlMmsHttp.length());
						if ((head.equalsIgnoreCase(PlaylistParser.kUrlHttp))&&(tmpUrl.equalsIgnoreCase(PlaylistParser.kUrlMmsHttp))){
							tmpUrl = strUrl.substring(0,strUrl.length()-PlaylistParser.kUrlMmsHttp.length());
							tmpUrl = (PlaylistParser.kUrlMmsh+tmpUrl.substring(PlaylistParser.kUrlHttp.length()));
							strUrl = tmpUrl;
							mList.remove(i);
							mList.add(i, strUrl);
						}
					}
				}
			}
		}
	}
}
