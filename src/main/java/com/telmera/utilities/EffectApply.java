package com.telmera.utilities;

import android.graphics.Bitmap;

/**
 * Single-image filters used by Sketching; each returns a new ARGB_8888 bitmap of the input's size
 * and keeps the input's alpha, except opacity, which sets it.
 */
public class EffectApply {

	/**
	 * Pixels come out row-major with a stride of one width, so pixel (x, y) is at y * w + x.
	 */
	static int[] pixels(Bitmap bit) {
		int pixels[] = new int[bit.getHeight() * bit.getWidth()];
		bit.getPixels(pixels, 0, bit.getWidth(), 0, 0, bit.getWidth(), bit.getHeight());
		return pixels;
	}

	static Bitmap bitmap(int[] pixels, Bitmap bit) {
		// Always ARGB_8888, whatever the input's config.
		return Bitmap.createBitmap(pixels, bit.getWidth(), bit.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/**
	 * Alpha is only masked to its byte; each colour goes through Blendmode.round and is masked
	 * into its own 8 bits.
	 */
	static int argb(int A, int R, int G, int B) {
		return (A << 24) & 0xFF000000 | (Blendmode.round(R) << 16) & 0x00FF0000
				| (Blendmode.round(G) << 8) & 0x0000FF00 | Blendmode.round(B) & 0x000000FF;
	}

	// Luminance with weights 0.299/0.587/0.114
	static int gray(int pixel) {
		// Integer maths truncates: pure red 255 gives 299 * 255 / 1000 = 76, and white gives 255.
		return (299 * ((pixel >> 16) & 0xFF) + 587 * ((pixel >> 8) & 0xFF) + 114 * (pixel & 0xFF)) / 1000;
	}

	static int[] grays(int[] pixels) {
		int grays[] = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			grays[i] = gray(pixels[i]);
		}
		return grays;
	}

	public static Bitmap toGrayscale(Bitmap bit) {
		int pixels[] = pixels(bit);
		for (int i = 0; i < pixels.length; i++) {
			int L = gray(pixels[i]);
			// The unsigned shift keeps alpha in 0..255.
			pixels[i] = argb(pixels[i] >>> 24, L, L, L);
		}
		return bitmap(pixels, bit);
	}

	public static Bitmap invert(Bitmap bit) {
		int pixels[] = pixels(bit);
		for (int i = 0; i < pixels.length; i++) {
			// XOR flips only the 24 colour bits: 0xFF102030 becomes 0xFFEFDFCF, alpha unchanged.
			pixels[i] = pixels[i] ^ 0x00FFFFFF;
		}
		return bitmap(pixels, bit);
	}

	public static Bitmap applyGaussianBlur(Bitmap bit) {
		return applyGaussianBlur(bit, 10f);
	}

	/**
	 * Three running box passes in each direction approximate a Gaussian; each pass costs the same
	 * whatever the radius, so dark_sketch's 150 stays as fast as a small blur.
	 */
	public static Bitmap applyGaussianBlur(Bitmap bit, float radius) {
		int w = bit.getWidth(), h = bit.getHeight();
		int pixels[] = pixels(bit);
		// Radius 10 gives box 3 (a window of 7); radius 150 gives box 50 (a window of 101).
		int box = Math.max(1, Math.round(radius / 3));
		int channels[][] = new int[3][];
		for (int c = 0; c < 3; c++) {
			// Shifts 16, 8 and 0 pick red, green and blue.
			int shift = 16 - 8 * c;
			int values[] = new int[pixels.length];
			for (int i = 0; i < pixels.length; i++) {
				values[i] = (pixels[i] >> shift) & 0xFF;
			}
			for (int pass = 0; pass < 3; pass++) {
				// Rows: each line is w long, lines start w apart, and pixels are adjacent.
				boxBlur(values, w, h, 1, w, box);
				// Columns: each line is h long, lines start 1 apart, and pixels are w apart.
				boxBlur(values, h, w, w, 1, box);
			}
			channels[c] = values;
		}
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = argb(pixels[i] >>> 24, channels[0][i], channels[1][i], channels[2][i]);
		}
		return bitmap(pixels, bit);
	}

	/**
	 * Averages each line of length n over a window of 2 * box + 1 with a running sum, the edge
	 * pixels repeated past the ends; lines start step apart and their pixels lie stride apart.
	 */
	static void boxBlur(int[] values, int n, int lines, int stride, int step, int box) {
		// The line is copied first because values is overwritten in place while the running sum
		// still needs the original neighbours.
		int line[] = new int[n];
		int window = 2 * box + 1;
		for (int l = 0; l < lines; l++) {
			int start = l * step;
			for (int k = 0; k < n; k++) {
				line[k] = values[start + k * stride];
			}
			int sum = 0;
			// Seeds the window for pixel 0; with box 3 this adds line[0] four times and then
			// line[1..3].
			for (int k = -box; k <= box; k++) {
				sum += line[Math.min(n - 1, Math.max(0, k))];
			}
			for (int k = 0; k < n; k++) {
				// Integer division truncates; the sum is at most 255 * window, far from overflow.
				values[start + k * stride] = sum / window;
				// Slides the window: adds the pixel entering at k + box + 1 and drops the one
				// leaving at k - box, both clamped to the line.
				sum += line[Math.min(n - 1, k + box + 1)] - line[Math.max(0, k - box)];
			}
		}
	}

