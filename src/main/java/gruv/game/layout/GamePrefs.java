/*
 * Keeps game settings, 100 per-level high scores, screen ids and per-level ball state in static
 * fields, and stores them in the libGDX Preferences store named "RedBall2". Every public method
 * opens that store the first time it is needed. load and save handle the settings and scores, and
 * save takes the screen ids from RedBallGame's last switchScreen call. loadLevelState and
 * saveLevelState handle one level's state, with keys suffixed by the level index. Only load
 * allocates highscores, so call it before recordHighscore, save or clear.
 */
package gruv.game.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePrefs {
	public static boolean soundEnabled = true;
	public static int ballSpeed = 50;
	public static boolean levelParamsLoaded = true;

	private static Preferences prefs = null;
	public static int[] highscores = null;
	private static final int HIGHSCORE_COUNT = 100;

	public static int currentScreenId = 0;
	public static int previousScreenId = 0;
	public static int lastLevelPage = -1;
	public static boolean firstRun = true;

	/**
	 * Any failure is swallowed, so fields read before the failure keep their new values and later
	 * ones keep their old ones. highscores is replaced with a zeroed array before any key is read.
	 */
	public static void load() {
		try {
			highscores = new int[HIGHSCORE_COUNT];
			if (prefs == null)
				prefs = Gdx.app.getPreferences("RedBall2");
			soundEnabled = prefs.getBoolean("soundEnabled", true);
			// ballSpeed is stored under this key, so save must write the same key for the setting
			// to round-trip.
			ballSpeed = prefs.getInteger("ballShowValueX", 50);
			for (int i = 0; i < highscores.length; i++)
				highscores[i] = prefs.getInteger("highscores" + String.valueOf(i), 0);
			GamePrefs.currentScreenId = prefs.getInteger("currentScreenID", 0);
			GamePrefs.previousScreenId = prefs.getInteger("previousScreenID", 0);
			lastLevelPage = prefs.getInteger("cpfu", -1);
		} catch (Throwable t) {
		}
	}

	/**
	 * Keeps the best score per level; a lower or equal score leaves the stored one unchanged.
	 */
	public static void recordHighscore(int score) {
		// Index is the current level; a level index outside 0..99 throws here because this
		// method has no catch.
		if (score > highscores[UiLayouts.currentLevel]) {
			highscores[UiLayouts.currentLevel] = score;
		}
	}

	public static void save() {
		try {
			if (prefs == null)
				prefs = Gdx.app.getPreferences("RedBall2");
			prefs.putBoolean("soundEnabled", soundEnabled);
			prefs.putInteger("ballShowValueX", ballSpeed);
			saveHighscores();
			// Screen ids are refreshed from RedBallGame first, so the saved values are the screen
			// shown at save time, not the ones load read.
			GamePrefs.currentScreenId = RedBallGame.lastScreenId;
			GamePrefs.previousScreenId = RedBallGame.lastScreenArg;
			prefs.putInteger("currentScreenID", GamePrefs.currentScreenId);
			prefs.putInteger("previousScreenID", GamePrefs.previousScreenId);
			prefs.putInteger("cpfu", lastLevelPage);
			// Puts only stage values; nothing reaches storage until this flush.
			prefs.flush();
		} catch (Throwable t) {
		}
	}

	public static void clear() {
		try {
			if (prefs == null)
				prefs = Gdx.app.getPreferences("RedBall2");
			// Removes every key in the store, including all per-level state, before the in-memory
			// scores are zeroed.
			prefs.clear();
			prefs.flush();

			for (int i = 0; i < highscores.length; i++)
				highscores[i] = 0;
		} catch (Throwable t) {
		}
	}

	// in-level, persistent stuff

	public static boolean loadLevelState() {
		if (prefs == null)
			prefs = Gdx.app.getPreferences("RedBall2");
		// When false, the level index already set in memory is kept and only that level's state
		// is read.
		if (levelParamsLoaded)
			UiLayouts.currentLevel = prefs.getInteger("LevelParams.level", 0);
		BallController.state = prefs.getInteger("world.state" + String.valueOf(UiLayouts.currentLevel), 0);
		// A level with no saved state starts with 5 shots.
		BallController.shotsLeft = prefs.getInteger("world.remainedTriesCount" + String.valueOf(UiLayouts.currentLevel), 5);
		// Set only when the current-format x key exists; when it stays false, the older keys below
		// are tried instead.
		boolean b = false;
		// Each ball field changes only if its own key exists, so missing keys leave the ball as it
		// already was.
		if (BallController.ball != null) {
			String key = "bpx" + String.valueOf(UiLayouts.currentLevel);
			if (prefs.contains(key)) {
				BallController.ball.x = prefs.getFloat(key, (int) (UiLayouts.ballStarts[UiLayouts.currentLevel][0] * 1280f / Assets.scaleFactor));
				b = true;
			}
			key = "bpy" + String.valueOf(UiLayouts.currentLevel);
			if (prefs.contains(key)) {
				BallController.ball.y = prefs.getFloat(key, (int) ((UiLayouts.ballStarts[UiLayouts.currentLevel][1] + 0.0037f) * 1280f));
			}
			key = "bsx" + String.valueOf(UiLayouts.currentLevel);
			if (prefs.contains(key)) {
				BallController.ball.velocity.velocityX = prefs.getFloat(key, 0);
			}
			key = "bsy" + String.valueOf(UiLayouts.currentLevel);
			if (prefs.contains(key)) {
				BallController.ball.velocity.velocityY = prefs.getFloat(key, 0);
			}
		}

		// fall back to the older key format
		if (!b && BallController.ball != null) {
			String key = "MyWorld.ballBody.position.x" + String.valueOf(UiLayouts.currentLevel);
			if (prefs.contains(key)) {
				float xx = prefs.getFloat(key, BallController.screenXToUnit(UiLayouts.ballStarts[UiLayouts.currentLevel][0] * 1280f / Assets.scaleFactor));
				key = "MyWorld.ballBody.position.y" + String.valueOf(UiLayouts.currentLevel);
				if (prefs.contains(key)) {
					float yy = prefs.getFloat(key, BallController.screenYToUnit((UiLayouts.ballStarts[UiLayouts.currentLevel][1] + 0.0037f) * 1280f));
					BallController.ball.x = BallController.unitToScreenX(xx);
					// The older format holds the y position in world units with y pointing up, so
					// it is converted to pixels and flipped against the 1280 pixel height.
					BallController.ball.y = 1280f - BallController.unitToPixels(yy);
				}
			}
			key = "MyWorld.ballBody.velocity.x" + String.valueOf(UiLayouts.currentLevel);
			if (prefs.contains(key)) {
				float xx = prefs.getFloat(key, 0);
				key = "MyWorld.ballBody.velocity.y" + String.valueOf(UiLayouts.currentLevel);
				if (prefs.contains(key)) {
					float yy = prefs.getFloat(key, 0);
					BallController.ball.velocity.velocityX = xx;
					// The older vertical velocity has the opposite sign, for the same reason.
					BallController.ball.velocity.velocityY = -yy;
				}
			}
		}
		return true;
	}

	/**
	 * Writes only the current key format, and has no catch, so a storage failure reaches the
	 * caller.
	 */
	public static void saveLevelState() {
		if (prefs == null)
			prefs = Gdx.app.getPreferences("RedBall2");
		saveHighscores();
		prefs.putInteger("LevelParams.level", UiLayouts.currentLevel);
		prefs.putInteger("world.state" + String.valueOf(UiLayouts.currentLevel), BallController.state);
		prefs.putInteger("world.remainedTriesCount" + String.valueOf(UiLayouts.currentLevel), BallController.shotsLeft);
		if (BallController.ball != null) {
			prefs.putFloat("bpx" + String.valueOf(UiLayouts.currentLevel), BallController.ball.x);
			prefs.putFloat("bpy" + String.valueOf(UiLayouts.currentLevel), BallController.ball.y);
			prefs.putFloat("bsx" + String.valueOf(UiLayouts.currentLevel), BallController.ball.velocity.velocityX);
			prefs.putFloat("bsy" + String.valueOf(UiLayouts.currentLevel), BallController.ball.velocity.velocityY);
		}
		prefs.flush();
	}

	/**
	 * Stages the scores only; the caller flushes, and prefs must already be open.
	 */
	private static void saveHighscores() {
		try {
			for (int i = 0; i < highscores.length; i++) {
				prefs.putInteger("highscores" + String.valueOf(i), highscores[i]);
			}
		} catch (Throwable t) {
		}
	}
}
