/*
 * Stand-in for Millennial Media's RequestListener (an ad service, not rebuilt here).
 */
package com.millennialmedia.android;

public interface RequestListener {
	void requestCompleted(MMAd ad);

	void onSingleTap(MMAd ad);

	void requestFailed(MMAd ad, MMException error);

	void MMAdOverlayLaunched(MMAd ad);

	void MMAdOverlayClosed(MMAd ad);

	void MMAdRequestIsCaching(MMAd ad);

	class RequestListenerImpl implements RequestListener {
		public void requestCompleted(MMAd ad) {
		}

		public void onSingleTap(MMAd ad) {
		}

		public void requestFailed(MMAd ad, MMException error) {
		}

		public void MMAdOverlayLaunched(MMAd ad) {
		}

		public void MMAdOverlayClosed(MMAd ad) {
		}

		public void MMAdRequestIsCaching(MMAd ad) {
		}
	}
}
