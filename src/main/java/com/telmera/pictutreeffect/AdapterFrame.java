/*
 * Fills a gallery of frame thumbnails. Position 0 shows the noframe drawable and positions 1 to 30
 * show frame1 to frame30, so getCount is 31. The pics array is static, so it is shared by every
 * instance. Each view is a new ImageView whose pixel size is picked from the static
 * EditorActivity.width.
 */
package com.telmera.pictutreeffect;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class AdapterFrame extends BaseAdapter{
	private Context ctx;
    int imageBackground;
    static Integer[] pics = {
    		R.drawable.noframe,
    		R.drawable.frame1_thumb,
    		R.drawable.frame2_thumb,
    		R.drawable.frame3_thumb,
    		R.drawable.frame4_thumb,
    		R.drawable.frame5_thumb,
    		R.drawable.frame6_thumb,
    		R.drawable.frame7_thumb,
    		R.drawable.frame8_thumb,
    		R.drawable.frame9_thumb,
    		R.drawable.frame10_thumb,
    		R.drawable.frame11_thumb,
    		R.drawable.frame12_thumb,
    		R.drawable.frame13_thumb,
    		R.drawable.frame14_thumb,
    		R.drawable.frame15_thumb,
    		R.drawable.frame16_thumb,
    		R.drawable.frame17_thumb,
    		R.drawable.frame18_thumb,
    		R.drawable.frame19_thumb,
    		R.drawable.frame20_thumb,
    		R.drawable.frame21_thumb,
    		R.drawable.frame22_thumb,
    		R.drawable.frame23_thumb,
    		R.drawable.frame24_thumb,
    		R.drawable.frame25_thumb,
    		R.drawable.frame26_thumb,
    		R.drawable.frame27_thumb,
    		R.drawable.frame28_thumb,
    		R.drawable.frame29_thumb,
    		R.drawable.frame30_thumb,

   	};
    public AdapterFrame(Context c ) {
       ctx = c;
       // Reads attribute index 0 of Gallery1, with 1 as the default, then recycles the pooled
       // TypedArray.
       TypedArray ta = ctx.obtainStyledAttributes(R.styleable.Gallery1);
       imageBackground = ta.getResourceId(0, 1);
       ta.recycle();
    }
    public int getCount() {
       return pics.length;
    }
    public Object getItem(int position) {
       // The position itself is returned as both item and id.
       return position;
    }
    public long getItemId(int position) {
       return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
       ImageView iv = new ImageView(ctx);
       // No selection state is consulted, so every thumbnail is drawn the same way.
       iv.setBackgroundResource(pics[position]);
       iv.setScaleType(ImageView.ScaleType.FIT_XY);
       // Same buckets as the effect gallery: widths up to 250 give 70×80, up to 330 give 90×105,
       // and larger widths give 120×150.
       if(EditorActivity.width <=250){
    	    iv.setLayoutParams(new Gallery.LayoutParams(70, 80));
    	  
       			Log.d("pic", "screen size is Small");
       }else if(EditorActivity.width>250 && EditorActivity.width<=330 ){
    		   iv.setLayoutParams(new Gallery.LayoutParams(90, 105));
    		   Log.d("pic", "screen size is Normal");
       }else{
    		   iv.setLayoutParams(new Gallery.LayoutParams(120, 150));
    		   Log.d("pic", "screen size is Large");
       }
       return iv;
    }

    /**
     * Replaces the background with the border drawable and pads 3 px on every side;
     * selectedItemPos is not read.
     */
    private void changeBorderForSelectedImage(ImageView iv, int selectedItemPos) {

          iv.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.selected_image_border));
          iv.setPadding(3, 3, 3, 3);
 
    }
	



}
