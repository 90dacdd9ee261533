/*
 * Checks ResultImage on a magenta 320 x 320 finalImage. The tests cover saving a PNG under the
 * Picture Effect folder when storage is mounted, a toast when it is not, surviving recreation, and
 * clearing the image on a final destroy. They also cover tap zoom, sharing to a named app or
 * through the chooser, rating, and the chain of ad fallbacks.
 */
package com.telmera.pictutreeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	ResultImage start(String storage) {
		// Set before buildActivity, because the save and its toast already happen during setup.
		ShadowEnvironment.setExternalStorageState(storage);
		Bitmap image = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.MAGENTA);
		// The result screen takes its image from this static.
		ImageViewPicEffect.finalImage = image;
		return Robolectric.buildActivity(ResultImage.class).setup().get();
	}

	static File saved(ResultImage result) {
		// local_path and file_name are joined as plain strings; the first test proves the result's
		// parent is the app folder.
		return new File(result.local_path + result.file_name);
	}

	@Test
	public void resultIsSavedAsPngUnderTheAppFolder() {
		ResultImage result = start(Environment.MEDIA_MOUNTED);
		File file = saved(result);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Picture Effect"), file.getParentFile());
		assertTrue(file.getName().endsWith(".png"));
		Bitmap png = BitmapFactory.decodeFile(file.getPath());
		// Decoding the file back proves the pixels were written, not only the name.
		assertEquals(Color.MAGENTA, png.getPixel(10, 10));
		assertEquals("Image Saved to SD Card in Picture Effect", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoCardTheUserIsAskedToInsertOne() {
		ResultImage result = start(Environment.MEDIA_REMOVED);
		// With the card removed, saved stays false and no file exists at the computed path.
		assertFalse(result.saved);
		assertFalse(saved(result).exists());
		assertEquals("Please insert SD Card", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rotationKeepsTheResultAndOpeningWithNoImageLeavesNoFile() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageViewPicEffect.finalImage = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		ActivityController<ResultImage> shown = Robolectric.buildActivity(ResultImage.class).setup();
		// recreate stands in for a configuration change: the activity must not finish and the
		// static bitmap must not be recycled.
		shown.recreate();
		assertFalse(shown.get().isFinishing());
		assertFalse(ImageViewPicEffect.finalImage.isRecycled());
		// A real finish followed by destroy sets finalImage to null, so the next build starts with
		// no image, finishes, and writes no file.
		shown.get().finish();
		shown.destroy();
		assertNull(ImageViewPicEffect.finalImage);

		ResultImage empty = Robolectric.buildActivity(ResultImage.class).setup().get();
		assertTrue(empty.isFinishing());
		assertFalse(saved(empty).exists());
	}

	@Test
	public void tapZoomsTheResultAndASecondTapShrinksIt() {
		ResultImage result = start(Environment.MEDIA_MOUNTED);
		View expanded = result.findViewById(R.id.expanded_image);
		result.findViewById(R.id.finalimage).performClick();
		// A tap shows the expanded view and hides the zoom icon; one second of looper time lets
		// the transition end before the second tap.
		assertEquals(View.VISIBLE, expanded.getVisibility());
		assertEquals(View.INVISIBLE, result.findViewById(R.id.zoom).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		expanded.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, expanded.getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.zoom).getVisibility());
	}

	@Test
	public void installedAppGetsTheFileAndMissingAppIsToldSo() {
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		ResultImage result = start(Environment.MEDIA_MOUNTED);
		// Only this one package is registered, so the first share button finds its app and the
		// other button does not.
		shadowOf(result.getPackageManager()).installPackage(facebook);

		result.findViewById(R.id.fb).performClick();
		Intent sent = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.facebook.katana", sent.getPackage());
		assertEquals(Uri.fromFile(saved(result)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		// The sent intent carries the saved file's uri as the stream and the activity's msg as the
		// text.
		assertEquals(result.msg, sent.getStringExtra(Intent.EXTRA_TEXT));

		result.findViewById(R.id.twitter).performClick();
		// A missing app starts nothing and shows a toast instead.
		assertEquals(null, shadowOf(result).getNextStartedActivity());
		assertEquals("This App is not Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareButtonSendsTheFileThroughTheChooser() {
		ResultImage result = start(Environment.MEDIA_MOUNTED);
		result.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent under EXTRA_INTENT.
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(saved(result)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void rateOpensTheMarketPageAndBackLeaves() {
		ResultImage result = start(Environment.MEDIA_MOUNTED);
		result.findViewById(R.id.rate).performClick();
		// Rate opens this package's store page; back then finishes without a prompt.
		assertEquals("market://details?id=com.telmera.pictutreeffect",
				shadowOf(result).getNextStartedActivity().getDataString());
		result.onBackPressed();
		assertTrue(result.isFinishing());
	}

	@Test
	public void failedBannerHandsOverToTheNativeAdAndItsFailureToABanner() {
		ResultImage result = start(Environment.MEDIA_MOUNTED);
		ViewGroup container = (ViewGroup) result.findViewById(R.id.adContainer);
		((PublisherAdView) result.findViewById(R.id.adViewbanner)).adListener.onAdFailedToLoad(3);
		assertEquals(container, result.nativeAdContainer);
		result.nativeAd.adListener.onError(result.nativeAd, new AdError());
		assertEquals(R.id.adViewbanner, container.getChildAt(0).getId());
	}
}
