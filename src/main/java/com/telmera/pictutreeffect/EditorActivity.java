/*
 * Runs the photo editor screen, which takes the bitmap left in ActivityAdjust.Imagefinal, shows it
 * in an ImageViewPicEffect and lays a draggable TextView over it. Picking an effect runs
 * ApplyEffect off the UI thread: showEffect turns ImageViewPicEffect.imageOriginal into a new
 * bitmap, and onPostExecute stores it in ImageViewPicEffect.finalImage. Picking a frame scales a
 * drawable to finalImage's size and hands it to the image view. The text overlay gets its font,
 * size and color from managed dialogs, and clickButton switches which tool panel is visible. Done
 * draws the whole image layout into a square bitmap, passes it on through
 * ImageViewPicEffect.setFinalImage, opens ResultImage and closes this screen.
 */
package com.telmera.pictutreeffect;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.chiralcode.colorpicker.ColorPickerDialog;
import com.chiralcode.colorpicker.ColorPickerDialog.OnColorSelectedListener;
import com.telmera.utilities.EffectApply;
import com.telmera.utilities.Sketching;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The class is also the touch listener that drags the text overlay. TargetApi tells lint that
 * calls needing API 11 are intended here.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EditorActivity extends Activity implements OnTouchListener{
	/**
	 * Built when the instance is created. The trailing slash lets file_name be appended directly,
	 * both when writing the file and when asking the media scanner to scan it.
	 */
	final String local_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Instant Collage" + "/";
	/**
	 * Read by saveBitmapToSDCard and scanNewImageAdded, which must both see the same value for the
	 * scanned path to match the written file.
	 */
	String file_name;
	
	/**
	 * Created once in initialise and shown again on each tap of the text color button.
	 */
	ColorPickerDialog colorDialog;
	/**
	 * Set in ApplyEffect.onPreExecute and dismissed in onPostExecute, or in onDestroy if the
	 * screen closes first.
	 */
	private ProgressDialog mProgressDialog;	
	
	int textsize;
	/**
	 * Starting color given to the color picker, replaced by each color the user selects.
	 */
	int textcolor = Color.WHITE ;	
	boolean saved;
	/**
	 * Gallery positions of the last chosen effect and frame. They are static, so they outlive this
	 * instance.
	 */
	static int selectedEffect;
	static int selectedFrame;
	
	/**
	 * Overlay text. onTouch moves it by changing its margins, and the font, size and color dialogs
	 * restyle it.
	 */
	TextView displaytext;	
		
	ImageViewPicEffect imageeffect;
	ListView list_dialog;
	Gallery frameGallery,effectGallery;
	
	/**
	 * Screen size from onCreate. width sets both sides of the image view and of the Done snapshot,
	 * so both are square.
	 */
	static int width,height,imagesizeW,imagesizeH;
	

	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	static final int FONTSTYLE_DIALOG= 0 ;
	static final int FONTSIZE_DIALOG = 1;	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editoractivity);
		// The screen size is read before the image view is sized from it.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth(); 
		height = display.getHeight();  	
		
				
		
		// Takes the bitmap that the previous screen handed over. With none, the screen closes
		// before any views are built.
		Bitmap image = ActivityAdjust.Imagefinal;
		if(image == null)
		{
			finish();
			return;
		}
		
		// Clears the static hand-off so only this screen keeps the bitmap. System.gc is only a
		// hint to collect.
		ActivityAdjust.Imagefinal=null;
		System.gc();
		
		imagesizeW = image.getWidth();  
		imagesizeH = image.getHeight();
								
		//view the image and the effect applied image
		imageeffect = new ImageViewPicEffect(this);		
		// A square of screen width on both sides. The frame scaling and the Done snapshot depend
		// on this size.
		imageeffect.setLayoutParams(new LayoutParams(width,width));
		imageeffect.setImage(image);
		
		Log.d("pic", "image width " + imageeffect.getWidth());
		
		
		displaytext = new TextView(this);
		displaytext.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		displaytext.setTextSize(20.0f);
		
		
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.fatlayout);
		
		// The text is added after the image, so RelativeLayout draws it on top of the picture.
		rl.addView(imageeffect);
		rl.addView(displaytext);		
		    
		imageeffect.invalidate();
		// Must run after displaytext exists, because initialise attaches the drag listener to it.
		initialise();		
		
	}	
	
	
	/**
	 * Wires every tool button to the shared clickListener, sets up the frame and effect galleries,
	 * and creates the color picker.
	 */
	void  initialise()
	{
		//initialise the buttons
		ImageButton effect = (ImageButton)findViewById(R.id.effect);
		ImageButton frame = (ImageButton)findViewById(R.id.frame);
		ImageButton text = (ImageButton)findViewById(R.id.text);
		ImageButton done = (ImageButton)findViewById(R.id.done);
		
		ImageButton texteditor = (ImageButton)findViewById(R.id.textedit);
		ImageButton textcolor = (ImageButton)findViewById(R.id.textcolor);
		ImageButton textsize = (ImageButton)findViewById(R.id.textsize);
		ImageButton textfont = (ImageButton)findViewById(R.id.textfont);
		Button textdone = (Button)findViewById(R.id.textdone);
		
		ImageView texthead = (ImageView)findViewById(R.id.texthead);
		ImageView effecthead = (ImageView)findViewById(R.id.effecthead);
		ImageView framehead = (ImageView)findViewById(R.id.framehead);
		
		//add click listeners to the button
		effect.setOnClickListener(clickListener);
		frame.setOnClickListener(clickListener);
		text.setOnClickListener(clickListener);		
		done.setOnClickListener(clickListener);	
		
				
		textcolor.setOnClickListener(clickListener);
		texteditor.setOnClickListener(clickListener);
		textfont.setOnClickListener(clickListener);
		textsize.setOnClickListener(clickListener);
		textdone.setOnClickListener(clickListener);
		
		texthead.setOnClickListener(clickListener);
		effecthead.setOnClickListener(clickListener);
		framehead.setOnClickListener(clickListener);
		
		// The activity's onTouch handles dragging, so the overlay's margins are its position.
		displaytext.setOnTouchListener(this);
		
		
		
		// initialize frame adapter and view
		frameGallery = (Gallery)findViewById(R.id.framegallery);
				
		final AdapterFrame frameAdapter = new AdapterFrame(getBaseContext());
		frameGallery.setAdapter(frameAdapter);
		
		frameGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) 
			{
				//apply selected frame
				Integer [] frames = {
						R.drawable.noframe, R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, 
						R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, 
					    R.drawable.frame11,	R.drawable.frame12,R.drawable.frame13, R.drawable.frame14, R.drawable.frame15, 
					    R.drawable.frame16,	R.drawable.frame17,R.drawable.frame18, R.drawable.frame19, R.drawable.frame20,
					    R.drawable.frame21,	R.drawable.frame22,R.drawable.frame23, R.drawable.frame24, R.drawable.frame25,
					    R.drawable.frame26,	R.drawable.frame27,R.drawable.frame28, R.drawable.frame29, R.drawable.frame30
					};
								
				// The gallery position indexes frames directly, so it must be 0 to 30 to match the
				// 31 entries. Position 0 removes the frame; for example, position 3 decodes
				// frame3.
				if(pos!= 0)
				{
					Bitmap frame = BitmapFactory.decodeResource(getResources(), frames[pos]);
					// Scaled to the size of the image currently shown, so the frame covers it
					// exactly. This needs finalImage to be set already.
					frame = Bitmap.createScaledBitmap(frame,  ImageViewPicEffect.finalImage.getWidth(), ImageViewPicEffect.finalImage.getHeight(), true);
					imageeffect.setFrame(frame);
					
				}
				else
					imageeffect.setFrame(null);
				
				imageeffect.invalidate();
							
				// The position is stored before notifyDataSetChanged, so item views rebuilt during
				// the refresh see the new value.
				selectedFrame=pos;
				frameAdapter.notifyDataSetChanged();
			}
		});	
		
		
		//initialize effect adapter and its position
		effectGallery = (Gallery)findViewById(R.id.effectgallery);
		
		
		final AdapterEffect effectAdapter = new AdapterEffect(getBaseContext());
		effectGallery.setAdapter(effectAdapter);
		effectGallery.setOnItemClickListener(new OnItemClickListener() 
		{
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int pos, long id) 
			{
				// The effect runs in the background. selectedEffect changes at once, before the
				// result arrives.
				new ApplyEffect().execute(pos);
									
				selectedEffect=pos;
				effectAdapter.notifyDataSetChanged();				
			}
		});		
		
		// Inside initialise, textcolor names a local ImageButton, so this.textcolor is needed to
		// reach the int field. The callback updates both the overlay and that field.
		colorDialog = new ColorPickerDialog(this, this.textcolor,	new OnColorSelectedListener() {
			
			@Override
			public void onColorSelected(int color) {
				
				if(displaytext!=null)
					displaytext.setTextColor(color);
					
				EditorActivity.this.textcolor=color;
			}
		});
	
	}
	/**
	 * Reads Build.VERSION.SDK_INT by reflection. If that fails it parses the older string field
	 * SDK, and it returns 0 if both fail.
	 */
	public  int getVersion()
	{
	        int sdkVersion = 0 ;
	        try
	        {
	                sdkVersion = Build.VERSION.class.getField("SDK_INT").getInt(null);
	        }
	        catch(Exception e)
	        {
	                // either NoSuchFieldException or IllegalAccessException
	                try{
	                sdkVersion = Integer.parseInt((String)Build.VERSION.class.getField("SDK").get(null));
	                }catch(Exception f){}
	        }
	        return sdkVersion;
	}

	/**
	 * One listener for all the buttons. It dispatches on the view id; ids it does not list do
	 * nothing.
	 */
	OnClickListener clickListener = new OnClickListener() 
	{
		@Override
		public void onClick(View view) 
		{
			final int id = view.getId();
			
			switch(id)
			{
				case R.id.effect : clickButton(R.id.effect);
								   break;

				case R.id.frame : clickButton(R.id.frame);
								   break;
				
				case R.id.text : clickButton(R.id.text);
								  break;
								  
				case R.id.done : 
						// Hides every tool panel first, so the following snapshot is taken with
						// only the image layout shown.
						clickButton(R.id.done);					
						
						RelativeLayout rl = (RelativeLayout)findViewById(R.id.fatlayout);
						
						// Removes the layout's background resource, so only the child views end up
						// in the snapshot.
						rl.setBackgroundResource(0);
												
						// Draws the image, its frame and the text overlay into a width-by-width
						// bitmap, the same square as the image view.
						final Bitmap Imagefinal = Bitmap.createBitmap(width, width, Config.ARGB_8888); 
				        Canvas canvas= new Canvas(Imagefinal);
				        rl.draw(canvas);      
				       

				       
				       
				        // ResultImage is opened after the bitmap is stored statically, so it can
				        // read it from there.
				        ImageViewPicEffect.setFinalImage(Imagefinal);	
				       
				        Intent i = new Intent(EditorActivity.this, ResultImage.class);
				        startActivity(i);  
				        
				        // The frame reference is dropped before the screen closes.
				        imageeffect.setFrame(null);
				        
				        System.gc();
				        finish();
								  
				     break;
				
				// Each header hides only its own panel and leaves the other panels as they are.
				case R.id.framehead :  LinearLayout framelayout = (LinearLayout)findViewById(R.id.framelayout);
									   framelayout.setVisibility(View.INVISIBLE);							 
								  	  break;
								  	  
				case R.id.effecthead : LinearLayout effectlayout = (LinearLayout)findViewById(R.id.effectlayout);
										effectlayout.setVisibility(View.INVISIBLE);								
									break;
									
				case R.id.texthead :  LinearLayout textlayout = (LinearLayout)findViewById(R.id.textlayout);									
									  textlayout.setVisibility(View.INVISIBLE);
									 
				 				 break; 	  
					
				// Managed dialogs are built by onCreateDialog on the first call and reused on
				// later calls.
				case R.id.textfont : showDialog(FONTSTYLE_DIALOG);
									break;
					
				case R.id.textsize : 	showDialog(FONTSIZE_DIALOG);
									break;
				case R.id.textcolor : 	
										colorDialog.show();									
									
									break;
									
				case R.id.textedit : 
									clickButton(R.id.textedit);
									break;	
									
				// Hides the editor, shows the image again and copies the typed text onto the
				// overlay.
				case R.id.textdone : 
									clickButton(R.id.textdone);
									
									final EditText ett = (EditText)findViewById(R.id.texteditor);
									final String text = ett.getText().toString();
									displaytext.setText(text);
									break;									
			}
		}
	};

	
	
	/**
	 * Resets every visible child of the frame gallery to the normal border, then gives the
	 * gallery's selected view the highlighted border. Padding is set to 3 each time so both
	 * borders line up.
	 */
	private void changeBorderForSelectedImage(int selectedItemPos) 
	{
		int count = frameGallery.getChildCount();
		
        for (int i = 0; i < count; i++) 
        {
                ImageView imageView = (ImageView) frameGallery.getChildAt(i);
                imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_border));
                imageView.setPadding(3, 3, 3, 3);
        }
        ImageView imageView = (ImageView) frameGallery.getSelectedView();
        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected_image_border));
        imageView.setPadding(3, 3, 3, 3);
	}	

	
	/**
	 * Drag state: initx and inity are where the finger touched inside the text view, lockX and
	 * lockY are its current left and top margins, and textlength and textheight are the largest
	 * margins allowed.
	 */
	float initx,inity,lockX,lockY,textlength,textheight;
	
	// for dragging the text view
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			
			boolean handled = true;
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN :
												
											// The limits are the image size minus the text size.
											// For example, with a 720 px image and 200 px text,
											// textlength is 520.
											textlength = imageeffect.getWidth()- v.getWidth() ;
											textheight = imageeffect.getHeight()- v.getHeight() ;
											Log.d("pic", "length limit " + textlength);
											
											RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
											lockX = localLayoutParams.leftMargin;
											lockY = localLayoutParams.topMargin;						        
											// getX and getY are relative to the view itself.
											// Because the view moves with the finger, each later
											// reading minus this grab point is the step since the
											// last move.
											initx = event.getX() ;
											inity = event.getY() ;
				
										break;
				
			
				case MotionEvent.ACTION_MOVE :  
											
											float nowx = event.getX() ;
											float nowy = event.getY() ;
											
											float tempx = nowx - initx;
											float tempy = nowy - inity ;
											
									
											lockX += tempx ;
											lockY += tempy ;
											
											
											// A step that would push the text past the left or top
											// edge is undone, so the text stays where it was. For
											// example, with lockX 5 and a step of -8, lockX
											// becomes -3 and is set back to 5.
											if(lockX < 0 )
												lockX -= tempx;
											
											// The right edge stops at 95% of the range. With
											// textlength 520, lockX stops at 494.
											if(lockX > textlength * 0.95f )
												lockX = textlength * 0.95f;
											
											if(lockY < 0 )
												lockY -= tempy;
											
											// The bottom limit is computed again here from the
											// current sizes, with no 95% factor.
											if(lockY > imageeffect.getHeight()- v.getHeight() )
												lockY = imageeffect.getHeight()- v.getHeight() ;
		
											
											// New params with only left and top margins, so the
											// position is measured from the top-left of the
											// RelativeLayout.
											RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
											lp.setMargins((int)lockX, (int)lockY, 0, 0);
											v.setLayoutParams(lp); 
											
									// falls through to the default handling
								
				default :  handled = super.onTouchEvent(event);				       
								  		           
			}
			// ACTION_DOWN returns true, so the view keeps getting the later MOVE events of the
			// same gesture.
			return handled;
		}	
	
	
	
	/**
	 * Takes a gallery position and returns the processed bitmap. A progress dialog covers the
	 * screen while it runs.
	 */
	class ApplyEffect extends AsyncTask<Integer,Void,Bitmap>
	{

		@Override
		protected void onPreExecute() 
		{
			Log.i("test",".onPreExecute() start");			
			
			mProgressDialog = ProgressDialog.show(EditorActivity.this, "","Sketching......" );
		}

		@Override
		protected Bitmap doInBackground(final Integer... params) 
		{
			
			// Raises this worker thread's priority above the default of 0, since lower numbers
			// mean higher priority.
			android.os.Process.setThreadPriority(-12);
			
			Log.i("test",".doInBackground() start " + params[0]);	
			// Always starts from the original image rather than finalImage, so effects replace
			// each other instead of stacking. Position 0 gives back the original.
			return showEffect(ImageViewPicEffect.imageOriginal, params[0]);
		}
		
		@Override
		protected void onPostExecute(Bitmap result)
		{
			Log.i("test",".onPostExecute() start " + result);	
			
			//set the final image here
			if(result!=null)
			{
				// A null result, from an unknown position or a missing original, leaves the
				// current image unchanged. The dialog is closed either way.
				ImageViewPicEffect.finalImage = result;
				imageeffect.invalidate();
			}
			
			mProgressDialog.dismiss();
		}
	}	
	
	
	/**
	 * Maps a gallery position to one filter call and returns its bitmap. It returns the photo
	 * unchanged for 0, and null for an unknown position or a null photo.
	 */
	Bitmap showEffect(Bitmap photo, int pos)
	{
		if(photo != null)
		{
			
				
			switch(pos)
			{
				case 0 : break;
				
				case 1: photo = Sketching.color_pencil(EditorActivity.this, photo);							
								break;
				
				case 2: photo = Sketching.sketch2(EditorActivity.this, photo);							
									 break;
				
				case 3: photo = Sketching.cartoon(photo);
									 break;
				
				case 4: photo = Sketching.charcoal(photo);
							break;
				
				case 5: photo = Sketching.fine_sketch(photo);
									break;
				
				case 6: photo = Sketching.color_pencil(EditorActivity.this, photo); 		
								 break;
				case 7: photo = EffectApply.posterize(photo, 6);
										 break;
				
				case 8: photo = Sketching.watercolor(EditorActivity.this, photo);							
								 break;
				
				case 9: photo = Sketching.sketch3(EditorActivity.this, photo);							
									 break;
				
				case 10: photo = Sketching.old_pic(EditorActivity.this, photo);							
									 break; 
				
				case 11: photo = Sketching.darkpencil(photo);						
									 break;
				
				case 12: photo = Sketching.smudge_stick(photo);							
									 break;
				
				// The texture is decoded and scaled to the photo's size before it is passed in
				// with the photo. Case 17 does the same with another texture.
				case 13: Bitmap bmpIron = BitmapFactory.decodeResource(getResources(), R.drawable.txt4);
									bmpIron = Bitmap.createScaledBitmap(bmpIron, photo.getWidth(), photo.getHeight(), true);	
									photo = Sketching.iron_sketch(photo, bmpIron);						
									 break;
				
				
										
				
				case 14: photo = Sketching.cartoon2(EditorActivity.this, photo);							
									 break;
				case 15: photo = Sketching.dark_sketch(photo);							
									 break;
				case 16: photo = Sketching.color_line(photo);	
										break;
				case 17: Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.texture_15);
									bmp = Bitmap.createScaledBitmap(bmp, photo.getWidth(), photo.getHeight(), true);
									photo = Sketching.colorpaper(photo, bmp);							
									 break; 	
				case 18 : photo = Sketching.charcoal_sketch(photo); 
										break;
				
				// Positions above 18 give null, which onPostExecute ignores.
				default : photo = null;
			}
			
		}
		else
			Log.e("test","Select the Photo First");
			
		
		return photo;
	}	
	
	
	
	/**
	 * Writes finalImage to local_path plus file_name. On success it announces the change to the
	 * system, asks for a media scan and shows a toast; on failure it only logs.
	 */
	void save()
	{
		
		saved  = saveBitmapToSDCard(ImageViewPicEffect.finalImage);
		if(saved)
		{

			// Broadcasts MEDIA_MOUNTED for the external storage root.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

			scanNewImageAdded();			
			
			Toast.makeText(EditorActivity.this, "Pic Saved in Instant Collage Folder",Toast.LENGTH_LONG).show();
		}
		else
			Log.d("check", "image not saved");
	}

	
	
	/**
	 * The anonymous client's field initializer creates the connection before its instance block
	 * runs, so con exists when connect is called. When the scanner connects,
	 * onMediaScannerConnected scans the file, and onScanCompleted disconnects.
	 */
	private void scanNewImageAdded()
	{
		Log.i("check","adding image to media store...");
		
        new MediaScannerConnectionClient() 
        {
        	private MediaScannerConnection con = new MediaScannerConnection(getApplicationContext(), this);
        	{
        		con.connect();
        		Log.i("check","Connection to MediaStore created...");
        	}

			@Override
			public void onMediaScannerConnected() 
			{
				con.scanFile(local_path + file_name, "image/jpg");
				Log.i("check","mImageSavePath scanning started..."+local_path + file_name);
			}

			@Override
			public void onScanCompleted(String pa, Uri arg1) 
			{
				con.disconnect();
				Log.i("check","scanning completed...");
			}
        };
	}	
	
	
	
	@Override
	protected void onDestroy()
	{
		// Closes the progress dialog if an effect is still running when the screen is destroyed.
		if(mProgressDialog!=null)
			if(mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		
		super.onDestroy();
	}
	
	
	

	/**
	 * Writes only while external storage is mounted, creating the folder if needed. It returns
	 * what compress reports. PNG is lossless, so the quality value of 100 has no effect.
	 * Exceptions are printed and leave saved as it was.
	 */
	boolean saveBitmapToSDCard(Bitmap bitmap)
	{

		boolean saved = false;
		
		FileOutputStream out;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) 
		{
			File dir = new File(local_path);

			if (!dir.exists())
				dir.mkdirs();

			try {
				out = new FileOutputStream(local_path + file_name);

				saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);				
				out.flush();
				out.close();
				

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		else
			Toast.makeText(EditorActivity.this,"Please insert SD Card", Toast.LENGTH_LONG).show();
		
		return saved;
	}
	
	
	
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Ids not handled here return null.
		Dialog dialog = null;
		switch(id)
		{
			case FONTSTYLE_DIALOG :

								// Full-screen translucent dialog with a transparent window
								// background, so only the list layout shows.
								dialog = new Dialog(EditorActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
								dialog.setContentView(R.layout.dialoglayoutscreen);					
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								dialog.setTitle("Select Font Style");
								dialog.setCancelable(true);
								dialog.setCanceledOnTouchOutside(true);
								
								dialog.setOnCancelListener(new OnCancelListener() {
									
									@Override
									public void onCancel(DialogInterface arg0) {
									}
								});
								dialog.setOnDismissListener(new OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface arg0) {
									}
								});
										
								
								list_dialog = (ListView)dialog.findViewById(R.id.dialoglist);				
								list_dialog.setAdapter(new FontAdapter(EditorActivity.this));
								list_dialog.setOnItemClickListener(new OnItemClickListener() 
								{
									@Override
									public void onItemClick(AdapterView<?> arg0,View arg1, int position, long arg3)
									{
										 // The font name is also the asset file name. For example,
										 // position 0 loads fonts/adrip.ttf. The choice is kept in
										 // the static fontid.
										 fontid = font[position];										 						
										
										 Typeface tf = Typeface.createFromAsset(EditorActivity.this.getAssets(), "fonts/"+fontid+".ttf");										 
										 
										 if(displaytext!=null)
											 displaytext.setTypeface(tf);
										 
										 // dismissDialog keeps the dialog cached for the next
										 // showDialog call.
										 dismissDialog(FONTSTYLE_DIALOG);
									}
								});						
								
			break;	
		
			case FONTSIZE_DIALOG :
									
								dialog = new Dialog(EditorActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
								dialog.setContentView(R.layout.dialogfontsize);					
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								dialog.setTitle("Select Font Size");						
								dialog.setCancelable(true);
								dialog.setCanceledOnTouchOutside(true);	
								
								dialog.setOnCancelListener(new OnCancelListener() {
									
									@Override
									public void onCancel(DialogInterface arg0) {
									}
								});
								dialog.setOnDismissListener(new OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface arg0) {
									}
								});
								
															
								
									// The button only closes the dialog, since the size is applied
									// live as the bar moves.
									Button ok = (Button)dialog.findViewById(R.id.fontsizedone);
									ok.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) 
										{
											 dismissDialog(FONTSIZE_DIALOG);
										}
									});
									
									final TextView textpreview = (TextView)dialog.findViewById(R.id.fontsizetext);
																	
								
									SeekBar size = (SeekBar)dialog.findViewById(R.id.seekbarfontsize);
									size.setOnSeekBarChangeListener(new OnSeekBarChangeListener() 
									{
										
										@Override
										public void onStopTrackingTouch(SeekBar seekBar) {
										}
										
										@Override
										public void onStartTrackingTouch(SeekBar seekBar) {
										}
										
										@Override
										public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) 
										{			
											 // Size in sp is 7 plus the bar's progress, so
											 // progress 0 gives 7. The overlay and the preview
											 // change together.
											 displaytext.setTextSize(7+progress);
																						 
											 textpreview.setTextSize(7+progress);
										}
									});
									
									
			break;
		}
		
		return dialog;
	}
	
		
	
	
	/**
	 * Lists one row per entry in font, each shown in its own typeface.
	 */
	class FontAdapter extends BaseAdapter
	{		
		private Context mContext;

		public FontAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return font.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			TextView view; 
			
			// A recycled row is reused, and its padding is set only when the row is first created.
			if (convertView == null) {
				view = new TextView(mContext);
				view.setPadding(8, 8, 8, 8);
			}
			else
				view = (TextView)convertView;			
			
			view.setText(font[position]);
			view.setTextColor(Color.WHITE);
			view.setTextSize(25);
			// Loads the typeface from assets on every getView call for the row's font.
			view.setTypeface(Typeface.createFromAsset(EditorActivity.this.getAssets(), "fonts/"+font[position]+".ttf"));
						
			return view;
		}
	}
	
	
	
	
	/**
	 * The default name is one of the entries in font.
	 */
	static String fontid = "OptimusPrinceps";
	
	String KEY_TEXTPSS = "TEXTPSS";
	/**
	 * Each entry names an asset file, fonts/<name>.ttf. The array order gives the list positions.
	 */
	public String [] font = {
			
			"adrip",
			"ANVIL",
			"blow", 
			"Buffied",
			"digital",
			
			"GeosansLight",
			  "HARNGTON",
			  "Kristi",
			  "MISTRAL",
			  "OLDENGL",
			  
			  "OptimusPrinceps",
			  "PAPYRUS",
			  "Santana",
			  "SFCartoonistHand-Bold",
			  "SNAP"			  
			};
	
	
	
	
	
	
	@Override
	public void onBackPressed() 
	{
		// Asks before leaving. Cancel has no listener, so it only closes the prompt.
		new AlertDialog.Builder(this)
	    .setIcon(R.drawable.ic_launcher)
	    .setTitle("Quit")
	    .setMessage("All the Changes will be lost. Do you want to exit?")
	    .setPositiveButton("Exit", new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int which) 
	        { 
	            finish();    
	        }

	    })
	    .setNegativeButton("Cancel", null)
	    .show();
	}
	
	
	/**
	 * Sets which areas are visible for the given tool. Frame, effect and text each show only their
	 * own panel, while done hides every panel. In every case except textedit the image layout is
	 * shown.
	 */
	void clickButton(int i)
	{
		ImageButton effect = (ImageButton)findViewById(R.id.effect);
		ImageButton frame = (ImageButton)findViewById(R.id.frame);
		ImageButton text = (ImageButton)findViewById(R.id.text);
		ImageButton done = (ImageButton)findViewById(R.id.done);
		
		final LinearLayout ll =(LinearLayout)findViewById(R.id.textlayout);
		final LinearLayout tll =(LinearLayout)findViewById(R.id.texteditlayout);
		
		final RelativeLayout rl =(RelativeLayout)findViewById(R.id.fatlayout);
		
		final LinearLayout fl =(LinearLayout)findViewById(R.id.framelayout);
		final LinearLayout efl =(LinearLayout)findViewById(R.id.effectlayout);
		
		switch(i)
		{
			case R.id.frame : 
											efl.setVisibility(View.INVISIBLE);
											fl.setVisibility(View.VISIBLE);
											ll.setVisibility(View.INVISIBLE);
											tll.setVisibility(View.INVISIBLE);
											rl.setVisibility(View.VISIBLE);
											
								break;
								
			case R.id.effect : 	
											efl.setVisibility(View.VISIBLE);
											ll.setVisibility(View.INVISIBLE);
											fl.setVisibility(View.INVISIBLE);
											tll.setVisibility(View.INVISIBLE);
											rl.setVisibility(View.VISIBLE);
									
									break;
			
			case R.id.text : 
							 efl.setVisibility(View.INVISIBLE);
							 fl.setVisibility(View.INVISIBLE);
							 ll.setVisibility(View.VISIBLE);
							 tll.setVisibility(View.INVISIBLE);
							 rl.setVisibility(View.VISIBLE);
							 							 
							 
				break;
				
			case R.id.done : 
							 efl.setVisibility(View.INVISIBLE);
							 fl.setVisibility(View.INVISIBLE);
							 ll.setVisibility(View.INVISIBLE);
							 tll.setVisibility(View.INVISIBLE);
							 rl.setVisibility(View.VISIBLE);
							 
							 
				break;
				
			case R.id.textedit : 
								 efl.setVisibility(View.INVISIBLE);
								
								 ll.setVisibility(View.VISIBLE);
								 fl.setVisibility(View.INVISIBLE);
								 tll.setVisibility(View.VISIBLE);
								 // The image layout is hidden while the text editor is open, and
								 // textdone shows it again.
								 rl.setVisibility(View.INVISIBLE);
								 
				break;
				
			case R.id.textdone : 
								 // Leaves textlayout as textedit set it, so the text tools stay
								 // visible.
								 tll.setVisibility(View.INVISIBLE);
								 rl.setVisibility(View.VISIBLE);
								 
				break;
		}
	}
	
}
