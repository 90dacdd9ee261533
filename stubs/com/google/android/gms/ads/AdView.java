/* Stand-in for Google Mobile Ads, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
