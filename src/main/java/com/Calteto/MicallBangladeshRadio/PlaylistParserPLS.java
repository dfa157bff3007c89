package com.Calteto.MicallBangladeshRadio;

import java.util.ArrayList;

public class PlaylistParserPLS {
	private ArrayList<String> mListArray = null;

	public PlaylistParserPLS () {
		mListArray = new ArrayList<String>();
	}

	public ArrayList<String> ParserPls(String aTmpStr) {
		if (aTmpStr != null) {
			String[] aa = aTmpStr.split("\n" + "|" + "\r\n" + "|" + "\r");
			for (String s : aa) {
				s = s.trim();
				if (s.length() >= PlaylistParser.kPlaylistPLSFile.length()
						&& (s.substring(0, PlaylistParser.kPlaylistPLSFile.length())).equalsIgnoreCase(PlaylistParser.kPlaylistPLSFile)) {
					s = s.substring((PlaylistParser.kPlaylistPLSFile.length()));
					int tmpIndex = s.indexOf("=");
					if (tmpIndex >= 0) {
						s = s.substring(tmpIndex+1).trim();

						if (PlaylistParser.isValidStreamingInPlaylist(s) ) {
							mListArray.add(s);
						}
					}
				}
			}
			return mListArray;
		}
		return null;
	}
}
