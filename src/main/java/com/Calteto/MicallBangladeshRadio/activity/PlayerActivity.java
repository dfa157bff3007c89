package com.Calteto.MicallBangladeshRadio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Calteto.MicallBangladeshRadio.PlayerApplication;
import com.Calteto.MicallBangladeshRadio.R;
import com.Calteto.MicallBangladeshRadio.RadioItem;
import com.Calteto.MicallBangladeshRadio.constant.Constants;
import com.Calteto.MicallBangladeshRadio.database.ToDoDBSave;

import java.io.InputStream;

public class PlayerActivity extends Activity{
	
	/**
	 * Cap on favorite rows: once the table holds this many, addItemToFavorite removes the last row
	 * before inserting.
	 */
	protected static final int maximum = 20; 
	private Button mPlayPauseBtn;
	private Button mStopBtn;
	private ProgressBar mBuffering;
	private SeekBar 	mAudioSeekBar;
	private PlayerApplication mPlayer;
	
	private ToDoDBSave		myToDoDB;
	private Cursor				myCursor;
	
	private AudioManager am;
	
	private TextView mTextTitle, mLocation, mGenre, mDes;
	private ImageView mLogo;
	private ImageButton mBackButton, mFavButton;
	private SpannableStringBuilder sb;
	/**
	 * Set in onCreate so other classes can reach the running instance.
	 */
	public static PlayerActivity instance = null;
	/**
	 * Row id queued for deleteTodo; 0 means none.
	 */
	private int _id;
	private TextView networkState;
	private void addPoster()
	{		
	}
	
	private void destoryPoster()
	{
	}
	
	/**
	 * Messages sent here are handled on the Looper of the thread that created the activity, where
	 * updateRadioControl may touch the views.
	 */
	private Handler handler =   new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
 
