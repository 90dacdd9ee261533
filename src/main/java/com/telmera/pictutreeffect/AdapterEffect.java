/*
 * Fills a gallery of effect thumbnails. Each position shows its drawable from pics, or the same
 * index in effectsSel when it equals EditorActivity.selectedEffect, so both arrays must keep the
 * same order and length. Each ImageView gets a fixed pixel size chosen from the static
 * EditorActivity.width. getView builds a fresh view on every call and ignores convertView.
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

public class AdapterEffect  extends BaseAdapter{
	private Context ctx;
    int imageBackground;
    Integer[] pics = {
    		R.drawable.original,
    		R.drawable.colorpencil,
    		R.drawable.sketch2,
    		R.drawable.cartoon,
    		
    		R.drawable.charcoal,
    		R.drawable.finesketchl,
    		R.drawable.colorsketch,
    		R.drawable.posterize,
    		R.drawable.watercolor,
    		R.drawable.sketch3,
    		R.drawable.oldpic,
    		R.drawable.darkpencil,
    		R.drawable.smudgestick,
    		R.drawable.irondraw,
    		R.drawable.cartoon2,
    		R.drawable.darksketch,
    		R.drawable.colorline,
    		R.drawable.colorpaper,
    		R.drawable.charcoalsketch
   	};
    /**
     * Highlighted versions of the thumbnails: entry i pairs with pics[i], and both arrays hold 19
     * entries.
     */
    Integer[] effectsSel={
    		R.drawable.original_click,
    		R.drawable.colorpencil_click,
    		R.drawable.sketch2_click,
    		R.drawable.cartoon_click,
    		R.drawable.charcoa_clickl,
    		R.drawable.finesketch_click,
    		R.drawable.colorsketch_clickl,
    		R.drawable.posterize_click,
    		R.drawable.watercolor_click,
    		R.drawable.sketch3_click,
    		R.drawable.oldpic_click,
    		R.drawable.darkpencil_click,
    		R.drawable.smudgestick_click,
    		R.drawable.irondraw_click,
    		R.drawable.cartoon2_click,
    		R.drawable.darksketch_click,
    		R.drawable.colorline_clickl,
    		R.drawable.colorpaper_click,
    		R.drawable.charcoalsketch_click
    		};

    public AdapterEffect(Context c ) {
       ctx = c;
       // Reads attribute index 0 of the Gallery1 styleable, with 1 as the default when it is
       // unset; recycle must follow because the TypedArray is pooled.
       TypedArray ta = ctx.obtainStyledAttributes(R.styleable.Gallery1);
       imageBackground = ta.getResourceId(0, 1);
       ta.recycle();
    }
    public int getCount() {
    	Log.d("pic","Effects counts"+pics.length);
       // The count comes from pics alone, so a shorter effectsSel would throw once the selected
       // position reached past its end.
       return pics.length;
    }
    public Object getItem(int position) {
       // The position serves as both item and id.
       return position;
    }
    public long getItemId(int position) {
       return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
    	Log.d("pic","Effects "+position);
       ImageView iv = new ImageView(ctx);
       // The selection is read from a static field at draw time, so the highlight moves only when
       // the gallery asks for views again.
       if(EditorActivity.selectedEffect != position){
    	   iv.setBackgroundResource(pics[position]);
       }else{
    	   
    	   iv.setBackgroundResource(effectsSel[position]);
       }
       
       iv.setScaleType(ImageView.ScaleType.FIT_XY);
       // Three width buckets: for example a width of 320 falls in (250, 330] and gives 90×105 px,
       // while 400 gives 120×150.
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

    
}
