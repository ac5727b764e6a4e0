/*
 * Plays levels through the real screens with taps in layout units, starting from the main menu the
 * harness boots into. enterLevel scores every earlier level and sets the saved page, so the wanted
 * level is open and on the page level select shows. Tests either play a shot and read
 * BallController's statics, or set its state directly to open a panel (1 won, 3 the last level
 * won, 2 paused, 4 lost) and tap that panel's buttons. A saved mid-level state is read back from
 * disk with savedPrefs.
 */
package gruv.game.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;

/** Playing a level, its panels, its saved state and the hidden pattern. */
public class GameScreenTest extends GameHarness {

	/** A release here sends level 1's ball into the goal. */
	static final float WIN_X = 0, WIN_Y = 140;
	/**
	 * The same point as the back icon in the menus.
	 */
	static final float MENU_ICON_X = 121.68f, MENU_ICON_Y = 1091.84f;

	private void enterLevel(int index) {
		for (int i = 0; i < index; i++) {
			// A level opens once the one before it has a score, so each earlier one gets 1.
			GamePrefs.highscores[i] = 1;
		}
		// Twenty levels to a page; worked for 99: page 4, slot 19, column 19 % 4 = 3, row 19 / 4 =
		// 4.
		GamePrefs.lastLevelPage = index / 20;
		GamePrefs.save();
		tap(360, MenuScreensTest.PLAY_Y);
		tap(MenuScreensTest.LEVEL_X[index % 20 % 4], MenuScreensTest.levelY(index % 20 / 4));
		assertTrue(screen() instanceof GameScreen);
		assertEquals(index, UiLayouts.currentLevel);
	}

	private void renderUntilShotEnds() {
		// Stops once the ball lands or the state leaves 0; the 2000-frame cap keeps a ball that
		// never settles from hanging the test.
		for (int i = 0; i < 2000 && BallController.launched && BallController.state == 0; i++) {
			game.render();
		}
	}

	@Test
	public void aimLaunchAndScoreInTheGoal() {
		enterLevel(0);
		Assets.soundWin = mock(Sound.class);
		press(WIN_X, WIN_Y);
		// The drag starts the aim and dragX follows the touch.
		drag(WIN_X, WIN_Y);
		assertTrue(BallController.aiming);
		assertEquals(WIN_X, BallController.dragX, 0);
		release(WIN_X, WIN_Y);
		assertFalse(BallController.aiming);
		assertTrue(BallController.launched);
		// Toward the touch, left of the ball at (320, 900).
		assertTrue(BallController.ball.velocity.velocityX < 0);
		renderUntilShotEnds();
		assertEquals(1, BallController.state);
		assertEquals(5, GamePrefs.highscores[0]);
		verify(Assets.soundWin).play(anyFloat());
		// Quit opens level select, where level 2 is now open.
		tap(360, 384);
		assertTrue(screen() instanceof LevelSelectScreen);
		tap(MenuScreensTest.LEVEL_X[1], MenuScreensTest.levelY(0));
		assertEquals(1, UiLayouts.currentLevel);
		assertTrue(screen() instanceof GameScreen);
	}

	@Test
	public void aShotRestingOnALedgeCostsALifeAndTheLastOneLoses() {
		enterLevel(0);
		// From 5 shots, each rest costs one; the fifth leaves 0 and the lost state 4.
		for (int shot = 4; shot >= 0; shot--) {
			// A release on the ball gives it no speed: it rests on its ledge and the shot ends.
			tap(320, 380);
			renderUntilShotEnds();
			assertEquals(shot, BallController.shotsLeft);
		}
		assertEquals(4, BallController.state);
	}

	@Test
	public void wonPanelNextReplayAndQuit() {
		enterLevel(0);
		// Set directly, the won panel opens with no shot played.
		BallController.state = 1;
		// This button replays: state 0, same level.
		tap(360, 550.4f);
		assertEquals(0, BallController.state);
		assertEquals(0, UiLayouts.currentLevel);
		BallController.state = 1;
		tap(360, 716.8f);
		// The ten frames let the switch to the next level finish; it starts with all 5 shots.
		frames(10);
		assertEquals(0, BallController.state);
		assertEquals(1, UiLayouts.currentLevel);
		assertEquals(5, BallController.shotsLeft);
		BallController.state = 1;
		tap(360, 384);
		assertTrue(screen() instanceof LevelSelectScreen);
	}

