/*
 * Stand-in for Millennial Media's MMAd (an ad service, not rebuilt here).
 */
package com.millennialmedia.android;

public interface MMAd {
}
