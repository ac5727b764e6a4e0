package gruv.game.layout;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.IntBuffer;

import org.junit.Before;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

/**
 * Runs RedBallGame frame by frame on libGDX's headless parts: a GL20 mock, a 720x1280 screen at 60
 * frames a second, and preferences kept in target/test-prefs. Touches are given in layout units
 * (y up), as the screens see them.
 */
public abstract class GameHarness {
	/**
	 * Deleted before each test, so no test sees another test's saves.
	 */
	static final FileHandle PREFS_FILE = new FileHandle(new File("target/test-prefs/RedBall2"));

	protected RedBallGame game;
	protected ScreenController controller;
	protected Net net;

	@Before
	public void startGame() {
		HeadlessNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		Gdx.input = new MockInput();
		net = mock(Net.class);
		Gdx.net = net;
		GL20 gl = mock(GL20.class);
		// Shader and program creation return handle 1, and the status queries write 1 (GL_TRUE),
		// so libGDX's shaders compile and link against the mock.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(720);
		when(graphics.getHeight()).thenReturn(1280);
		// A fixed 1/60 s frame makes every render advance the game by the same time.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		// Deleted before it is read, so each test starts with nothing saved. One Preferences
		// object serves every name.
		PREFS_FILE.delete();
		Preferences prefs = savedPrefs();
		Application app = mock(Application.class);
		when(app.getType()).thenReturn(Application.ApplicationType.HeadlessDesktop);
		when(app.getPreferences(anyString())).thenReturn(prefs);
		Gdx.app = app;
		// Statics are reset before the game is built, since the game reads them as it starts.
		resetStatics();
		controller = mock(ScreenController.class);
		// The about screen shows this as "Version 9.9".
		when(controller.getName()).thenReturn("9.9");
		boot();
	}

	/** The game keeps its state in statics; a new process would start them at these values. */
	static void resetStatics() {
		try {
			// Set back to null, as at start, so GamePrefs holds no Preferences from an earlier
			// test or run.
			java.lang.reflect.Field prefs = GamePrefs.class.getDeclaredField("prefs");
			prefs.setAccessible(true);
			prefs.set(null, null);
		} catch (ReflectiveOperationException e) {
			// A missing field fails at once instead of leaving state from an earlier test.
			throw new AssertionError(e);
		}
		GamePrefs.soundEnabled = true;
		GamePrefs.ballSpeed = 50;
		GamePrefs.levelParamsLoaded = true;
		GamePrefs.lastLevelPage = -1;
		UiLayouts.currentLevel = 0;
		BallController.state = 0;
		BallController.settled = false;
		BallController.skipPenalty = false;
		RedBallGame.lastScreenId = 0;
		RedBallGame.lastScreenArg = 0;
	}

	/** Starts the game as its launcher does and renders until the splash has opened the main menu. */
	protected void boot() {
		game = new RedBallGame(controller);
		game.create();
		game.resize(720, 1280);
		// AssetManager loads on a background thread. The 1 ms sleeps give it time, and 5000
		// renders bound the wait.
		for (int i = 0; i < 5000 && !(game.getScreen() instanceof MainMenuScreen); i++) {
			game.render();
			sleep();
		}
	}

	/** Starts the game again on what was saved, as after a restart of the program. */
	protected void restart() {
		game.dispose();
		Preferences prefs = savedPrefs();
		// A fresh read of the file, so only what was flushed survives the restart.
		when(Gdx.app.getPreferences(anyString())).thenReturn(prefs);
		resetStatics();
		boot();
	}

	private static void sleep() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set instead of dropping it.
			Thread.currentThread().interrupt();
		}
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.render();
		}
	}

	/** A frame runs before each touch or key, as on a real screen, so the camera is set. */
	protected void press(float x, float y) {
		game.render();
		// Screen y grows downward, so 1280 - y turns a layout y into a screen y. For example,
		// layout y 1200 becomes screen y 80.
		game.touchDown((int) x, (int) (1280 - y), 0, 0);
		game.render();
	}

	protected void drag(float x, float y) {
		game.touchDragged((int) x, (int) (1280 - y), 0);
		game.render();
	}

	protected void release(float x, float y) {
		game.touchUp((int) x, (int) (1280 - y), 0, 0);
		game.render();
	}

	protected void tap(float x, float y) {
		press(x, y);
		release(x, y);
	}

	protected void key(int keycode) {
		game.render();
		game.keyDown(keycode);
		game.render();
	}

	protected Screen screen() {
		return game.getScreen();
	}

	/** What is saved on disk, read afresh. */
	protected Preferences savedPrefs() {
		return new HeadlessPreferences(PREFS_FILE);
	}
}
