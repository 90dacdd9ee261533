/* Stand-in for the ad library of the app maker, not served by any registry reached here: no ad is ever loaded and no network is used. */
package com.advert.moreapp;

import android.content.Context;

public class InterstitialAD {
	public InterstitialAD(Context context) {
	}

	public void load() {
	}

	public boolean isAdLoaded() {
		return false;
	}

	public void show() {
	}
}
