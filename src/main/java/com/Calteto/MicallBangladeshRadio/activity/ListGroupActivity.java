/*
 * Contents tab group that, once created, opens the welcome page as the first entry of the
 * BaseGroup page stack, using the push-left animations.
 */
package com.Calteto.MicallBangladeshRadio.activity;

import android.content.Intent;
import android.os.Bundle;

import com.Calteto.MicallBangladeshRadio.R;
import com.Calteto.MicallBangladeshRadio.tab.BaseGroup;

/**
 * 
 * 目录标签页：欢迎界面及其后的电台列表
 *
 */
public class ListGroupActivity extends BaseGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switchActivity("tab_contents_welcome", new Intent(this, WelcomeActivity.class),
				R.anim.push_left_in, R.anim.push_left_out);
	}
}
