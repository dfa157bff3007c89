/*
 * Shows a modal progress dialog over the parent and fetches content for a URL on a new thread. The
 * result comes back to the UI thread through a Handler: message 1 means failure and shows a toast,
 * and message 0 passes the fetched text in a Bundle while switching the parent tab group to the
 * next activity. The constructor starts all of this, so creating the object is the whole call.
 */
package com.Calteto.MicallBangladeshRadio.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.Calteto.MicallBangladeshRadio.R;
import com.Calteto.MicallBangladeshRadio.activity.ListGroupActivity;
import com.Calteto.MicallBangladeshRadio.utils.lyComInterface;

public class HttpDataProgress {

	private ShareHttpData shareHttpData;
	/**
	 * Written by the worker thread before it sends message 0, so the handler reads the fetched
	 * value.
	 */
	public String ret = "";
	public String contentURL;
	public String netNumber;
	public ProgressDialog dialog;
	private Handler handler;

	public HttpDataProgress(final Context packageContext,
			final Class<?> nextActivity, final Activity parent,
			String contentURLString, String netRootNumber) {
		
		contentURL = contentURLString;
		if (contentURL == null || contentURL.isEmpty()) {
			contentURL = "top";
		}
		netNumber = netRootNumber;
		shareHttpData = new ShareHttpData(parent);
		dialog = ProgressDialog.show(parent, "Loading data......", "Please wait...", true);
		// This Handler binds to the constructing thread's Looper, so the object must be created on
		// the UI thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				dialog.dismiss(); // 关闭ProgressDialog
				if (msg.what == 1) {
					Toast.makeText(parent, "Failed to load data!",Toast.LENGTH_LONG).show();
				} else {
					ListGroupActivity parentActivity = (ListGroupActivity) parent;
					Intent intent = new Intent(packageContext, nextActivity);
					Bundle b = new Bundle();
					b.putString(lyComInterface.HTTPRET, ret);
					b.putString(lyComInterface.INETNUMBER, "0");
					intent.putExtras(b);
					parentActivity.switchActivity("tab_contents_expandlist", intent, R.anim.push_left_in, R.anim.push_left_out);
					super.handleMessage(msg);
				}
			}
		};

		downLoadThread(); // 启动线程下载
	}

	// 启动线程执行下载动作
	void downLoadThread() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// A null result counts as failure. A non-null result is fetched a second time to
				// fill ret.
				if (shareHttpData.getHttpData(contentURL) == null) {
					handler.sendEmptyMessage(1);
				} else {
					ret = shareHttpData.getHttpData(contentURL);
					handler.sendEmptyMessage(0); // 停止ProgressDialog

				}
			}
		};
		new Thread(runnable).start();
	}
}