			updateRadioControl(msg.what);
		}
	};
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each recognised state name becomes one message code; names not listed produce no
			// message.
			if (intent.getAction().equals(Constants.PLAYER_ACTION_NAME)) {
 
				String extraStrName = intent.getStringExtra(Constants.PLAYER_EXTRA_NAME);
				if (extraStrName.equals(Constants.UPDATE_PLAYER_RADIO_MESSAGE)) {
					Message message = handler.obtainMessage();
					message.what = Constants.MESSAGE_UPDATE_RADIO_MESSAGE;
					handler.sendMessage(message);
				} else if (extraStrName.equals(Constants.SYNC_PLAYER_STATE_BUFFERING)) {
					Message message = handler.obtainMessage();
					message.what = Constants.MESSAGE_PLAYER_BUFFERING;
					handler.sendMessage(message);
				} else if (extraStrName.equals(Constants.SYNC_PLAYER_STATE_PLAYING)) {
					Message message = handler.obtainMessage();
					message.what = Constants.MESSAGE_PLAYER_PLAYING;
					handler.sendMessage(message);
				} else if (extraStrName.equals(Constants.SYNC_PLAYER_STATE_PAUSED)) {
					Message message = handler.obtainMessage();
					message.what = Constants.MESSAGE_PLAYER_PAUSED;
					handler.sendMessage(message);
				} else if (extraStrName.equals(Constants.SYNC_PLAYER_STATE_STOPPED)) {
					Message message = handler.obtainMessage();
					message.what = Constants.MESSAGE_PLAYER_STOPPED;
					handler.sendMessage(message);
				} 
			}
		}
	};
	
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.radioplay);
		networkState = (TextView)findViewById(R.id.network);
		networkState.setTextColor(Color.rgb(255, 255, 255));
		instance = this;
		
		registerBoradcastReceiver();
		
		myToDoDB = new ToDoDBSave(this);
		
		mPlayer		=	(PlayerApplication)(getApplicationContext());
		mAudioSeekBar	=	(SeekBar)findViewById(R.id.seekBarAudio);
		am = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Seek bar range runs from 0 to the device's maximum music volume, so each progress step
		// is one volume step.
		mAudioSeekBar.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		mAudioSeekBar.setOnSeekBarChangeListener(new SetSeekBar());
		refreshVolumeBar();
		
		if(getVoiceVolume() == 0)//when media audio silent,set audio value to 5.
		{
			mPlayer.SetVoiceVolume(5);
			mAudioSeekBar.setProgress(mPlayer.voi);
		}

		mLogo = (ImageView) findViewById(R.id.imageViewLogo);
		mTextTitle	=	(TextView)findViewById(R.id.textTitleView1);
		mTextTitle.setSelected(true);
		mLocation = (TextView) findViewById(R.id.textViewLocation);
		mGenre = (TextView) findViewById(R.id.textViewGenre);
		mDes = (TextView) findViewById(R.id.textViewDes);
		
		mBackButton = (ImageButton) findViewById(R.id.ImageButtonBack);
		mFavButton = (ImageButton) findViewById(R.id.ImageButtonFav);
		
		mBackButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				MainTabActivity.instance.SwitchActivity(0);
			}    	                                            
		});	
		mFavButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				showAddFavoriteDialog();
			}    	                                            
		});	
		mBuffering = (ProgressBar)findViewById(R.id.progressBuffering);
		// The spinner starts visible; if playerShowState matches none of the four states below, it
		// stays that way.
		mBuffering.setVisibility(View.VISIBLE);
		mPlayPauseBtn		=	(Button)findViewById(R.id.ImageButtonPlayPause);
		mStopBtn		=	(Button)findViewById(R.id.ImageButtonStop);
		
		mPlayPauseBtn.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				// Playing pauses; paused or stopped starts playback; while buffering or in any
				// other state the tap does nothing.
				switch (mPlayer.playerShowState) {
				case PlayerApplication.STATE_PLAYING:
					mPlayer.pause();
					break;
				case PlayerApplication.STATE_PAUSED:
					mPlayer.play();
					break;
				case PlayerApplication.STATE_STOPED:
					mPlayer.play();
					break;
				default:
				}
			}    	                                            
		});
		mStopBtn.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				mPlayer.stop();
			}    	                                            
		});

		// Mirrors updateRadioControl, but reads playerShowState directly so the controls match the
		// player when the screen is created.
		if (mPlayer.playerShowState == PlayerApplication.STATE_BUFFERING) {
			mBuffering.setVisibility(View.VISIBLE);
			mPlayPauseBtn.setVisibility(View.INVISIBLE);
		} else if (mPlayer.playerShowState == PlayerApplication.STATE_PLAYING) {
			mPlayPauseBtn.setBackgroundResource(R.drawable.pause);
			mBuffering.setVisibility(View.INVISIBLE);
			mPlayPauseBtn.setVisibility(View.VISIBLE);
		} else if (mPlayer.playerShowState == PlayerApplication.STATE_PAUSED) {
			mPlayPauseBtn.setBackgroundResource(R.drawable.play);
			mBuffering.setVisibility(View.INVISIBLE);
			mPlayPauseBtn.setVisibility(View.VISIBLE);
		} else if (mPlayer.playerShowState == PlayerApplication.STATE_STOPED) {
			mPlayPauseBtn.setBackgroundResource(R.drawable.play);
			mBuffering.setVisibility(View.INVISIBLE);
			mPlayPauseBtn.setVisibility(View.VISIBLE);
		}

		updateRadioMessage();
		
		addPoster();
	}
	
	/**
	 * Does nothing when no station is playing.
	 */
	private void updateRadioMessage() {
		RadioItem radioItem = mPlayer.getPlayingRadioItem();
		if (radioItem != null) {

			sb = new SpannableStringBuilder(radioItem.mTitle);
			ForegroundColorSpan fcsYellow = new ForegroundColorSpan(Color.rgb(
					255, 255, 0));
			ForegroundColorSpan fcsWhite = new ForegroundColorSpan(Color.rgb(
					255, 255, 255));
			StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);

			// Titles longer than 4 characters get yellow on the first 4 and white on the rest, all
			// bold: "Radio One" (9 chars) has "Radi" yellow and "o One" white. A title of 4 or
			// fewer characters is all white.
			if (sb.length() > 4) {
				sb.setSpan(fcsYellow, 0, 4,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				sb.setSpan(bss, 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				sb.setSpan(fcsWhite, 4, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			} else {
				sb.setSpan(bss, 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				sb.setSpan(fcsWhite, 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}

			mTextTitle.setText(sb);
			mLocation.setText(radioItem.mLocationName);
			mGenre.setText(radioItem.mGenreName);
			mDes.setText(radioItem.mDescription);
			InputStream is = null;
			// mIcon is an asset path; any failure to open or decode clears the image and shows
			// drawable s0 as background.
			try {
				AssetManager asm = getAssets();
				is = asm.open(radioItem.mIcon);

				mLogo.setImageBitmap(BitmapFactory.decodeStream(is));
				is.close();
			} catch (Exception e) {
				mLogo.setImageDrawable(null);
				mLogo.setBackgroundResource(R.drawable.s0); 
			}
		}
 
	}
	
	  
	
	private void updateRadioControl(int state) {
		if (state == Constants.MESSAGE_UPDATE_RADIO_MESSAGE) {
			updateRadioMessage();
		} 
		// Buffering hides the button behind the spinner; playing shows the pause icon; paused and
		// stopped both show the play icon.
		if (state == Constants.MESSAGE_PLAYER_BUFFERING) {
			mBuffering.setVisibility(View.VISIBLE);
			mPlayPauseBtn.setVisibility(View.INVISIBLE);
		} else if (state == Constants.MESSAGE_PLAYER_PLAYING) {
			mPlayPauseBtn.setBackgroundResource(R.drawable.pause);
			mBuffering.setVisibility(View.INVISIBLE);
			mPlayPauseBtn.setVisibility(View.VISIBLE);
		} else if (state == Constants.MESSAGE_PLAYER_PAUSED) {
			mPlayPauseBtn.setBackgroundResource(R.drawable.play);
			mBuffering.setVisibility(View.INVISIBLE);
			mPlayPauseBtn.setVisibility(View.VISIBLE);
		} else if (state == Constants.MESSAGE_PLAYER_STOPPED) {
			mPlayPauseBtn.setBackgroundResource(R.drawable.play);
			mBuffering.setVisibility(View.INVISIBLE);
			mPlayPauseBtn.setVisibility(View.VISIBLE);
		}
	}
	private int getVoiceVolume() {
		// Returns the music stream's current volume, which is 0 when muted.
		am = (AudioManager) getSystemService(AUDIO_SERVICE);
		int streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		return streamVolume;
	}
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constants.PLAYER_ACTION_NAME);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private void refreshVolumeBar() {
		// Copies the system music volume into mPlayer.voi and the seek bar; if the value changes,
		// setProgress fires onProgressChanged, which writes the same value back to the stream.
		mPlayer.voi = getVoiceVolume();
		mAudioSeekBar.setProgress(mPlayer.voi);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = true;
		// Volume keys refresh the bar and then still reach the default handler below, whose result
		// is returned; Back opens the exit dialog and returns at once.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			refreshVolumeBar();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			refreshVolumeBar();
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			MainTabActivity.instance.showExitDialog();
			return bResult;
		}

		// Menu also opens the exit dialog and is reported handled.
		if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			MainTabActivity.instance.showExitDialog();
		} else {
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}
	
	@Override
	protected void onDestroy() {
		
		// Unregisters the receiver added in onCreate and drops the database and cursor references.
		unregisterReceiver(mBroadcastReceiver);
		
		myCursor = null;
		myToDoDB = null;
		
		destoryPoster();
		
		super.onDestroy();
	}
	
	class SetSeekBar implements SeekBar.OnSeekBarChangeListener {
		/**
		 * Runs for user drags and programmatic setProgress alike; flags 0 changes the stream
		 * volume without showing the system volume panel.
		 */
		public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) { 
			am = (AudioManager) getSystemService(AUDIO_SERVICE);
			mPlayer.voi = progress;
			am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}
	
	private void showAddFavoriteDialog(){  
		// No dialog appears when nothing is playing.
		final RadioItem radioItem = mPlayer.getPlayingRadioItem();
		if(radioItem!=null)
		{
		// A fresh database and cursor are opened for each dialog; whichever way it ends, positive,
		// negative or cancel, both get closed.
		myToDoDB = new ToDoDBSave(this);
		myCursor = myToDoDB.select();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());  	
		
		builder.setMessage(radioItem.mTitle+getResources().getString(R.string.addtofav_dialog_message));  	
		builder.setTitle(null); 	
		 
		builder.setPositiveButton(R.string.addtofav_dialog_positive, new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int which) {  
		        	// Must run before the closes below, since it reads and requeries myCursor and
		        	// writes through myToDoDB.
		        	addItemToFavorite(radioItem);
		
					myCursor.close();
					myToDoDB.close();
		        	dialog.dismiss();  					  	                 
		        }  
		    });  
		builder.setNegativeButton(R.string.addtofav_dialog_negative, new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int which) {  
		        	myCursor.close();
					myToDoDB.close();
		        	dialog.dismiss();
		        }  
		    });  
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
		        public void onCancel(DialogInterface dialog) {
		        	myCursor.close();
		        	myToDoDB.close();
		        }
		    });

		builder.create().show();  
		 }	
	}
	
	private void addItemToFavorite(RadioItem radioItem) {
		if (radioItem != null) {
			// Swaps the dialog's cursor for a fresh select so the scan sees the current rows.
			myCursor.close();
			myCursor = myToDoDB.select();
			
			myCursor.moveToFirst(); 
			while(!myCursor.isAfterLast())
			{
				String title ="";
				String accessurl = "";
				
				title = myCursor.getString(1);				
				accessurl	=	myCursor.getString(4);
				
				// A row with the same title (column 1) and access URL (column 4) is deleted first,
				// so re-adding a station leaves a single copy.
				if (radioItem.mTitle.equals(title)
						&radioItem.mAccessurl.equals(accessurl)) {
					_id = myCursor.getInt(0);
					deleteTodo();
				}				
				myCursor.moveToNext();
			}
			// Trims to the cap before inserting: with 20 rows and no duplicate, the last row goes
			// and the insert brings the count back to 20.
			if(myCursor.getCount() >= maximum)
			{
				myCursor.moveToLast();
				_id = myCursor.getInt(0);
				deleteTodo();
			}
			
			myToDoDB.insert(radioItem.mTitle, radioItem.mIcon,
					radioItem.mBandWidth, radioItem.mAccessurl,
					radioItem.mLocationName, radioItem.mDescription,
					radioItem.mSid,	radioItem.mGenreName, radioItem.mCityName,
					radioItem.mStreamingLang);
			myCursor.requery();
			_id = 0;
			// Tells listening list screens that favorites changed; NearestActivity ignores this
			// name.
			Intent mIntent = new Intent(Constants.UPDATE_FAV_NEAR_LIST_ACTION);
			mIntent.putExtra(Constants.UPDATE_FAV_NEAR_EXTRA_NAME, Constants.UPDATE_FAVORITE_LIST);
			sendBroadcast(mIntent);
		}
	}
	
	private void deleteTodo() {
		// Requery refreshes the cursor after the delete, and _id returns to 0 so a later call
		// deletes nothing by accident.
		if (_id != 0) {
			myToDoDB.delete(_id);
			myCursor.requery();
			_id = 0;
		}
	}

}
