/* Stand-in for the ad library of the app maker, not served by any registry reached here: no ad is ever loaded and no network is used. */
package com.advert.icon;

import android.content.Context;
import android.widget.ImageView;

public class IconAd {
	public IconAd(Context context, String publisherId, ImageView view) {
	}
}
