/*
 * Stand-in for Millennial Media's MMInterstitial (an ad service, not rebuilt here):
 * it never has an ad, so every fetch tells its listener that none came.
 */
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial implements MMAd {
	private RequestListener mListener;

	public MMInterstitial(Context context) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
	}

	public void setListener(RequestListener listener) {
		mListener = listener;
	}

	public void fetch() {
		if (mListener != null)
			mListener.requestFailed(this, new MMException("no ad"));
	}

	public boolean isAdAvailable() {
		return false;
	}

	public void display() {
	}
}
