/*
 * Stand-in for Millennial Media's MMRequest (an ad service, not rebuilt here).
 */
package com.millennialmedia.android;

public class MMRequest {
	public void setIncome(String income) {
	}
}
