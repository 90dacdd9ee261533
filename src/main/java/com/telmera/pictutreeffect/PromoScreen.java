/*
 * Base activity that requests, places and shows banner, native and interstitial ads from Google's
 * ad SDKs and Facebook Audience Network. The AdMob interstitial, the Facebook interstitial, the
 * visibility flag and the more-apps ad are static, so they are shared across all activities that
 * extend this one. The interstitial listener setters call methods on the static ad objects, so
 * loadAdmobInterstitial or loadFBInterstitialAd must run before them. A loaded AdMob interstitial
 * is shown at once, but only while the app is in the foreground. A failed Facebook native ad is
 * replaced by an AdMob banner layout.
 */
package com.telmera.pictutreeffect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.advert.icon.IconAd;
import com.advert.moreapp.InterstitialAD;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;

public class PromoScreen extends FragmentActivity 
{

	public static final String ADMOB_BANNER_IMAGE_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_ID";
	public static final String ADMOB_BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_ID";
   	public static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_ID";
    public static final String MOBAD_PUBLISHER_ID = "YOUR_PUBLISHER_ID";
    
    public static final String FB_BANNERAD_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static final String FB_NATIVEAD_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";       
    public static final String FB_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    
    /**
     * Replaced by every loadAdmobInterstitial call; the listener setters act on whichever instance
     * is current.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitial;

	AdView adView;
	NativeAd nativeAd;
	ViewGroup nativeAdContainer;
	public com.facebook.ads.AdView fbAdView;
	/**
	 * Set true when a request starts and cleared by the load, fail or open callbacks of
	 * AdInterstitialListener.
	 */
	protected static boolean isLoadingInterstitial;
	
	/**
	 * Updated by onResume and onPause; onAdLoaded reads it only for logging.
	 */
	protected static boolean isVisible=false;
	
	
	public static InterstitialAD moreapp;
	
	 @Override
	  protected void onResume() 
	  {
		    super.onResume();
		    
		    isVisible = true;
	  }
	 
	 @Override
	  protected void onPause() 
	  {
		    super.onPause();
		    isVisible = false;
	  }
	 
