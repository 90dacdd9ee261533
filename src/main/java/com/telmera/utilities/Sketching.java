package com.telmera.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telmera.pictutreeffect.R;

/**
 * Pipelines built from EffectApply filters and Blendmode blends; each returns a new bitmap.
 */
public class Sketching {

	public static final int EFFECT_SKETCH = 0;
	public static final int EFFECT_OIL_PAINT = 1;

	// sketch
	public static Bitmap sketch(Bitmap bit) {
		// Step 1 - Turn the image into grayscales
		Bitmap bwBitmap = EffectApply.toGrayscale(bit);

		// Step 2 - Invert the grayscale bitmap and blur it
		Bitmap invertedBitmap = EffectApply.invert(bwBitmap);

		// The blurred negative becomes the dodge divisor, so edges brighten less than flat areas.
		Bitmap blurredInvertedBitmap = EffectApply.applyGaussianBlur(invertedBitmap);

		// Step 3 - Blend the image using a dodge blend mode.
		return Blendmode.blendDodgeEffect(bwBitmap, blurredInvertedBitmap);
	}

	// smudge stick: embossed image dodge-blended with the original
	public static Bitmap smudge_stick(Bitmap bitimg) {
		double weight = 6.08;
		double angle = 0.56;
		double newval = 0.97;
		Bitmap effect = EffectApply.embose(bitimg, weight, angle, newval);
		// The emboss output is the base, so the result takes its size and the alpha of the
		// original.
		Bitmap blendOutput = Blendmode.blendDodgeEffect(effect, bitimg);
		return blendOutput;
	}
	
	// charcoal: embossed image overlaid with a threshold image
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

	// pencil sketch: the photo multiplied by its grey, divided by its faint edges
	public static Bitmap pencil_sketch(Bitmap bit) {
		// destbit is only used for the multiply, so it is recycled straight away to free its pixel
		// memory before the next steps allocate more.
		Bitmap destbit = EffectApply.toGrayscale(bit);
		Bitmap multiplybit = Blendmode.multiplyEffect(bit, destbit);
		destbit.recycle();
		System.gc();

		// Edges at opacity 127 are the divisor.
		Bitmap opacitybit = EffectApply.opacity(EffectApply.edgeFilter(bit), 127);
		multiplybit = Blendmode.divideEffect(multiplybit, opacitybit);
		return multiplybit;
	}

	// cartoon
	public static Bitmap cartoon(Bitmap bit) {
		Bitmap edgebit = EffectApply.edgeFilter(bit);
		Bitmap subtractbit = Blendmode.subtractEffect(bit, edgebit);
		return subtractbit;
	}

	// darkpencil: grayscale of pencil sketch
	public static Bitmap darkpencil(Bitmap bit) {
		Bitmap effectdarkpencil = pencil_sketch(bit);
		effectdarkpencil = EffectApply.toGrayscale(effectdarkpencil);
		return effectdarkpencil;
	}

	// colorpaper: pencil sketch multiplied with a texture
	public static Bitmap colorpaper(Bitmap bit, Bitmap texturebit) {
		Bitmap bit2forcolorpaper = pencil_sketch(bit);
		// The texture is not scaled here; it must hold at least as many pixels as the sketch.
		return Blendmode.multiplyEffect(bit2forcolorpaper, texturebit);
	}

	// cartoon overlaid with a texture
	public static Bitmap cartoon_color(Bitmap bit, Bitmap resultbit) {
		return Blendmode.overlayEffect(cartoon(bit), resultbit);
	}

	// iron sketch: pencil sketch multiplied with a paper texture
	public static Bitmap iron_sketch(final Bitmap imgbit, final Bitmap resulttxt) {

		// resulttxt must hold at least as many pixels as imgbit.
		return Blendmode.multiplyEffect(pencil_sketch(imgbit), resulttxt);
	}

	// charcoal sketch: grayscale image dodge-blended with itself
	public static Bitmap charcoal_sketch(Bitmap bit) {
		Bitmap destbit2 = EffectApply.toGrayscale(bit);
		// Dodging an image with itself pushes the mid and bright tones toward white.
		return Blendmode.blendDodgeEffect(destbit2, destbit2);
	}

	// fine sketch with a light blur
	public static Bitmap fine_sketch(Bitmap bit) {

		Bitmap bwBitmap = EffectApply.toGrayscale(bit);
		Bitmap obj_bit_sketch_1 = EffectApply.invert(bwBitmap);
		// The blur radius sets line thickness; dark_sketch uses 150 for heavier shading.
		obj_bit_sketch_1 = EffectApply.applyGaussianBlur(obj_bit_sketch_1, 7.5f);

		Bitmap fine_SK = Blendmode.blendDodgeEffect(bwBitmap, obj_bit_sketch_1);
		Bitmap finalSketch = EffectApply.toGrayscale(fine_SK);
		return finalSketch;
	}

	// fine sketch overlaid with texture_16
	public static Bitmap fine_sketch_texture(Context con, Bitmap bit) {
		Bitmap fine_SK = fine_sketch(bit);
		Bitmap getBitmapTexture = BitmapFactory.decodeResource(
				con.getResources(), R.drawable.texture_16);

		// The texture is scaled to the input size because the blends index both arrays with the
		// same index.
		getBitmapTexture = Bitmap.createScaledBitmap(getBitmapTexture,
				bit.getWidth(), bit.getHeight(), false);
		
		Bitmap finalSketch_texture = Blendmode.overlayEffect(fine_SK, getBitmapTexture);
		return finalSketch_texture;
	}

