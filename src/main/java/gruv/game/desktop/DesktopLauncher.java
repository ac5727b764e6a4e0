package gruv.game.desktop;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import gruv.game.layout.RedBallGame;
import gruv.game.layout.ScreenController;

/**
 * Desktop start: runs the game in a portrait window. A desktop has no ads, so the controller only
 * names the version, and it has no Back key, so Escape stands in for it.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Red Ball Goal");
		// A portrait window, 720 wide and 1280 high.
		config.setWindowedMode(720, 1280);
		// The controller's hooks do nothing on a desktop; only getName returns a value.
		new Lwjgl3Application(new RedBallGame(new ScreenController() {
			@Override
			public void load() {
			}

			@Override
			public void unload() {
			}

			@Override
			public void reset() {
			}

			@Override
			public String getName() {
				return "1.0 desktop";
			}

			@Override
			public void update() {
			}
		}) {
			@Override
			public boolean keyDown(int keycode) {
				// Escape is passed on as Back so that each screen's Back handling works from a
				// keyboard. Other keys go through unchanged.
				return super.keyDown(keycode == Input.Keys.ESCAPE ? Input.Keys.BACK : keycode);
			}
		}, config);
	}
}
