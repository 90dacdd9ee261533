/* Small working replacement for the rate helper of the app maker's library, which no registry reached here serves. */
package com.advert.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateApp {
	/** Opens the app's page in the market, as the launcher's own rate dialog does. */
	public static void showRatePage(Activity activity) {
		Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
		activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
	}
}
