/*
 * Sends content requests for an address to the application object's getDataSO. The activity passed
 * in must have a PlayerApplication as its application context, or the constructor's cast fails.
 */
package com.Calteto.MicallBangladeshRadio.net;

import android.app.Activity;
import android.content.res.AssetManager;

import com.Calteto.MicallBangladeshRadio.PlayerApplication;

public class ShareHttpData {

	private PlayerApplication playerApplication;
	private AssetManager manager;

	public ShareHttpData(Activity activity) {

		manager = activity.getAssets();
		playerApplication = (PlayerApplication) activity.getApplicationContext();
	}

	public String getIconData(String webAddr) {
		return "";
	}

	public String getHttpData(String webAddr) {
		return playerApplication.getDataSO(webAddr);
	}
}