	@Test
	public void theLastLevelHasNoNext() {
		enterLevel(99);
		BallController.ball.x = BallController.target.x;
		BallController.ball.y = BallController.target.y;
		BallController.launched = true;
		// On level 100 a ball in the goal gives state 3 rather than 1.
		frames(2);
		assertEquals(3, BallController.state);
		// Next does nothing here: level and state stay, while the replay button still works.
		tap(360, 716.8f);
		frames(10);
		assertEquals(99, UiLayouts.currentLevel);
		assertEquals(3, BallController.state);
		tap(360, 550.4f);
		assertEquals(0, BallController.state);
	}

	@Test
	public void lostPanelRepeatAndQuit() {
		enterLevel(0);
		BallController.state = 4;
		BallController.shotsLeft = 0;
		// Repeat restores the 5 shots; 524.8 quits to level select.
		tap(360, 691.2f);
		assertEquals(0, BallController.state);
		assertEquals(5, BallController.shotsLeft);
		BallController.state = 4;
		tap(360, 524.8f);
		assertTrue(screen() instanceof LevelSelectScreen);
	}

	@Test
	public void pausePanelResumeNewGameLevelsAndMainMenu() {
		enterLevel(0);
		// The press alone opens the pause panel; the release comes before its buttons are tapped.
		press(MENU_ICON_X, MENU_ICON_Y);
		assertEquals(2, BallController.state);
		release(MENU_ICON_X, MENU_ICON_Y);
		tap(360, 921.6f);
		assertEquals(0, BallController.state);
		press(MENU_ICON_X, MENU_ICON_Y);
		BallController.shotsLeft = 2;
		// New game refills the shots; 921.6 resumes, 537.6 opens levels and 345.6 the main menu.
		tap(360, 729.6f);
		assertEquals(0, BallController.state);
		assertEquals(5, BallController.shotsLeft);
		press(MENU_ICON_X, MENU_ICON_Y);
		tap(360, 537.6f);
		assertTrue(screen() instanceof LevelSelectScreen);
		tap(MenuScreensTest.LEVEL_X[0], MenuScreensTest.levelY(0));
		press(MENU_ICON_X, MENU_ICON_Y);
		tap(360, 345.6f);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void backKeyInALevelOpensLevelSelect() {
		enterLevel(0);
		key(Keys.BACK);
		assertTrue(screen() instanceof LevelSelectScreen);
	}

	@Test
	public void aLevelLeftMidwayComesBackPausedWhereItWas() {
		enterLevel(1);
		tap(WIN_X, WIN_Y);
		// Twenty frames leave the ball mid-flight when Back saves the level.
		frames(20);
		key(Keys.BACK);
		Preferences saved = savedPrefs();
		assertEquals(1, saved.getInteger("LevelParams.level", -1));
		// Keys carry the level index, 1 here; state 0 and 5 shots show leaving mid-shot neither
		// ends nor charges the shot.
		assertEquals(0, saved.getInteger("world.state1", -1));
		assertEquals(5, saved.getInteger("world.remainedTriesCount1", -1));
		float x = saved.getFloat("bpx1", -1), y = saved.getFloat("bpy1", -1);
		float vx = saved.getFloat("bsx1", 0);
		// A nonzero saved speed shows the ball was caught in flight.
		assertTrue(vx != 0);
		tap(MenuScreensTest.LEVEL_X[1], MenuScreensTest.levelY(0));
		// Reopened, the level comes back paused with the saved place and speed.
		assertEquals(2, BallController.state);
		assertEquals(x, BallController.ball.x, 0);
		assertEquals(y, BallController.ball.y, 0);
		assertEquals(vx, BallController.ball.velocity.velocityX, 0);
	}

	@Test
	public void theHiddenPatternLetsTheNextReleaseRelaunchABallInFlight() {
		enterLevel(0);
		tap(WIN_X, WIN_Y);
		frames(5);
		// Without the pattern a release in flight changes nothing.
		tap(700, 1200);
		assertTrue(BallController.ball.velocity.velocityX < 0);
		// The first cell is taken off the menu button's corner.
		press(190, 1000);
		// Each drag moves the touch through the next cell of the pattern.
		float[][] cells = { { 190, 1000 }, { 360, 1066 }, { 600, 1066 }, { 360, 640 }, { 120, 213 }, { 360, 213 }, { 600, 213 } };
		for (float[] cell : cells) {
			drag(cell[0], cell[1]);
		}
		// With the pattern done the release relaunches toward the touch: right and up, since the
		// ball's y grows downward.
		release(700, 1200);
		assertTrue(BallController.ball.velocity.velocityX > 0);
		assertTrue(BallController.ball.velocity.velocityY < 0);
	}
}
