/*
 * Manages a single app-wide internet radio player: a station's URL field is split into alternative
 * sources, each source is parsed into a list of streams, and the streams are played one at a time
 * through TMediaPlayAudio. Parsing runs on a background thread, and player callbacks post messages
 * to one shared Handler, which moves to the next stream, reports status, or retries. mTargetState
 * records what the caller asked for and mCurrentState tracks progress. Every status change is both
 * broadcast as an Intent and passed to the application object. A phone-state listener mutes music
 * during calls.
 */
package com.Calteto.MicallBangladeshRadio;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;
import tv.danmaku.ijk.media.widget.TMediaPlayAudio;

public class PlayerStatic
{
	private static final String		TAG									= PlayerStatic.class.getName();

	/**
	 * Internal progress states kept in mCurrentState and mTargetState; the playlist and buffering
	 * states use values from 11 up so they never equal the player states 0 to 5.
	 */
	private static final int		STATE_ERROR							= -1;
	private static final int		STATE_IDLE							= 0;
	private static final int		STATE_PREPARING						= 1;
	private static final int		STATE_PREPARED						= 2;
	private static final int		STATE_PLAYING						= 3;
	private static final int		STATE_PAUSED						= 4;
	private static final int		STATE_PLAYBACK_COMPLETED			= 5;

	private static final int		STATE_PREPARING_PLAYLIST			= 11;
	private static final int		STATE_PREPARED_PLAYLIST			= 12;
	
	private static final int		STATE_BUFFERING					= 13;
	private static final int		STATE_BUFFERING_END					= 14;

	/**
	 * Public codes passed to PlayerApplication.playerStateChange; their values equal the matching
	 * internal states, and STOPPED shares the value of STATE_PLAYBACK_COMPLETED.
	 */
	public static final int			PLAYER_STATES_PLAYING				= 3;
	public static final int			PLAYER_STATES_PAUSE					= 4;
	public static final int			PLAYER_STATES_STOPPED				= 5;
	public static final int			PLAYER_STATES_BUFFERING				= 13;
	
	/**
	 * Message codes posted to playerHandler, so that work triggered by the parser thread or player
	 * callbacks runs on the handler's thread.
	 */
	private static final int		HANDLER_PARSER_PLAYLIST_FINISH		= 100;
	private static final int		HANDLER_PARSER_PLAYLIST_START		= 101;

	private static final int		HANDLER_PLAYER_BUFFING_START				= 201;
	private static final int		HANDLER_PLAYER_BUFFING_END				= 202;
	private static final int		HANDLER_PLAYER_PLAYING					= 300;
	private static final int		HANDLER_PLAYER_ERROR					= 400;
	private static final int		HANDLER_PLAYER_COMPLETION				= 500;

	/**
	 * Retry budget for failed or finished stream lists; playNextStreaming4List decrements it and a
	 * successful prepare resets it to NEED_NUMBER.
	 */
	private static int				mRetriesLeft						= PlayerStatic.NEED_NUMBER;
	private static Context			mContext;
	private static String			mCurrentURLStr;
	/**
	 * Static, so there is at most one active player; reset() stops it and sets it to null before
	 * any new one is created.
	 */
	private static TMediaPlayAudio	mTMediaPlayAudio					= null;
	private static int				DEFAULT_POSITION					= 0;
	/**
	 * Created lazily by createHandler(); new Handler() binds to the Looper of the thread that
	 * first calls play or parserPlaylist.
	 */
	private static Handler			playerHandler						= null;

	private static PlayerStatic		instance							= null;
	private PlaylistParser			mPlaylistParser;
	private int						mCurrentState						= STATE_IDLE;
	private int						mTargetState						= STATE_IDLE;
	/**
	 * Alternative source URLs produced by splitting the station URL on "@@@"; mUrlListIndex
	 * selects the one currently being parsed.
	 */
	private String[]				mUrlListFromDb						= null;
	private int						mUrlListIndex						= -1;
	private int						mEncFlag							= 0;
	private int						mUrlType							= 0;
	/**
	 * Last URL passed to play(RadioTableBean); it is compared with the next request so that
	 * repeating a station resumes or does nothing instead of restarting.
	 */
	private String					mPreURL								= "";
	private static final int		NEED_NUMBER							= 3;

