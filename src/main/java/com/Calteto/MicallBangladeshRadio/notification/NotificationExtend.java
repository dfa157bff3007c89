/*
 * Posts and removes one ongoing status-bar notification that shows the current song, and tapping
 * it opens MainTabActivity. The constructor keeps the activity and publishes the object through
 * the static instance field. Both showNotification and cancelNotification use notification id 0,
 * so a later show replaces the earlier one and cancel removes it.
 */
package com.Calteto.MicallBangladeshRadio.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.Calteto.MicallBangladeshRadio.R;

public class NotificationExtend {
	private Activity context;
	/**
	 * Each construction overwrites this, so it holds the most recently created object, along with
	 * that object's activity.
	 */
	public static NotificationExtend instance;
	
	public NotificationExtend(Activity context)
	{
		this.context = context;
		instance = this;
	}
	
	public void showNotification(String songName){
		NotificationManager nm;
        Notification n;
        CharSequence from;
        PendingIntent contentIntent;
        nm =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
        n = new Notification(R.drawable.push_icon,context.getResources().getString(R.string.notification_str1) + songName,  
                System.currentTimeMillis());  
        // Ongoing and no-clear together stop the user from dismissing the notification, so it
        // stays until cancelNotification runs.
        n.flags |= Notification.FLAG_ONGOING_EVENT; 
        n.flags |= Notification.FLAG_NO_CLEAR; 
        n.flags |= Notification.FLAG_SHOW_LIGHTS;
        n.defaults = Notification.DEFAULT_LIGHTS;   
        n.ledARGB = Color.BLUE;   
        n.ledOnMS = 5000;   
        from = context.getResources().getString(R.string.notification_title);  
        CharSequence message = context.getResources().getString(R.string.notification_str1) + songName;
        
    	try {
        	// If Class.forName throws, the catch below swallows the exception and nothing is
        	// posted.
        	Intent notificationIntent = new Intent(context, Class.forName("com.Calteto.MicallBangladeshRadio.activity.MainTabActivity")); 
       	 	Bundle b = new Bundle();						//存放数据 
    		b.putBoolean("isPlaying", true);			    //播放状态 
    		notificationIntent.putExtras(b);
        	// With SINGLE_TOP, a MainTabActivity already on top of its task gets this intent
        	// through onNewIntent instead of a new instance being created.
        	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	// With request code 0 and no flags, an existing PendingIntent for an equal intent is
        	// returned unchanged, and extras are not part of that comparison.
        	contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0); 
        	n.setLatestEventInfo(context, from, message, contentIntent);  
        	nm.notify(0, n);
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	public void cancelNotification(){
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
        nm.cancel(0);
	}
}
