/*
 * Stand-in for InMobi's IMInterstitial (an ad service, not rebuilt here):
 * it never has an ad, so every request tells its listener that none came.
 */
package com.inmobi.monetization;

import android.app.Activity;

public class IMInterstitial {
	public enum State {
		INIT, READY
	}

	private IMInterstitialListener mListener;

	public IMInterstitial(Activity activity, String propertyId) {
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		mListener = listener;
	}

	public void loadInterstitial() {
		if (mListener != null)
			mListener.onInterstitialFailed(this, IMErrorCode.NO_FILL);
	}

	public State getState() {
		return State.INIT;
	}

	public void show() {
	}
}
