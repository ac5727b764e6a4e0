/*
 * Walks the boot, the menus and level select with taps and keys at fixed layout points, checking
 * which screen is open, the GamePrefs statics and what savedPrefs reads from disk, also after a
 * restart. Level select shows twenty levels a page as a grid of four columns, LEVEL_X, and five
 * rows, levelY. Back returns each screen to the main menu, where Back opens the exit confirmation,
 * an OptionsScreen.
 */
package gruv.game.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

/** The boot, the menus, level select and the saved preferences. */
public class MenuScreensTest extends GameHarness {

	static final float PLAY_Y = 908.8f, SETTINGS_Y = 729.6f, ABOUT_Y = 550.4f, EXIT_Y = 371.2f;
	static final float BACK_ICON_X = 121.68f, BACK_ICON_Y = 1091.84f;
	static final float[] LEVEL_X = { 140, 286, 434, 580 };
	static final float ARROW_Y = 1040.64f;

	/**
	 * Worked: row 0 is at 870 and row 4 at 870 - 716 = 154.
	 */
	static float levelY(int row) {
		return 870 - 179 * row;
	}

	@Test
	public void bootLoadsEveryAssetThenOpensTheMainMenu() {
		assertTrue(screen() instanceof MainMenuScreen);
		// Progress 1 means every queued asset finished loading.
		assertEquals(1f, game.assets.getProgress(), 0);
		assertNotNull(Assets.atlas);
		assertNotNull(Assets.font);
		assertNotNull(Assets.soundDown);
		assertEquals(1, RedBallGame.lastScreenId);
		verify(controller).reset();
	}

	@Test
	public void mainMenuButtonsAndBackKeyOpenTheirScreens() {
		tap(360, PLAY_Y);
		assertTrue(screen() instanceof LevelSelectScreen);
		// Back from each screen brings the main menu back, so the next tap hits its buttons.
		key(Keys.BACK);
		tap(360, SETTINGS_Y);
		assertTrue(screen() instanceof MainMenuScreen2);
		key(Keys.BACK);
		tap(360, ABOUT_Y);
		assertTrue(screen() instanceof MenuScreen);
		key(Keys.BACK);
		assertTrue(screen() instanceof MainMenuScreen);
		key(Keys.BACK);
		assertTrue(screen() instanceof OptionsScreen);
		key(Keys.BACK);
		tap(360, EXIT_Y);
		verify(Gdx.app).exit();
	}

	@Test
	public void settingsToggleSoundAndSetSpeedSavedOnLeaving() {
		tap(360, SETTINGS_Y);
		// This point toggles sound.
		tap(360, 320);
		assertFalse(GamePrefs.soundEnabled);
		press(360, 704);
		drag(300, 704);
		release(300, 704);
		// Worked: pressed on the knob at speed 50 and dragged 60 units left, the speed reads 34.
		assertEquals(34, GamePrefs.ballSpeed);
		tap(BACK_ICON_X, BACK_ICON_Y);
		assertTrue(screen() instanceof MainMenuScreen);
		// Both values reach disk only when the settings screen is left.
		assertFalse(savedPrefs().getBoolean("soundEnabled", true));
		assertEquals(34, savedPrefs().getInteger("ballShowValueX", -1));
	}

	@Test
	public void sliderStaysWithinZeroToHundred() {
		tap(360, SETTINGS_Y);
		press(360, 704);
		drag(719, 704);
		// The far end reads 99 or 100: the value is rounded down from the knob's place.
		assertTrue(GamePrefs.ballSpeed >= 99 && GamePrefs.ballSpeed <= 100);
		// Past the left end the value holds at 0.
		drag(0, 704);
		assertEquals(0, GamePrefs.ballSpeed);
		release(0, 704);
		// A press away from the knob moves nothing.
		press(500, 704);
		drag(600, 704);
		assertEquals(0, GamePrefs.ballSpeed);
	}