	private RadioTableBean			mPlayerNode							= null;
	private int						mCurrentPosition					= DEFAULT_POSITION;
	private int						mCurrentPlaylistType				= 0;
	/**
	 * Streams parsed from the current source; mCurrentPosition indexes the one that is playing.
	 */
	private ArrayList<String>		mStreamingList						= null;

	/**
	 * Errors and completions are treated alike: both advance to the next stream. A successful
	 * prepare restores the full retry budget.
	 */
	private void createHandler() {
		playerHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {
					case HANDLER_PARSER_PLAYLIST_START:
						break;
					case HANDLER_PARSER_PLAYLIST_FINISH:
						playStreaming4List();
						break;
					case HANDLER_PLAYER_BUFFING_START:
						sendDisplayBufferFlag();
						break;
					case HANDLER_PLAYER_BUFFING_END:
						sendDontDisplayBufferFlag();
						break;
					case HANDLER_PLAYER_PLAYING:
						sendDontDisplayBufferFlag();
						sendICYUPDATE();
						sendPlayerPlaylingStatus();
						mRetriesLeft = NEED_NUMBER;
						break;
					case HANDLER_PLAYER_ERROR:
						playNextStreaming4List();
						break;
					case HANDLER_PLAYER_COMPLETION:
						playNextStreaming4List();
						break;
				}
			}
		};
	}

	/**
	 * sendBroadcast runs before the PlayerApplication cast, so if mContext is another Context type
	 * the Intent is still sent and the resulting ClassCastException is swallowed.
	 */
	private void sendDisplayBufferFlag() {
		Intent it = new Intent(FinalVarConst.BROADCAST_PLAYER_BUFFERING_START);
		try {
			if (mContext != null) {
				mContext.sendBroadcast(it);
				((PlayerApplication) mContext).playerStateChange(PLAYER_STATES_BUFFERING);
				((PlayerApplication) mContext).playerBuffering(true);
			}
		} catch (Exception ex) {}
	}

	private void sendDontDisplayBufferFlag() {
		Intent it = new Intent(FinalVarConst.BROADCAST_PLAYER_BUFFERING_END);
		try {
			if (mContext != null) {
				mContext.sendBroadcast(it);
				((PlayerApplication) mContext).playerBuffering(false);
			}
		} catch (Exception ex) {}
	}

	/**
	 * If the position is past the end of the list, element 0 is returned; a null or empty list
	 * gives "".
	 */
	private String getCurrentStreaming4List() {
		String returnValue = "";
		if (mStreamingList != null && !mStreamingList.isEmpty()) {
			if (mCurrentPosition > (mStreamingList.size() - 1)) {
				returnValue = mStreamingList.get(0);
			} else {
				returnValue = mStreamingList.get(mCurrentPosition);
			}
		}
		return returnValue;
	}

	private void sendICYUPDATE() {
		Intent it = new Intent(FinalVarConst.BROADCAST_PLAYER_ICY_UPDATED);
		it.putExtra(FinalVarConst.BROADCAST_ICY_URL, getCurrentStreaming4List());
		try {
			if (mContext != null)
				mContext.sendBroadcast(it);
		} catch (Exception ex) {}
	}

	private void sendPlayerPausedStatus() {
		Intent it = new Intent(FinalVarConst.BROADCAST_PLAYER_PAUSED);
		try {
			if (mContext != null) {
				mContext.sendBroadcast(it);
				((PlayerApplication) mContext).playerStateChange(PLAYER_STATES_PAUSE);
			}
		} catch (Exception ex) {}
	}

	private void sendPlayerPlaylingStatus() {
		Intent it = new Intent(FinalVarConst.BROADCAST_PLAYER_PLAYING);
		try {
			if (mContext != null) {
				mContext.sendBroadcast(it);
				((PlayerApplication) mContext).playerStateChange(PLAYER_STATES_PLAYING);
			}
		} catch (Exception ex) {}
	}

	private void sendPlayerStoppedStatus() {
		Intent it = new Intent(FinalVarConst.BROADCAST_PLAYER_STOPPED);
		try {
			if (mContext != null) {
				mContext.sendBroadcast(it);
				((PlayerApplication) mContext).playerStateChange(PLAYER_STATES_STOPPED);
			}
		} catch (Exception ex) {}
	}

	/**
	 * Double-checked lazy creation. mContext is assigned only while instance is still null, so the
	 * Context passed in later calls is ignored.
	 */
	public static PlayerStatic getInstance(Context paramContext) {
		if (instance == null)
			synchronized (PlayerStatic.class) {
				if (instance == null) {
					instance = new PlayerStatic();
				}
				mContext = paramContext;
			}

		return instance;
	}



	public boolean isStoppedtarget() {
		return mTargetState == STATE_IDLE;
	}

	public boolean isPlaylingTarget() {
		return mTargetState == STATE_PLAYING;
	}

	public boolean isPausedTarget() {
		return mTargetState == STATE_PAUSED;
	}


	/**
	 * True while playback is wanted but neither playing nor past a buffering end, which includes
	 * preparing, buffering and error states.
	 */
	public boolean isShow_Buffering() {
		return (mTargetState == STATE_PLAYING && mCurrentState != STATE_BUFFERING_END && mCurrentState != STATE_PLAYING);
	}

	public RadioTableBean getPlayerNode() {
		return mPlayerNode;
	}

	private void start() {
		if (mTMediaPlayAudio != null) {
			mTMediaPlayAudio.start();
			mCurrentState = STATE_PLAYING;
		}
		mTargetState = STATE_PLAYING;
	}

	/**
	 * Toggles the player, then reads isPaused() to decide which state to record and broadcast;
	 * with no player nothing happens.
	 */
	public void doPauseResume() {
		if (mTMediaPlayAudio != null) {
			mTMediaPlayAudio.doPauseResume();
			if (mTMediaPlayAudio.isPaused()) {
				mTargetState = STATE_PAUSED;
				mCurrentState = STATE_PAUSED;
				sendPlayerPausedStatus();
			} else {
				mTargetState = STATE_PLAYING;
				mCurrentState = STATE_PLAYING;
				sendPlayerPlaylingStatus();
			}
		}
	}

	/**
	 * Stops and drops the player but leaves mTargetState untouched, so callers can restart while
	 * still wanting playback.
	 */
	private void reset() {
		if (mTMediaPlayAudio != null) {
			mTMediaPlayAudio.stop();
			mTMediaPlayAudio = null;
		}
		mCurrentState = STATE_IDLE;
	}



	/**
	 * Sets the target to idle before reset(), so a playerOneStream triggered later by the parser
	 * thread sees STATE_IDLE and stops instead of starting.
	 */
	public void stop() {
		mTargetState = STATE_IDLE;
		reset();
		sendPlayerStoppedStatus();
		mRetriesLeft = NEED_NUMBER;
	}

	/**
	 * Returns "" when there are no sources or the index is out of range.
	 */
	private String getCurrentUrl() {
		String ret = "";
		if (mUrlListFromDb != null && mUrlListFromDb.length > 0 && mUrlListIndex < mUrlListFromDb.length) {
			ret = mUrlListFromDb[mUrlListIndex];
		}
		return ret;
	}



	/**
	 * True only if another source follows the current one; unlike move2NextUrl, it never wraps.
	 */
	private boolean haveNextUrl() {
		boolean isHave = false;
		if (mUrlListFromDb != null && mUrlListFromDb.length > 0 && (mUrlListIndex + 1) < mUrlListFromDb.length) {
			isHave = true;
		}
		return isHave;
	}



	/**
	 * Needs a non-null, non-empty array; both callers check getUrlLength() > 1 or haveNextUrl()
	 * first. It wraps around, so with 3 sources, index 2 moves to 0.
	 */
	private void move2NextUrl() {
		mUrlListIndex = (mUrlListIndex + 1) % mUrlListFromDb.length;
	}



	private int getUrlLength() {
		int retLen = 0;
		if (mUrlListFromDb != null && mUrlListFromDb.length > 0) {
			retLen = mUrlListFromDb.length;
		}
		return retLen;
	}



	private String getNextUrl() {
		String ret = "";
		if (mUrlListFromDb != null && mUrlListFromDb.length > 0 && mUrlListIndex < mUrlListFromDb.length) {
			ret = mUrlListFromDb[mUrlListIndex];
		}
		return ret;
	}



	/**
	 * Advances with wraparound before reading; with 3 sources and index 2, it returns source 0.
	 */
	private String getNextUrlLoop() {
		String ret = "";
		if (mUrlListFromDb != null && mUrlListFromDb.length > 0) {
			mUrlListIndex = (mUrlListIndex + 1) % mUrlListFromDb.length;
			ret = mUrlListFromDb[mUrlListIndex];
		}
		return ret;
	}



	/**
	 * Public entry point. A null node replays the previous URL; the same URL resumes when paused
	 * and is ignored when already playing. Any other URL restarts from its first source.
	 */
	public void play(RadioTableBean dataNode) {
		String paramURL = mPreURL;
		if (dataNode != null) {
			paramURL = dataNode.getPlayurl();
		}
		if (playerHandler == null) {
			createHandler();
		}

		if (paramURL != null && mPreURL != null) {
			if (paramURL.equals(mPreURL) && mTargetState == STATE_PAUSED) {
				doPauseResume();
				return;
			} else if (paramURL.equals(mPreURL) && mTargetState == STATE_PLAYING) {
				return;
			}
		}

		mPreURL = paramURL;
		mPlayerNode = dataNode;
		if (mPreURL != null) {
			// For example, "a@@@b" gives the sources {"a", "b"}, tried in that order.
			mUrlListFromDb = mPreURL.split("@@@");
		}
		mUrlListIndex = 0;
		mEncFlag = 0;
		mUrlType = 0;
		mTargetState = STATE_PLAYING;
		// The old player is stopped before the new source is parsed, so two streams never play at
		// once.
		reset();
		play(getCurrentUrl(), 0, 0);
	}



	/**
	 * Tries DES decryption and falls back to the raw URL on any exception. The encFlag and urlType
	 * arguments are not read here.
	 */
	private void play(String paramURL, final int encFlag, final int urlType) {
		String tmpURL;
		try {
			tmpURL = DES.decryptDES(paramURL, "12345678");
		} catch (final Exception e) {
			tmpURL = paramURL;
		}

		sendDisplayBufferFlag();
		mCurrentState = STATE_PREPARING_PLAYLIST;
		// Returns at once; streams start later, when HANDLER_PARSER_PLAYLIST_FINISH reaches the
		// handler.
		parserPlaylist(tmpURL);
	}

	private void sendHandleMsg_Parser_Playlist_Finish() {
		mCurrentState = STATE_PREPARED_PLAYLIST;
		if (playerHandler != null) {
			final Message msg = new Message();
			msg.what = HANDLER_PARSER_PLAYLIST_FINISH;
			playerHandler.sendMessage(msg);
		}
	}

	private void sendHandleMsg_Parser_Playlist_Start() {
		mCurrentState = STATE_PREPARING_PLAYLIST;
		if (playerHandler != null) {
			final Message msg = new Message();
			msg.what = HANDLER_PARSER_PLAYLIST_START;
			playerHandler.sendMessage(msg);
		}
	}

	private void sendHandleMsg_Player_Buffering_Start() {
		mCurrentState = STATE_BUFFERING;
		if (playerHandler != null) {
			final Message msg = new Message();
			msg.what = HANDLER_PLAYER_BUFFING_START;
			playerHandler.sendMessage(msg);
		}
	}

	private void sendHandleMsg_Player_Buffering_End() {
		mCurrentState = STATE_BUFFERING_END;
		if (playerHandler != null) {
			final Message msg = new Message();
			msg.what = HANDLER_PLAYER_BUFFING_END;
			playerHandler.sendMessage(msg);
		}
	}

	/**
	 * mCurrentState becomes PLAYING only if playback is still wanted, so a pause or stop made
	 * during preparation is not overwritten.
	 */
	private void sendHandleMsg_Player_Playing() {
		if (mTargetState == STATE_PLAYING) {
			mCurrentState = STATE_PLAYING;
		}
		if (playerHandler != null) {
			final Message msg = new Message();
			msg.what = HANDLER_PLAYER_PLAYING;
			playerHandler.sendMessage(msg);
		}
	}

	private void sendHandleMsg_Player_Error() {
		mCurrentState = STATE_ERROR;
		if (playerHandler != null) {
			final Message msg = new Message();
			msg.what = HANDLER_PLAYER_ERROR;
			playerHandler.sendMessage(msg);
		}
	}

	private void sendHandleMsg_Player_Completion() {
		mCurrentState = STATE_PLAYBACK_COMPLETED;
		if (playerHandler != null) {
			final Message msg = new Message();
			msg.what = HANDLER_PLAYER_COMPLETION;
			playerHandler.sendMessage(msg);
		}
	}

	/**
	 * Parsing does network work on a new thread; the parser's type and stream list are read into
	 * fields before the finish message is posted, so the handler sees them.
	 */
	private void parserPlaylist(final String paramURL) {
		if (playerHandler == null) {
			createHandler();
		}
		mCurrentURLStr = paramURL;
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendHandleMsg_Parser_Playlist_Start();
				mPlaylistParser = new PlaylistParser();
				mPlaylistParser.parsePlaylist(mCurrentURLStr);
				mPlaylistParser.specMms2mmshListInfo();

				mPlaylistParser.debugListInfo();

				mCurrentPlaylistType = mPlaylistParser.getPlaylistType();
				mStreamingList = mPlaylistParser.getStreamingArrayList();
				sendHandleMsg_Parser_Playlist_Finish();
			}
		}).start();
	}

	/**
	 * Called after an error or completion. It steps through the stream list; at the last stream it
	 * either switches source or repeats the list while the retry budget lasts. An empty list only
	 * reports stopped.
	 */
	private void playNextStreaming4List() {
		if (mStreamingList != null && !mStreamingList.isEmpty()) {
			// The end of the list is where retries are charged and where switching sources is
			// decided.
			if (mCurrentPosition == (mStreamingList.size() - 1)) {
				if (getUrlLength() > 1) {
					if (mRetriesLeft <= 0) {
						stop();
						return;
					} else {
						if (!haveNextUrl()) {
							mRetriesLeft--;
						}
						move2NextUrl();
						play(getCurrentUrl(), mEncFlag, mUrlType);
						return;
					}
				} else {
					// Single source: with 3 retries, each full pass over the list lowers the
					// budget, 3 to 2 to 1, and the list restarts; at 0 the code below decides.
					mRetriesLeft--;
					if (mRetriesLeft <= 0) {
						// A lone stream gets further attempts through the mmsh form from
						// forceUrlHttp2Mmsh while the budget is at least -2, which allows three
						// more tries; a longer list stops.
						if (mStreamingList.size() == 1) {
							String tmpSUrl = PlaylistParser.forceUrlHttp2Mmsh(mStreamingList.get(0));
							if (mRetriesLeft >= -2 && tmpSUrl != "") {
								mStreamingList.remove(0);
								mStreamingList.add(0, tmpSUrl);
								mCurrentPosition = 0;
								playerOneStream(mStreamingList.get(mCurrentPosition));
								return;
							} else {
								stop();
								return;
							}
						} else {
							stop();
							return;
						}
					} else {
						// Set to -1 so the increment below wraps to stream 0.
						mCurrentPosition = -1;
					}
				}
			}

			// Ordinary advance; with 3 streams, position 1 moves to 2.
			mCurrentPosition = ((mCurrentPosition + 1) % mStreamingList.size());
			playerOneStream(mStreamingList.get(mCurrentPosition));
		} else {
			// Nothing was parsed for this source, so there is nothing to advance to.
			sendPlayerStoppedStatus();
		}

	}

	/**
	 * Runs on the handler after parsing. An empty result moves to the next source without
	 * wrapping, or stops after the last one.
	 */
	private void playStreaming4List() {
		reset();
		mCurrentPosition = DEFAULT_POSITION;
		if (mStreamingList != null && !mStreamingList.isEmpty()) {
			playerOneStream(mStreamingList.get(mCurrentPosition));
		} else {
			if (haveNextUrl()) {
				move2NextUrl();
				play(getCurrentUrl(), mEncFlag, mUrlType);
			} else {
				stop();
			}
		}
	}

	/**
	 * Builds a fresh player for one stream URL, wires its callbacks to the handler messages and
	 * starts it; any failure in setup is reported as a player error, which advances to the next
	 * stream.
	 */
	private void playerOneStream(final String paramURL) {
		reset();
		mCurrentState = STATE_PREPARING;

		sendDisplayBufferFlag();

		// A stop() made while the parser thread ran leaves the target idle, so no player is
		// created.
		if (mTargetState == STATE_IDLE) {
			stop();
		} else


			try
			{
				mTMediaPlayAudio = new TMediaPlayAudio();

				mTMediaPlayAudio.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(final IMediaPlayer mp) {
						DebugLog.d(TAG, "onPrepared");
						mCurrentState = STATE_PREPARED;	 	
						// The handler then hides buffering, broadcasts the ICY and playing updates
						// and resets the retry budget.
						sendHandleMsg_Player_Playing();
						if (mTargetState == STATE_PLAYING) {
							mCurrentState = STATE_PLAYING;
						}
				}
				});

				mTMediaPlayAudio.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(final IMediaPlayer mp) {
						DebugLog.d(TAG, "onCompletion");
						mCurrentState = STATE_PLAYBACK_COMPLETED;
						sendHandleMsg_Player_Completion();
					}
				});

				mTMediaPlayAudio.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(final IMediaPlayer mp, final int framework_err, final int impl_err) {
						mCurrentState = STATE_ERROR;
						DebugLog.dfmt(TAG, "Error: framework_err[%d], impl_err[%d]", framework_err, impl_err);
						sendHandleMsg_Player_Error();
						// Returning true marks the error as handled by this listener.
						return true;
					}
				});

				mTMediaPlayAudio.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {

					@Override
					public void onBufferingUpdate(final IMediaPlayer mp, final int percent) {
						DebugLog.dfmt(TAG, "onBufferingUpdate: (%d", percent);
					}
				});

				// Only buffering start and end are acted on; all other info codes are accepted
				// without action.
				mTMediaPlayAudio.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(final IMediaPlayer mp, final int what, final int extra) {
						if (mp == null) {
							return true;
						}
						switch (what)
						{
							case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
								mCurrentState = STATE_BUFFERING;
								DebugLog.dfmt(TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
								sendHandleMsg_Player_Buffering_Start();
							}
							break;
							case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
								mCurrentState = STATE_BUFFERING_END;
								DebugLog.dfmt(TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");
								sendHandleMsg_Player_Buffering_End();
							}
							break;
						}
						return true;
					}
				});
				mTMediaPlayAudio.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {

					@Override
					public void onSeekComplete(final IMediaPlayer mp) {
					}
				});

				// The stream URL is given through setVideoPath even though only audio is played.
				mTMediaPlayAudio.setVideoPath(paramURL);
				mTMediaPlayAudio.start();
			} catch (final Exception ex) {
				sendHandleMsg_Player_Error();
			}
	}

	/**
	 * Volume values default to 14 and 7 until initPhoneListener reads the real STREAM_MUSIC
	 * values.
	 */
	AudioManager					mAM;
	private int						mMaxVolume							= 14;
	private int						mVolume								= 7;

	/**
	 * Must run after getInstance has set mContext. mAM is needed by the call listener, which uses
	 * it without a null check.
	 */
	public void initPhoneListener() {
		if (mContext != null) {
			try {
				mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
				mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
			} catch (Exception ex) {}
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			PhoneStateListener myPhoneCallListener = new MyPhoneCallListener();
			// The listener mutes and restores volume on call state changes; it is not kept in a
			// field.
			tm.listen(myPhoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	public int getCurrentVolume() {
		return mVolume;
	}

	public int getMaxVolume() {
		return mMaxVolume;
	}

	/**
	 * Only stores the value that is restored after a call; the system volume is not changed here.
	 */
	public void setCurrentVolume(int paramVolume) {
		mVolume = paramVolume;
	}

	// Mutes music during calls and restores the saved volume afterwards
	private class MyPhoneCallListener extends PhoneStateListener
	{
		/**
		 * Ensures muting happens once per call: it is cleared after muting and set again when the
		 * phone returns to idle.
		 */
		private boolean	canMute	= false;

		public MyPhoneCallListener()
		{
			canMute = true;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state)
			{
				// Restores mVolume, not the volume that was playing before the call.
				case TelephonyManager.CALL_STATE_IDLE: {
					canMute = true;
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
				}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK: {
					if (canMute) {
						mAM.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
						canMute = false;
					}
				}
					break;
				case TelephonyManager.CALL_STATE_RINGING: {
					if (canMute) {
						mAM.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
						canMute = false;
					}
				}
					break;

			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}



	/**
	 * Looks for a running process named after the package with foreground importance; a null
	 * process list or a null mContext gives false.
	 */
	public boolean isAppOnForeground() {
		boolean isForeground = false;
		if (mContext != null) {
			ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			String packageName = mContext.getApplicationContext().getPackageName();
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			if (appProcesses == null) {
				return isForeground;
			}
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					isForeground = true;
					break;
				}
			}
		}

		return isForeground;
	}

}
