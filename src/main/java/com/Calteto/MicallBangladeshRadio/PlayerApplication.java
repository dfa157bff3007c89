/*
 * Holds app-wide radio playback state. play() decides whether to start a new stream through the
 * PlayerStatic singleton or resume, using playerShowState and the last URL played. PlayerStatic's
 * reports come back through playerStateChange and playerBuffering, which move playerShowState via
 * changePlayerState, broadcasting each change to the UI and showing or cancelling the
 * notification. setPlayingRadioItem must run before play(), since play reads that item's URL; it
 * also records the item in a capped recently played table. A read-only SQLite handle, opened
 * lazily from the app's lib folder, backs getDataSO, and exit() stops playback and closes it after
 * a short delay.
 */
package com.Calteto.MicallBangladeshRadio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

import com.Calteto.MicallBangladeshRadio.ad.LYAdManager;
import com.Calteto.MicallBangladeshRadio.constant.Constants;
import com.Calteto.MicallBangladeshRadio.database.NearestDBSave;
import com.Calteto.MicallBangladeshRadio.notification.NotificationExtend;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerApplication extends Application {

	SQLiteDatabase mySqliteDB; 

	public LYAdManager lyAdManager;
	
	// 依次尝试三个路径以只读方式打开数据库
	void getSqliteDatabaseHandle()
	{
		// Three candidate locations for the same file in the app's lib folder: the first two take
		// the app data directory as the parent of the files and cache directories, and the third
		// builds it from the package name.
		String DB_PATH = getBaseContext().getFilesDir().getParentFile().getAbsolutePath()+"/lib/"+SOName.SO_FNAME;
		String DB_PATH1 = getBaseContext().getCacheDir().getParentFile().getAbsolutePath()+"/lib/"+SOName.SO_FNAME;
		String DB_PATH2 = "/data/data/" + getBaseContext().getPackageName()+"/lib/"+SOName.SO_FNAME;
		try
		{
			mySqliteDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		catch(Exception e)
		{
			// Each failure falls through to the next path; if all three fail, mySqliteDB stays
			// null and nothing is reported.
			try
			{
				mySqliteDB = SQLiteDatabase.openDatabase(DB_PATH1, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			}
			catch(Exception e1)
			{
				try
				{
					mySqliteDB = SQLiteDatabase.openDatabase(DB_PATH2, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				}
				catch(Exception e2)
				{
					
				}
				
			}
			
		}
	}
	
	void closeSqliteDatabase()
	{
		if (mySqliteDB!=null)
		{
			try
			{
				mySqliteDB.close();
			}
			catch(Exception e)
			{
				
			}
			// Clearing the field lets getDataSO reopen the handle on its next call.
			mySqliteDB=null;
		}
	}
	
   public  String getDataSO(String key)
   {
	   // Opens on first use; if every path failed, SOTools is handed a null database.
	   if (mySqliteDB==null)
	   {
		   getSqliteDatabaseHandle();
	   }
   
	   return SOTools.getXMLString(key,  mySqliteDB);
   }

   
    /**
     * changePlayerState dereferences this on the PLAYING and STOPED transitions, so it must be set
     * before either occurs.
     */
    public static NotificationExtend notification;
	// 播放控制锁,避免跳跃播放
	private final Object mPlayDisposeLock = new Object();
	// 播放状态
	public int playerShowState;
	// 播放地址
	private String playerShowUrl;
/**来电时静音，通话状态空闲时恢复音量*/
	
	private class MyPhoneCallListener extends PhoneStateListener{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// Restores the music stream to voi, so the level in force before the ring returns once
			// the call ends.
			case TelephonyManager.CALL_STATE_IDLE: // 待机状态，放音量
				am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				am.setStreamVolume(AudioManager.STREAM_MUSIC, voi, 0);
				break;
				// 来电状态，静音
			case TelephonyManager.CALL_STATE_RINGING:
				// Muting leaves voi untouched, which is what lets the idle case restore the
				// earlier level.
				am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				break;
			default:
				break;
			}

			super.onCallStateChanged(state, incomingNumber);
		}

		public MyPhoneCallListener() {
			super();
		}
		
	}
		

	private RadioItem playingItem;

	private PlayerStatic msPlayer;
	
	private AudioManager am;
	/**
	 * Remembered music volume, captured in onCreate and replaced by SetVoiceVolume; unmute and the
	 * call listener restore it.
	 */
	public  int voi;
	

	/**  一段时间后自动关闭播放 */	
		private Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				
				super.handleMessage(msg);
				if(msg.what == 0)
				{
					Toast toast = Toast.makeText(PlayerApplication.this, R.string.auto_stop_message, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0); 	// 调整显示的位置
					toast.show();

				}
			}
		};
	private void msPlayerStation(String url)
	{
		// Requires playingItem to be non-null; only the stream URL comes from the argument, and
		// the other text arguments are fixed literals.
		RadioTableBean tmpRadioBean=new RadioTableBean(playingItem.mSid,playingItem.mTitle,playingItem.mLocationName,playingItem.mGenreName, playingItem.mStreamingLang,
				 playingItem.mIcon,       url,       "website",          "iconurl", playingItem.mBandWidth,"f1","f2","f3");

		 msPlayer = PlayerStatic.getInstance(getApplicationContext()); 
        msPlayer.play(tmpRadioBean);
	}
	

	
	@Override
	public void onCreate() {
		// 接听电话状态获取
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		MyPhoneCallListener myPhoneCallListener = new MyPhoneCallListener();
		// Registered once for the application's lifetime, so volume handling around calls works
		// whatever screen is open.
		tm.listen(myPhoneCallListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Captures the starting volume so an unmute before any SetVoiceVolume call has a level to
		// return to.
		voi = am.getStreamVolume(AudioManager.STREAM_MUSIC);
         msPlayer = PlayerStatic.getInstance(getApplicationContext());
		// Starting in STATE_STOPED makes the first play() open the stream.
		playerShowState = STATE_STOPED;
		// 初始化dbAdapter
		myNearestDB = new NearestDBSave(this);

	}

	// 清空资源
		public void dispose() {
			synchronized (mPlayDisposeLock) {
				// 清空地址
				playerShowUrl = "";
			}
		}
	// 播放
	public void play() {

		// 从当前电台获取地址

		String playUrl =playingItem.mAccessurl;
		// A null or empty URL makes play() do nothing; a null playingItem would throw on the line
		// above.
		if ((playUrl != null) && !playUrl.equals("")) {
			// 获取状态
			switch (playerShowState) {
			// 停止状态
			case STATE_STOPED:
				// 显示播放地址
				playerShowUrl = playUrl;
				msPlayerStation(playUrl);
			
				break;

			// 播放状态
			case STATE_PLAYING:
				// 切换地址  如果收藏中打开的播放地址和初始化的播放地址不同，则关闭新建播放
				if (!playUrl.equals(playerShowUrl)) {
					playerShowUrl = playUrl;
					msPlayerStation(playUrl);
				}
				break;
			// 暂停状态
			case STATE_PAUSED:
				// 切换地址
				if (!playUrl.equals(playerShowUrl)) {
					playerShowUrl = playUrl;
					msPlayerStation(playUrl);
				} else {
					// Same URL while paused resumes through the toggle instead of reconnecting.
					// Example: paused on A, play() with A resumes; with B, it opens a new stream
					// for B.
					resume();
				}
				break;
			case STATE_BUFFERING:
				// 切换地址
				if (!playUrl.equals(playerShowUrl)) {
					playerShowUrl = playUrl;
					msPlayerStation(playUrl);
				}
				break;
			default:
				break;
			}
		}
	}

	// 暂停
	public void pause() {
		// pause and resume call the same toggle, so calling pause twice resumes playback.
		msPlayer.doPauseResume();
	}

	// 暂停后的恢复
	public void resume() {
	  
		msPlayer.doPauseResume();
	}

	// 停止
	public void stop() {
		msPlayer.stop();
	}
	
	/**
	 * UI-side states, kept apart from PlayerStatic's PLAYER_STATES_ codes, which playerStateChange
	 * maps onto these.
	 */
	public static final int STATE_STOPED = 4;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_BUFFERING = 1;
	public static final int STATE_PAUSED = 3;
	
	/**
	 * @param playerState
	 *            设置Activity图片显示及后台内容显示
	 */
	private void changePlayerState(final int playerState) {
		// Each case records the state first and then broadcasts the matching SYNC_ code, so
		// receivers reading getPlayerState see the new value.
		switch (playerState) {
		case STATE_BUFFERING:// 缓冲
			playerShowState = STATE_BUFFERING;
			// 发送图片显示
			 Intent mIntent = new Intent(Constants.PLAYER_ACTION_NAME);
			 mIntent.putExtra(Constants.PLAYER_EXTRA_NAME, Constants.SYNC_PLAYER_STATE_BUFFERING);
			 sendBroadcast(mIntent);
			break;
		case STATE_PLAYING:// 播放
			playerShowState = STATE_PLAYING;
			// 发送图片显示
			Intent mIntent1 = new Intent(Constants.PLAYER_ACTION_NAME);
			mIntent1.putExtra(Constants.PLAYER_EXTRA_NAME, Constants.SYNC_PLAYER_STATE_PLAYING);
			sendBroadcast(mIntent1);
			notification.showNotification("");
			break;
		case STATE_PAUSED:// 暂停
			playerShowState = STATE_PAUSED;
			
			// 发送图片显示
			Intent mIntent2 = new Intent(Constants.PLAYER_ACTION_NAME);
			mIntent2.putExtra(Constants.PLAYER_EXTRA_NAME, Constants.SYNC_PLAYER_STATE_PAUSED);
			sendBroadcast(mIntent2);
			break;
		case STATE_STOPED:// 停止
			playerShowState = STATE_STOPED;
			// 发送图片显示
			Intent mIntent3 = new Intent(Constants.PLAYER_ACTION_NAME);
			mIntent3.putExtra(Constants.PLAYER_EXTRA_NAME, Constants.SYNC_PLAYER_STATE_STOPPED);
			sendBroadcast(mIntent3);
			notification.cancelNotification();
			break;
		default:
			break;
		}

	}

	

	// 播放状态
	public void playerStateChange(int newState) { 
		{ 
			switch (newState) {
			// 停止播放
			case PlayerStatic.PLAYER_STATES_STOPPED:
				if (playerShowState != STATE_STOPED) {
					
					changePlayerState(STATE_STOPED);
				}
				break;
			// 播放
			case PlayerStatic.PLAYER_STATES_PLAYING:
				// A PLAYING report while buffering is ignored here; the move from BUFFERING back
				// to PLAYING happens only through playerBuffering(false).
				if ( (playerShowState == STATE_STOPED)||(playerShowState == STATE_PAUSED) ) {
					
					changePlayerState(STATE_PLAYING);
				}
			 
				break;
			// 暂停
			case PlayerStatic.PLAYER_STATES_PAUSE:
				if (playerShowState == STATE_PLAYING) {
					changePlayerState(STATE_PAUSED);
				}

				break;
			// 缓冲中
			case PlayerStatic.PLAYER_STATES_BUFFERING:
				// Buffering reported while paused is ignored so the UI keeps showing the paused
				// state.
				if (playerShowState != STATE_PAUSED) {
					changePlayerState(STATE_BUFFERING);
				}
				break;
			// 其他
			default:
				break;
			}
		}
	
	}


	// 缓冲
	public void playerBuffering(boolean buffering) {
		

		// Only toggles between PLAYING and BUFFERING; in the stopped or paused state both branches
		// do nothing.
		if (buffering) {
			// 播放时显示缓冲框
			if (playerShowState == STATE_PLAYING) {
				changePlayerState(STATE_BUFFERING);
			}
		} else {
			// 缓冲后更新控制条
			if (playerShowState == STATE_BUFFERING) {
				changePlayerState(STATE_PLAYING);
			}
		}
	}

	// 播放错误
	public void playerError() {
		Toast.makeText(this, "Play fail!", Toast.LENGTH_LONG).show();
	}

	// 播放完成
	public void playerCompletion() {
		Toast.makeText(this, "Play fail!", Toast.LENGTH_LONG).show();
	}

	// 获取播放状态
	public int getPlayerState() {
		return playerShowState;
	}

	/**
	 * 静音
	 */
	public void mute(){
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
	}
	
	/**
	 * 取消静音
	 */
	public void unmute(){
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, voi, 0);
	}
	
	/**
	 * 调节音量
	 * 
	 * @param v
	 */

	public void SetVoiceVolume(int v) {
		// Storing the level in voi makes later unmute calls and call-idle restores use it.
		voi = v;
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, voi, 0);

	}

	public RadioItem getPlayingRadioItem() {
		return playingItem;
	}

	/**
	 * Sets the item before broadcasting, since receivers and addNearest read playingItem.
	 */
	public void setPlayingRadioItem(RadioItem playingRadioItem) {
		this.playingItem = playingRadioItem;
		// 更新activity
				Intent mIntent  = new Intent(Constants.PLAYER_ACTION_NAME);
				// 更新电台名字区域
				mIntent.putExtra(Constants.PLAYER_EXTRA_NAME, Constants.UPDATE_PLAYER_RADIO_MESSAGE);
				sendBroadcast(mIntent);
				// 最近播放下方的
				addNearest();
	}
