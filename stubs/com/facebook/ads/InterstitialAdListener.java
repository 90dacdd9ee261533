/* Stand-in for the Facebook Audience Network, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