	boolean isDestroyed;
	
	
	/**
	 * Builds a new Ad Manager banner for ADMOB_BANNER_IMAGE_ID and appends it to vg with vg's
	 * default layout parameters.
	 */
	public void loadAdmobBanner(ViewGroup vg, AdSize adsize)
	{

	PublisherAdView adView = new PublisherAdView(this);
	        adView.setAdUnitId(ADMOB_BANNER_IMAGE_ID);        
	        adView.setAdSizes(adsize);
	 if (adView != null) {
	        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
	        adView.loadAd(adRequest);
	    }	            
	    vg.addView(adView);
	}
	
	
	/**
	 * Returns true only if a running process named after this package reports
	 * IMPORTANCE_FOREGROUND; a null process list counts as background.
	 */
	private boolean isAppOnForeground(Context context) {
	  ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	  List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	  if (appProcesses == null) 
	  {
	    return false;
	  }
	  final String packageName = context.getPackageName();
	  for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) 
	  {
	    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
	      return true;
	    }
	  }
	  return false;
	}
	
	
	
	/**
	 * Uses the layout's adViewbanner view; if the current content has none, null is returned and
	 * nothing is requested. For example, 320 and 100 request a 320 x 100 banner.
	 */
	public PublisherAdView loadAdmobBanner(int wid, int hei) {
	        AdSize customAdSize = new AdSize(wid,hei);
	        
	        PublisherAdView adView = (PublisherAdView) findViewById(R.id.adViewbanner);
	        
	        if (adView != null) {
			        adView.setAdSizes(customAdSize);
			        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			        adView.loadAd(adRequest);
		        }	    
	        return adView;
	    }
	
	/**
	 * Sets neither ad unit nor size, so the view found by admobid must already carry both.
	 */
	public PublisherAdView loadAdmobBanner(int admobid) {
        
        PublisherAdView adView = (PublisherAdView) findViewById(admobid);       
        
        if (adView != null) {
		        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		        adView.loadAd(adRequest);
	        }	    
        return adView;
    }
	
	
	
	 /**
	  * The banner fills the parent's width and wraps its height.
	  */
	 public PublisherAdView loadPublisherAdMobBanner(ViewGroup parent, String adID, int width, int height) 
	 {            
	        PublisherAdView adView = new PublisherAdView(this);
	        adView.setAdUnitId(adID);
	        
	        AdSize customAdSize = new AdSize(width,height);
	        adView.setAdSizes(customAdSize);

	        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        
	        parent.addView(adView, new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.MATCH_PARENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT));
	        
	   return adView;
	 }
	 
	/**
	 * The banner is not attached anywhere; the caller must add it to a parent for it to show.
	 */
	public PublisherAdView loadPublisherAdMobBanner(String adID,AdSize adsize) {            
	        PublisherAdView adView = new PublisherAdView(this);
	        adView.setAdUnitId(adID);
	        adView.setAdSizes(adsize);
	        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
	        adView.loadAd(adRequest);

	     
	   return adView;
	    }

	
	public PublisherAdView loadPublisherAdMobBanner(ViewGroup parent, String adID, AdSize adSize) 
	 {            
	        PublisherAdView adView = new PublisherAdView(this);
	        adView.setAdUnitId(adID);
	        adView.setAdSizes(adSize);

	        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        
	        parent.addView(adView, new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.MATCH_PARENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT));
	        
	   return adView;
	 }
	
	
	/**
	 * Creates the shared moreapp once, bound to the first activity that calls this, and asks it to
	 * load on every call.
	 */
	public void loadMoreap()
	{
		if(moreapp==null)moreapp=new InterstitialAD(this);
		moreapp.load();
	}
	
	 /**
	  * No reference to the IconAd is kept; it gets the publisher id and the ImageView found by
	  * imageviewid.
	  */
	 public void loadIconad(int imageviewid)
	 {
	        new IconAd(this,MOBAD_PUBLISHER_ID,(ImageView)findViewById(imageviewid));        
	 }
	
	
	/**
	 * Each call makes a new interstitial object, so any listener must be set after this call to
	 * reach it.
	 */
	public void loadAdmobInterstitial()
	{
		  Log.d("test", "loadAdmobInterstitial()");
		  
        interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(ADMOB_INTERSTITIAL_ID);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);        
        isLoadingInterstitial=true;        
    }	
	
	/**
	 * Both overrides only call super, so the behavior is that of AdInterstitialListener.
	 */
	public void setAdmobInterstitialListenerWithDefaultAd()
	{
		 Log.d("test", "setAdmobInterstitialListenerWithDefaultAd");
		
	      interstitial.setAdListener(new AdInterstitialListener()
	      {
	             @Override
	             public void onAdFailedToLoad(int errorCode) 
	             {
	                  super.onAdFailedToLoad(errorCode);
	                 
	             }

	             @Override
	             public void onAdOpened() 
	             {
	                  super.onAdOpened();
	             }
	      });
   	}
	
	@Override
    protected void onDestroy() 
    {
         super.onDestroy();
         // fbAdView is destroyed only if a subclass assigned it; loadFBBannerAd returns its view
         // without storing it there.
         isDestroyed = true;
         if(fbAdView != null) 
         {
              fbAdView.destroy();
         }
    }
	
	
	
	
/**
 * interstitial must be non-null; showAdOnFail is captured by the listener and read when a load
 * fails.
 */
public void setAdmobInterstitialListener(boolean showAdOnFail)
{
	  Log.d("test", "setAdmobInterstitialListener()");
	  
     interstitial.setAdListener(new AdInterstitialListener()
     {
            @Override
            public void onAdFailedToLoad(int errorCode) 
            {
                 super.onAdFailedToLoad(errorCode);
                 // When the AdMob interstitial fails and showAdOnFail is set, a Facebook
                 // interstitial that is already loaded is shown as the fallback and a new one is
                 // requested right after.
                 if(showAdOnFail && fbInterstitialAd != null && fbInterstitialAd.isAdLoaded())
         		       {
                	          fbInterstitialAd.show();
                	          loadFBInterstitialAd();
         		       }
                
            }

            @Override
            public void onAdOpened() 
            {
                 super.onAdOpened();
            }
     });
}


/**
 * Same behavior as setAdmobInterstitialListenerWithDefaultAd: everything comes from
 * AdInterstitialListener.
 */
