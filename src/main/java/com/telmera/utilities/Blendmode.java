/*
 * Combines two ARGB bitmaps pixel by pixel with blend formulas (dodge, overlay, multiply, divide,
 * subtract, merge, soft light and a saturation mix), each returning a new ARGB_8888 bitmap with
 * the first input's width and height. Every blend method reads both bitmaps into int arrays with
 * getPixels and splits each pixel into 8-bit channels by shifting and masking. It then computes
 * new channels, passes them through round to keep them in 0..255, and repacks them. The second
 * bitmap's array is indexed up to the first bitmap's pixel count, so it must hold at least that
 * many pixels. The saturation blend works in float through rgbToHSL, hslToRGB and hue2rgb.
 */
package com.telmera.utilities;

import android.graphics.Bitmap;

public class Blendmode {

	/**
	 * Embosses the source and thresholds it with the fixed bounds 62 and 120, both through
	 * EffectApply. It then overlays the two results, with the emboss output as the base layer.
	 */
	public static Bitmap charcoal(Bitmap bit) {
		double weight = 6.08;
		double angle = 0.56;
		double newval = 0.97;
		Bitmap effect_1 = EffectApply.embose(bit, weight, angle, newval);

		int low = 62;
		int high = 120;
		Bitmap effect_2 = EffectApply.threshold(bit, low, high);
		Bitmap blendOutput = Blendmode.overlayEffect(effect_1, effect_2);
		return blendOutput;
	}

	/**
	 * Apply BlendDodge effect to an image with an another image.
	 * The alpha channel is taken from the second image.
	 */
	public static Bitmap blendDodgeEffect(Bitmap bit1, Bitmap bit2) {
		int pixels1[] = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pixels1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int pixels2[] = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pixels2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());

