/*
 * Checks three blend modes of Blendmode on tiny one-row bitmaps by comparing exact output pixels.
 * Each test passes the base image first and the blend image second.
 */
package com.telmera.utilities;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlendmodeTest {

	/**
	 * Builds a bitmap one pixel high, with one column per given colour in argument order.
	 */
	static Bitmap row(int... colors) {
		return Bitmap.createBitmap(colors, colors.length, 1, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void divideScalesBeforeDividing() {
		// The expected pixel shows red 100 over 200 giving 127, green 200 over 100 clamped to 255,
		// and zero over zero giving 0 instead of failing.
		Bitmap out = Blendmode.divideEffect(row(Color.rgb(100, 200, 0)), row(Color.rgb(200, 100, 0)));
		assertEquals(Color.rgb(127, 255, 0), out.getPixel(0, 0));
	}

	@Test
	public void softLightWithWhiteLightensAndWithBlackDarkens() {
		Bitmap base = row(Color.rgb(128, 128, 128), Color.rgb(128, 128, 128));
		Bitmap out = Blendmode.softLightBlendingIE(base, row(Color.WHITE, Color.BLACK));
		// Mid grey 128 goes up to 191 under white and down to 64 under black.
		assertEquals(Color.rgb(191, 191, 191), out.getPixel(0, 0));
		assertEquals(Color.rgb(64, 64, 64), out.getPixel(1, 0));
	}

	@Test
	public void saturationKeepsTheBaseHueAndLuminanceAndTakesTheBlendSaturation() {
		Bitmap out = Blendmode.saturationEffect(row(Color.BLUE, Color.BLUE), row(Color.RED, Color.GRAY));
		int coloured = out.getPixel(0, 0), grey = out.getPixel(1, 0);
		assertEquals(0, Color.red(coloured));
		assertEquals(0, Color.green(coloured));
		// Pure blue over a red blend stays pure blue, dimmed to 56. A grey blend has no
		// saturation, so it gives the neutral grey 28 in every channel.
		assertEquals(56, Color.blue(coloured));
		assertEquals(Color.rgb(28, 28, 28), grey);
	}
}
