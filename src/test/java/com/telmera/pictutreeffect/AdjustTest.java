/*
 * Drives ActivityAdjust from both ways in: a gallery pick answered by a fake content provider, and
 * a camera result that carries a bitmap. Each path goes through ImageChooserActivity, checks the
 * intent it starts, then builds ActivityAdjust from that intent. The two-colour photo lets each
 * check read what the crop view draws pixel by pixel. The camera test also drags the photo and
 * presses done, then reads the square from the static Imagefinal.
 */
package com.telmera.pictutreeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest {

	/** A gallery provider that answers the DATA column with the path it was given. */
	public static class Photos extends ContentProvider {
		/**
		 * Static so the test can set it before Robolectric creates the provider instance.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A single DATA row holding path, whatever uri, projection or selection was asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// True reports a successful start; the write methods below only return empty values.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** 640 x 320: left half red, right half blue, so a drag shows which part is in the square. */
	static Bitmap photo() {
		// eraseColor fills everything red, then the loop repaints columns 320 to 639 blue, so the
		// colour at a point tells which half of the photo is showing there.
		Bitmap bmp = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		for (int x = 320; x < 640; x++)
			for (int y = 0; y < 320; y++)
				bmp.setPixel(x, y, Color.BLUE);
		return bmp;
	}

	static Bitmap drawn(View view) {
		// Sized width x width from the static width that ActivityAdjust sets in onCreate, the same
		// square that the done button renders.
		Bitmap out = Bitmap.createBitmap(ActivityAdjust.width, ActivityAdjust.width, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(out));
		return out;
	}

	Intent pickFromGallery(String path) {
		// Set before the provider is created and before the pick result arrives, because query
		// reads it at that point.
		Photos.path = path;
		// Registers the fake under the authority test.photos, which matches the content uri handed
		// back below.
		Robolectric.buildContentProvider(Photos.class).create("test.photos");
		ImageChooserActivity chooser = Robolectric.buildActivity(ImageChooserActivity.class).setup().get();
		chooser.findViewById(R.id.imagegallery).performClick();
		// The gallery button must start ACTION_PICK, and its intent is needed to match the result
		// to that request.
		Intent pick = shadowOf(chooser).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Delivers RESULT_OK with a content uri, as if photo 1 had been picked; the chooser's
		// reaction shows up as the next started activity, which is returned.
		shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.photos/1")));
		return shadowOf(chooser).getNextStartedActivity();
	}

	@Test
	public void galleryPickOpensAdjustWithThatPhoto() throws Exception {
		// Written as PNG, which is lossless and ignores the quality of 100, so the decoded file
		// matches photo() pixel for pixel.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent adjust = pickFromGallery(file.getAbsolutePath());
		assertEquals(ActivityAdjust.class.getName(), adjust.getComponent().getClassName());
		// Mode 1 is the branch in which ActivityAdjust decodes a file path; image_uri keeps the
		// content uri that was picked.
		assertEquals(1, adjust.getIntExtra("mode", 0));
		assertEquals("content://test.photos/1", adjust.getStringExtra("image_uri"));

		ActivityAdjust activity = Robolectric.buildActivity(ActivityAdjust.class, adjust).setup().get();
		Bitmap shown = drawn(activity.imagecrop);
		// At mid height (y = 160), x = 10 reads red and x = 310 reads blue, so both halves of the
		// photo are in view before any drag.
		assertEquals(Color.RED, shown.getPixel(10, 160));
		assertEquals(Color.BLUE, shown.getPixel(310, 160));
	}

	@Test
	public void galleryPickWithMissingFileLeavesWithoutEditor() {
		// The provider answers with a path that has no file, so decodeFile yields null and
		// onCreate finishes before it builds the crop view.
		Intent adjust = pickFromGallery("/no/such/photo.png");
		ActivityAdjust activity = Robolectric.buildActivity(ActivityAdjust.class, adjust).setup().get();
		assertTrue(activity.isFinishing());
		// No started activity means the editor was never reached.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cameraPhotoOpensAdjustThenDragAndDoneHandTheSquareToTheEditor() {
		ImageChooserActivity chooser = Robolectric.buildActivity(ImageChooserActivity.class).setup().get();
		chooser.findViewById(R.id.imagecamera).performClick();
		Intent capture = shadowOf(chooser).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// A camera result carries the bitmap itself under data, which mode 2 in ActivityAdjust
		// reads from the extras.
		shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
		Intent adjust = shadowOf(chooser).getNextStartedActivity();
		assertEquals(2, adjust.getIntExtra("mode", 0));

		ActivityAdjust activity = Robolectric.buildActivity(ActivityAdjust.class, adjust).setup().get();
		View hint = activity.findViewById(R.id.hint);
		// Visible before any touch; the ACTION_DOWN below is enough on its own to hide it.
		assertEquals(View.VISIBLE, hint.getVisibility());

		// Drag the photo 100 px to the left: more of its blue half comes into the square.
		long now = SystemClock.uptimeMillis();
		// Events go straight to the crop view at y = 160 and only x changes, from 200 to 100, so
		// the drag is purely horizontal.
		activity.imagecrop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 160, 0));
		assertEquals(View.GONE, hint.getVisibility());
		activity.imagecrop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 160, 0));
		activity.imagecrop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 160, 0));

		// Done renders the crop view into a new width x width bitmap, stores it in Imagefinal,
		// starts the editor and finishes.
		activity.findViewById(R.id.adjustdone).performClick();
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		Bitmap square = ActivityAdjust.Imagefinal;
		assertEquals(ActivityAdjust.width, square.getWidth());
		assertEquals(ActivityAdjust.width, square.getHeight());
		// After the drag x = 40 still reads red while x = 100 reads blue, so the border between
		// the halves now lies between those columns.
		assertEquals(Color.RED, square.getPixel(40, 160));
		assertEquals(Color.BLUE, square.getPixel(100, 160));
	}
}
