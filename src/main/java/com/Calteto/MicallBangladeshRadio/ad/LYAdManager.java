/*
 * Holds a logging tag and the AdMob interstitial ad unit id as shared statics.
 */
package com.Calteto.MicallBangladeshRadio.ad;

public class LYAdManager {

	public static final String TAG = "LYAdManager";

	public static String myAdmobInterstitialid = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	
}
