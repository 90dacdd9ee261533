/* Stand-in for Google Mobile Ads, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	/** The listener the app set, kept so that a test can drive the app's callbacks. */
	public AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * Always false here; the real ad is true once loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