		int pixel3[] = new int[bit1.getWidth() * bit1.getHeight()];

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {
			int A1 = (pixels1[i] >> 24) & 0xFF;
			int R1 = (pixels1[i] >> 16) & 0xFF;
			int G1 = (pixels1[i] >> 8) & 0xFF;
			int B1 = pixels1[i] & 0xFF;

			int A2 = (pixels2[i] >> 24) & 0xFF;
			int R2 = (pixels2[i] >> 16) & 0xFF;
			int G2 = (pixels2[i] >> 8) & 0xFF;
			int B2 = pixels2[i] & 0xFF;

			// The divisor 256 minus the blend channel stays between 1 and 256, so it is never
			// zero. For R1 = 100 and R2 = 128 the result is 25500 / 128 = 199; bright blend values
			// push results past 255, where round clamps them.
			int doR = round(R1 * 255 / (256 - R2));
			int doG = round(G1 * 255 / (256 - G2));
			int doB = round(B1 * 255 / (256 - B2));

			pixel3[i] = 	(A2 << 24) & 0xFF000000
					| 		(doR << 16) & 0x00FF0000
					| 		(doG << 8) & 0x0000FF00 |
							(doB)      & 0x000000FF;
		}
		Bitmap bit3 = Bitmap.createBitmap(pixel3, bit1.getWidth(),
				bit1.getHeight(), Bitmap.Config.ARGB_8888);
		return bit3;
	}

	public static Bitmap overlayEffect(Bitmap bit1, Bitmap bit2) {
		int pixels1[] = new int[bit1.getHeight() * bit1.getWidth()];

		bit1.getPixels(pixels1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int pixels2[] = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pixels2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());

		int pixel3[] = new int[bit1.getWidth() * bit1.getHeight()];

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {
			int A1 = (pixels1[i] >> 24) & 0xFF;
			int R1 = (pixels1[i] >> 16) & 0xFF;
			int G1 = (pixels1[i] >> 8) & 0xFF;
			int B1 = pixels1[i] & 0xFF;

			int A2 = (pixels2[i] >> 24) & 0xFF;
			int R2 = (pixels2[i] >> 16) & 0xFF;
			int G2 = (pixels2[i] >> 8) & 0xFF;
			int B2 = pixels2[i] & 0xFF;

			int doA;
			// Alpha follows the same overlay rule as the colours. Above 127 the result is 2*base +
			// blend*(255-base)/127.5 - 255, otherwise blend*base/127.5, and the int cast
			// truncates. For base 100 and blend 200 this gives 156; for base 200 and blend 100 it
			// gives 188.
			if(A1 > 127){
				float amt = (255 - A1 )/ 127.5f;
				doA = (int)(A1 * 2 + A2 * ( amt ) - 255);	
				doA = round(doA);
			} else{
				float amt = A1/ 127.5f;				
				doA = (int)(A2 * ( amt ));	
				doA = round(doA);
			}

			int doR;
			if ( R1 > 127 ){
				float amt = (255 - R1 )/ 127.5f;
				doR = (int)(R1 * 2 + R2 * ( amt ) - 255);	
				doR = round(doR);
			}
			else {
				float amt = R1/ 127.5f;				
				doR = (int)(R2 * ( amt ));	
				doR = round(doR);
			}

			int doG;
			if ( G1 > 127 ){
				float amt = (255 - G1 )/ 127.5f;
				doG = (int)(G1 * 2 + G2 * ( amt ) - 255);	
				doG = round(doG);
			}
			else {
				float amt = G1/ 127.5f;				
				doG = (int)(G2 * ( amt ));	
				doG = round(doG);
			}

			int doB;
			if ( B1 > 127 ){
				float amt = (255 - B1 )/ 127.5f;
				doB = (int)(B1 * 2 + B2 * ( amt ) - 255);
				doB = round(doB);
			}
			else {
				float amt = B1/ 127.5f;				
				doB = (int)(B2 * ( amt ));
				doB = round(doB);
			}
			pixel3[i] = 	(doA << 24) & 0xFF000000
					| 		(doR << 16) & 0x00FF0000
					| 		(doG << 8) & 0x0000FF00 |
							(doB)      & 0x000000FF;
		}

		Bitmap bit3 = Bitmap.createBitmap(pixel3, bit1.getWidth(),
				bit1.getHeight(), Bitmap.Config.ARGB_8888);

		return bit3;
	}

	public static Bitmap multiplyEffect(Bitmap bit1, Bitmap bit2) {
		int pixels1[] = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pixels1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int pixels2[] = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pixels2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {

			int A1 = (pixels1[i] >> 24) & 0xFF;
			int R1 = (pixels1[i] >> 16) & 0xFF;
			int G1 = (pixels1[i] >> 8) & 0xFF;
			int B1 = pixels1[i] & 0xFF;

			int A2 = (pixels2[i] >> 24) & 0xFF;
			int R2 = (pixels2[i] >> 16) & 0xFF;
			int G2 = (pixels2[i] >> 8) & 0xFF;
			int B2 = pixels2[i] & 0xFF;

			// Integer division by 255 means 200 * 100 / 255 gives 78. The results overwrite
			// pixels1, each index being read before it is written, and that array becomes the
			// output bitmap.
			int doA = round(A1 * A2 / 255);
			int doR = round(R1 * R2 / 255);
			int doG = round(G1 * G2 / 255);
			int doB = round(B1 * B2 / 255);

			pixels1[i] = 	(doA << 24) & 0xFF000000
					| 		(doR << 16) & 0x00FF0000
					| 		(doG << 8) & 0x0000FF00 |
							(doB)      & 0x000000FF;
		}

		Bitmap bit3 = Bitmap.createBitmap(pixels1, bit1.getWidth(),
				bit1.getHeight(), Bitmap.Config.ARGB_8888);
		
		return bit3;
	}
	
	public static Bitmap divideEffect(Bitmap bit1, Bitmap bit2) {
		int pixels1[] = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pixels1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int pixels2[] = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pixels2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());

		int pixel3[] = new int[bit1.getWidth() * bit1.getHeight()];

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {

			int A1 = (pixels1[i] >> 24) & 0xFF;
			int R1 = (pixels1[i] >> 16) & 0xFF;
			int G1 = (pixels1[i] >> 8) & 0xFF;
			int B1 = pixels1[i] & 0xFF;

			int A2 = (pixels2[i] >> 24) & 0xFF;
			int R2 = (pixels2[i] >> 16) & 0xFF;
			int G2 = (pixels2[i] >> 8) & 0xFF;
			int B2 = pixels2[i] & 0xFF;

			// A zero divisor is replaced by 1 so the division cannot throw. Any nonzero dividend
			// then lands far above 255 and is clamped: 10 * 255 / 1 = 2550 becomes 255.
			if (A2 == 0) {
				A2 = 1;
			}
			// Multiplying by 255 comes before the integer division, then the result is clamped.
			// Example: 100*255/200 = 127, 200*255/100 = 510 then 255.
			int doA = round(A1 * 255 / A2);

			if (R2 == 0) {
				R2 = 1;
			}
			int doR = round(R1 * 255 / R2);

			if (G2 == 0) {
				G2 = 1;
			}
			int doG = round(G1 * 255 / G2);

			if (B2 == 0) {
				B2 = 1;
			}
			int doB = round(B1 * 255 / B2);

			pixel3[i] = 	(doA << 24) & 0xFF000000
					| 		(doR << 16) & 0x00FF0000
					| 		(doG << 8) & 0x0000FF00 |
							(doB)      & 0x000000FF;

		}
		Bitmap bit3 = Bitmap.createBitmap(pixel3, bit1.getWidth(),
				bit1.getHeight(), Bitmap.Config.ARGB_8888);

		return bit3;
	}
	
	
	public static Bitmap subtractEffect(Bitmap bit1, Bitmap bit2) {
		int pixels1[] = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pixels1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int pixels2[] = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pixels2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());

		int[] pixel3 = new int[bit1.getWidth() * bit1.getHeight()];

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {

			int A1 = (pixels1[i] >> 24) & 0xFF;
			int R1 = (pixels1[i] >> 16) & 0xFF;
			int G1 = (pixels1[i] >> 8) & 0xFF;
			int B1 = pixels1[i] & 0xFF;

			int A2 = (pixels2[i] >> 24) & 0xFF;
			int R2 = (pixels2[i] >> 16) & 0xFF;
			int G2 = (pixels2[i] >> 8) & 0xFF;
			int B2 = pixels2[i] & 0xFF;

			
			// Alpha is kept from bit1. Colour differences below zero clamp to 0, so R1 = 50 and R2
			// = 80 give 0 instead of wrapping.
			int doA = round(A1 );
			int doR = round(R1 - R2 );
			int doG = round(G1 - G2 );
			int doB = round(B1 - B2 );

			pixel3[i] = 	(doA << 24) & 0xFF000000
					| 		(doR << 16) & 0x00FF0000
					| 		(doG << 8) & 0x0000FF00 |
							(doB)      & 0x000000FF;

		}
		Bitmap bit3 = Bitmap.createBitmap(pixel3, bit1.getWidth(),
				bit1.getHeight(), Bitmap.Config.ARGB_8888);

		return bit3;
	}	
	
	
	public static Bitmap mergingEffect(Bitmap bit1, Bitmap bit2) {
		int pixels1[] = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pixels1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int pixels2[] = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pixels2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());

		int pixel3[] = new int[bit1.getWidth() * bit1.getHeight()];

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {

			int A1 = (pixels1[i] >> 24) & 0xFF;
			int R1 = (pixels1[i] >> 16) & 0xFF;
			int G1 = (pixels1[i] >> 8) & 0xFF;
			int B1 = pixels1[i] & 0xFF;

			int A2 = (pixels2[i] >> 24) & 0xFF;
			int R2 = (pixels2[i] >> 16) & 0xFF;
			int G2 = (pixels2[i] >> 8) & 0xFF;
			int B2 = pixels2[i] & 0xFF;

			// Alpha is kept from bit1.
			int doA = A1;

			// Adding 128, then adding the value shifted right by 8, then shifting by 8 stands in
			// for dividing the product by 255. For 200 * 100 this gives 20128, then 20128 + 78 =
			// 20206, and 20206 >> 8 = 78; for 255 * 255 it gives 65153 + 254 = 65407, and 65407 >>
			// 8 = 255.
			int temp_r = R1 * R2 + 128;
			int doR = round(((temp_r >> 8) + temp_r) >> 8);

			int temp_g = G1 * G2 + 128;
			int doG = round(((temp_g >> 8) + temp_g) >> 8);

			int temp_b = B1 * B2 + 128;
			int doB = round(((temp_b >> 8) + temp_b) >> 8);

			pixel3[i] = 	(doA << 24) & 0xFF000000
					| 		(doR << 16) & 0x00FF0000
					| 		(doG << 8) & 0x0000FF00 |
							(doB)      & 0x000000FF;
		}

		Bitmap bit3 = Bitmap.createBitmap(pixel3, bit1.getWidth(),
				bit1.getHeight(), Bitmap.Config.ARGB_8888);

		return bit3;
	}
	
	public static Bitmap softLightBlendingIE(Bitmap bit1, Bitmap bit2) {
		int pixels1[] = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pixels1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int pixels2[] = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pixels2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());

		int pixel3[] = new int[bit1.getWidth() * bit1.getHeight()];

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {

			int A1 = (pixels1[i] >> 24) & 0xFF;
			int R1 = (pixels1[i] >> 16) & 0xFF;
			int G1 = (pixels1[i] >> 8) & 0xFF;
			int B1 = pixels1[i] & 0xFF;

			int A2 = (pixels2[i] >> 24) & 0xFF;
			int R2 = (pixels2[i] >> 16) & 0xFF;
			int G2 = (pixels2[i] >> 8) & 0xFF;
			int B2 = pixels2[i] & 0xFF;

			// scr is the screen blend: 255 minus the product of the inverted channels over 255.
			// For channels 128 and 64 the screen is 255 - 127 * 191 / 255 = 160, and the result is
			// (127 * 128 * 64 + 128 * 255 * 160) / 65025 = 96.
			int scr_a = round(255 - ((255 - A1) * (255 - A2) / 255));
			// Weights multiply by (255 - A1) and screen by A1. 65025 is 255*255, which rescales the
			// raw product back to 0..255.
			int doA = round(((255 - A1) * A1 * A2 + A1 * 255 * scr_a) / 65025);

			int scr_r = round(255 - ((255 - R1) * (255 - R2) / 255));
			int doR = round(((255 - R1) * R1 * R2 + R1 * 255 * scr_r) / 65025);

			int scr_g = round(255 - ((255 - G1) * (255 - G2) / 255));
			int doG = round(((255 - G1) * G1 * G2 + G1 * 255 * scr_g) / 65025);
			
			int scr_b = round(255 - ((255 - B1) * (255 - B2) / 255));
			int doB = round(((255 - B1) * B1 * B2 + B1 * 255 * scr_b) / 65025);
			
			pixel3[i] = 	(doA << 24) & 0xFF000000
					| 		(doR << 16) & 0x00FF0000
					| 		(doG << 8) & 0x0000FF00 |
							(doB)      & 0x000000FF;
		
		}
	
		Bitmap bit3 = Bitmap.createBitmap(pixel3, bit1.getWidth(),
				bit1.getHeight(), Bitmap.Config.ARGB_8888);
		return bit3;
	}
	
	// Clamps a channel value to the 0..255 range
	static int round(int a) {
		// Without this clamp, packing would mask out-of-range values: 300 shifted and masked
		// becomes 44, and -1 becomes 255.
		if(a>255){
			a=255;
		}
		else if(a<0){
			a=0;
		}
		return a;
	}
	
	public static Bitmap saturationEffect(Bitmap bit1, Bitmap bit2) {
		int pixels1[] = new int[bit1.getHeight() * bit1.getWidth()];
		bit1.getPixels(pixels1, 0, bit1.getWidth(), 0, 0, bit1.getWidth(),
				bit1.getHeight());

		int pixels2[] = new int[bit2.getHeight() * bit2.getWidth()];
		bit2.getPixels(pixels2, 0, bit2.getWidth(), 0, 0, bit2.getWidth(),
				bit2.getHeight());

		int pixel3[] = new int[bit1.getWidth() * bit1.getHeight()];

		for (int i = 0; i < bit1.getHeight() * bit1.getWidth(); i++) {

			int A1 = (pixels1[i] >> 24) & 0xFF;
			int R1 = (pixels1[i] >> 16) & 0xFF;
			int G1 = (pixels1[i] >> 8) & 0xFF;
			int B1 = pixels1[i] & 0xFF;

			int A2 = (pixels2[i] >> 24) & 0xFF;
			int R2 = (pixels2[i] >> 16) & 0xFF;
			int G2 = (pixels2[i] >> 8) & 0xFF;
			int B2 = pixels2[i] & 0xFF;

			// Channels are passed on the 0..1 scale, so the returned values are scaled back by 255.
			float[] hsl1 = rgbToHSL(R1 / 255f, G1 / 255f, B1 / 255f);
			float[] hsl2 = rgbToHSL(R2 / 255f, G2 / 255f, B2 / 255f);
			// Hue and luminance come from bit1 and saturation from bit2; the hue sector (element 2)
			// is divided by 6 into the 0..1 turn that hslToRGB takes.
			float[] rgbFloat = hslToRGB(hsl1[2] / 6f, hsl2[1], hsl1[0]);
			
			// The int cast truncates toward zero before clamping, so 0.999 * 255 = 254.7 becomes
			// 254.
			int doR = round((int)(rgbFloat[0] * 255f));
			int doG = round((int)(rgbFloat[1] * 255f));
			int doB = round((int)(rgbFloat[2] * 255f));
		
			
			// Alpha is copied from bit1.
			pixel3[i] = 	(A1 << 24) & 0xFF000000
					| 		(doR << 16) & 0x00FF0000
					| 		(doG << 8) & 0x0000FF00 |
							(doB)      & 0x000000FF;
		}

		Bitmap bit3 = Bitmap.createBitmap(pixel3, bit1.getWidth(),
				bit1.getHeight(), Bitmap.Config.ARGB_8888);

		return bit3;
	}
	
	public static float[] rgbToHSL(float r, float g, float b) {

		float kR = 0.30f;
		float kG = 0.59f;
		float kB = 0.11f;

		float minVal = Math.min(r, Math.min(g, b));
		float maxVal = Math.max(r, Math.max(g, b));
		float delta = maxVal - minVal;
		float hue, satur, lumin;
		float[] hslfinal;
		// The weights 0.30, 0.59 and 0.11 add up to 1, so for inputs in 0..1 the luminance also
		// stays in 0..1.
		lumin = kR * r + kG * g + kB * b;

		// Results come back as {luminance, saturation, hue}, not in H, S, L order. Saturation is
		// max minus min, and hue is in sector units near 0 for red, 2 for green and 4 for blue. A
		// grey input with delta 0 gets saturation 0 and hue 0, which also keeps the divisions
		// below away from zero.
		if (delta != 0) {

			if (r > g && r > b) {
				// For r = 1, g = 0.5 and b = 0 the delta is 1 and the hue is 0.5. When g is below
				// b this branch gives a negative hue, which hue2rgb later wraps by adding 1.
				hue = 0 + (g - b) / (1f * delta);

			} else if (g > r && g > b) {
				hue = 2 + (b - r) / (1f * delta);
			} else {
				hue = 4 + (r - g) / (1f * delta);
			}

			satur = delta;

			hslfinal = new float[] { lumin, satur, hue };
		} else {

			hslfinal = new float[] { lumin, delta, 0 };
		}

		return hslfinal;

	}
	
	public static float[] hslToRGB(float h, float s, float l) {

		float r, g, b;
		float temp_1, temp_2;

		// Zero saturation yields a grey, with all three channels equal to l.
		if (s == 0) {

			b = l;
			g = l;
			r = l;
		} else {

			// temp_1 is the top of the channel range and temp_2 = 2l - temp_1 is the bottom, so
			// the two sit symmetrically about l. For l = 0.4 and s = 0.5, temp_1 = 0.6 and temp_2
			// = 0.2.
			if (l < 0.5f) {
				temp_1 = l * (1 + s);
			} else {
				temp_1 = l + s - (l * s);
			}

			temp_2 = 2 * l - temp_1;
			// Red and blue sit a third of a turn either side of green.
			r = hue2rgb(temp_2, temp_1, h + 1f / 3);
			g = hue2rgb(temp_2, temp_1, h);
			b = hue2rgb(temp_2, temp_1, h - 1f / 3);
		}

		float[] rgbFloat = new float[] { r, g, b };

		return rgbFloat;

	}

	static float hue2rgb(float val_1, float val_2, float hue) {

		// Hue is wrapped once into 0..1, which handles any value between -1 and 2 and covers the
		// hues hslToRGB passes. Below 1/6 the result ramps up from val_1: for val_1 = 0.2, val_2 =
		// 0.8 and hue 0.1 it is 0.2 + 0.6 * 6 * 0.1 = 0.56.
		if (hue < 0) {

			hue += 1;
		}

		if (hue > 1) {

			hue -= 1;
		}

		// Between 1/6 and 1/2 val_2 is returned unchanged.
		if (hue < 1f / 6)
			val_2 = val_1 + (val_2 - val_1) * 6 * hue;
		else if (hue >= 1f / 2 && hue < 2f / 3) {
			// This is the falling ramp: for hue 0.6 with the same bounds, 0.2 + 0.6 * (2/3 - 0.6)
			// * 6 = 0.44.
			val_2 = val_1 + (val_2 - val_1) * (2f / 3 - hue) * 6;
		} else if (hue >= 2f / 3) {
			// From 2/3 up to 1 the lower bound val_1 is returned.
			val_2 = val_1;
		}

		return val_2;
	}	
}
