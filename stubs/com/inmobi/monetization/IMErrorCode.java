/*
 * Stand-in for InMobi's IMErrorCode (an ad service, not rebuilt here).
 */
package com.inmobi.monetization;

public enum IMErrorCode {
	NO_FILL
}
