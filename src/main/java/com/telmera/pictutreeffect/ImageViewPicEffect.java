/*
 * Displays a shared bitmap with an optional overlay frame on top, drawn at the view's top-left in
 * a square view sized from ActivityAdjust.width. setImage stores the source in the static
 * imageOriginal and builds finalImage from it. resetImage rebuilds finalImage from that source.
 * setFrame scales an overlay to the source's size, so setImage must run before a non-null frame is
 * set. Both static bitmaps are shared by every instance of the view.
 */
package com.telmera.pictutreeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ImageViewPicEffect extends View {
    Bitmap frame;
    float initX,initY;
    /**
     * Static, so every instance draws the same picture and getFinalImage works without an
     * instance.
     */
    static Bitmap imageOriginal,finalImage;
    boolean fatified;
    boolean faceDetected;

    public boolean isFaceDetected() {
        return faceDetected;
    }

    public void setFaceDetected(boolean faceDetected) {
        this.faceDetected = faceDetected;
    }

    public ImageViewPicEffect(Context context) {
        super(context);
        initialisation(context);
    }
    void initialisation(Context context){
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
     if(finalImage!=null) {
        	canvas.drawBitmap(finalImage, 0, 0, null);
            // The frame is drawn after finalImage so the overlay sits on top of the picture.
            if(frame!=null){
            	canvas.drawBitmap(frame,0,0,null);
            }
            Log.d("pic","pic is not null");
        }else{
        	Log.d("pic","pic is null");
        }
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		
		Log.d("check", "InstaView onMeasure() "+widthMeasureSpec+","+heightMeasureSpec);
		// Both sides take ActivityAdjust.width, giving a square view; the parent's measure specs
		// are only logged.
		setMeasuredDimension(ActivityAdjust.width, ActivityAdjust.width);
	}
    public void resetImage(Context context)
    {
     	// Rebuilds finalImage from the full extent of imageOriginal, replacing anything set
     	// through setFinalImage; a null imageOriginal throws here.
     	finalImage=Bitmap.createBitmap(imageOriginal, 0, 0, imageOriginal.getWidth(),imageOriginal.getHeight()); 
    	invalidate(); 
    }	
    
	

	public Bitmap getFrame() {
		return frame;
	}
	public void setFrame(Bitmap frame) {
		if(frame!=null){
			// Matching the original's size lets the frame line up with the picture when both are
			// drawn at (0,0).
			this.frame = Bitmap.createScaledBitmap(frame, imageOriginal.getWidth(),imageOriginal.getHeight(), true); 
		}
		else this.frame=frame;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true on ACTION_DOWN keeps the later MOVE and UP events of the gesture coming;
		// those update initX and initY and redraw.
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				 initX=event.getX();
		         initY=event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				initX =event.getX();
                initY=event.getY();
				invalidate();
                break;
			case MotionEvent.ACTION_UP:
				initX =event.getX();
                initY=event.getY();
				invalidate();
				break;		
		}
		return super.onTouchEvent(event);
	}
	public static Bitmap getFinalImage() {
		return finalImage;
	}
	public static void setFinalImage(Bitmap finalImage) {
		ImageViewPicEffect.finalImage = finalImage;
	}
	
	void setImage(Bitmap image) {
		
		imageOriginal = image;
		finalImage=Bitmap.createBitmap(imageOriginal);
		invalidate();
	} 
	
}
