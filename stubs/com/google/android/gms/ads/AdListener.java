/* Stand-in for Google Mobile Ads, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}
}
