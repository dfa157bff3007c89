/*
 * Shows a list of directories and radio stations from an XML string passed in the launching intent
 * under lyComInterface.HTTPRET. lySXMLParser turns the XML into row maps: rows typed 0 become
 * directory rows and rows typed 1 become station rows, shown through MyCustomAdapter in a ListView
 * added to linearLayoutListView. Tapping a directory hands its access URL to HttpDataProgress.
 * Tapping a station builds a RadioItem, gives it to the PlayerApplication, starts playback and
 * calls MainTabActivity.instance.execAdsAction(3). The back button and the Back and Menu keys are
 * passed to the parent BaseGroup, so this activity must run inside one.
 */
package com.Calteto.MicallBangladeshRadio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Calteto.MicallBangladeshRadio.PlayerApplication;
import com.Calteto.MicallBangladeshRadio.R;
import com.Calteto.MicallBangladeshRadio.RadioItem;
import com.Calteto.MicallBangladeshRadio.net.AsyncImageLoader;
import com.Calteto.MicallBangladeshRadio.net.HttpDataProgress;
import com.Calteto.MicallBangladeshRadio.tab.BaseGroup;
import com.Calteto.MicallBangladeshRadio.utils.lyComInterface;
import com.Calteto.MicallBangladeshRadio.utils.lySXMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ExpandListActivity extends Activity{

	private MyCustomAdapter mAdapter;
	private ImageView logoImg;
	private TextView radioTitle;
	private PlayerApplication mPlayer;
	private Button backBtn;
	private void addPoster()
	{
	}
	private void destoryPoster()
	{
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Volume keys change the music stream while this screen has focus, not the ringer.
		setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
        
        setContentView(R.layout.expandlist);
        addPoster();
        
        backBtn = (Button)this.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast needs the activity to be hosted by a BaseGroup; otherwise it throws
				// ClassCastException.
				BaseGroup parent = (BaseGroup)ExpandListActivity.this.getParent();
				parent.backToPrev();
			}
		});
        
       	// Requires the app's Application class to be PlayerApplication.
       	mPlayer=(PlayerApplication)getApplicationContext();
       	String ret = null;
		Intent it = getIntent();
		if (it == null)
		{
			// With no intent or no extras, ret stays null and the network toast below is shown as
			// well.
			showDialog("intent==null");
		}
		
		else
		{
			Bundle b = it.getExtras();
			if (b == null) 
			{
				showDialog("b==null");
			}
			else 
			{
				ret = b.getString(lyComInterface.HTTPRET);
			}
		}
		if (ret != null && !ret.equals("")) {
			StringReader sr = new StringReader(ret);
			InputSource is = new InputSource(sr);
	        lySXMLParser tmpXMLParse = new lySXMLParser();
	        try {
	        	// Parse errors are only printed; the itemArray check below decides whether
	        	// anything is shown.
	        	tmpXMLParse.parseXml(is);			
			} 
	        	catch (ParserConfigurationException e) {
			
				e.printStackTrace();
			} 
	        catch (SAXException e) {
			
				e.printStackTrace();
			} 
	        catch (IOException e) {
			
				e.printStackTrace();
			}
			if (tmpXMLParse.itemArray == null || tmpXMLParse.itemArray.isEmpty()) {
				Toast.makeText(ExpandListActivity.this, "Check Network,please.", 2).show();
				return;
			}
			ListView list = new ListView(this);
			// A cache colour hint of 0 keeps the list background transparent while scrolling.
			list.setCacheColorHint(0);
			Drawable dividerImg = this.getResources().getDrawable(R.drawable.item_sepa);
			list.setDivider(dividerImg);
			mAdapter = new MyCustomAdapter(list,"");
			
			for (int row = 0; row < tmpXMLParse.itemArray.size(); row++) {
				Map tmpRowMap = (Map)tmpXMLParse.itemArray.get(row);
				
				// The type value must parse as an integer; rows typed anything other than 0 or 1
				// are left out of the list.
				String attType = tmpRowMap.get("type").toString();
				if (Integer.valueOf(attType) == 1) {
					mAdapter.addHashMapItem((HashMap) tmpRowMap);
				}
				else if (Integer.valueOf(attType) == 0) {
					// Records the row's index so the adapter can render it and treat clicks on it
					// as a directory.
					mAdapter.addSeparatorHashMapItem((HashMap) tmpRowMap);
				}
					

				
			}
			
			
		
			list.setAdapter(mAdapter);
			RelativeLayout v = (RelativeLayout)findViewById(R.id.linearLayoutListView);
			v.addView(list);	
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The ListView has no header views, so the click position is also the index
					// into the adapter's rows.
					HashMap tmpItemMap = mAdapter.getMapItem(position);
					lySXMLParser tmpServerParser = new lySXMLParser();
					mAdapter.setIndex(position);
					
					if (mAdapter.getItemViewType(position) == MyCustomAdapter.TYPE_DIR ) {
							new HttpDataProgress(ExpandListActivity.this,ExpandListActivity.class,ExpandListActivity.this.getParent(),
									tmpItemMap.get(tmpServerParser.lab_n_accessurl).toString(),"0");
					}
					else {
						// Each get(...).toString() needs its key present in the row map; a missing
						// key throws NullPointerException.
						String mSid,mTitle,mAccessurl,mIcon,mGenrename,mLocationname,mCityname,mDescription,mStreamingLang,mBandWidth;
						mSid = tmpItemMap.get(tmpServerParser.lab_l_sid).toString();
						mTitle = tmpItemMap.get(tmpServerParser.lab_l_title).toString();
						mAccessurl = tmpItemMap.get(tmpServerParser.lab_l_accessurl).toString();
					
						mIcon = tmpItemMap.get(tmpServerParser.lab_l_icon).toString();
					
						mGenrename = tmpItemMap.get(tmpServerParser.lab_l_genrename).toString();
					
						mLocationname = tmpItemMap.get(tmpServerParser.lab_l_locationname).toString();
					
						mStreamingLang = tmpItemMap.get(tmpServerParser.lab_l_streaminglang).toString();
					
						mBandWidth = tmpItemMap.get(tmpServerParser.lab_l_bandwidth).toString();
					
						if (tmpItemMap == null) {
							Log.e("ExpandListActivity", "tmpItemMap == null");
						}
						if (tmpServerParser == null) {
							Log.e("ExpandListActivity", "tmpServerParser == null");
						}
						Log.e("ExpandListActivity", "====================");
						mDescription = tmpItemMap.get(tmpServerParser.lab_l_description).toString();
						
						mCityname = tmpItemMap.get(tmpServerParser.lab_l_cityname).toString();
						RadioItem radioItem = new RadioItem(mSid, mTitle, mAccessurl, mIcon, mGenrename, mLocationname, mCityname, mDescription, mStreamingLang, mBandWidth);
						// The item must be set before play() so playback uses the tapped station.
						mPlayer.setPlayingRadioItem(radioItem);
						
						mPlayer.play();
						MainTabActivity.instance.execAdsAction(3);
					}
					
				}
			});
		}
		else 
		{
			Toast.makeText(ExpandListActivity.this, "Check Network,please.", 2).show();
			return ;
		}
	}
	
	/**
	 * mData holds the row maps in insertion order. mSeparatorsSet holds the indices of directory
	 * rows, and all other rows are stations.
	 */
	private class MyCustomAdapter extends BaseAdapter
	{
		private static final int TYPE_DIR = 0;
		private static final int TYPE_LEV = 1;
		/**
		 * Two view types make the ListView recycle a view only into a row of the same type.
		 * getView relies on this to reuse convertView without checking its layout.
		 */
		private static final int TYPE_MAX_COUNT = TYPE_LEV +1;
		private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
		private int index = 0;
		/**
		 * Created with the adapter, through the outer activity's getSystemService.
		 */
		private LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private ArrayList<HashMap<String,String> > mData = new ArrayList<HashMap<String,String> >();
		private lySXMLParser mServerParser = new lySXMLParser();
		private AsyncImageLoader asyncImageLoader;
	    private ListView listView;
		
	    public MyCustomAdapter(ListView listView,String parDir)
		{
	    	super();
			asyncImageLoader = new AsyncImageLoader(parDir);
            this.listView = listView;

		}
	    public void setIndex(int position)
	    {
	    	index = position;
	    }
	    
		public void addHashMapItem(final HashMap item)
		{
			mData.add(item);
		}
		
		public void addSeparatorHashMapItem(final HashMap item)
		{
			mData.add(item);
			// The index is taken after the add: the third row added gets 2.
			mSeparatorsSet.add(mData.size()-1);
			notifyDataSetChanged();
		}
		
		public HashMap getMapItem(int position)
		{
			return mData.get(position);
		}
		
		public int getItemViewType(int position)
		{
			return mSeparatorsSet.contains(position) ? TYPE_DIR : TYPE_LEV;
		}
		
		public int getViewTypeCount()
		{
			return TYPE_MAX_COUNT;
		}
		
		public int getCount() {
			return mData.size();
		}

		/**
		 * Returns the position as text, not the row; callers use getMapItem to get the data.
		 */
		public String getItem(int position) {
			return Integer.toString(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Map rowMap = mData.get(position);
			int type = this.getItemViewType(position);
			// A layout is inflated only when the ListView has no recycled view of this row's type.
			if (convertView == null) {
				switch (type) {
					case TYPE_DIR:
						convertView = mInflater.inflate(R.layout.item_dir, null);
						break;
					case TYPE_LEV:
						convertView = mInflater.inflate(R.layout.item_lev, null);
						break;
				}
			}
			
			switch (type) {
			case TYPE_DIR:{
					TextView tv = (TextView)convertView.findViewById(R.id.textSeparator);
					
		 			tv.setText(rowMap.get(mServerParser.lab_n_title).toString());
		 			tv = (TextView)convertView.findViewById(R.id.labStaCount);
		 			// Shows the directory's station count with a trailing space.
		 			tv.setText(rowMap.get(mServerParser.lab_n_nextcstation).toString()+" "); 
				}
				break;
			case TYPE_LEV:
				{
 					radioTitle = (TextView)convertView.findViewById(R.id.text);
 					radioTitle.setText(rowMap.get(mServerParser.lab_l_title).toString());
		
 					TextView tv = (TextView)convertView.findViewById(R.id.labCount);
 					tv.setText(rowMap.get(mServerParser.lab_l_bandwidth).toString());
		
					// A missing description makes toString throw, and the catch leaves the text
					// empty.
					try {
	 					tv = (TextView)convertView.findViewById(R.id.textDes);
	 					tv.setText(rowMap.get(mServerParser.lab_l_description).toString());
		
					}
					catch (Exception e) {
 						tv = (TextView)convertView.findViewById(R.id.textDes);
 						tv.setText("");
					}
					logoImg = (ImageView)convertView.findViewById(R.id.radio_logo);
					try {
	 					 // The icon value is opened as a path in the app's assets. If opening or
	 					 // decoding fails, the image is cleared and drawable s0 is set as the
	 					 // background.
	 					 AssetManager asm = getAssets();
						 InputStream is = asm.open(rowMap.get(mServerParser.lab_l_icon).toString());
	 					 logoImg.setImageBitmap(BitmapFactory.decodeStream(is));
						 is.close();
					} 
					catch (Exception e) {
	  					logoImg = (ImageView)convertView.findViewById(R.id.radio_logo);
	 					logoImg.setImageDrawable(null);
	 					logoImg.setBackgroundResource(R.drawable.s0);
					}
				}
				break;
			}
		 	
			return convertView;
		}
	}
	
	@Override
	protected void onDestroy() {
		destoryPoster();
		super.onDestroy();
	}
	
	/**
	 * Walks every descendant element depth-first, reading text values and attribute nodes without
	 * keeping or returning anything.
	 */
	public static void Iterator(Element root) {
	       NodeList nodelist = root.getChildNodes();
	       for (int i = 0; i < nodelist.getLength(); i++) {
	            Node node = nodelist.item(i);
	            if (node instanceof Text) {
	                 String value = node.getNodeValue();
	                 if (value != null && !value.trim().equals("")) {
	                 }
	            }
	            if (node instanceof Element) {
	        	   Iterator((Element) node);
	                 if (node.getAttributes() != null
	                            && node.getAttributes().getLength() > 0) {
	                       for (int j = 0; j < node.getAttributes().getLength(); j++) {
	                           node.getAttributes().item(j);
	                       }
	                 }
	            }
	       } 
	  }   
	  /**
	   * A modal message whose only button dismisses it.
	   */
	  private void showDialog(String msg) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage(msg)
		        .setCancelable(false)
		        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		          }
		        });
		 AlertDialog alert = builder.create();
		 alert.show();
		}
	/**
	 * Back and Menu go to the parent BaseGroup, which also decides the return value; other keys
	 * get the default handling.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 BaseGroup parent = (BaseGroup)this.getParent();
		     return parent.onKeyDown(keyCode, event);
	        }
		 if (keyCode == KeyEvent.KEYCODE_MENU) 
		 {
			 BaseGroup parent = (BaseGroup)this.getParent();
		     return parent.onKeyDown(keyCode, event);
	        }
		
		 return super.onKeyDown(keyCode, event);
	}
}
