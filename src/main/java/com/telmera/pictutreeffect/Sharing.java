package com.telmera.pictutreeffect;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Joins the result screen's share button to ResultImage.share(), which sends the saved file
 * through the system chooser.
 */
public class Sharing {

	/**
	 * The activity is final so the anonymous listener can call share() on it.
	 */
	public Sharing(final ResultImage activity, ShareShot shareshot) {
		activity.findViewById(R.id.share).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.share();
			}
		});
	}
}
