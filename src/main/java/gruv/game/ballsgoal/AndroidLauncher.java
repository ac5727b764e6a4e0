/*
 * Android activity that puts the libgdx game view and a banner ad in one RelativeLayout and owns
 * an interstitial ad object. onCreate builds the game with LauncherCallbacks, adds the banner at
 * the top right, and sets up the interstitial last. The game reaches the ads only through those
 * callbacks, which post small Runnables with runOnUiThread that read bannerView and interstitialAd
 * directly. Pause, resume and destroy are passed on to the banner.
 */
package gruv.game.ballsgoal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.g;

import gruv.game.layout.RedBallGame;
import gruv.game.layout.ScreenController;

public class AndroidLauncher extends AndroidApplication  {
	
	/**
	 * Static, so every AdCycleTask shares it across activity instances; it is never reset, so the
	 * five-call cycle carries on after the activity is re-created.
	 */
	static int adCycleCounter = 0;
	public f bannerView  = null;	
	private b_2 adRequest = null;
	g interstitialAd = null;
	private ScreenController gameCallbacks = null;
	/**
	 * LauncherCallbacks.getName returns this value; if the package lookup fails it falls back to
	 * "no info".
	 */
	final String getVersionName() {
	    String versionName;
		try {
			PackageInfo info = getApplicationContext()
					.getPackageManager().getPackageInfo(
							getApplicationContext().getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "no info";
		}
		return versionName;
	}
	private void initBanner()  {
		String publisherId = this.getContext().getString(R.string.admob_publisher_id);
		bannerView = new f(this);
		bannerView.a(publisherId);
		bannerView.a(com.google.android.gms.ads.e.g);		
		bannerView.setBackgroundColor(Color.argb(0,  0,  0, 0));
		// Built once and kept in the field, so a second initBanner call would reuse the same
		// request.
		if (null==adRequest){
			adRequest = new d_2().a();
		}
		bannerView.a(adRequest);
	
	}
	/**
	 * Builds a new request on every call but passes it only when interstitialAd.a() returns false;
	 * exceptions are caught and ignored, and a null interstitialAd makes this do nothing.
	 */
	final void loadInterstitial() {
		if (null != interstitialAd) {
			try {
				b_2 adRequestInterstitial = new d_2().a();
				if (!interstitialAd.a()) {
					interstitialAd.a(adRequestInterstitial);
				}
			} catch (Exception e) {

			}
		}
	}
	private void initInterstitial() {
		interstitialAd = new g(this);
		interstitialAd.a(this.getContext().getString(R.string.admob_interstitial_publisher_id));  
        	    // Create ad request.  
    	loadInterstitial();
	    // Attached after the first load request; its c callback calls loadInterstitial again.
	    interstitialAd.a(new InterstitialListener(this));  
		
	}	
	public void showInterstitial()  {
	try {

	    	// Each call posts one AdCycleTask, but only every fifth post reaches the ad.
	    	this.runOnUiThread(new AdCycleTask(this));
	   }
	   catch(Exception ex) {
		   
	   }
	}
	public void showBanner() {
        runOnUiThread(new ShowBannerTask(this));
	}
	public void hideBanner() {
	        runOnUiThread(new HideBannerTask(this));
		}
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer=true;
		config.useCompass = false;
		config.useWakelock=true;
		// Create the layout
		RelativeLayout layout = new RelativeLayout(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Hide the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Keep the screen bright
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// Create the libgdx View
		gameCallbacks = new LauncherCallbacks(this);
		
		// The game view is added before the banner, so the banner is drawn above the game in the
		// layout.
		View gameView = initializeForView(new RedBallGame(gameCallbacks),config);
		initBanner();
		// Add the libgdx view
		layout.addView(gameView);
		// Add the admob banner
		RelativeLayout.LayoutParams bannerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		bannerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);        
		layout.addView(bannerView,bannerParam);
		// Hook it all up
		setContentView(layout);
		// Runs after setContentView, so interstitialAd is null until onCreate has finished.
		initInterstitial();
	}
	@Override
    public void onDestroy() {
		if (null != this.bannerView) {
			bannerView.a();  
		}
		super.onDestroy();
	}
	@Override
	public void onPause() {
		// The banner is paused before the activity is and resumed after it, the reverse of the
		// super call order.
		if (null!=bannerView) {
			bannerView.c(); 
		}
		super.onPause();
	}	
	@Override
	public void onResume() {
		super.onResume();
		if (null != bannerView) {
			bannerView.d();			
		}
	}

}
