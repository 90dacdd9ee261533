/*
 * Checks whether one of three social apps is installed, and sends that app an image file with text
 * and a subject through ACTION_SEND addressed to its package. shareToApp makes no install check of
 * its own, so isAppAvailable is called first.
 */
package com.telmera.pictutreeffect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Sends a saved image straight to one social app, when that app is installed.
 */
public class ShareShot {

	public enum EnumSocial {
		FACEBOOK("com.facebook.katana"), INSTAGRAM("com.instagram.android"), TWITTER("com.twitter.android");

		final String packageName;

		EnumSocial(String packageName) {
			this.packageName = packageName;
		}
	}

	Activity activity;

	public ShareShot(Activity activity) {
		this.activity = activity;
	}

	public boolean isAppAvailable(EnumSocial app) {
		try {
			// This is only an existence test: a found package returns true, and an unknown name
			// lands in the catch.
			activity.getPackageManager().getPackageInfo(app.packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void shareToApp(String msg, String subject, File file, EnumSocial app) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("image/*");
		// Pinning the package skips the chooser, so only that app can receive the intent.
		i.setPackage(app.packageName);
		i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		i.putExtra(Intent.EXTRA_TEXT, msg);
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		activity.startActivity(i);
	}
}
