/*
 * A square crop view in which the user pans and pinch-zooms one bitmap. setImage stores the
 * picture in the static finalImage, upscales it so its shorter side reaches ActivityAdjust.width,
 * and centres it. onDraw paints it around (centerX, centerY) at scaleFactor. One finger pans. Two
 * fingers zoom through ScaleGestureDetector, and a zoom that would leave the shorter side smaller
 * than the view is rolled back. Every move clamps the centre so the image keeps covering the view.
 * setImage must run before a drag, because move handling reads the bitmap's size.
 */
package com.telmera.pictutreeffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

@SuppressLint("DrawAllocation")
public class IMageViewCrop extends View {
	
	ScaleGestureDetector mScaleDetector;
    /**
     * Kept in [0.1, 3] by the scale listener.
     */
    float scaleFactor=1.f;
    public int touchflag = 0;
    float initX, initY,initScale;
    Paint paint = new Paint();
    /**
     * Static, so it is shared by every instance and outlives a single view.
     */
    static Bitmap finalImage;
	boolean fatified;
	float angle;
	float centerY,centerX;
	Context context;
	
	public IMageViewCrop(Context context) {
		super(context);
		this.context = context;
		initialisation(context);
	}
	
	void initialisation(Context context){
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(finalImage != null){
			canvas.save();
			// Scaling about the image centre keeps that point fixed on screen while the zoom
			// changes.
			canvas.scale(scaleFactor,scaleFactor, centerX,centerY);
		    // Offsetting by half the bitmap size puts the bitmap's centre at (centerX, centerY).
		    canvas.drawBitmap(finalImage, (float)(centerX - finalImage.getWidth()*0.5), (float)(centerY - finalImage.getHeight()*0.5), paint);
		    canvas.restore();
		}else{
			Log.d("pic","pic is null");
		}
	    
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d("check","InstaView onMeasure() "+widthMeasureSpec+","+heightMeasureSpec);
		// square view, sized to the screen width
		setMeasuredDimension(ActivityAdjust.width,ActivityAdjust.width );
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		// The detector sees each event first, so onScale has already updated scaleFactor when the
		// move branch checks it.
		mScaleDetector.onTouchEvent(ev);
		final int action = ev.getActionMasked();
		
		switch(action){
		case MotionEvent.ACTION_DOWN:
			// The host context must be ActivityAdjust, or the cast throws.
			touchflag  = 1;
			((ActivityAdjust)context).setBitmap(touchflag);
			invalidate(); 
			initX = ev.getX();
			initY = ev.getY();
			// The scale at gesture start is saved so a rejected zoom can roll back to it.
			initScale = scaleFactor;
	        return true;
		
		case MotionEvent.ACTION_MOVE:
			if(ev.getPointerCount()==1){
				// Pans by the change since the last event, then resets the reference; for example
				// initX 100 and x 130 move centerX by +30.
				centerX += ev.getX() - initX;
				centerY += ev.getY() - initY;
				initX = ev.getX(); 
				initY = ev.getY();
			}else{
				// undo a zoom that would leave the image smaller than the view
				if(finalImage.getWidth() < finalImage.getHeight()){
					if(finalImage.getWidth()*scaleFactor < ActivityAdjust.width ){
						scaleFactor = initScale;
					}
				}else{
					if( finalImage.getHeight()*scaleFactor < ActivityAdjust.width){
						scaleFactor = initScale;
					}
				}
				
				// An accepted scale becomes the new rollback point, so each step is compared with
				// the last valid one.
				initScale = scaleFactor;
			}
			
			// keep the image edges outside the view bounds
			if(centerX - finalImage.getWidth()*0.5*scaleFactor > 0){
				// Example: bitmap width 720 at scale 1.5 has a half-width of 540; centerX 600
				// leaves a 60 px gap on the left, so centerX becomes 540.
				centerX = (float)(finalImage.getWidth()*0.5*scaleFactor);
			}
			if(centerX + finalImage.getWidth()*0.5*scaleFactor < ActivityAdjust.width){
				// Example with width 720: centerX 100 puts the right edge at 640, so 80 is added
				// and the edge lands at 720. This runs after the left check, so the right edge
				// wins when the image is narrower than the view.
				centerX += (ActivityAdjust.width - centerX - finalImage.getWidth()*0.5*scaleFactor);
			}
			if(centerY - finalImage.getHeight()*0.5*scaleFactor >0){
				centerY = (float)(finalImage.getHeight()*0.5*scaleFactor);
			}
			// The vertical limit also uses the width, because the view is square.
			if(centerY + finalImage.getHeight()*0.5*scaleFactor < ActivityAdjust.width){
				centerY +=(ActivityAdjust.width - centerY - finalImage.getHeight()*0.5*scaleFactor) ;
			}
			
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the screen becomes the reference point for the next pan.
			int kept = ev.getActionIndex() == 0 ? 1 : 0;
			initX = ev.getX(kept);
			initY = ev.getY(kept);
			break;
		case MotionEvent.ACTION_UP:
			Log.d("pic", "view "+getWidth()+" , "+getHeight());
			// Resets the pan reference so the next gesture starts from the lift point.
			initX = ev.getX();
			initY = ev.getY();
			invalidate();
			
			

		}
		
	
		// ACTION_DOWN returned true above, which keeps move and up events coming to this view.
		return super.onTouchEvent(ev);
	}
	
	 private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		public boolean onScale(ScaleGestureDetector detector) {
			
			scaleFactor *= detector.getScaleFactor();
			// Example: 2.5 × 1.4 = 3.5, which is clamped to 3.0.
			scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 3.0f));
			return true;
		}
	}
	 void setImage(Bitmap bmp){
		 finalImage = bmp;
		// upscale so the shorter side fills the view
		if(finalImage.getWidth() < finalImage.getHeight()){
			if(finalImage.getWidth() < ActivityAdjust.width){
				Matrix mat = new Matrix();
			    // Portrait example: width 480 and view 720 give scale 1.5, so the bitmap becomes
			    // 720×960. Larger bitmaps are never shrunk.
			    float scale = ActivityAdjust.width / (finalImage.getWidth()*1.0f);
			    mat.setScale(scale, scale);
			    finalImage = Bitmap.createBitmap(finalImage, 0, 0, finalImage.getWidth(), finalImage.getHeight(), mat, true);
			}
		}else{
			// Landscape and square bitmaps are fitted by height instead.
			if(finalImage.getHeight() < ActivityAdjust.width){
				Matrix mat = new Matrix();
			    float scale = ActivityAdjust.width / (finalImage.getHeight()*1.0f);
			    mat.setScale(scale, scale);
			    finalImage = Bitmap.createBitmap(finalImage, 0, 0, finalImage.getWidth(), finalImage.getHeight(), mat, true);
			}
		}
		
		
		// Centring on width/2 for both axes works because the view is width×width.
		centerX = ActivityAdjust.width*0.5f;
		centerY = centerX;
		Log.d("pic", "pic center "+centerX+" , "+centerY);
		 invalidate();
	 }
	
   
}
