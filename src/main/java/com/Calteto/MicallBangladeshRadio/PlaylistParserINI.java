package com.Calteto.MicallBangladeshRadio;

import java.util.ArrayList;

public class PlaylistParserINI {
	private ArrayList<String> mListArray = null;

	public PlaylistParserINI () {
		mListArray = new ArrayList<String>();
	}

	public ArrayList<String> ParserINI(String aTmpStr) {
		if (aTmpStr != null) {
			String[] aa = aTmpStr.split("\n" + "|" + "\r\n" + "|" + "\r");
			for (String s : aa) {
				s = s.trim();
				if (s.length() >= PlaylistParser.kPlaylistRefIniFile.length()
						&& (s.substring(0, PlaylistParser.kPlaylistRefIniFile.length())).equalsIgnoreCase(PlaylistParser.kPlaylistRefIniFile)) {
					s = s.substring((PlaylistParser.kPlaylistRefIniFile.length()));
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
