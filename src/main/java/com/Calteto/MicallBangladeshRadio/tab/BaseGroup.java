/*
 * Stacks child activities inside one tab and shows only the top page's window in a frame container
 * created in onCreate, which must run first. switchActivity pushes an id and intent, and
 * backToPrev pops the top and redisplays the page below. The back key pops while two or more pages
 * are open; otherwise back or menu opens MainTabActivity's exit dialog.
 */
package com.Calteto.MicallBangladeshRadio.tab;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.Calteto.MicallBangladeshRadio.activity.MainTabActivity;

import java.util.ArrayList;

/**
 * 
 * 标签页内的页面组：依次显示子页面，返回键回到前一页
 *
 */
public class BaseGroup extends ActivityGroup {
	// 已打开的页面，最后一个为当前页
	private ArrayList<String> mIds = new ArrayList<String>();
	/**
	 * Kept in step with mIds: each index holds the intent for the id at the same index.
	 */
	private ArrayList<Intent> mIntents = new ArrayList<Intent>();
	private FrameLayout mContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContainer = new FrameLayout(this);
		setContentView(mContainer);
	}

	public void switchActivity(String id, Intent intent, int inAnim, int outAnim) {
		mIds.add(id);
		mIntents.add(intent);
		showActivity(id, intent, inAnim, outAnim);
	}

	public void backToPrev() {
		int last = mIds.size() - 1;
		mIds.remove(last);
		mIntents.remove(last);
		// This needs two pages beforehand; onKeyDown checks this, and other callers must too.
		showActivity(mIds.get(last - 1), mIntents.get(last - 1),
				android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	private void showActivity(String id, Intent intent, int inAnim, int outAnim) {
		// 同一id下显示新的intent，而不是已有的页面
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view = getLocalActivityManager().startActivity(id, intent).getDecorView();
		// The outgoing view starts its out animation just before it is removed.
		if (mContainer.getChildCount() > 0)
			mContainer.getChildAt(0).startAnimation(AnimationUtils.loadAnimation(this, outAnim));
		mContainer.removeAllViews();
		mContainer.addView(view);
		view.startAnimation(AnimationUtils.loadAnimation(this, inAnim));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mIds.size() > 1) {
			backToPrev();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			MainTabActivity.instance.showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
