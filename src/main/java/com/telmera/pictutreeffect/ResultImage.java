/*
 * Shows the finished effect image held in the static ImageViewPicEffect.finalImage, saves it once
 * as a timestamped PNG in an app-named folder on external storage, and registers that file with
 * the media scanner. onCreate saves before wiring the buttons, and the resulting saved flag
 * decides whether the social share buttons do anything. A static visit counter alternates
 * interstitial ads between opening the screen (even counts) and leaving it through back (odd
 * counts). Tapping the image runs an expand-and-shrink zoom animation, and onDestroy recycles the
 * shared bitmap only when the screen is finishing for good.
 */
package com.telmera.pictutreeffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.advert.util.RateApp;
import com.facebook.ads.NativeAdView.Type;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.telmera.pictutreeffect.ShareShot.EnumSocial;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResultImage extends PromoScreen implements OnClickListener {
	/**
	 * The zoom animation now running, or null; it is cancelled before a new one starts so two sets
	 * never animate the same view at once.
	 */
	private Animator mCurrentAnimator;
	private int mShortAnimationDuration;
	/**
	 * Holds only the storage root here; onCreate appends the app name and a slash, so the full
	 * folder path exists only after onCreate.
	 */
	String local_path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/";
	String file_name;
	/**
	 * onCreate appends the package name to msg to complete the store link, and the app name to
	 * subject.
	 */
	String subject = "Amazing Sketch Effects  ", msg = "Try this Amazing app \n https://play.google.com/store/apps/details?id=";
	ImageView img;
	ShareShot shareshot;
	/**
	 * Becomes true once the PNG is written; the share buttons and share() check it.
	 */
	boolean saved;
	/**
	 * Static, so it counts every creation of this screen in the process; first visit count 1 shows
	 * an ad on back, second visit count 2 shows one on open.
	 */
	static int count = 0;
	float y1, y2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		count++;
		msg += getPackageName();
		subject += getResources().getString(R.string.app_name);
		setContentView(R.layout.result_screen);
		img = (ImageView) findViewById(R.id.finalimage);
		img.setOnClickListener(this);
		local_path += getResources().getString(R.string.app_name);
		local_path += "/";
		file_name = System.currentTimeMillis() + ".png";
		// Runs before the null check below; with a null finalImage, compress throws, the generic
		// catch returns false, and the screen then finishes through the else branch.
		save();
		shareshot = new ShareShot(ResultImage.this);
		new Sharing(ResultImage.this, shareshot);
		if (ImageViewPicEffect.finalImage != null) {
			img.setImageBitmap(ImageViewPicEffect.finalImage);
			ImageButton btnmore = (ImageButton) findViewById(R.id.more);
			btnmore.setOnClickListener(ResultImage.this);
			ImageButton btnfacebook = (ImageButton) findViewById(R.id.fb);
			btnfacebook.setOnClickListener(ResultImage.this);
			ImageButton btnInsta = (ImageButton) findViewById(R.id.insta);
			btnInsta.setOnClickListener(ResultImage.this);
			ImageButton btntwitter = (ImageButton) findViewById(R.id.twitter);
			btntwitter.setOnClickListener(ResultImage.this);

			mShortAnimationDuration = getResources().getInteger(
					android.R.integer.config_shortAnimTime);
			// Interstitials are shown on every second visit
			if (count % 2 == 0) {
				// AdMob is tried first with Facebook as fallback, and each is reloaded right after
				// showing so the next turn has one ready.
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
					loadAdmobInterstitial();
				} else  if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
					fbInterstitialAd.show();
					loadFBInterstitialAd();
				} 
			}
			// Screens wider than 500 pixels get the larger banner and the taller native ad; the
			// native ad is loaded into adContainer only if the banner fails.
			if(getResources().getDisplayMetrics().widthPixels>500){
				PublisherAdView adview = loadAdmobBanner(320,250);
				adview.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						nativeAdContainer = (ViewGroup) findViewById(R.id.adContainer);
						viewType = Type.HEIGHT_300;
						createAndLoadNativeAd();
					}
				});				
			}else{
				PublisherAdView adview = loadAdmobBanner(200,120);
				adview.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						nativeAdContainer = (ViewGroup) findViewById(R.id.adContainer);
						viewType = Type.HEIGHT_120;
						createAndLoadNativeAd();
					}
				});	
			}
			loadIconad(R.id.iconad);
			
			findViewById(R.id.rate).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					RateApp.showRatePage(ResultImage.this);
				}
			});
			
			findViewById(R.id.moreap).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Falls back to the Facebook interstitial when the more-apps ad is not ready;
					// if neither is loaded the tap does nothing.
					if(moreapp!=null && moreapp.isAdLoaded()){
						moreapp.show();
					}else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
						fbInterstitialAd.show();
						loadFBInterstitialAd();
					} 			
				}
			});

		} else
			finish();
	}

	public void save() {
		// Writes at most once per screen; the media scan runs even when saving failed.
		if (!saved) {
			saved = saveBitmapToSDCard(ImageViewPicEffect.finalImage);
		}
		if (saved)
			Toast.makeText(this,
					"Image Saved to SD Card in " + getResources().getString(R.string.app_name), Toast.LENGTH_LONG)
					.show();
		scanNewImageAdded();
	}

	/**
	 * Returns false, rather than throwing, for an unmounted card, an unopenable path or a failing
	 * compress; the stream is always closed, and a file that was not saved is removed.
	 */
	boolean saveBitmapToSDCard(Bitmap bitmap) {
		boolean saved = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The mkdirs result is ignored; if the folder cannot be made, opening the stream
			// throws FileNotFoundException and the method returns false.
			File localFile = new File(local_path);

			if (!localFile.exists()) {
				localFile.mkdirs();
			}

			FileOutputStream os = null;
			try {
				os = new FileOutputStream(local_path + file_name);
				// PNG is lossless, so the quality of 100 has no effect.
				saved = bitmap.compress(CompressFormat.PNG, 100, os);
				os.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				saved = false;
			} catch (IOException e) {
				e.printStackTrace();
				saved = false;
			} catch (Exception e) {
				e.printStackTrace();
				saved = false;
			} finally {
				try {
					if (os != null)
						os.close();
				} catch (IOException e) {
					// A failed close also counts as not saved, so the file is then deleted below.
					saved = false;
				}
				// Removes a partly written file so no broken image stays on the card.
				if (!saved)
					new File(local_path + file_name).delete();
			}
		} else
			Toast.makeText(this, "Please insert SD Card", Toast.LENGTH_LONG).show();
		return saved;
	}

	private void scanNewImageAdded() {
		// The anonymous object's initializer connects, and its field lets the callbacks reach the
		// connection; order is connect, then scanFile on connection, then disconnect when the scan
		// completes.
		new Object() {
			private MediaScannerConnection con = new MediaScannerConnection(
					getApplicationContext(),
					new MediaScannerConnectionClient() {

						@Override
						public void onScanCompleted(String path, Uri uri) {
							con.disconnect();
						}

						@Override
						public void onMediaScannerConnected() {
							con.scanFile(local_path + file_name, "image/png");
						}
					});

			{
				con.connect();
			}
		};
	}

	void share() {
		// Retries the save if the earlier attempt in onCreate failed.
		if (!saved)
			saved = saveBitmapToSDCard(ImageViewPicEffect.finalImage);
		if (!saved) {
			Toast.makeText(ResultImage.this,
					"Could not save to temporary location..."
							+ "\nPlease insert SD card", Toast.LENGTH_SHORT)
					.show();
		} else {
			scanNewImageAdded();
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("image/*");
			i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(local_path,
					file_name)));
			i.putExtra(Intent.EXTRA_TEXT, "");
			startActivity(Intent.createChooser(i, "Choose"));
		}
	}

	@Override
	public void onClick(View v) {
		// A social button shares only when the file was saved; if the app is installed but saving
		// failed, the tap does nothing.
		switch (v.getId()) {
		case R.id.finalimage:
			zoomImageFromThumb(img, ImageViewPicEffect.finalImage);
			break;
		case R.id.twitter:
			if (shareshot.isAppAvailable(EnumSocial.TWITTER)) {
				if (saved)
					shareshot.shareToApp(msg, subject, new File(local_path
							+ file_name), EnumSocial.TWITTER);
			} else {
				Toast.makeText(ResultImage.this, "This App is not Available", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.insta:
			if (shareshot.isAppAvailable(EnumSocial.INSTAGRAM)) {
				if (saved)
					shareshot.shareToApp(msg, subject, new File(local_path
							+ file_name), EnumSocial.INSTAGRAM);
			} else {
				Toast.makeText(ResultImage.this, "This App is not Available", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.fb:
			if (shareshot.isAppAvailable(EnumSocial.FACEBOOK)) {
				if (saved)
					shareshot.shareToApp(msg, subject, new File(local_path
							+ file_name), EnumSocial.FACEBOOK);
			} else {
				Toast.makeText(ResultImage.this, "This App is not Available", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.more:
			if(moreapp!=null && moreapp.isAdLoaded()){
				moreapp.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		retry();
	}

	void retry() {
		// Odd counts show an interstitial on leaving, matching onCreate's even counts; the screen
		// finishes either way.
		if (count % 2 == 1) {
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
				loadAdmobInterstitial();
			} else  if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
				fbInterstitialAd.show();
				loadFBInterstitialAd();
			} 
			finish();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A rotation recreates the screen, which still needs the image.
		if (!isFinishing())
			return;
		// Set to null after recycling so a later visit finishes in onCreate instead of drawing a
		// recycled bitmap.
		if (ImageViewPicEffect.finalImage != null
				&& !ImageViewPicEffect.finalImage.isRecycled())
			ImageViewPicEffect.finalImage.recycle();
		ImageViewPicEffect.finalImage = null;
		System.gc();
	}

	@SuppressLint("NewApi")
	private void zoomImageFromThumb(final ImageView thumbView, Bitmap bmp) {
		// The zoom hint is hidden while enlarged and shown again when the shrink starts.
		findViewById(R.id.zoom).setVisibility(View.INVISIBLE);
		if (mCurrentAnimator != null) {
			mCurrentAnimator.cancel();
		}

		final ImageView expandedImageView = (ImageView) findViewById(R.id.expanded_image);
		expandedImageView.setImageBitmap(bmp);
		final Rect startBounds = new Rect();
		final Rect finalBounds = new Rect();
		final Point globalOffset = new Point();
		// Both rectangles come back in screen coordinates; subtracting the container's offset
		// makes them relative to the container, matching the View.X and View.Y values animated
		// below.
		thumbView.getGlobalVisibleRect(startBounds);
		findViewById(R.id.container).getGlobalVisibleRect(finalBounds,
				globalOffset);
		startBounds.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);

		float startScale;
		// Widens or heightens the start box to the final aspect ratio; final 1000x500 and thumb
		// 200x200 give startScale 200/500 = 0.4, startWidth 400, delta 100, so left moves 100 left
		// and right 100 right.
		if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds
				.width() / startBounds.height()) {
			startScale = (float) startBounds.height() / finalBounds.height();
			float startWidth = startScale * finalBounds.width();
			float deltaWidth = (startWidth - startBounds.width()) / 2;
			startBounds.left -= deltaWidth;
			startBounds.right += deltaWidth;
		} else {
			startScale = (float) startBounds.width() / finalBounds.width();
			float startHeight = startScale * finalBounds.height();
			float deltaHeight = (startHeight - startBounds.height()) / 2;
			startBounds.top -= deltaHeight;
			startBounds.bottom += deltaHeight;
		}
		// Hides the thumbnail so only the expanded copy is seen moving.
		thumbView.setAlpha(0f);
		expandedImageView.setVisibility(View.VISIBLE);
		// A top-left pivot makes scaling grow from the corner that the X and Y animations place at
		// startBounds.
		expandedImageView.setPivotX(0f);
		expandedImageView.setPivotY(0f);

		AnimatorSet set = new AnimatorSet();
		set.play(ObjectAnimator.ofFloat(expandedImageView, View.X,
				startBounds.left, finalBounds.left))
				.with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
						startBounds.top, finalBounds.top))
				.with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X,
						startScale, 1f))
				.with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y,
						startScale, 1f));
		set.setDuration(mShortAnimationDuration);
		set.setInterpolator(new DecelerateInterpolator());
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mCurrentAnimator = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				mCurrentAnimator = null;
			}
		});
		set.start();
		// Kept so a tap on the expanded image, or a new zoom, can cancel it.
		mCurrentAnimator = set;

		final float startScaleFinal = startScale;
		// A tap reverses the zoom from the current values back to the widened start box and
		// startScale, then restores the thumbnail and hides the expanded view on both end and
		// cancel.
		expandedImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCurrentAnimator != null) {
					mCurrentAnimator.cancel();
				}

				AnimatorSet set = new AnimatorSet();
				set.play(ObjectAnimator.ofFloat(expandedImageView, View.X,
						startBounds.left))
						.with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
								startBounds.top))
						.with(ObjectAnimator.ofFloat(expandedImageView,
								View.SCALE_X, startScaleFinal))
						.with(ObjectAnimator.ofFloat(expandedImageView,
								View.SCALE_Y, startScaleFinal));
				set.setDuration(mShortAnimationDuration);
				set.setInterpolator(new DecelerateInterpolator());
				set.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						thumbView.setAlpha(1f);
						expandedImageView.setVisibility(View.GONE);
						mCurrentAnimator = null;
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						thumbView.setAlpha(1f);
						expandedImageView.setVisibility(View.GONE);
						mCurrentAnimator = null;
					}
				});
				set.start();
				mCurrentAnimator = set;
				// Shown at once, not when the shrink animation ends.
				findViewById(R.id.zoom).setVisibility(View.VISIBLE);
			}
		});
	}

}
