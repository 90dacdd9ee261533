/* Stand-in for the Facebook Audience Network, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.facebook.ads;

/**
 * Colours are ignored here; the real class styles the ad.
 */
public class NativeAdViewAttributes {
	public void setBackgroundColor(int color) {
	}

	public void setTitleTextColor(int color) {
	}

	public void setDescriptionTextColor(int color) {
	}

	public void setButtonBorderColor(int color) {
	}

	public void setButtonTextColor(int color) {
	}

	public void setButtonColor(int color) {
	}
}