/*
 * 下面是最近播放相关的数据库操作
 */
	private int _id;
	private NearestDBSave myNearestDB ;
	private Cursor myCursor2;
	// 最近播放最多展现数目
	protected static final int maximum =20;
	private void addNearest() {
		RadioItem cb=this.playingItem;
		if (cb == null)
			return;

		// 根据名字和URL二者得判断数据库已有否
		myCursor2 = myNearestDB.select();
		myCursor2.moveToFirst();
		while (!myCursor2.isAfterLast()) {
			String oldTitle = myCursor2.getString(1);
			String oldUrl = myCursor2.getString(4);
			if (cb.mTitle.equals(oldTitle)
					& cb.mAccessurl.equals(oldUrl)) {
				_id = myCursor2.getInt(0);
				deleteNearest();
			}
			myCursor2.moveToNext();
		}

		// 判断当前数目
		// 如果是最近播放下方
		if (myCursor2.getCount() >= maximum) {

			myCursor2.moveToLast();
			_id = myCursor2.getInt(0);
			deleteNearest();
		}
		// 将当前电台插入到数据库 最新播放
		myNearestDB.insert( cb.mTitle, cb.mIcon, cb.mBandWidth, cb.mAccessurl, cb.mLocationName, cb.mDescription,
				 cb.mSid, cb.mGenreName, cb.mCityName,
				 cb.mStreamingLang);
		// The cursor is refreshed and then closed; each call opens a fresh one through select().
		myCursor2.requery();
		myCursor2.close();
		// Reset so a stale id can never be deleted by a later deleteNearest call.
		_id = 0;
		
		
		
		
		// 更新activity
				Intent mIntent  = new Intent(Constants.UPDATE_FAV_NEAR_LIST_ACTION);
				mIntent.putExtra(Constants.UPDATE_FAV_NEAR_EXTRA_NAME, Constants.UPDATE_NEAREST_LIST);
				
				
				sendBroadcast(mIntent);
		
		
	}

	private void deleteNearest() {
		// An id of 0 means no row is selected, and the call does nothing.
		if (_id != 0) {
			myNearestDB.delete(_id);
			// Requery keeps the cursor's rows and count in step with the table after each delete.
			myCursor2.requery();
			_id = 0;
		}
	}	

	/**
	 * 退出应用前调用
	 */
	public void exit() {
		// 延时200毫秒后停止播放并关闭数据库
		final Timer timer = new Timer();
		// Runs on the timer's background thread after 200 ms; playback is paused before stop when
		// playing, and the timer cancels itself so its thread ends.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (playerShowState == STATE_PLAYING)
					pause();
				stop();
				closeSqliteDatabase();
				timer.cancel();
			}
		}, 200);
	}
}