	/**
	 * Relief lit from the direction angle (radians): the grey slope toward the light, times weight,
	 * raised on mid grey; newval is the share of that relief in the result, the rest being the
	 * original colour.
	 */
	public static Bitmap embose(Bitmap bit, double weight, double angle, double newval) {
		int w = bit.getWidth(), h = bit.getHeight();
		int pixels[] = pixels(bit);
		int grays[] = grays(pixels);
		int result[] = new int[pixels.length];
		// Unit vector pointing toward the light.
		double lx = Math.cos(angle), ly = Math.sin(angle);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x;
				// Central differences, clamped at the border, so edge pixels see a one-sided
				// slope; dx and dy lie in -255..255.
				int dx = grays[y * w + Math.min(w - 1, x + 1)] - grays[y * w + Math.max(0, x - 1)];
				int dy = grays[Math.min(h - 1, y + 1) * w + x] - grays[Math.max(0, y - 1) * w + x];
				// A flat area gives 128; with weight 1, angle 0 and dx 100, the relief is 128 + 50
				// = 178.
				double relief = 128 + weight * (dx * lx + dy * ly) / 2;
				// newval 1 gives pure relief and 0 the original colour; the cast truncates toward
				// zero.
				int R = (int) (newval * relief + (1 - newval) * ((pixels[i] >> 16) & 0xFF));
				int G = (int) (newval * relief + (1 - newval) * ((pixels[i] >> 8) & 0xFF));
				int B = (int) (newval * relief + (1 - newval) * (pixels[i] & 0xFF));
				result[i] = argb(pixels[i] >>> 24, R, G, B);
			}
		}
		return bitmap(result, bit);
	}

	// Black below low, white above high, the grey level in between
	public static Bitmap threshold(Bitmap bit, int low, int high) {
		int pixels[] = pixels(bit);
		for (int i = 0; i < pixels.length; i++) {
			int L = gray(pixels[i]);
			// Grey levels equal to low or high stay grey; only values strictly outside the range
			// become black or white.
			if (L < low) {
				L = 0;
			} else if (L > high) {
				L = 255;
			}
			pixels[i] = argb(pixels[i] >>> 24, L, L, L);
		}
		return bitmap(pixels, bit);
	}

	public static Bitmap opacity(Bitmap bit, int alpha) {
		int pixels[] = pixels(bit);
		for (int i = 0; i < pixels.length; i++) {
			// Alpha is not masked, so it must lie in 0..255; 256 would shift out to 0.
			pixels[i] = (alpha << 24) | (pixels[i] & 0x00FFFFFF);
		}
		return bitmap(pixels, bit);
	}

	// Sobel gradient of the grey level: bright edges on black
	public static Bitmap edgeFilter(Bitmap bit) {
		int w = bit.getWidth(), h = bit.getHeight();
		int pixels[] = pixels(bit);
		int grays[] = grays(pixels);
		int result[] = new int[pixels.length];
		for (int y = 0; y < h; y++) {
			// The first and last rows stand in for their missing neighbours.
			int up = Math.max(0, y - 1) * w, row = y * w, down = Math.min(h - 1, y + 1) * w;
			for (int x = 0; x < w; x++) {
				int left = Math.max(0, x - 1), right = Math.min(w - 1, x + 1);
				int gx = grays[up + right] + 2 * grays[row + right] + grays[down + right]
						- grays[up + left] - 2 * grays[row + left] - grays[down + left];
				int gy = grays[down + left] + 2 * grays[down + x] + grays[down + right]
						- grays[up + left] - 2 * grays[up + x] - grays[up + right];
				// The magnitude can reach about 1442 (gx = gy = 1020) before argb.
				int L = (int) Math.sqrt(gx * gx + gy * gy);
				result[row + x] = argb(pixels[row + x] >>> 24, L, L, L);
			}
		}
		return bitmap(result, bit);
	}

	// levels values per channel, evenly spread over 0..255
	public static Bitmap posterize(Bitmap bit, int levels) {
		int pixels[] = pixels(bit);
		// levels must be at least 2. With 4 levels the step is 85, so 100 maps to round(1.18) * 85
		// = 85.
		float step = 255f / (levels - 1);
		for (int i = 0; i < pixels.length; i++) {
			int R = Math.round(Math.round(((pixels[i] >> 16) & 0xFF) / step) * step);
			int G = Math.round(Math.round(((pixels[i] >> 8) & 0xFF) / step) * step);
			int B = Math.round(Math.round((pixels[i] & 0xFF) / step) * step);
			pixels[i] = argb(pixels[i] >>> 24, R, G, B);
		}
		return bitmap(pixels, bit);
	}
}
