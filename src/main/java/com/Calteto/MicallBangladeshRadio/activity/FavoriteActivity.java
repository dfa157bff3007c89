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
import android.os.Handler;
import android.os.Message;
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
import com.Calteto.MicallBangladeshRadio.database.ToDoDBSave;

import java.io.InputStream;
import java.util.TreeSet;

/*************************************************************
 * Description: Favorite class                               *
 *************************************************************/
public class FavoriteActivity extends Activity{
	/** variable definition */
	private ListView list;
	/**
	 * Database id of the row chosen for deletion; 0 means none, and both delete methods act only
	 * when it is nonzero and reset it to 0 afterwards.
	 */
	private int _id;
	private ImageView logoImg;
	
	private PlayerApplication mPlayer;

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
	 * newer instance is not wiped.
	 */
	public static FavoriteActivity instance = null;
	/** The number of maximum */
	protected static final int maximum = 20;

	public ToDoDBSave myToDoDB;
	/**
	 * Single shared cursor over the favorites table; its current row changes whenever the adapter
	 * or a handler positions it.
	 */
	public Cursor myCursor;
	public MyCustomAdapter mAdapter;
	
	/**
	 * Message code 1 redraws the list on the handler's thread; other codes fall through to the
	 * default handling.
	 */
	private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case 1:
            	mAdapter.notifyDataSetChanged();
                break;
            }
           super.handleMessage(msg);
        }
    };
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.setContentView(R.layout.main);
		addPoster();
		
		instance = this;
		mPlayer = (PlayerApplication)getApplicationContext();
		
		/** create database class */
		myToDoDB = new ToDoDBSave(this);
		/** 将游标初始化为全部查询 */
		myCursor = myToDoDB.select();
		
		// When select() returns null, no list, listeners or receiver are set up, and the screen
		// stays without a list.
		if (myCursor != null) {
		/** moves the cursor to the starting position */
			myCursor.moveToFirst();
		/** create the listview */
			list = new ListView(this);
		// A zero cache color hint makes the list transparent, so the background shows while
		// scrolling.
		list.setCacheColorHint(0);
		Drawable dividerImg = getResources().getDrawable(R.drawable.item_sepa);
		list.setDivider(dividerImg);
			list.setLongClickable(true);
			
			mAdapter = new MyCustomAdapter();
			list.setAdapter(mAdapter);
			
			
			RelativeLayout ll = (RelativeLayout)this.findViewById(R.id.linearLayoutListView);
            ll.addView(list);
			
            
        /** List Item open-click Event */
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
					// positions the cursor on the clicked row
					mAdapter.getItemId(position);
					
					// Column order here follows the RadioItem constructor, not the table; getView
					// shows that column 1 is the name, 2 the logo asset path, 3 the label and 6
					// the description.
					RadioItem item = new RadioItem(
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
					mPlayer.setPlayingRadioItem(item);
					mPlayer.play();
					
					// After starting playback, asks the tab host to run its ad action with code 3.
					MainTabActivity.instance.execAdsAction(3);
				} 
			});
			
			
			
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Returning true consumes the long press, so the normal item click does not
					// also fire.
					showMenuDialog(position);
					return true;
				}
				
			});
			
			registerBoradcastReceiver();
		}
	}
	
	private void addPoster() {
	}
	private void destoryPoster() {
	}
	
	/**
	 * For menu id 2 this only records the row's id in _id and redraws; nothing is deleted here,
	 * and the event still goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			// 取得选定项目的id
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			int wItem= menuInfo.position;
			// 移动cursor到选定的项目的位置
			myCursor.moveToPosition(wItem);
			// 取得id
			_id = myCursor.getInt(0);
			mAdapter.notifyDataSetChanged();
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	
	
	/**
	 * requery after the delete refreshes the shared cursor, so getCount and later views no longer
	 * include the removed row.
	 */
	private void deleteTodo() {
		if (_id != 0) {
			myToDoDB.delete(this._id);
			// 重置游标的内容
			myCursor.requery();
			_id = 0;
		}
	}
	
	/**
	 * Also gated on _id, so a row must be selected first; showMenuDialog sets it just before
	 * calling.
	 */
	private void deleteAll() {
		if (_id != 0) {
			myToDoDB.deleteAll();
			// 重置游标的内容
			myCursor.requery();
			_id = 0;
		}
	}
	
	
	/**
	 * Instead of requery, closes the old cursor and helper and opens new ones; if the new select()
	 * is null, the adapter is not notified.
	 */
	public void refreshListView() {
		if(myCursor != null)
			myCursor.close();
		
		myToDoDB.close();
		
		myToDoDB = new ToDoDBSave(this);
		myCursor = myToDoDB.select();
		if (myCursor != null) {
			myCursor.moveToFirst();
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		destoryPoster();
		// The cursor is closed before the database it reads from.
		if(myCursor != null)
			myCursor.close();
		
		myToDoDB.close();
		myCursor = null;
		myToDoDB = null;
		unregisterReceiver(mBroadcastReceiver);
		if (instance == this)
			instance = null;
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu are both consumed and open the tab host's exit dialog; every other key
		// gets the default handling.
		boolean ret = false;
		Log.v("FavoriteActivity", "back key down-----------------");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ret = true;
			MainTabActivity.instance.showExitDialog();
		} else if( keyCode == KeyEvent.KEYCODE_MENU ) {
			ret = true;
			MainTabActivity.instance.showExitDialog();
		} else  {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * Rows are read straight from the shared cursor by position; getItemViewType returns TYPE_ITEM
	 * for every position.
	 */
	class MyCustomAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
		private static final int TYPE_SEPARATOR = 0;
		private static final int TYPE_ITEM = 1;
		private static final int TYPE_MAX_COUNT = TYPE_ITEM + 1;
		
		
		public MyCustomAdapter() {

			mInflater = (LayoutInflater)FavoriteActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		  public int getItemViewType(int position) {
		    return TYPE_ITEM;
		  }
		
		@Override
		public int getCount() {
			// With no cursor the list reports zero rows.
			return (myCursor == null) ? 0 : myCursor.getCount();
		}

		/**
		 * Used for its side effect: moveToFirst then move(position) lands on that row (position 3
		 * goes from row 0 to row 3); the return value is null.
		 */
		@Override
		public Object getItem(int position) {
			if (myCursor != null) {
				myCursor.moveToFirst();
				myCursor.move(position);
			}
			return null;
		}

		/**
		 * Same positioning as getItem; the item click relies on this to put the cursor on the
		 * tapped row, and the returned id is always 0.
		 */
		@Override
		public long getItemId(int position) {
			if (myCursor != null) {
				myCursor.moveToFirst();
				myCursor.move(position);
			}
			
			return 0;
		}

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			
			InputStream is1 = null;
		    
			// For position 0 the cursor stays on the first row; otherwise it is moved forward by
			// position rows.
			myCursor.moveToFirst();
			
			if(position > 0){
				myCursor.move(position);
			}
			
			int type = getItemViewType(position);

		    // A recycled convertView is reused as is, and only a null one is inflated.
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
	    			//set poster name
	    			((TextView)convertView.findViewById(R.id.text)).setText(myCursor.getString(1));
	    			//set poster media_type
	    			((TextView)convertView.findViewById(R.id.labCount)).setText(myCursor.getString(3));
	    			//set poster des
	    			((TextView)convertView.findViewById(R.id.textDes)).setText(myCursor.getString(6));
					//set poster icon
					logoImg = (ImageView)convertView.findViewById(R.id.radio_logo);
				
	            // The logo is read from the app assets using the path in column 2; if opening or
	            // setting it throws, the image is cleared and drawable s0 is used as background.
	            try {
					AssetManager asm = FavoriteActivity.this.getAssets();
	    			is1 = asm.open(myCursor.getString(2));
	    			
	    			logoImg.setImageBitmap(BitmapFactory.decodeStream(is1));
	    			
	    			is1.close();
	    		} catch (Exception e) {
	    			logoImg.setImageDrawable(null);
	    			logoImg.setBackgroundResource(R.drawable.s0);
	    		}
	              break;
            }
		    
		    return convertView;
		}
	}
 	
	public void showMenuDialog(final int position){
		// The dialog is built on the parent activity's context rather than this one.
		AlertDialog.Builder builder = new AlertDialog.Builder(FavoriteActivity.this.getParent());
		String[] items= {getResources().getString(R.string.menu_dialog_item1), 
				getResources().getString(R.string.menu_dialog_item2)};  
		builder.setTitle(R.string.menu_dialog_tile).setItems(items, 
		new DialogInterface.OnClickListener() {  			
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				// Choice 0 deletes the long-pressed row; choice 1 deletes every favorite. Both
				// first copy that row's id into _id, which the delete methods require.
				switch (which) {
				case 0:
					Log.v("fav", "删除该项");
					myCursor.moveToPosition(position);
					_id = myCursor.getInt(0);
					deleteTodo();
					mAdapter.notifyDataSetChanged();
					break;
				case 1:
					Log.v("fav", "删除全部");
					myCursor.moveToPosition(position);
					_id = myCursor.getInt(0);
					deleteAll();
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}     
			}  
		});
		builder.show();
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Only the favorites update action is handled, and a reload runs only when its extra
        	// name equals UPDATE_FAVORITE_LIST; other extra values are ignored.
        	if(intent.getAction().equals(Constants.UPDATE_FAV_NEAR_LIST_ACTION))
        	{
        		String extraName = intent.getStringExtra(Constants.UPDATE_FAV_NEAR_EXTRA_NAME);
        		if(extraName != null && extraName.equals(Constants.UPDATE_FAVORITE_LIST))
        			refreshListView();
        	}
        }
    };
    
    /**
     * Called from onCreate only when the cursor exists.
     */
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constants.UPDATE_FAV_NEAR_LIST_ACTION);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
}
