/*
 * Stand-in for InMobi's SDK entry (an ad service, not rebuilt here).
 */
package com.inmobi.commons;

import android.app.Activity;

public class InMobi {
	public enum LOG_LEVEL {
		NONE, DEBUG
	}

	public static void initialize(Activity activity, String propertyId) {
	}

	public static void setLogLevel(LOG_LEVEL level) {
	}
}
