/*
 * The entry screen for choosing a picture. Its two buttons start a gallery pick (request 1) or a
 * camera capture (request 2). onActivityResult opens ActivityAdjust with mode 1, the content URI
 * and the file path for a pick, or with mode 2 and the camera result's extras. onCreate first
 * clears the static bitmaps in ImageViewPicEffect, then starts banner and interstitial ads through
 * the PromoScreen helpers. Back shows a rating dialog until the "rate" preference is true.
 */
package com.telmera.pictutreeffect;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.advert.icon.IconAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class ImageChooserActivity extends PromoScreen {
	Button btn_gallery, btn_camera;
	static int i = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagechooseractivity);
		// These bitmaps are static and outlive activities, so they are cleared before a new
		// picture is chosen.
		ImageViewPicEffect.imageOriginal = null;
		ImageViewPicEffect.finalImage = null;

		PublisherAdView adView = loadAdmobBanner(R.id.adView);
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				loadFBBannerAd((ViewGroup) findViewById(R.id.adContainer));
			}
		});
		
		loadMoreap();
		new IconAd(this, "faceswitch",(ImageView)findViewById(R.id.iconad));

		btn_gallery = (Button) findViewById(R.id.imagegallery);
		btn_camera = (Button) findViewById(R.id.imagecamera);

		btn_gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pickIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 1 is matched in onActivityResult as a gallery pick.
				startActivityForResult(pickIntent, 1);

			}
		});

		btn_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

				// No output location is given, so the capture result comes back as extras on the
				// returned intent, which mode 2 forwards whole.
				startActivityForResult(cameraIntent, 2);

			}
		});
		// Interstitials are loaded at creation so they are ready before the user leaves.
		loadAdmobInterstitial();
		loadFBInterstitialAd();
		setFBIntersttialListener();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void showDialog() {
		AlertDialog.Builder alertDialog;
		// The themed builder constructor exists only from Honeycomb onward, so older devices get
		// the default look.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialog = new AlertDialog.Builder(this, R.style.DialogSlideAnim);
		} else {
			alertDialog = new AlertDialog.Builder(this);
		}
		alertDialog.setTitle("Rate This App");
		alertDialog.setIcon(R.drawable.ic_launcher);
		alertDialog.setMessage("If u liked this app please rate us 5 star in market.");
		// The positive button, "Need Work", closes without storing anything, so the dialog appears
		// again on the next visit.
		alertDialog.setPositiveButton("Need Work",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						Toast.makeText(ImageChooserActivity.this,
								"Thanks for your feedback", Toast.LENGTH_SHORT)
								.show();

					}
				});

		alertDialog.setNegativeButton("Rate 5 Star",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag is stored before the store page opens, so later back presses
						// exit directly.
						rated(true);
						final Uri marketUri = Uri.parse(String.format(
								"market://details?id=%s", getPackageName()));
						Intent marketIntent = new Intent(Intent.ACTION_VIEW)
								.setData(marketUri);
						startActivity(marketIntent);
						finish();
						rated(true);

					}
				});
		// "Later" also leaves without storing, like "Need Work".
		alertDialog.setNeutralButton("Later",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();

					}
				});
		alertDialog.show();
	}

	// Back asks for a rating until the app was rated; each answer leaves the screen.
	@Override
	public void onBackPressed() {
		if (isRated())
			super.onBackPressed();
		else
			showDialog();
	}

	boolean isRated() {
		SharedPreferences pref = getSharedPreferences("rate",
				Context.MODE_PRIVATE);
		// Reads key "rate" from the private "rate" file; a value never written reads as false.
		return pref.getBoolean("rate", false);
	}

	void rated(boolean rate) {
		SharedPreferences pref = getSharedPreferences("rate",
				Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean("rate", rate);
		// commit writes synchronously, so the flag is on disk before the screen closes.
		editor.commit();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any exception while handling a result is caught and printed, so a failed pick leaves the
		// user on this screen.
		try {

			if (requestCode == 1) {
				if (resultCode == RESULT_OK) {
					if (null != data) {
						Intent i = new Intent(this, ActivityAdjust.class);
						// Mode 1 carries both the content URI string and the resolved file path.
						i.putExtra("mode", 1);
						Uri selectedImage = data.getData();
						i.putExtra("image_uri", selectedImage.toString());
						// The DATA column holds the media file's path for the chosen content URI.
						String[] filePathColumn = { MediaStore.Images.Media.DATA };

						Cursor cursor = getContentResolver().query(
								selectedImage, filePathColumn, null, null, null);
						String picturePath;
						try {
							cursor.moveToFirst();

							int columnIndex = cursor
									.getColumnIndex(filePathColumn[0]);
							picturePath = cursor.getString(columnIndex);
						} finally {
							// The finally block closes the cursor even if reading the path throws.
							cursor.close();
						}
						i.putExtra("uri", picturePath);
						startActivity(i);
					}
				}
			} else {
				if (requestCode == 2) {
					if (resultCode == RESULT_OK) {
						if (null != data) {
							Intent i = new Intent(this, ActivityAdjust.class);
							i.putExtra("mode", 2);
							// Copies every extra from the camera result into the new intent.
							i.putExtras(data);
							startActivity(i);
						}
					}
				}
				
				
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
}
