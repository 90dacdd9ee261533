package com.telmera.pictutreeffect;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started when a Facebook interstitial has loaded: shows it and closes, so the user is back where
 * they were.
 */
public class SplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ad may be unset or not loaded yet; either way the screen just closes.
		if (PromoScreen.fbInterstitialAd != null && PromoScreen.fbInterstitialAd.isAdLoaded()) {
			PromoScreen.fbInterstitialAd.show();
		}
		finish();
	}
}
