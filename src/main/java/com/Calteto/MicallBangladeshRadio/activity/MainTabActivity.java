/*
 * Hosts four tabs (contents list, favorites, nearest, player) in a TabHost, switched through a
 * custom GridView bar whose button images are cut from two scaled strip bitmaps. Interstitial ads
 * from three SDKs are preloaded in a chain: a failed AdMob load requests InMobi, and a failed
 * InMobi load requests Millennial Media. execAdsAction stores the target tab in mTab_ID and shows
 * the first ready ad. The tab switch then happens at once when no ad is shown, or later when the
 * ad closes, which also starts a fresh AdMob load. The public static instance holds the live
 * activity, and an isPlaying extra jumps to the player tab.
 */
package com.Calteto.MicallBangladeshRadio.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.Toast;

import com.Calteto.MicallBangladeshRadio.PlayerApplication;
import com.Calteto.MicallBangladeshRadio.R;
import com.Calteto.MicallBangladeshRadio.ad.LYAdManager;
import com.Calteto.MicallBangladeshRadio.notification.NotificationExtend;
import com.Calteto.MicallBangladeshRadio.tab.TabBtnAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;

import java.util.Map;

public class MainTabActivity extends TabActivity {
	// member variable
	public static MainTabActivity instance = null;
	// player
	private PlayerApplication mPlayer;

	// ad member
	public static long mPauseMs = 0, mTmpMs = 0;
	/**
	 * Time in milliseconds of the last shown or opened ad; starting at 0 means the first check in
	 * showInterstitialAds is always outside the 9 minute window.
	 */
	public static long mShowAds = 0;

	/**
	 * Return codes of adsLoadedIndex, ordered by the priority in which ready ads are picked.
	 */
	static final int IS_NULL = 0, IS_ADMOB = 1, IS_INMOBI = 2, IS_MM = 3;
	public int mShowInterstitialAd = 1;

	// my inner admob service
	private InterstitialAd interstitialAd;
	// my inner inmob service
	private static IMInterstitial inMobInterstitial;
	/**
	 * Set to 1 to raise the InMobi log level to DEBUG in initInMobG.
	 */
	private static int mInmobDebug = 0;
	// my inmob id
	private static String mInMobPropertyID = "YOUR_INMOBI_PROPERTY_ID";
	// my inner mm service
	private MMInterstitial mmMyInterstitial;
	// my mm apid
	private String mmMyApid = "YOUR_MM_APID";

	// intent id
	public static int mTab_ID = 0;

	// Tab
	private TabHost mHost;
	private GridView gvTopBar;
	private Bitmap[] imgIds;
	private Bitmap[] img_pressIds;
	/**
	 * Label resources in tab order, matching the four image slices and the four tabs added in
	 * setupIntent.
	 */
	private int[] strIds = { R.string.tab_conrents, R.string.tab_favorite,
			R.string.tab_nearest, R.string.tab_player };
	private Bitmap tabImgs;
	private Bitmap tabImgsPress;

	private TabBtnAdapter topImgAdapter;

	private DisplayMetrics dm = new DisplayMetrics();

	// Other member
	private boolean isPlaying = false;

	protected void initInMobG() {
		// Init InMobi
		InMobi.initialize(this, mInMobPropertyID);
		if (mInmobDebug == 1)
			InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
	}

	protected void initInMobInterstitial() {
		// initialize interstitial ad
		inMobInterstitial = new IMInterstitial(this, mInMobPropertyID);
	}

	protected void initInMobAdListener() {
		// Creates the interstitial first if needed, so the listener is never set on a null object.
		if (inMobInterstitial == null)
			initInMobInterstitial();
		inMobInterstitial.setIMInterstitialListener(new IMInterstitialListener() {

			@Override
			public void onShowInterstitialScreen(IMInterstitial arg0) {
			}

			@Override
			public void onLeaveApplication(IMInterstitial arg0) {
			}

			@Override
			public void onDismissInterstitialScreen(IMInterstitial arg0) {
				// Closing the ad continues to the tab stored in mTab_ID.
				adsComAndContinueAction();
			}

			@Override
			public void onInterstitialLoaded(IMInterstitial arg0) {
			}

			@Override
			public void onInterstitialFailed(IMInterstitial arg0,
					IMErrorCode arg1) {
				// InMobi failing falls through to the next network in the chain.
				requestMMAds();
			}

			@Override
			public void onInterstitialInteraction(IMInterstitial arg0,
					Map<String, String> arg1) {
			}
		});
	}

