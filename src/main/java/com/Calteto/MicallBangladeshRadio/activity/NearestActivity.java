/*
 * Shows the rows of the nearest-stations table as a list, plays the tapped station, and lets a
 * long press delete one row or the whole table. onCreate opens NearestDBSave and keeps one Cursor
 * over its select result. MyCustomAdapter moves that shared cursor to the requested position
 * before each read, so click handlers and getView all depend on where it currently points.
 * Deletions store the row id in _id, call the database and requery the cursor before notifying the
 * adapter. A broadcast naming the nearest list makes refreshListView reopen the database and
 * cursor.
 */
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
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Calteto.MicallBangladeshRadio.PlayerApplication;
import com.Calteto.MicallBangladeshRadio.R;
import com.Calteto.MicallBangladeshRadio.RadioItem;
import com.Calteto.MicallBangladeshRadio.constant.Constants;
import com.Calteto.MicallBangladeshRadio.database.NearestDBSave;

import java.io.InputStream;
import java.util.TreeSet;

public class NearestActivity extends Activity {

	protected static final int maximum = 20; 
	private PlayerApplication mPlayer;
	private NearestDBSave		myNearestDB;
	private Cursor				myCursor;
	private MyCustomAdapter		mAdapter;
	private TextView			textView;
	private ImageView logoImg;  

	/**
	 * Static handle to the live instance for other classes; onDestroy clears it only while it
	 * still points at this activity.
	 */
	public static NearestActivity instance = null;
	/**
	 * Row id picked for deletion; 0 means none, and both delete helpers do nothing while it is 0.
	 */
	private int _id;
	
	private void addPoster()
	{		
	}
	
	private void destoryPoster()
	{
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.main); 
		
		addPoster();
		
		instance		=	this;
		
		mPlayer			=	(PlayerApplication)(getApplicationContext());
		
