/*
 * Turns rows of the SQLite table named by SOName.SO_TNAME into an XML station listing.
 * getXMLString picks the level: getFirstData for the top level and getNextData for one directory,
 * where a directory is a distinct non-empty dir1 value. The top level lists rows with an empty
 * dir1 as station items, then one directory item per dir1 value carrying its row count. A
 * directory level lists only the rows whose dir1 matches. Both wrap their items in
 * getHead/getFooter with item and station totals, and return an empty string when no station was
 * counted.
 */
package com.Calteto.MicallBangladeshRadio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SOTools {
	/**
	 * Used as the sid of every directory item; nothing shown changes it, so all directory items
	 * share one sid.
	 */
	public static int mDirNum = 10000;
	/**
	 * Replaces "&" first so the ampersands added by the later replacements are not escaped again:
	 * "a<b" becomes "a&lt;b", not "a&amp;lt;b". Null or empty input gives a single space rather
	 * than an empty string.
	 */
	public static String usingxml(String orgStr)
	{
		String result = " ";
		if (orgStr != null && !orgStr.isEmpty()) {
			result = orgStr.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
			result = result.replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
		}
		return result;
	}
	/**
	 * Doubles single quotes so the text can sit inside a quoted SQLite literal, e.g. O'Neil
	 * becomes O''Neil; null or empty input gives "".
	 */
	public static String getSqlitecondition(String orgStr)
	{
		String result = "";
		if (orgStr != null && !orgStr.isEmpty()) {
			result = orgStr.replaceAll("'", "''");
		}
		return result;
	}
	 /**
	  * Header values go in unescaped, unlike item fields. The last element has no trailing line
	  * break, so callers add "\r\n" before the first item. The <items> element opened here is
	  * closed by getFooter.
	  */
	 public static String getHead(String level,String forward,String lang,String ilang,String citem,String cstations)
	 {
	     String theStr = "";
	     theStr += "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";
	     theStr += "<items>\r\n";
	     theStr += "<level>" + level + "</level>\r\n";
	     theStr += "<forward>" + forward + "</forward>\r\n";
	     theStr += "<lang>" + lang + "</lang>\r\n";
	     theStr += "<ilang>" + ilang + "</ilang>\r\n";
	     theStr += "<citem>" + citem + "</citem>\r\n";
	     theStr += "<cstations>" + cstations + "</cstations>";

	     return theStr;
	 }
	 
	 public static String getFooter()
	 {
	     return "</items>";
	 }
	 
	 public static String getItemDir(String type,String sid,String title,String accessurl,String nextcstation)
	 {
	     String theStr = "";
	     theStr += "<item type=\"" + usingxml(type) + "\">\r\n";
	     theStr += "<sid>" + usingxml(sid) + "</sid>\r\n";
	     theStr += "<title>" + usingxml(title) + "</title>\r\n";
	     theStr += "<accessurl>" + usingxml(accessurl) + "</accessurl>\r\n";
	     theStr += "<nextcstation>" + usingxml(nextcstation) + "</nextcstation>\r\n";
	     theStr += "</item>";
	     return theStr;
	 }
	 
	 public static String getItemLevel(String type,String sid,String title,String accessurl,String suffix,String flag,String icon,String genreid,String genrename,String locationid,String locationname,String cityid,String cityname,String description,String streaminglang,String bandwidth)
	 {
	     String theStr = "";
	     theStr += "<item type=\"" + usingxml(type) + "\">\r\n";
	     theStr += "<sid>" + usingxml(sid) + "</sid>\r\n";
	     theStr += "<title>" + usingxml(title) + "</title>\r\n";
	     theStr += "<accessurl>" + usingxml(accessurl) + "</accessurl>\r\n";
	     theStr += "<suffix>" + usingxml(suffix) + "</suffix>\r\n";
	     theStr += "<flag>" + usingxml(flag) + "</flag>\r\n";
	     theStr += "<icon>" + usingxml(icon) + "</icon>\r\n";
	     theStr += "<genreid>" + usingxml(genreid) + "</genreid>\r\n";
	     theStr += "<genrename>" + usingxml(genrename) + "</genrename>\r\n";
	     theStr += "<locationid>" + usingxml(locationid) + "</locationid>\r\n";
	     theStr += "<locationname>" + usingxml(locationname) + "</locationname>\r\n";
	     theStr += "<cityid>" + usingxml(cityid) + "</cityid>\r\n";
	     theStr += "<cityname>" + usingxml(cityname) + "</cityname>\r\n";
	     theStr += "<description>" + usingxml(description) + "</description>\r\n";
	     theStr += "<streaminglang>" + usingxml(streaminglang) + "</streaminglang>\r\n";
	     theStr += "<bandwidth>" + usingxml(bandwidth) + "</bandwidth>\r\n";
	     theStr += "</item>";
	     return theStr;
	 }
	 
	/**
	 * Prints each row as rowid plus thirteen more columns, comma-separated. Any exception, such as
	 * a row with fewer columns, ends the dump without a message, and the cursor is closed in every
	 * case.
	 */
	public static void testquery(SQLiteDatabase soReader) {
	 	 String soSQL = "";
	 	 Cursor cur = null;
	 	 try
		 {
		     soSQL = "select rowid,* from " + SOName.SO_TNAME;
		     cur = soReader.rawQuery(soSQL, null);
		     while (cur.moveToNext()) {
		     	System.out.println(cur.getString(0)+","+cur.getString(1)+","+cur.getString(2)+","+cur.getString(3)+","+cur.getString(4)+","+cur.getString(5)+","+cur.getString(6)+","+cur.getString(7)+","+cur.getString(8)+","+cur.getString(9)+","+cur.getString(10)+","+cur.getString(11)+","+cur.getString(12)+","+cur.getString(13));
		     }
		
		 }
		 catch (Exception e)
		 {
		 }
		 finally
		 {
			 if (cur != null)
				 cur.close();
		 }
	}

	/**
	 * Station rows come first, ordered by title, then directory rows ordered by name. tmpCitem
	 * counts list entries, while tmpCstations counts stations, including those inside directories.
	 */
	public static String getFirstData(SQLiteDatabase soReader) {
		String theStr = "";
		String level;
		String forward;
		String lang;
		String ilang;
		String citem;
		String cstations;
		int tmpCitem = 0;
		int tmpCstations = 0;
		// ifnull(dir1,'') makes NULL and empty dir1 both count as top-level rows.
		String soSQL = "select rowid,* FROM " + SOName.SO_TNAME + " WHERE ifnull(dir1,'')= '' ORDER BY title";
		 Cursor cur = null;
		 try
		 {
			 cur = soReader.rawQuery(soSQL, null);

		     while (cur.moveToNext()) {
		     	String type = "1";
		     	// Column 0 is rowid, so each table column sits one index higher than its position
		     	// in the table.
		     	String sid = cur.getString(0);
		     	String title = cur.getString(2);
		     	String accessurl = cur.getString(7);
		     	String suffix = "Windows";
		     	String flag = "2";
		     	String icon = cur.getString(6);
		     	String genreid = ",0,0,0,";
		     	String genrename = cur.getString(4);
		     	String locationid = "0";
		     	String locationname = cur.getString(3);
		     	String cityid = "0";
		     	String cityname = cur.getString(3);
		     	// Genre, language and location columns, e.g. "Pop", "Bengali", "Dhaka", give "Pop
		     	// [Bengali] Dhaka".
		     	String description = cur.getString(4) + " ["+ cur.getString(5) + "] " + cur.getString(3);
		     	String streaminglang = cur.getString(5);
		     	String bandwidth = cur.getString(10);
		     	if (bandwidth != null && !bandwidth.isEmpty()) {
		     		// Strips the unit so the value shows as a number, e.g. "128kbps" becomes
		     		// "128k".
		     		bandwidth = bandwidth.replaceAll("bps", "");
				}
		         
		     	theStr += getItemLevel(type,sid,title,accessurl,suffix,flag,icon,genreid,genrename,locationid,locationname,cityid,cityname,description,streaminglang,bandwidth) + "\r\n";
		     	tmpCitem ++;
		     	tmpCstations ++;
		     }
		 }
		 catch (Exception e)
		 {
		 }
		 finally
		 {
			 if (cur != null)
				 cur.close();
		 }

		 // One row per non-empty dir1 value with its row count; only the second column feeds the
		 // station total.
		 soSQL = "select dir1,count(*) from " + SOName.SO_TNAME + " Where ifnull(dir1,'')<> '' GROUP BY dir1 ORDER BY dir1";
		 
		 try {
			 cur = soReader.rawQuery(soSQL, null);
			 while (cur.moveToNext()) {
		     	String type = "0";
		     	String sid = mDirNum +"";
		     	String title = cur.getString(0);
		     	// The directory name doubles as its access URL.
		     	String accessurl = cur.getString(0);
		     	String nextcstation = cur.getString(1);
		     	theStr += getItemDir(type,sid,title,accessurl,nextcstation);
		     	tmpCitem ++;
		     	int nextStations = 0;
		     	// A count that fails to parse adds nothing. With 3 top-level stations and
		     	// directories of 4 and 5 rows, citem is 5 and cstations is 12.
		     	try {
		     		nextStations = Integer.parseInt(nextcstation);
				} catch (Exception e) {
				}
		     	tmpCstations += nextStations;
			 }
		 } catch (Exception e) {
		 } finally {
			 if (cur != null)
				 cur.close();
		}
	    
	    // Gives "" instead of a header with zero counts when neither query found a station.
	    if (tmpCstations <= 0) 
	    	theStr = "";
	    else
	    {
	        level = "0";
	        forward = "";
	        lang = "Eng";
	        ilang = "en";
	        citem = tmpCitem + "";
	        cstations = tmpCstations + "";
	        theStr = getHead(level,forward,lang,ilang,citem,cstations) + "\r\n" + theStr + getFooter();
	    }
	        
	    return theStr;

	}
	
	/**
	 * Same station loop as getFirstData, but filtered to one directory and with no directory
	 * items, so citem equals cstations.
	 */
	public static String getNextData(SQLiteDatabase soReader, String parDir) {
		String theStr = "";
		String level 		;		
		String forward 		;	
		String lang 		;	
		String ilang 		;	
		String citem 		;	
		String cstations 	;
		int tmpCitem = 0;
		int tmpCstations = 0;
		// parDir goes through getSqlitecondition because it is placed inside a quoted literal in
		// the SQL text.
		String soSQL = "select rowid,* FROM " + SOName.SO_TNAME + " WHERE ifnull(dir1,'')= '" + getSqlitecondition(parDir) + "' ORDER BY title";
		 Cursor cur = null;
		 try
		 {
			 cur = soReader.rawQuery(soSQL, null);

		     while (cur.moveToNext()) {
		     	String type = "1";
		     	String sid = cur.getString(0);
		     	String title = cur.getString(2);
		     	String accessurl = cur.getString(7);
		     	String suffix = "Windows";
		     	String flag = "2";
		     	String icon = cur.getString(6);
		     	String genreid = ",0,0,0,";
		     	String genrename = cur.getString(4);
		     	String locationid = "0";
		     	String locationname = cur.getString(3);
		     	String cityid = "0";
		     	String cityname = cur.getString(3);
		     	String description = cur.getString(4) + " ["+ cur.getString(5) + "] " + cur.getString(3);
		     	String streaminglang = cur.getString(5);
		     	String bandwidth = cur.getString(10);
		     	if (bandwidth != null && !bandwidth.isEmpty()) {
		     		bandwidth = bandwidth.replaceAll("bps", "");
				}
		         
		     	theStr += getItemLevel(type,sid,title,accessurl,suffix,flag,icon,genreid,genrename,locationid,locationname,cityid,cityname,description,streaminglang,bandwidth) + "\r\n";
		     	tmpCitem ++;
		     	tmpCstations ++;
		     }
		 }
		 catch (Exception e)
		 {
		 }
		 finally
		 {
			 if (cur != null)
				 cur.close();
		 }
		    
		    if (tmpCstations <= 0) 
		    	theStr = "";
		    else
		    {
		        level = "0";
		        forward = "";
		        lang = "Eng";
		        ilang = "en";
		        citem = tmpCitem + "";
		        cstations = tmpCstations + "";
		        theStr = getHead(level,forward,lang,ilang,citem,cstations) + "\r\n" + theStr + getFooter();
		    }
		        
		    return theStr;
	}
	
	/**
	 * Null, empty or "top" in any letter case selects the top level; any other value is taken as a
	 * dir1 name.
	 */
	public static String getXMLString(String parDir,SQLiteDatabase soReader)
	{
	    if (parDir == null || parDir.isEmpty() || parDir.compareToIgnoreCase("top") == 0)
	        return getFirstData(soReader);
	    else
	    	return getNextData(soReader, parDir);
	}
}
