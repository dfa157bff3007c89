/*
 * Builds one fixed LinearLayout per tab at construction and hands the same prebuilt views to the
 * list or grid widget on every getView call. Each layout has a normal bitmap background and a
 * centred white label, and SetFocus swaps backgrounds to show which tab is selected.
 */
package com.Calteto.MicallBangladeshRadio.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabBtnAdapter extends BaseAdapter{
	 private Context mContext;	 
	 private Bitmap[] imgIds;
	 private Bitmap[] img_pressIds;
	 private LinearLayout[] layouts;
	 private int[] txIds;
	 
	 public TabBtnAdapter( Context c,Bitmap[] picIds,Bitmap[] pic_pressIds,int width,int height,int[] textIds) {	
		 
		 mContext= c;
		 imgIds = picIds;
		 img_pressIds = pic_pressIds;
		 txIds = textIds;
		 // The three arrays are indexed in step by tab position, so pic_pressIds and textIds must
		 // have at least picIds.length entries.
		 layouts = new LinearLayout[picIds.length];
		 
		 for(int i=0;i<picIds.length;i++)
			{
			 layouts[i] = new LinearLayout(mContext);
			 layouts[i].setLayoutParams(new AbsListView.LayoutParams(width, height));
			 BitmapDrawable bd = new BitmapDrawable(picIds[i]);
			 layouts[i].setBackgroundDrawable(bd);
			 layouts[i].setGravity(Gravity.CENTER);
			 TextView tv = new TextView(mContext);
			 // textIds holds string resource ids, so setText resolves each label from the app
			 // resources.
			 tv.setText(txIds[i]);
			 tv.setTextColor(Color.WHITE);
			 layouts[i].addView(tv);
			}
	    }
	
	@Override
	public int getCount() {
		return layouts.length;
	}

	@Override
	public Object getItem(int position) {
		// The position is returned as the item and as its id, so callers get the index back rather
		// than any data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gives the tab at pos its pressed bitmap and resets every other tab to its normal bitmap. A
	 * pos outside the array range leaves all tabs in their normal state.
	 */
	public void SetFocus(int pos)
	{
		for(int i=0;i<layouts.length;i++)
		{
			if (i==pos) {
				layouts[i].setBackgroundDrawable(null);
				BitmapDrawable bd = new BitmapDrawable(img_pressIds[i]);
				layouts[i].setBackgroundDrawable(bd);
			}else{
				layouts[i].setBackgroundDrawable(null);
				BitmapDrawable bd = new BitmapDrawable(imgIds[i]);
				layouts[i].setBackgroundDrawable(bd);	
			}
			
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout lLayout;
		// Both branches return the stored layout for this position, so views are never inflated or
		// rebound here.
		if (convertView != layouts[position]) {
			lLayout = layouts[position];
		}
		else
		{
			lLayout = (LinearLayout) convertView;
		}
		return lLayout;
	}
}
