/* Stand-in for Google Mobile Ads, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {
	/** The listener the app set, kept so that a test can drive the app's fallback code. */
	public AdListener adListener;

	public PublisherAdView(Context context) {
		super(context);
	}

	public PublisherAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PublisherAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSizes(AdSize... sizes) {
	}

	/**
	 * Requests nothing and never calls the listener, unlike the real view.
	 */
	public void loadAd(PublisherAdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}
}
