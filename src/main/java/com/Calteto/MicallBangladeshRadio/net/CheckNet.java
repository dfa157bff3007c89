/*
 * Tells whether the device has an active network that is currently connected, asking the system
 * connectivity service.
 */
package com.Calteto.MicallBangladeshRadio.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNet {

	// 是否有已连接的网络
	public static boolean checkNetIsConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null here means no active network, which counts as not connected.
		return info != null && info.isConnected();
	}
}
