/*
 * Interstitial listener whose c callback asks the launcher to load the next interstitial.
 */
package gruv.game.ballsgoal;

import com.google.android.gms.ads.a_2;

class InterstitialListener extends a_2 {
	final AndroidLauncher launcher;
	InterstitialListener(AndroidLauncher l) {
		launcher = l;
	}
	@Override
	public void c()
	    {  
	    launcher.loadInterstitial();
	    }  

}
