/*
 * Runs EffectApply's filters on small synthetic bitmaps and checks chosen pixels. Flat test images
 * come from row, and vertical black-to-white edges come from step. Results are read through level,
 * which samples only the red channel. That is enough because every input here is grey or pure
 * black and white.
 */
package com.telmera.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectApplyTest {

	static Bitmap row(int... colors) {
		return Bitmap.createBitmap(colors, colors.length, 1, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Makes an opaque grey with the same level in all three channels.
	 */
	static int gray(int level) {
		return Color.rgb(level, level, level);
	}

	/** width x 8, black left of the edge and white from it on */
	static Bitmap step(int width, int edge) {
		// The image is eight rows high so that filters reading neighbouring rows still have a full
		// middle row to work on.
		int pixels[] = new int[width * 8];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = i % width < edge ? Color.BLACK : Color.WHITE;
		return Bitmap.createBitmap(pixels, width, 8, Bitmap.Config.ARGB_8888);
	}

	static int level(Bitmap bit, int x) {
		// The row index 4 modulo the height picks row 0 of a one-row image and row 4, the middle,
		// of a step image.
		return Color.red(bit.getPixel(x, 4 % bit.getHeight()));
	}

	@Test
	public void grayscaleInvertAndOpacityKeepWhatTheyShould() {
		Bitmap in = row(Color.rgb(255, 0, 0), Color.rgb(10, 20, 30), Color.argb(0x80, 255, 255, 255));
		Bitmap gray = EffectApply.toGrayscale(in);
		// Pure red gives 76, about 0.3 of 255, so the grey weights red near 0.3 instead of a plain
		// third, which would give 85.
		assertEquals(gray(76), gray.getPixel(0, 0));
		assertEquals(0x80, Color.alpha(gray.getPixel(2, 0)));
		Bitmap inverted = EffectApply.invert(in);
		// Each channel becomes 255 minus itself, so 10, 20, 30 become 245, 235, 225. Alpha is
		// checked separately as unchanged.
		assertEquals(Color.rgb(245, 235, 225), inverted.getPixel(1, 0));
		assertEquals(0x80, Color.alpha(inverted.getPixel(2, 0)));
		Bitmap faded = EffectApply.opacity(in, 127);
		assertEquals(127, Color.alpha(faded.getPixel(1, 0)));
		assertEquals(Bitmap.Config.ARGB_8888, faded.getConfig());
	}

	@Test
	public void blurSpreadsAnEdgeByItsRadiusAndKeepsFlatAreas() {
		Bitmap edge = step(200, 100);
		Bitmap small = EffectApply.applyGaussianBlur(edge, 9f);
		assertEquals(0, level(small, 0));
		assertEquals(255, level(small, 199));
		// With radius 9 the edge at column 100 blurs into a rising ramp, so column 95 is above 0
		// and column 104 is below 255.
		assertTrue(level(small, 95) > 0 && level(small, 95) < level(small, 104) && level(small, 104) < 255);
		assertEquals(0, level(small, 80));
		Bitmap wide = EffectApply.applyGaussianBlur(edge, 60f);
		// Column 80 is 20 pixels from the edge, which radius 9 does not reach but radius 60 does.
		assertTrue(level(wide, 80) > 0);
		assertEquals(edge.getWidth(), wide.getWidth());
		assertEquals(edge.getHeight(), wide.getHeight());
	}

	@Test
	public void thresholdAndPosterizeSplitLevels() {
		Bitmap in = row(gray(50), gray(100), gray(200));
		Bitmap cut = EffectApply.threshold(in, 62, 120);
		assertEquals(gray(0), cut.getPixel(0, 0));
		assertEquals(gray(100), cut.getPixel(1, 0));
		// Levels below 62 become black, levels above 120 become white, and levels in between are
		// kept.
		assertEquals(gray(255), cut.getPixel(2, 0));
		Bitmap poster = EffectApply.posterize(row(Color.rgb(100, 30, 250)), 6);
		// Six levels means steps of 255 / 5 = 51. Channel 100 rounds to 2 × 51 = 102, 30 rounds to
		// 51, and 250 rounds to 255.
		assertEquals(Color.rgb(102, 51, 255), poster.getPixel(0, 0));
	}

	@Test
	public void edgesAreBrightOnBlack() {
		Bitmap edges = EffectApply.edgeFilter(step(20, 10));
		assertEquals(0, level(edges, 2));
		assertEquals(0, level(edges, 17));
		// Columns 9 and 10 sit either side of the edge, while columns 2 and 17 lie in flat black
		// or white.
		assertEquals(255, level(edges, 9));
		assertEquals(255, level(edges, 10));
	}

	@Test
	public void embossLightsSlopesTowardItsAngleAndKeepsFlatGray() {
		Bitmap edge = step(20, 10);
		Bitmap fromRight = EffectApply.embose(edge, 6.08, 0, 0.97);
		Bitmap fromLeft = EffectApply.embose(edge, 6.08, Math.PI, 0.97);
		assertTrue(level(fromRight, 9) > 128);
		assertTrue(level(fromLeft, 9) < 128);
		// flat areas: newval's share of mid grey, the rest the photo
		assertEquals((int) (0.97 * 128), level(fromRight, 2));
		// Flat black gives (int) 124.16 = 124, and flat white gives (int) (124.16 + 7.65) = 131.
		assertEquals((int) (0.97 * 128 + 0.03 * 255), level(fromRight, 17));
		// Changing only the second argument from 6.08 to 0.5 must change the value at the edge.
		assertNotEquals(level(fromRight, 9), level(EffectApply.embose(edge, 0.5, 0, 0.97), 9));
	}
}
