/*
 * Hides the launcher's banner with GONE, so it takes no layout space; posted to the UI thread.
 */
package gruv.game.ballsgoal;

import android.view.View;

class HideBannerTask implements Runnable {
	final AndroidLauncher launcher;
	HideBannerTask(AndroidLauncher l) {
		launcher = l;
	}
	@Override
	public void run() {
		launcher.bannerView.setVisibility(View.GONE);
	}

}
