/*
 * Turns the game's ScreenController calls into launcher ad actions posted to the UI thread, and
 * gives the app version name as the screen name; reset does nothing.
 */
package gruv.game.ballsgoal;

import gruv.game.layout.ScreenController;

class LauncherCallbacks implements ScreenController {
	final AndroidLauncher launcher;
	LauncherCallbacks(AndroidLauncher l)  {
		launcher = l;
	}
	@Override
	public void load() {
		launcher.showBanner();
	}

	@Override
	public void unload() {
		launcher.hideBanner();
	}

	@Override
	public void reset() {
	}

	@Override
	public String getName() {
		return launcher.getVersionName();
	}

	@Override
	public void update() {
		launcher.showInterstitial();		
	}

}
