/* Stand-in for the Facebook Audience Network, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
	public enum Type {
		HEIGHT_120, HEIGHT_300, HEIGHT_400
	}

	public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
		// A blank view; the real one draws the ad.
		return new View(context);
	}
}
