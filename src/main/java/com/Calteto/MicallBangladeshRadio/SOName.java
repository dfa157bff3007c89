/*
 * Declares two string constants, one naming a native library file, for classes that use them.
 */
package com.Calteto.MicallBangladeshRadio;

public interface SOName {

	public static final String SO_FNAME = "libBangladesh.so";
	public static final String SO_TNAME = "tableBangladesh";
}