public void setAdmobInterstitialListener()
{
	  Log.d("test", "setAdmobInterstitialListener()");
	  
     interstitial.setAdListener(new AdInterstitialListener()
     {
            @Override
            public void onAdFailedToLoad(int errorCode) 
            {
                 super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() 
            {
                 super.onAdOpened();
            }
     });
}
	
	/**
	 * Adds a 50-dp-high Facebook banner to the end of vg and returns it.
	 */
	protected com.facebook.ads.AdView loadFBBannerAd(ViewGroup vg) 
	{	
		com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, FB_BANNERAD_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		adView.loadAd();
		vg.addView(adView);
		return adView;
	}
	
	/**
	 * Read both when rendering the native ad and in the native ad's error handler.
	 */
	public NativeAdView.Type viewType = NativeAdView.Type.HEIGHT_300;
	public NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes();
	int themeColor = Color.parseColor("#0080FF");

	/**
	 * On success the ad is rendered into nativeAdContainer. On error the container, if set, is
	 * filled with the admobview layout and an AdMob banner is requested instead.
	 */
	protected void createAndLoadNativeAd() 
	{	
		nativeAd = new NativeAd(this, FB_NATIVEAD_ID);
		nativeAd.setAdListener(new AdListener() 
		{
			@Override
			public void onError(final Ad ad, AdError error) 
			{
				if(nativeAdContainer !=null)
				{
					nativeAdContainer.removeAllViews();
					View wrapper = getLayoutInflater().inflate(R.layout.admobview,null);
			        nativeAdContainer.addView(wrapper);
				}
		        
		    	// Every branch requests the same 320 x 100 banner through the adViewbanner view.
		    	switch (viewType) 
		    	{
				        case HEIGHT_300:
				        case HEIGHT_400:
				        	loadAdmobBanner(320, 100);
				        	break;
				    	default:
				        	loadAdmobBanner(320, 100);
				    	}
			}

			@Override
			public void onAdLoaded(Ad ad) 
			{
	          
				if (nativeAd == null || nativeAd != ad) 
				{
					// Ignore callbacks for an ad that is no longer the current one
					return;
				}
				// Renders only once the callback is for the current nativeAd.
				reloadAdContainer();
			}

			@Override
			public void onAdClicked(Ad ad) {
				
			}
		});

		// Request an ad
		nativeAd.loadAd();
	}
	
		/**
		 * Needs nativeAdContainer set once the ad has loaded, since it is cleared here without a
		 * null check. Returns early while no ad is loaded. Children are added in order, so the
		 * AdChoices view, added last, draws over the rendered ad and the label.
		 */
		void reloadAdContainer() 
		{
				
			if (nativeAd == null || !nativeAd.isAdLoaded()) {
				return;
			}
	
			nativeAdContainer.removeAllViews();
			adViewAttributes.setBackgroundColor(Color.parseColor("#d0c283"));
			adViewAttributes.setTitleTextColor(Color.parseColor("#575757"));
			adViewAttributes.setDescriptionTextColor(Color.parseColor("#575757"));
			adViewAttributes.setButtonBorderColor(Color.parseColor("#faabac"));
			adViewAttributes.setButtonTextColor(Color.WHITE);
			adViewAttributes.setButtonColor(Color.parseColor("#575757"));
			// Render the Native Ad
			View adView = NativeAdView.render(this, nativeAd, viewType,adViewAttributes);
			AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
			nativeAdContainer.addView(adView);
			
			// Gives the rendered ad an id so the label's ALIGN_BOTTOM rule below can refer to it.
			adView.setId(201);
			
			Button tv = new Button(this);
			float dip = 2.0f;
			// Converts 2 dp to pixels by truncation; at density 3.0 that is (int) 6.0 = 6 px, and
			// at 1.5 it is 3 px.
			int paddingpixels_int = (int) (dip * getResources().getDisplayMetrics().density);
			
			
			tv.setPadding(paddingpixels_int, 0, paddingpixels_int, 0);
			tv.setText("Sponsored");

			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			// Not clickable, so taps are not captured by the label.
			tv.setClickable(false);
			tv.setGravity(Gravity.CENTER);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
	        lp.addRule(RelativeLayout.ALIGN_BOTTOM,201 );
	        lp.setMargins(paddingpixels_int,paddingpixels_int,paddingpixels_int, paddingpixels_int);
	        
	        tv.setLayoutParams(lp);
	        nativeAdContainer.addView(tv);
		
			// Has no placement rules, so it sits at the container's top-left over the ad.
			AdChoicesView adchoiceView= new AdChoicesView(this, nativeAd, true);
			RelativeLayout.LayoutParams adchoiceparam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			adchoiceView.setLayoutParams(adchoiceparam);
			nativeAdContainer.addView(adchoiceView);
			
			
			nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);
		}
	
	
	/**
	 * Variant where the caller supplies container, attributes and type. The ad goes in at index 0,
	 * so the label added after it draws on top. The label has no rules and sits at the top-left
	 * with 3 dp of side padding.
	 */
	protected void reloadAdContainer(
			ViewGroup nativeAdContainer,
		    NativeAdViewAttributes adViewAttributes,
		    NativeAdView.Type viewType) 
		{
			
				
			if (nativeAd == null || !nativeAd.isAdLoaded()) 
			{
					
				return;
			}
			nativeAdContainer.removeAllViews();
			View adView = NativeAdView.render(this, nativeAd, viewType,adViewAttributes);
			adView.setId(1010);
			nativeAdContainer.addView(adView,0);
			nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);
			
			
			TextView tv = new TextView(this);
			float dip = 3.0f;
			int paddingpixels_int = (int) (dip * getResources().getDisplayMetrics().density);
			
			tv.setPadding(paddingpixels_int, 0, paddingpixels_int, 0);
			tv.setText("Sponsored");
			tv.setTextColor(Color.GRAY);
		    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		    tv.setLayoutParams(lp);
		    nativeAdContainer.addView(tv);
	   }

	/**
	 * Static, so every subclass instance shows and reloads the same Facebook interstitial.
	 */
	public static InterstitialAd fbInterstitialAd;
	protected boolean fbInterstitialShown;
	
	public void loadFBInterstitialAd()
    {
    	fbInterstitialAd = new InterstitialAd(this, FB_INTERSTITIAL_ID);
    	fbInterstitialAd.loadAd();
	}
	/**
	 * fbInterstitialAd must already exist. On load, while the app is foreground, it opens
	 * SplashScreen and sets fbInterstitialShown; the ad itself is not shown here. A click or a
	 * dismissal requests a fresh ad.
	 */
	public void setFBIntersttialListener()
	{
    	fbInterstitialAd.setAdListener(new InterstitialAdListener() 
    	{
			
			@Override
			public void onError(Ad ad, AdError error)
			{
				
			}
			
			@Override
			public void onAdLoaded(Ad ad)
			{				
				 if(isAppOnForeground(PromoScreen.this))
				 {
					startActivity(new Intent(PromoScreen.this, SplashScreen.class));
					fbInterstitialShown = true;
				 }

			}
			
			@Override
			public void onAdClicked(Ad ad)
			{
				loadFBInterstitialAd();
			}
			
			@Override
			public void onInterstitialDisplayed(Ad ad)
			{
				
			}
			
			@Override
			public void onInterstitialDismissed(Ad ad) 
			{
				
				loadFBInterstitialAd();
				
			}
		});  
		
	}
	
	/**
	 * Shared callback logic for the AdMob interstitial. Every outcome clears
	 * isLoadingInterstitial, whether or not an ad was shown.
	 */
	class AdInterstitialListener extends com.google.android.gms.ads.AdListener 
	{
        @Override
        public void onAdLoaded() 
        {
             super.onAdLoaded();
             Log.d("check","onAdLoaded show "+isVisible);
             if(!isVisible) {
             	Toast.makeText(PromoScreen.this, "Not in Foreground", Toast.LENGTH_LONG);
             	Log.d("check","activity not in foreground");
             }
             boolean check=isAppOnForeground(PromoScreen.this);
             Log.d("check","App in foreground "+check);
             // Shows the ad only if it is loaded and the app is foreground; otherwise the loaded
             // ad waits unshown.
             if(interstitial.isLoaded() && isAppOnForeground(PromoScreen.this)) 
        		    {      
        				interstitial.show();
        				// Starts loading the next interstitial as soon as one is shown.
        				loadAdmobInterstitial();
        		    }
             isLoadingInterstitial=false;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) 
        {
             super.onAdFailedToLoad(errorCode);
             isLoadingInterstitial=false;
        }

        @Override
        public void onAdOpened() 
        {
             super.onAdOpened();
             isLoadingInterstitial=false;
        }
   }
}
