package com.telmera.pictutreeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

/**
 * The chosen photo is dragged and pinched into a square in IMageViewCrop; done hands the square to
 * EditorActivity through the static Imagefinal.
 */
public class ActivityAdjust extends Activity {
	/**
	 * Static so EditorActivity can still read the side length and the square after this activity
	 * has finished.
	 */
	static int width;
	static Bitmap Imagefinal;
	IMageViewCrop imagecrop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjust);
		Display display = getWindowManager().getDefaultDisplay();
		// The screen width is also the side of the square that done produces.
		width = display.getWidth();

		// Mode 1 is a gallery pick with its file path in "uri", mode 2 the camera's "data" bitmap.
		Bitmap photo = null;
		if (getIntent().getIntExtra("mode", 0) == 1) {
			photo = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
		} else if (getIntent().getExtras() != null) {
			photo = (Bitmap) getIntent().getExtras().get("data");
		}
		// A missing or undecodable file, or no extras at all, closes the screen without starting
		// the editor.
		if (photo == null) {
			finish();
			return;
		}

		imagecrop = new IMageViewCrop(this);
		((FrameLayout) findViewById(R.id.cropframe)).addView(imagecrop, 0);
		imagecrop.setImage(photo);

		findViewById(R.id.adjustdone).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The square is width by width and holds whatever the crop view draws at that
				// size.
				Imagefinal = Bitmap.createBitmap(width, width, Config.ARGB_8888);
				imagecrop.draw(new Canvas(Imagefinal));
				startActivity(new Intent(ActivityAdjust.this, EditorActivity.class));
				// Finishing makes back from the editor skip this screen.
				finish();
			}
		});
	}

	// The hint stays until the view reports the first touch.
	void setBitmap(int touchflag) {
		// Only touchflag 1 hides the hint; any other value shows it again.
		findViewById(R.id.hint).setVisibility(touchflag == 1 ? View.GONE : View.VISIBLE);
	}
}