	@Test
	public void aboutShowsVersionOpensLinksAndGoesBack() throws Exception {
		tap(360, ABOUT_Y);
		java.lang.reflect.Field text = TextActor.class.getDeclaredField("text");
		text.setAccessible(true);
		// The label is "Version " and the controller's name, mocked as "9.9".
		assertEquals("Version 9.9", text.get(Assets.versionLabel));
		tap(360, 204.8f);
		tap(360, 896);
		// Each of the two link areas opens one address.
		verify(net, times(2)).openURI(anyString());
		tap(BACK_ICON_X, BACK_ICON_Y);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void exitConfirmationNoCentreAndYes() {
		key(Keys.BACK);
		// On the confirmation, 540 stays in the game and 180 exits.
		tap(540, 640);
		assertTrue(screen() instanceof MainMenuScreen);
		key(Keys.BACK);
		// This confirmation button opens the about screen.
		tap(360, 345.6f);
		assertTrue(screen() instanceof MenuScreen);
		// Back from the about screen returns to the screen it came from.
		key(Keys.BACK);
		assertTrue(screen() instanceof OptionsScreen);
		// Set without saving: the 77 read back shows exit saves first.
		GamePrefs.ballSpeed = 77;
		tap(180, 640);
		verify(Gdx.app).exit();
		assertEquals(77, savedPrefs().getInteger("ballShowValueX", -1));
	}

	@Test
	public void levelSelectOpensLevelOneAndShowsInfoForALockedLevel() {
		tap(360, PLAY_Y);
		// Level 2 is locked, so its tap opens the info popup instead.
		tap(LEVEL_X[1], levelY(0));
		assertTrue(screen() instanceof LevelSelectScreen);
		// The info popup takes the next press.
		tap(LEVEL_X[0], levelY(0));
		assertTrue(screen() instanceof LevelSelectScreen);
		tap(LEVEL_X[0], levelY(0));
		assertTrue(screen() instanceof GameScreen);
		assertEquals(0, UiLayouts.currentLevel);
	}

	@Test
	public void aLevelOpensOnceThePreviousOneHasAScore() {
		// Index 20 scored opens index 21; level select opens on page 1, indices 20 to 39.
		GamePrefs.highscores[20] = 3;
		GamePrefs.save();
		// Level select opens on page 1, which holds the furthest open level, 22.
		tap(360, PLAY_Y);
		tap(LEVEL_X[2], levelY(0));
		assertTrue(screen() instanceof LevelSelectScreen);
		// The popup takes this tap, so the next reaches the grid.
		tap(360, 1200);
		tap(LEVEL_X[1], levelY(0));
		assertTrue(screen() instanceof GameScreen);
		assertEquals(21, UiLayouts.currentLevel);
	}

	private void swipe(float fromX, float toX) {
		// A press and a release 200 units apart, with no drag between.
		press(fromX, 600);
		release(toX, 600);
	}

	private void unlockAll() {
		for (int i = 0; i < 100; i++) {
			GamePrefs.highscores[i] = 1;
		}
		GamePrefs.save();
	}

	@Test
	public void arrowsAndSwipesPageWithinFivePages() {
		tap(360, PLAY_Y);
		for (int i = 0; i < 6; i++) {
			// Six taps on the right arrow stop at page 4, the fifth and last.
			tap(598.32f, ARROW_Y);
		}
		unlockAll();
		tap(LEVEL_X[0], levelY(0));
		assertEquals(80, UiLayouts.currentLevel);
		key(Keys.BACK);
		// Each rightward swipe goes back a page, 4 to 1, and the leftward one forward to 2, whose
		// first level is 40.
		for (int i = 0; i < 3; i++) {
			swipe(300, 500);
		}
		swipe(500, 300);
		tap(LEVEL_X[0], levelY(0));
		assertEquals(40, UiLayouts.currentLevel);
		key(Keys.BACK);
		tap(BACK_ICON_X, ARROW_Y);
		tap(BACK_ICON_X, ARROW_Y);
		assertTrue(screen() instanceof LevelSelectScreen);
		// On page 0 a rightward swipe leaves level select.
		swipe(300, 500);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void theLevelPageIsRememberedAcrossARestart() {
		unlockAll();
		GamePrefs.soundEnabled = false;
		GamePrefs.ballSpeed = 34;
		// With every level open, level select starts on the last page.
		tap(360, PLAY_Y);
		// Two back arrows move from the last page, 4, to page 2.
		tap(BACK_ICON_X, ARROW_Y);
		tap(BACK_ICON_X, ARROW_Y);
		key(Keys.BACK);
		restart();
		assertFalse(GamePrefs.soundEnabled);
		assertEquals(34, GamePrefs.ballSpeed);
		assertEquals(1, GamePrefs.highscores[99]);
		tap(360, PLAY_Y);
		// Worked: page 2, column 3, row 4 is 40 + 4 * 4 + 3 = 59.
		tap(LEVEL_X[3], levelY(4));
		assertEquals(59, UiLayouts.currentLevel);
	}

	@Test
	public void clearAsksAndOnlyConfirmWipesTheHistory() {
		unlockAll();
		tap(360, PLAY_Y);
		// This arrow-row spot asks to clear; neither 268.8 nor a tap at (600, 1200) wipes, 435.2
		// does.
		tap(360, ARROW_Y);
		tap(360, 268.8f);
		assertEquals(1, GamePrefs.highscores[0]);
		tap(360, ARROW_Y);
		tap(600, 1200);
		assertEquals(1, GamePrefs.highscores[0]);
		tap(360, ARROW_Y);
		tap(360, 435.2f);
		assertEquals(0, GamePrefs.highscores[0]);
		// The wipe is on disk: after a restart level 2 is locked again.
		restart();
		assertEquals(0, GamePrefs.highscores[0]);
		tap(360, PLAY_Y);
		tap(LEVEL_X[1], levelY(0));
		assertTrue(screen() instanceof LevelSelectScreen);
	}
}
