/*
 * Keeps a path of nested tags as one string joined by "->", where pushing adds a level and popping
 * removes the deepest one.
 */
package com.Calteto.MicallBangladeshRadio;

public class playlistTagTmp {
	private String mSting = "";
	private int mLevel = 0;
	
	public void pushTag(String tag)
	{
		if (mLevel == 0) {
			mSting = tag;
		}
		else {
			mSting += "->" + tag; 
		}
		
		mLevel++;
		
	}
	
	public void popTag()
	{
		if (mLevel <= 1)
		{
			mSting = "";
			mLevel = 0;
		}
		else{
			// Cutting at the last separator drops only the deepest tag, so "a->b->c" becomes
			// "a->b".
			int tmpIndex = mSting.lastIndexOf("->");
			mSting = mSting.substring(0, tmpIndex);
			mLevel--;
		}
	}
	
	public String getCurrentTag()
	{
		return mSting;
	}
}
