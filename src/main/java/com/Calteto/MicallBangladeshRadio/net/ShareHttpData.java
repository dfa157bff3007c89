package com.Calteto.MicallBangladeshRadio.net;

import android.app.Activity;
import android.content.res.AssetManager;

import com.Calteto.MicallBangladeshRadio.PlayerApplication;

public class ShareHttpData {

	private PlayerApplication b123456Player;
	private AssetManager manager;

	public ShareHttpData(Activity activity) {

		manager = activity.getAssets();
		b123456Player = (PlayerApplication) activity.getApplicationContext();
	}

	public String getIconData(String webAddr) {
		return "";
	}

	public String getHttpData(String webAddr) {
		return b123456Player.getDataSO(webAddr);
	}
}
