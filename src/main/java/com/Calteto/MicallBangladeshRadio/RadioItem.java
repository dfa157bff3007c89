/*
 * Plain holder for one station's details, filled by the constructor and then read or changed
 * through its public fields.
 */
package com.Calteto.MicallBangladeshRadio;

public class RadioItem {
	public String mSid;
	public String mTitle;
	public String mAccessurl;
	public String mIcon;
	
	public String mGenreName;
	public String mLocationName;
	public String mCityName;
	public String mDescription;
	public String mStreamingLang;
	public String mBandWidth;

	/**
	 * Takes the values in field order and stores each as given, so a null argument stays null in
	 * the field.
	 */
	public RadioItem(String aSid, String aTitle, String accessurl, String icon, String GenreName, String LocationName, String CityName, String Description, String StreamingLang, String BandWidth){
		this.mSid=aSid;
		this.mTitle=aTitle;
		this.mAccessurl=accessurl;
		this.mIcon=icon;
		
		this.mGenreName=GenreName;
		this.mLocationName=LocationName;
		this.mCityName=CityName;
		this.mDescription=Description;
		this.mStreamingLang=StreamingLang;
		this.mBandWidth=BandWidth;
	}
}
