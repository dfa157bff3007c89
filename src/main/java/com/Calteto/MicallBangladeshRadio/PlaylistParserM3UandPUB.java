/*
 * Turns raw playlist text into a list of the trimmed lines that
 * PlaylistParser.isValidStreamingInPlaylist accepts.
 */
package com.Calteto.MicallBangladeshRadio;

import java.util.ArrayList;

public class PlaylistParserM3UandPUB {
	private ArrayList<String> mListArray = null;

	public PlaylistParserM3UandPUB() {
		mListArray = new ArrayList<String>();
	}

	/**
	 * Adds to the same instance list on every call, so results from earlier calls stay in it; null
	 * input returns null.
	 */
	public ArrayList<String> ParserM3UandPUB(String aTmpStr) {
		if (aTmpStr != null) {
			// The pattern treats LF, CRLF and lone CR as line ends, and a CRLF pair is split once
			// rather than leaving an empty line between.
			String[] aa = aTmpStr.split("\n" + "|" + "\r\n" + "|" + "\r");
			for (String s : aa) {
				s = s.trim();
				if (PlaylistParser.isValidStreamingInPlaylist(s)) {
					mListArray.add(s);
				}
			}
			return mListArray;
		}
		return null;
	}
}