	protected void requestInMobAds() {
		// The field is static and cleared in onDestroy, so a request may find it null and must
		// rebuild both the ad and its listener.
		if (inMobInterstitial == null) {
			initInMobInterstitial();
			initInMobAdListener();
		}
		inMobInterstitial.loadInterstitial();
	}

	public void initInMob() {
		initInMobG();
		initInMobInterstitial();
		initInMobAdListener();
	}

	protected void initMMInterstitial() {
		// Initialize interstitial ad
		mmMyInterstitial = new MMInterstitial(this);
		MMRequest request = new MMRequest();
		request.setIncome("75000");
		mmMyInterstitial.setMMRequest(request);
		mmMyInterstitial.setApid(mmMyApid);
	}

	protected void initMMAdListener() {
		if (mmMyInterstitial == null)
			initMMInterstitial();
		// RequestListenerImpl
		mmMyInterstitial.setListener(new RequestListener.RequestListenerImpl() {
			@Override
			public void requestCompleted(MMAd arg0) {
			}

			@Override
			public void onSingleTap(MMAd arg0) {
			}

			@Override
			public void requestFailed(MMAd arg0, MMException arg1) {
			}

			@Override
			public void MMAdOverlayLaunched(MMAd arg0) {
			}

			@Override
			public void MMAdOverlayClosed(MMAd arg0) {
				// Only closing the overlay continues; a failed MM fetch ends the chain without
				// retrying.
				adsComAndContinueAction();
			}

			@Override
			public void MMAdRequestIsCaching(MMAd arg0) {

			}
		});
	}

	protected void requestMMAds() {
		if (mmMyInterstitial == null) {
			initMMInterstitial();
			initMMAdListener();
		}
		mmMyInterstitial.fetch();
	}

	public void initMM() {
		initMMInterstitial();
		initMMAdListener();
	}

	protected void addAdmobInterstitialAd() {
		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(LYAdManager.myAdmobInterstitialid);
	}

