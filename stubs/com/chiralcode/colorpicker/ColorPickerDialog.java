/*
 * Small working replacement for the colour picker library, which no registry reached here serves:
 * a hue bar with a preview swatch, starting at the given colour; OK hands the shown colour on.
 */
package com.chiralcode.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Shows a colour swatch above a hue bar, and OK passes the shown colour to the listener. Unlike
 * the library's colour wheel, any hue move here sets full saturation and brightness, discarding
 * those of the starting colour.
 */
public class ColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private int selectedColor;

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		selectedColor = initialColor;
		final View swatch = new View(context);
		swatch.setBackgroundColor(initialColor);
		SeekBar hueBar = new SeekBar(context);
		hueBar.setMax(359);
		float[] hsv = new float[3];
		Color.colorToHSV(initialColor, hsv);
		hueBar.setProgress((int) hsv[0]);
		hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				selectedColor = Color.HSVToColor(new float[] { progress, 1f, 1f });
				swatch.setBackgroundColor(selectedColor);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
		layout.addView(hueBar);
		setView(layout);
		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onColorSelected(selectedColor);
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
	}
}
