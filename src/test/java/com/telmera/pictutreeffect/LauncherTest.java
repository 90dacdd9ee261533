/*
 * Checks ImageChooserActivity's first screen: its two buttons, a banner that falls back to a
 * com.facebook.ads view when it fails, the rate prompt on back, and the interstitial path to
 * SplashScreen. Ad callbacks are invoked directly through their listener fields, so no network
 * load is needed.
 */
package com.telmera.pictutreeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	ImageChooserActivity start() {
		return Robolectric.buildActivity(ImageChooserActivity.class).setup().get();
	}

	@Test
	public void launcherShowsButtonsAndFailedBannerHandsOverToFacebook() {
		ImageChooserActivity activity = start();
		assertEquals("Gallery", ((Button) activity.findViewById(R.id.imagegallery)).getText().toString());
		assertEquals("Camera", ((Button) activity.findViewById(R.id.imagecamera)).getText().toString());

		ViewGroup container = (ViewGroup) activity.findViewById(R.id.adContainer);
		// The container is empty until the banner's failure callback runs; error code 3 then puts
		// the fallback ad view first.
		assertEquals(0, container.getChildCount());
		((PublisherAdView) activity.findViewById(R.id.adView)).adListener.onAdFailedToLoad(3);
		assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
	}

	@Test
	public void backAsksToRateAndEachAnswerLeaves() {
		// Positive and neutral both leave without marking the app rated; each round builds a fresh
		// activity.
		for (int answer : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL }) {
			ImageChooserActivity activity = start();
			activity.onBackPressed();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			dialog.getButton(answer).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
			assertFalse(activity.isRated());
		}
	}

	@Test
	public void rateFiveStarOpensMarketAndNextBackLeavesAtOnce() {
		ImageChooserActivity activity = start();
		activity.onBackPressed();
		// Here negative is the rate answer: it opens this package's store page and finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.telmera.pictutreeffect", market.getDataString());
		assertTrue(activity.isFinishing());

		ImageChooserActivity again = start();
		// reset clears the record of shown dialogs, so the null check proves no prompt appeared;
		// once the app is rated, back finishes at once, even in a new activity.
		ShadowAlertDialog.reset();
		again.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(again.isFinishing());
	}

	@Test
	public void loadedFacebookInterstitialStartsSplashScreenWhichCloses() {
		ImageChooserActivity activity = start();
		// onAdLoaded is called by hand with the static interstitial; the launcher answers by
		// starting SplashScreen, which shows the ad if it is loaded and then finishes.
		PromoScreen.fbInterstitialAd.adListener.onAdLoaded(PromoScreen.fbInterstitialAd);
		Intent splash = shadowOf(activity).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(SplashScreen.class, splash).setup().get().isFinishing());
	}
}