	public void createAdmobInterstitialAd() {
		// The listener and a new load request are set on every call, so after each close a new ad
		// is preloaded.
		if (interstitialAd == null)
			addAdmobInterstitialAd();
		// Create ad request.
		// Begin loading your inter stitial.
		interstitialAd.setAdListener(new MyAdmobAdLister(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	int adsLoadedIndex() {
		// Checks in priority order AdMob, then InMobi, then MM; for example, if both InMobi and MM
		// are ready, IS_INMOBI is returned.
		return (interstitialAd.isLoaded() ? IS_ADMOB
				: (inMobInterstitial.getState() == IMInterstitial.State.READY ? IS_INMOBI
						: (mmMyInterstitial.isAdAvailable() ? IS_MM : IS_NULL)));
	}

	boolean showInterstitialAds() {
		boolean retStatus = false;
		int tmpIndex = adsLoadedIndex();
		int randomRoll = 0;
		// within 9 minutes of the last ad, show only with a 1 in 6 chance
		if ((System.currentTimeMillis() - mShowAds) <= 540000L)
			randomRoll = (int) (Math.random() * 12);

		if (randomRoll < 2) {
			if (tmpIndex == IS_ADMOB) {
				interstitialAd.show();
				// Showing an ad restarts the 9 minute window.
				mShowAds = System.currentTimeMillis();
				retStatus = true;
			}
			if (tmpIndex == IS_INMOBI) {
				inMobInterstitial.show();
				mShowAds = System.currentTimeMillis();
				retStatus = true;
			}
			if (tmpIndex == IS_MM) {
				mmMyInterstitial.display();
				mShowAds = System.currentTimeMillis();
				retStatus = true;
			}

		}
		// true means the tab switch is deferred to the ad's close callback.
		return retStatus;
	}

	private void adsComAndContinueAction() {

		// Uses the stored mTab_ID because this also runs from ad listeners that receive no tab id.
		SwitchActivity(mTab_ID);
		createAdmobInterstitialAd();
	}

	public void execAdsAction(int id) {
		// Stored before showing so the close callback knows which tab to open.
		mTab_ID = id;
		if (showInterstitialAds() == false) {
			adsComAndContinueAction();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.login_suc);
		instance = this;

		// The three ad networks are set up before the tab bar so their first loads start early.
		mPauseMs = System.currentTimeMillis();
		initMM();
		initInMob();
		createAdmobInterstitialAd();

		mPlayer = (PlayerApplication) getApplicationContext();
		PlayerApplication.notification = new NotificationExtend(this);

		imgIds = new Bitmap[4];
		img_pressIds = new Bitmap[4];
		BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
		// Decodes at the resource's own pixel size, so the scaling below alone decides the final
		// size.
		bfoOptions.inScaled = false;
		Bitmap tmpTabImgs = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.tabs1, bfoOptions);
		Bitmap tmpTabImgsPress = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.tabs2, bfoOptions);
		int width = tmpTabImgs.getWidth();
		int height = tmpTabImgs.getHeight();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// windH is the longer screen side and windW the shorter, so the scale does not depend on
		// orientation.
		int windH = dm.widthPixels > dm.heightPixels ? dm.widthPixels
				: dm.heightPixels;
		int windW = dm.heightPixels < dm.widthPixels ? dm.heightPixels
				: dm.widthPixels;

		// Scales against a 480x800 reference; for example, a 720x1280 screen gives scaleWidth 1.5
		// and scaleHeight 1.6.
		float scaleWidth = ((float) windW) / 480;
		float scaleHeight = ((float) windH) / 800;

		Matrix matrix1 = new Matrix();
		matrix1.postScale(scaleWidth, scaleHeight);

		tabImgs = Bitmap.createBitmap(tmpTabImgs, 0, 0, width, height, matrix1,
				true);
		tabImgsPress = Bitmap.createBitmap(tmpTabImgsPress, 0, 0, width,
				height, matrix1, true);

		int tabImgs_width = tabImgs.getWidth();
		int tabImgs_Height = tabImgs.getHeight();
		int tabImagsPress_width = tabImgsPress.getWidth();
		int tabImagsPress_height = tabImgsPress.getHeight();
		for (int i = 0; i < imgIds.length; i++) {
			imgIds[i] = Bitmap
					.createBitmap(tabImgs, i * tabImgs_width / 4, 0, tabImgs_width / 4, tabImgs_Height);
			img_pressIds[i] = Bitmap.createBitmap(tabImgsPress,
					i * tabImagsPress_width / 4, 0, tabImagsPress_width / 4,
					tabImagsPress_height);
		}

		fillViews();

		// Must follow fillViews, because SwitchActivity below uses both topImgAdapter and the tabs
		// added here.
		setupIntent();

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bd = intent.getExtras();
			if (bd != null) {
				if (bd.getBoolean("isPlaying")) {
					isPlaying = true;

				}
			}
		}

		// jump to play tab
		if (isPlaying)
			SwitchActivity(3);
		// default list tab
		else
			SwitchActivity(0);

	}

	private void fillViews() {

		gvTopBar = (GridView) findViewById(R.id.tab_gridview);
		gvTopBar.setNumColumns(imgIds.length);
		gvTopBar.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvTopBar.setGravity(Gravity.CENTER);
		gvTopBar.setVerticalSpacing(0);
		// Cell width is one slice of the scaled strip, matching the bitmaps cut in onCreate.
		int width = tabImgs.getWidth() / imgIds.length;
		int height = tabImgs.getHeight();
		topImgAdapter = new TabBtnAdapter(this, imgIds, img_pressIds, width,
				height, strIds);

		gvTopBar.setAdapter(topImgAdapter);
		gvTopBar.setOnItemClickListener(new ItemClickEvent());
	}