		myNearestDB = new NearestDBSave(this);
		myCursor = myNearestDB.select();
		// When select returns null, no list, adapter or receiver is created and only the bare
		// layout shows.
		if(myCursor!=null){
		myCursor.moveToFirst();
		 
			ListView lv=new ListView(this);
			// A transparent cache hint keeps the list background from being painted over while
			// scrolling.
			lv.setCacheColorHint(0);
			Drawable dividerImg = getResources().getDrawable(
					R.drawable.item_sepa);
			lv.setDivider(dividerImg);
			lv.setLongClickable(true);
			mAdapter=new MyCustomAdapter();
			lv.setAdapter(mAdapter);
			RelativeLayout ll=(RelativeLayout)findViewById(R.id.linearLayoutListView);
			ll.addView(lv);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// moves the cursor to the clicked row
					mAdapter.getItemId(position);
					// Reads the row the cursor now points at; the column indexes are given in
					// RadioItem's constructor order, not in column order.
					RadioItem radioItem = new RadioItem(
							myCursor.getString(7),
							myCursor.getString(1),
							myCursor.getString(4),
							myCursor.getString(2),						
							myCursor.getString(8),
							myCursor.getString(5),
							myCursor.getString(9),
							myCursor.getString(6),
							myCursor.getString(10),
							myCursor.getString(3)
							);
					
					mPlayer.setPlayingRadioItem(radioItem);
					mPlayer.play();
					MainTabActivity.instance.execAdsAction(3);	
				}
			});
			
			// Returning true consumes the long press, so the click listener does not also fire.
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					showMenuDialog(position);			
					return true;
				}
			});
		registerBoradcastReceiver();
		}
	}

	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Item id 2 deletes the row under the context menu, taking its id from column 0.
		case 2:
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			int position = info.position;
			myCursor.moveToPosition(position);
			_id = myCursor.getInt(0);
			deleteNearest();
			mAdapter.notifyDataSetChanged();
			break;
			
		}
		return super.onContextItemSelected(item);
	}
	
	private void deleteNearest() {
		// Requery reloads the cursor so getCount and getView see the removed row before
		// notifyDataSetChanged runs; resetting _id stops a repeat call from deleting again.
		if (_id != 0) {
			myNearestDB.delete(_id);
			myCursor.requery();
			_id = 0;
		}
	}
	
	private void deleteAll(){
		// The table is cleared only after showMenuDialog has set _id from the long-pressed row.
		if(_id != 0){
			myNearestDB.deleteAll();
			myCursor.requery();
			_id = 0;
		}
	}
	public void refreshListView()
	{
		// Closes the old cursor and database before opening fresh ones; the adapter reads myCursor
		// on every call, so it picks up the new rows once notified.
		if(myCursor!=null)
			myCursor.close();
		myNearestDB.close();
		
		myNearestDB = new NearestDBSave(this);
		myCursor = myNearestDB.select();
		if(myCursor!=null)
		{
			myCursor.moveToFirst();
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private class MyCustomAdapter extends BaseAdapter {
		
		private static final int TYPE_SEPARATOR = 0;

		private static final int TYPE_ITEM = 1;

		private static final int TYPE_MAX_COUNT = TYPE_ITEM + 1;

		private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

		private LayoutInflater mInflater;

		public MyCustomAdapter() {
			mInflater = (LayoutInflater) NearestActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}


	    @Override
	    public int getItemViewType(int position) {
	    	// Every position reports TYPE_ITEM, so getView always inflates item_lev and fills it
	    	// from the cursor.
	    	return TYPE_ITEM;
	    }
	    
		@Override
		public int getCount() {
			return myCursor == null ? 0 : myCursor.getCount();
		}

		@Override
		public Object getItem(int position) {
			// Only positions the shared cursor; the click handler calls getItemId for the same
			// side effect.
			if(myCursor!=null)
			{
				myCursor.moveToFirst();
				myCursor.move(position);		
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			if(myCursor!=null)
			{
				myCursor.moveToFirst();
				myCursor.move(position);
			}
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Positions the cursor by moving from the first row: for position 3, moveToFirst then
			// move(3) lands on the fourth row, while position 0 stays on the first.
			myCursor.moveToFirst();
			if (position >0)
			{
				myCursor.move(position);				
			}
			
			int type = getItemViewType(position);
	        if (convertView == null) {
	            switch (type) {
	                case TYPE_SEPARATOR:
	                    convertView = mInflater.inflate(R.layout.item_dir, null);
	                    break;
	                case TYPE_ITEM:
	                    convertView = mInflater.inflate(R.layout.item_lev, null);
	                    break;
	            }
	        }
			switch (type) {
				case TYPE_ITEM: 
					// Column 1 fills the title, column 3 the count label and column 6 the
					// description.
					textView = (TextView)convertView.findViewById(R.id.text);  
					textView.setText(myCursor.getString(1));  			
					((TextView)convertView.findViewById(R.id.labCount)).setText(myCursor.getString(3));
					((TextView)convertView.findViewById(R.id.textDes)).setText(myCursor.getString(6));
					logoImg = (ImageView)convertView.findViewById(R.id.radio_logo);
					InputStream is=null;
					try{
					AssetManager asm=getAssets();
					// Column 2 is an asset path for the logo; if opening or decoding throws, the
					// image is cleared and drawable s0 is shown as background.
					is=asm.open(myCursor.getString(2));
					
					logoImg.setImageBitmap(BitmapFactory.decodeStream(is));
					is.close();	
					}
					catch(Exception e)
					{
						logoImg.setImageDrawable(null);
						logoImg.setBackgroundResource(R.drawable.s0);
					}
					
	               break;
	            
	            
			}
			
			return convertView;
		}
	}
	
	@Override
	protected void onDestroy() {
		destoryPoster();
		
		// Closes the cursor and database and nulls them, then removes the receiver registered in
		// onCreate.
		if(myCursor!=null)
		myCursor.close();
		myNearestDB.close();
		
		myCursor = null;
		myNearestDB = null;
		unregisterReceiver(mBroadcastReceiver);
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = true;
		Log.v("NearestActivity", "back key down------------");
		// Back and Menu both open the tab host's exit dialog and report the key handled; other
		// keys get default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			MainTabActivity.instance.showExitDialog();
		} else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			MainTabActivity.instance.showExitDialog();
		}else {
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}
 
	public void showMenuDialog(final int position){
		// The dialog is built on the parent activity that embeds this one.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());  	
		String[] items = {getResources().getString(R.string.menu_dialog_item1),
						  getResources().getString(R.string.menu_dialog_item2)};
	    builder.setTitle(R.string.menu_dialog_tile).setItems(items, new DialogInterface.OnClickListener() {
		   	   public void onClick(DialogInterface dialog, int which) {
		   	       switch(which)
		   	       {
		   	       	case 0: // item1
		   	       		Log.v("NearestPlay", "删除该项");
		   	       		// Item 0 deletes only the long-pressed row; item 1 reads that row's id
		   	       		// just to pass the guard in deleteAll, then clears the whole table.
		   	       		myCursor.moveToPosition(position);
						_id = myCursor.getInt(0);
						deleteNearest();
						mAdapter.notifyDataSetChanged();
		   	       		break;
		   	       	case 1: // item2
		   	       		Log.v("NearestPlay", "删除全部");
		   	       		myCursor.moveToPosition(position);
						_id = myCursor.getInt(0);
		   	       		deleteAll();
		   	       		mAdapter.notifyDataSetChanged();
		   	       		break;
		   	       }
		   	   }
	    });
		builder.show();
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the nearest-list name triggers a reload; the favorite-list broadcast that
			// PlayerActivity sends on the same action is ignored here, and a missing extra is
			// skipped.
			if (intent.getAction().equals(Constants.UPDATE_FAV_NEAR_LIST_ACTION)) {
				String extraStrName = intent
						.getStringExtra(Constants.UPDATE_FAV_NEAR_EXTRA_NAME);
				if (extraStrName != null
						&& extraStrName.equals(Constants.UPDATE_NEAREST_LIST)) {
					refreshListView();
				}
			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constants.UPDATE_FAV_NEAR_LIST_ACTION);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
}
