/* Stand-in for the Facebook Audience Network, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * Loads nothing, unlike the real view.
	 */
	public void loadAd() {
	}

	public void destroy() {
	}
}
