/*
 * Makes the banner visible on the UI thread; onCreate must already have set bannerView.
 */
package gruv.game.ballsgoal;

import android.view.View;

class ShowBannerTask implements Runnable {
	final AndroidLauncher launcher;
	ShowBannerTask(AndroidLauncher l) {
		launcher = l;
	}
	@Override
	public void run() {
		launcher.bannerView.setVisibility(View.VISIBLE);
	}

}