	private void setupIntent() {
		this.mHost = this.getTabHost();
		// The tags given here must match the ones SwitchActivity passes to setCurrentTabByTag.
		this.mHost.addTab(buildTabSpec("tab_contents",
				R.string.tab_conrents,
				new Intent(this, ListGroupActivity.class)));

		this.mHost.addTab(buildTabSpec("tab_favorite", R.string.tab_favorite,
				new Intent(this, FavoriteActivity.class)));

		this.mHost.addTab(buildTabSpec("tab_nearest", R.string.tab_nearest,
				new Intent(this, NearestActivity.class)));

		this.mHost.addTab(buildTabSpec("tab_player", R.string.tab_player,
				new Intent(this, PlayerActivity.class)));

	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel,
			final Intent content) {
		return this.mHost.newTabSpec(tag).setIndicator(getString(resLabel))
				.setContent(content);
	}

	public void SwitchActivity(int id) {
		// change top and bottom view
		setFocus(id);
		// Ids outside 0..3 only change the bar background and leave the current tab unchanged.
		switch (id) {
		case 0:
			topImgAdapter.SetFocus(0);
			this.mHost.setCurrentTabByTag("tab_contents");

			break;
		case 1:
			topImgAdapter.SetFocus(1);
			this.mHost.setCurrentTabByTag("tab_favorite");

			break;
		case 2:
			topImgAdapter.SetFocus(2);
			this.mHost.setCurrentTabByTag("tab_nearest");

			break;
		case 3:
			topImgAdapter.SetFocus(3);
			this.mHost.setCurrentTabByTag("tab_player");

			break;
		}
	}

	class ItemClickEvent implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// The player tab opens only while PlayerActivity.instance is set; otherwise a toast is
			// shown and the tab stays as it is.
			if (position == 3) {
				if (PlayerActivity.instance != null) {
					SwitchActivity(position);
				} else {
					Toast.makeText(MainTabActivity.this, R.string.toast_noplaying,
							Toast.LENGTH_SHORT).show();
				}
			} else
				SwitchActivity(position);

		}
	}

	// the notification's intent (single top) reaches the running activity here
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without the extra the activity keeps its current tab.
		if (intent.getBooleanExtra("isPlaying", false))
			SwitchActivity(3);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if still this object, so a newer instance already stored is kept.
		if (instance == this)
			instance = null;
		// Clearing the static ad makes requestInMobAds rebuild it with a listener bound to the
		// next activity.
		inMobInterstitial = null;
		super.onDestroy();
	}

	public void setFocus(int index) {
		// The player tab uses the play_bottom background; every other index uses list_bottom.
		if (index == 3) {
			gvTopBar.setBackgroundDrawable(null);

			gvTopBar.setBackgroundResource(R.drawable.play_bottom);

		} else {
			gvTopBar.setBackgroundDrawable(null);

			gvTopBar.setBackgroundResource(R.drawable.list_bottom);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.v("MainTabActivity", "back key down------------");
		return super.onKeyDown(keyCode, event);
	}

	public void showExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.exit_dialog_tile)
				.setMessage(R.string.exit_dialog_message)
				.setPositiveButton(R.string.exit_dialog_positive,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// Asks the application to stop playback before the activity
								// closes.
								mPlayer.exit();
								finish();
							}
						})
				.setNegativeButton(R.string.exit_dialog_negative,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	protected class MyAdmobAdLister extends AdListener {
		private Context mContext = null;

		public MyAdmobAdLister(Context context) {
			mContext = context;
		}

		@Override
		public void onAdLoaded() {
		}

		@Override
		public void onAdFailedToLoad(int arg0) {
			switch (arg0) {
			default:
				// Every error code falls through to InMobi.
				requestInMobAds();
				break;
			}
		}

		@Override
		public void onAdOpened() {
			// Opening an ad also restarts the throttle window used by showInterstitialAds.
			mShowAds = System.currentTimeMillis();
		}

		@Override
		public void onAdClosed() {
			adsComAndContinueAction();
		}

		@Override
		public void onAdLeftApplication() {
		}
	}
}
