/*
 * Stand-in for ijkplayer's TMediaPlayAudio, the native audio player (a device,
 * not rebuilt here). It decodes nothing: start() connects to the address on a
 * background thread as a player would, and tells the listeners whether the
 * stream answered (an http(s) address with a 2xx status) or not.
 */
package tv.danmaku.ijk.media.widget;

import java.net.HttpURLConnection;
import java.net.URL;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TMediaPlayAudio implements IMediaPlayer {
	private OnPreparedListener mOnPreparedListener;
	private OnErrorListener mOnErrorListener;
	private String mPath;
	private volatile HttpURLConnection mConnection;
	private volatile boolean mStopped = false;
	private boolean mPaused = false;

	public void setOnPreparedListener(OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
	}

	public void setOnErrorListener(OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
	}

	public void setOnInfoListener(OnInfoListener l) {
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
	}

	public void setVideoPath(String path) {
		mPath = path;
	}

	public void start() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean answered = false;
				try {
					mConnection = (HttpURLConnection) new URL(mPath).openConnection();
					int status = mConnection.getResponseCode();
					answered = status >= 200 && status < 300;
				} catch (Exception e) {
					// no answer, or a scheme such as mms, mmsh or rtsp
				}
				if (mStopped)
					return;
				if (answered)
					mOnPreparedListener.onPrepared(TMediaPlayAudio.this);
				else
					mOnErrorListener.onError(TMediaPlayAudio.this, 1, 0);
			}
		}).start();
	}

	public void stop() {
		mStopped = true;
		if (mConnection != null)
			mConnection.disconnect();
	}

	public void doPauseResume() {
		mPaused = !mPaused;
	}

	public boolean isPaused() {
		return mPaused;
	}
}
