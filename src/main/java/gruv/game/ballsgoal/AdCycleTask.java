/*
 * Runnable that the launcher posts to the UI thread on each interstitial request; only every fifth
 * run acts on the interstitial object.
 */
package gruv.game.ballsgoal;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

class AdCycleTask implements Runnable {
	final AndroidLauncher launcher;
	AdCycleTask(AndroidLauncher l) {
		launcher = l;
	}
	@Override
	public void run()  {
		// The counter starts at 0 and is bumped after this check, so runs 1, 6 and 11 act.
		if ((AndroidLauncher.adCycleCounter % 5) == 0) {
 		   if (null != launcher.interstitialAd ) {
 			   if(launcher.interstitialAd.a()) {
 				   launcher.interstitialAd.b();
 			   }
 			   else {
 				   // Create ad request.  
 				   b_2 adRequestInterstitial = new d_2().a(); 
 				   launcher.interstitialAd.a(adRequestInterstitial);
 			   }
 		   }
 	    }
 		AndroidLauncher.adCycleCounter++;
     	}

}