	// dark sketch: like fine sketch with a strong blur
	public static Bitmap dark_sketch(Bitmap bitimg) {
		Bitmap bwBitmap = EffectApply.toGrayscale(bitimg);
		Bitmap obj_bit_sketch_2 = EffectApply.invert(bwBitmap);
		obj_bit_sketch_2 = EffectApply.applyGaussianBlur(obj_bit_sketch_2, 150f);

		Bitmap fine_SK = Blendmode.blendDodgeEffect(bwBitmap, obj_bit_sketch_2);
		Bitmap finalSketch = EffectApply.toGrayscale(fine_SK);
		return finalSketch;
	}

	// old picture: dark sketch multiplied with the txt6 texture
	public static Bitmap old_pic(Context con, Bitmap bitmapimage) {
		Bitmap final_getBitmap = dark_sketch(bitmapimage);
		Bitmap txt6 = BitmapFactory.decodeResource(con.getResources(),R.drawable.txt6);
		// Scaled without filtering, as in fine_sketch_texture; the other textures use filtering.
		Bitmap getBitmapTexture1 = Bitmap.createScaledBitmap(txt6, bitmapimage.getWidth(),
				bitmapimage.getHeight(), false);

		Bitmap blendMultiplyEffect = Blendmode.multiplyEffect(final_getBitmap, getBitmapTexture1);
		return blendMultiplyEffect;
	}

	// color sketch: pencil sketch soft-light blended with a half-transparent texture
	public static Bitmap color_sketch(Bitmap bit_orig, Bitmap resulttxt) {

		// Halves the texture's opacity before blending.
		Bitmap coloringSketch = EffectApply.opacity(resulttxt, 127);
		Bitmap c1 = pencil_sketch(bit_orig);
		return Blendmode.softLightBlendingIE(c1, coloringSketch);
	}

	// color lines: inverted edges in grayscale
	public static Bitmap color_line(Bitmap bit) {
		Bitmap edgebit = EffectApply.invert(EffectApply.edgeFilter(bit));
		Bitmap resultedBit = EffectApply.toGrayscale(edgebit);
		return resultedBit;
	}

	// dark sketch soft-light blended with texture_21
	public static Bitmap sketch2(Context con, Bitmap bit_1) {
		Bitmap getBitmapTexture2 = BitmapFactory.decodeResource(con.getResources(),R.drawable.texture_21);
		getBitmapTexture2 = Bitmap.createScaledBitmap(getBitmapTexture2,
				bit_1.getWidth(), bit_1.getHeight(), true);

		Bitmap getblendbit = Blendmode.softLightBlendingIE(dark_sketch(bit_1), getBitmapTexture2);
		return getblendbit;
	}

	// dark sketch soft-light blended with texture_19
	public static Bitmap sketch3(Context con, Bitmap n_bit) {
		Bitmap getBitmapTexture3 = BitmapFactory.decodeResource(con.getResources(),R.drawable.texture_19);
		getBitmapTexture3 = Bitmap.createScaledBitmap(getBitmapTexture3,
				n_bit.getWidth(), n_bit.getHeight(), true);
		Bitmap getblendbit = Blendmode.softLightBlendingIE(dark_sketch(n_bit), getBitmapTexture3);
		return getblendbit;
	}

	// cartoon soft-light blended with texture_22
	public static Bitmap cartoon2(Context con, Bitmap bitimg) {

		Bitmap getBitmapTexture5 = BitmapFactory.decodeResource(con.getResources(),R.drawable.texture_22);
		getBitmapTexture5 = Bitmap.createScaledBitmap(getBitmapTexture5,
				bitimg.getWidth(), bitimg.getHeight(), true);

		Bitmap getFinalCartoon2 = Blendmode.softLightBlendingIE(cartoon(bitimg), getBitmapTexture5);
		return getFinalCartoon2;
	}
	
	// color pencil: dark sketch overlaid with texture_15
	public static Bitmap color_pencil(Context con, Bitmap bitimg) {
		

		Bitmap getBitmapTexture5 = BitmapFactory.decodeResource(con.getResources(),R.drawable.texture_15);
		getBitmapTexture5 = Bitmap.createScaledBitmap(getBitmapTexture5,
				bitimg.getWidth(), bitimg.getHeight(), true);

		Bitmap finalCP = Blendmode.overlayEffect(dark_sketch(bitimg), getBitmapTexture5);
		
		return finalCP;
	}

	// watercolor: dark sketch soft-light blended with the watercolor texture
	public static Bitmap watercolor(Context con,  Bitmap bit_1) {	
		Bitmap getBitmapTexture5 = BitmapFactory.decodeResource(con.getResources(),R.drawable.watercolor);
		getBitmapTexture5 = Bitmap.createScaledBitmap(getBitmapTexture5,
				bit_1.getWidth(), bit_1.getHeight(), true);

		Bitmap getblendbit = Blendmode.softLightBlendingIE(dark_sketch(bit_1), getBitmapTexture5);		
		return getblendbit;
	}
}
