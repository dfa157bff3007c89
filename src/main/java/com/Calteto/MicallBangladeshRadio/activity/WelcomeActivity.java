/*
 * Shows the welcome screen and checks the network once at creation. When the device is offline it
 * shows a long toast and puts the same message in the status label. A tap anywhere on the root
 * layout starts a background load of the "top" root content through HttpDataProgress, which on
 * success switches the enclosing tab group to the expandable list screen.
 */
package com.Calteto.MicallBangladeshRadio.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Calteto.MicallBangladeshRadio.R;
import com.Calteto.MicallBangladeshRadio.net.CheckNet;
import com.Calteto.MicallBangladeshRadio.net.HttpDataProgress;

/**
 * 
 * 欢迎界面界面
 *
 */
public class WelcomeActivity extends Activity {
	
	private TextView networkState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置音量控制为音乐控制
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.hello);
		
		networkState = (TextView) findViewById(R.id.network);
		
		// Only the offline case changes the label text, but the colour below is applied in both
		// cases.
		boolean isNet = CheckNet.checkNetIsConnected(WelcomeActivity.this);
		if(!isNet) {
			Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.toast_network_str2), Toast.LENGTH_LONG).show();
			networkState.setText(R.string.toast_network_str2);
		}

		
		networkState.setTextColor(Color.rgb(0xCA, 0xC4, 0xED));
		LinearLayout ll = (LinearLayout) findViewById(R.id.LinearLayoutHello);
		ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// getParent() must be a ListGroupActivity, because HttpDataProgress casts it to
				// one when the load succeeds.
				new HttpDataProgress(
						WelcomeActivity.this, ExpandListActivity.class,
						WelcomeActivity.this.getParent(), getRootUrl(1), "0");
			}
		});
	}
	
	/**
	 * Maps a flag to a root path: 1 gives "top", 2 and 3 give fixed query paths, and any other
	 * value gives the default path.
	 */
	private String getRootUrl(int flag) {
		String retUrl;
		
		switch(flag) {
			case 1:
				retUrl = "top";
				break;

			case 2:
				retUrl = "/nkiphonegetspecxml1.php?flag=1&lev=1&fn=g_0&spec=17&lang=Eng";
				break;
				
			case 3: 
				retUrl = "/nkiphonegetspecxmlonelayer.php?flag=0&lev=1&fn=a_g_r_0&spec=16&specxmlflag=0&specxmlflagcond=0&lang=Eng";
				break;
			default:
				retUrl = "/nkiphonegetspecxml1.php?flag=0&lev=1&fn=r_0&spec=17&lang=Eng";
				break;
		}
		
		return retUrl;
	}
}
