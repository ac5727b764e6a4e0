/*
 * libGDX entry point, which also acts as the input processor. Key and touch events are passed to
 * the current screen, cast to BaseScreen. switchScreen records a screen id and argument, which
 * GamePrefs.save stores. create loads prefs and boot assets, shows the splash screen and calls
 * callbacks.reset. Only the one-argument constructor sets callbacks.
 */
package gruv.game.layout;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.FPSLogger;

public class RedBallGame extends Game implements InputProcessor {
	public static int lastScreenId = 0;
	public static int lastScreenArg = 0;
	public static boolean initialized = false;
	public static ScreenController callbacks = null;
	FPSLogger fpsLogger;
	public AssetManager assets = null;

	public RedBallGame() {
	}

	public RedBallGame(final ScreenController cnt) {
		callbacks = cnt;
	}

	/**
	 * Screen changes made through here are recorded for saving; a direct setScreen is not
	 * recorded.
	 */
	public void switchScreen(Screen x, int id, int arg) {
		setScreen(x);
		RedBallGame.lastScreenId = id;
		RedBallGame.lastScreenArg = arg;
	}

	@Override
	public void create() {
		initialized = false;
		Gdx.input.setInputProcessor(this);
		// Catching the back key sends BACK to keyDown and so to the screen's onKey.
		Gdx.input.setCatchBackKey(true);
		GamePrefs.load();
		Assets.loadBootAssets();
		switchScreen(new SplashScreen(this), 0, 0);
		fpsLogger = new FPSLogger();
		callbacks.reset();
	}

	@Override
	public void dispose() {
		super.dispose();
		// Disposes the current screen after the base Game cleanup.
		getScreen().dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// The cast throws if the current screen isn't a BaseScreen.
		return ((BaseScreen) getScreen()).onKey(keycode);
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void render() {
		super.render();
		fpsLogger.log();
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return ((BaseScreen) getScreen()).touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Drags are sent to onMouseMoved; plain mouse movement without a pressed button is
		// ignored.
		return ((BaseScreen) getScreen()).onMouseMoved(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return ((BaseScreen) getScreen()).touchUp(screenX, screenY, pointer, button);
	}
}
