/* Stand-in for the Facebook Audience Network, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
	public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
		super(context);
	}
}
