/* Stand-in for the Facebook Audience Network, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	/** The listener the app set, kept so that a test can drive the app's callbacks. */
	public InterstitialAdListener adListener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void loadAd() {
	}

	public void setAdListener(InterstitialAdListener listener) {
		adListener = listener;
	}

	public boolean isAdLoaded() {
		// Always false here, though the real ad reports a finished load.
		return false;
	}

	public void show() {
	}
}
