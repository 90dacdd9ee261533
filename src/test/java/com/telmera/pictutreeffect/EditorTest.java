/*
 * Exercises EditorActivity on a 320 x 320 gradient photo placed in the statics where
 * ActivityAdjust leaves it. The tests cover effects picked from a gallery, frames laid over the
 * photo, and text that is typed, coloured, sized, set in a font and dragged. They also cover done
 * composing everything for ResultImage, the back confirmation, and a start with no image. Most
 * checks read state only after the main looper has run posted work such as layout and dialog
 * callbacks.
 */
package com.telmera.pictutreeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	EditorActivity editor;

	@Before
	public void start() {
		// Red rises with x, green rises with y, and blue jumps from 40 to 220 at x = 160; the
		// centre (160, 160), for example, is rgb(127, 127, 220), so a filter or frame visibly
		// changes pixels.
		Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 320; x++)
			for (int y = 0; y < 320; y++)
				photo.setPixel(x, y, Color.rgb(x * 255 / 320, y * 255 / 320, x < 160 ? 40 : 220));
		// as ActivityAdjust leaves them for the editor
		ActivityAdjust.width = 320;
		// Both statics are set before the activity is built because the editor starts from them; a
		// null Imagefinal makes it finish, as the last test shows.
		ActivityAdjust.Imagefinal = photo;
		editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		idle();
	}

	static void idle() {
		// idleFor advances the paused main looper's clock by 100 ms and runs whatever falls due,
		// delayed posts included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static Bitmap drawn(View view) {
		Bitmap out = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(out));
		return out;
	}

	/**
	 * Depth-first search that returns the first view of the given type, counting the root itself,
	 * or null when there is none; it reaches the colour picker's SeekBar, which has no id to look
	 * up.
	 */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void effectTileTurnsThePhotoIntoItsEffectAndIsHighlighted() {
		// Running AsyncTask work inline on the calling thread lets the effect finish within the
		// click and the idle that follows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		editor.findViewById(R.id.effect).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.effectlayout).getVisibility());
		Gallery gallery = (Gallery) editor.findViewById(R.id.effectgallery);
		// Position 3 is the tile whose selected background is cartoon_click; choosing it must
		// leave finalImage different from imageOriginal.
		gallery.performItemClick(null, 3, 3);
		idle();
		assertFalse(ImageViewPicEffect.finalImage.sameAs(ImageViewPicEffect.imageOriginal));
		// A fresh view from the adapter still carries the highlight, so the selection is kept by
		// the adapter and not only by the old view.
		View tile = gallery.getAdapter().getView(3, null, gallery);
		assertEquals(R.drawable.cartoon_click, shadowOf(tile.getBackground()).getCreatedFromResId());

		// Position 0 restores the original, and finalImage becomes the very same bitmap object.
		gallery.performItemClick(null, 0, 0);
		idle();
		assertSame(ImageViewPicEffect.imageOriginal, ImageViewPicEffect.finalImage);
	}

	@Test
	public void frameLiesOverThePhotoAndNoFrameTakesItAway() {
		editor.findViewById(R.id.frame).performClick();
		Gallery gallery = (Gallery) editor.findViewById(R.id.framegallery);
		gallery.performItemClick(null, 1, 1);
		// With frame 1 the corner pixel (2, 2) changes while the centre (160, 160) still equals
		// the photo, so the frame covers the edge but not the middle.
		Bitmap framed = drawn(editor.imageeffect);
		assertNotEquals(ImageViewPicEffect.finalImage.getPixel(2, 2), framed.getPixel(2, 2));
		assertEquals(ImageViewPicEffect.finalImage.getPixel(160, 160), framed.getPixel(160, 160));

		gallery.performItemClick(null, 0, 0);
		// Position 0 sets the frame to null, and the corner shows the photo again.
		assertNull(editor.imageeffect.getFrame());
		assertEquals(ImageViewPicEffect.finalImage.getPixel(2, 2), drawn(editor.imageeffect).getPixel(2, 2));
	}

	@Test
	public void textIsTypedColouredSizedSetInAFontAndDragged() {
		editor.findViewById(R.id.text).performClick();
		editor.findViewById(R.id.textedit).performClick();
		// fatlayout is hidden while the text editor is open and shown again after textdone.
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.fatlayout).getVisibility());
		((EditText) editor.findViewById(R.id.texteditor)).setText("Hello");
		editor.findViewById(R.id.textdone).performClick();
		assertEquals("Hello", editor.displaytext.getText().toString());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.fatlayout).getVisibility());

		editor.findViewById(R.id.textcolor).performClick();
		AlertDialog picker = editor.colorDialog;
		assertTrue(picker.isShowing());
		// The dialog shows at once, but its SeekBar only gets a height once the looper has run
		// layout.
		idle();
		SeekBar hueBar = find(picker.getWindow().getDecorView(), SeekBar.class);
		assertTrue(hueBar.getHeight() > 0);
		// Hue 120 followed by the positive button must give pure green as the text colour.
		hueBar.setProgress(120);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Color.GREEN, editor.displaytext.getCurrentTextColor());

		editor.findViewById(R.id.textsize).performClick();
		Dialog sizes = ShadowDialog.getLatestDialog();
		((SeekBar) sizes.findViewById(R.id.seekbarfontsize)).setProgress(20);
		// Checked in scaled pixels: progress 20 gives 27 sp, applied while the bar moves and
		// before fontsizedone closes the dialog.
		assertEquals(27f, editor.displaytext.getTextSize() / editor.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		sizes.findViewById(R.id.fontsizedone).performClick();
		assertFalse(sizes.isShowing());

		View fontButton = editor.findViewById(R.id.textfont);
		int[] at = new int[2];
		fontButton.getLocationOnScreen(at);
		assertTrue(fontButton.getWidth() > 0);
		// The font button must be laid out with a width and must fit fully inside the 320-pixel
		// screen.
		assertTrue(at[0] + fontButton.getWidth() <= 320);
		fontButton.performClick();
		Dialog fonts = ShadowDialog.getLatestDialog();
		ListView list = (ListView) fonts.findViewById(R.id.dialoglist);
		// The list holds 15 fonts; position 2 is stored in fontid as blow, changes the typeface
		// and closes the dialog.
		assertEquals(15, list.getAdapter().getCount());
		list.performItemClick(null, 2, 0);
		assertEquals("blow", EditorActivity.fontid);
		assertNotSame(Typeface.DEFAULT, editor.displaytext.getTypeface());
		assertFalse(fonts.isShowing());

		idle();
		View text = editor.displaytext;
		long now = SystemClock.uptimeMillis();
		text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// A down at (5, 5) and a move to (45, 35) set the margins to 40 and 30, so the text moves
		// by the finger's offset.
		text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 45, 35, 0));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
		assertEquals(40, lp.leftMargin);
		assertEquals(30, lp.topMargin);
		// far past the bottom right corner: it stops at the image's edge
		text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Margins are clamped: left to 95% of the room beside the text, top to the image height
		// minus the text's height. For a text 100 px wide, left stops at (320 - 100) * 0.95 = 209.
		text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2000, 2000, 0));
		lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
		assertEquals((int) ((320 - text.getWidth()) * 0.95f), lp.leftMargin);
		assertEquals(320 - text.getHeight(), lp.topMargin);
	}

	@Test
	public void doneComposesPhotoFrameAndTextAndOpensTheResult() {
		((Gallery) editor.findViewById(R.id.framegallery)).performItemClick(null, 1, 1);
		// Frame 1's corner colour is recorded from the editor view before done, for comparison
		// with the composition.
		int frameColour = drawn(editor.imageeffect).getPixel(2, 2);
		editor.displaytext.setText("Hello");
		idle();
		// The photo as it was before done, which replaces finalImage with the composition.
		Bitmap photo = ImageViewPicEffect.finalImage;

		editor.findViewById(R.id.done).performClick();
		Intent result = shadowOf(editor).getNextStartedActivity();
		assertEquals(ResultImage.class.getName(), result.getComponent().getClassName());
		assertTrue(editor.isFinishing());
		Bitmap composed = ImageViewPicEffect.finalImage;
		assertEquals(320, composed.getWidth());
		assertEquals(320, composed.getHeight());
		// The composition keeps the 320 size, the frame at the corner and the photo at the centre.
		assertEquals(frameColour, composed.getPixel(2, 2));
		assertEquals(photo.getPixel(160, 160), composed.getPixel(160, 160));
		boolean textShown = false;
		// Some pixel inside a box of the text's size must differ from both the photo and the frame
		// colour, which proves the text was drawn into the result.
		for (int x = 0; x < editor.displaytext.getWidth(); x++)
			for (int y = 0; y < editor.displaytext.getHeight(); y++)
				textShown |= composed.getPixel(x, y) != photo.getPixel(x, y) && composed.getPixel(x, y) != frameColour;
		assertTrue(textShown);
	}

	@Test
	public void backAsksBeforeLeavingExitLeavesCancelStays() {
		editor.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		// Negative cancels and the editor stays; on a second prompt, positive finishes it.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void editorWithNoImageFinishesAtOnce() {
		ActivityAdjust.Imagefinal = null;
		// With no image left by ActivityAdjust, the editor is already finishing when setup
		// returns.
		assertTrue(Robolectric.buildActivity(EditorActivity.class).setup().get().isFinishing());
	}
}
