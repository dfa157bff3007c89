/*
 * Carries one station record as thirteen string fields, all set at once by the constructor and
 * afterwards read or replaced one at a time through matching getters and setters. No accessor
 * checks or converts its value, so whatever the caller passes, null included, is what later reads
 * return.
 */
package com.Calteto.MicallBangladeshRadio;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioTableBean implements Parcelable {
	/**
	 * Fields have package access, so code in this package can read or write them directly and skip
	 * the accessors below.
	 */
	String stationid;
	String title;
	String dir1;
	String genre;
	String streamlanguage;
	String iconname;
	String playurl;
	String website;
	String iconurl;
	String bandwidth;
	String f1;
	String f2;
	String f3;

	/**
	 * Arguments map one to one onto the fields in declaration order; since all thirteen are
	 * String, a swapped pair still compiles, so callers must keep this order exactly.
	 */
	public RadioTableBean(String stationid, 	String title, 		String dir1,
			String genre, 	String streamlanguage, 	String iconname,
			String playurl, 	String website, 	String iconurl,
			String bandwidth, String f1,	String f2,	String f3) {
		this.stationid = stationid;
		this.title = title;
		this.dir1 = dir1;
		this.genre = genre;
		this.streamlanguage = streamlanguage;
		this.iconname = iconname;
		this.playurl = playurl;
		this.website = website;
		this.iconurl = iconurl;
		this.bandwidth = bandwidth;
		this.f1 = f1;
		this.f2 = f2;
		this.f3 = f3;
		
	}

	public String getStationid() {
		return stationid;
	}

	public void setStationid(String stationid) {
		this.stationid = stationid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDir1() {
		return dir1;
	}

	public void setDir1(String dir1) {
		this.dir1 = dir1;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getStreamlanguage() {
		return streamlanguage;
	}

	public void setStreamlanguage(String streamlanguage) {
		this.streamlanguage = streamlanguage;
	}

	public String getIconname() {
		return iconname;
	}

	public void setIconname(String iconname) {
		this.iconname = iconname;
	}

	public String getPlayurl() {
		return playurl;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(String bandwidth) {
		this.bandwidth = bandwidth;
	}

	public String getF1() {
		return f1;
	}

	public void setF1(String f1) {
		this.f1 = f1;
	}

	public String getF2() {
		return f2;
	}

	public void setF2(String f2) {
		this.f2 = f2;
	}

	public String getF3() {
		return f3;
	}

	public void setF3(String f3) {
		this.f3 = f3;
	}

	@Override
	public int describeContents() {
		// Returning 0 tells the Parcelable contract that the flattened object holds no file
		// descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	
	}
		
}
