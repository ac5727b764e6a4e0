package gruv.game.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** The rules a level rests on: walls, goal, the end of a shot, timing, scores and saved state. */
public class BallControllerTest extends GameHarness {

	private GameListener listener;

	/** Level 1: a brick ledge from x 268 to 556 with its top at y 928 (y grows downward). */
	private void loadLevel(int index) {
		// The level index is set before the controller is built and reset on it.
		UiLayouts.currentLevel = index;
		listener = mock(GameListener.class);
		new BallController(listener);
		BallController.onReset(0);
	}

	/**
	 * Places the ball, gives it a speed and runs a fixed number of steps. launched is set so that
	 * step moves the ball.
	 */
	private void fly(float x, float y, float vx, float vy, int steps) {
		BallController.ball.x = x;
		BallController.ball.y = y;
		BallController.ball.velocity.velocityX = vx;
		BallController.ball.velocity.velocityY = vy;
		BallController.launched = true;
		for (int i = 0; i < steps; i++) {
			BallController.step();
		}
	}

	@Test
	public void theBallBouncesOffBricksAndScreenEdgesWithTheWallSound() {
		loadLevel(0);
		// With a radius of 24, the ball's bottom starts at 904. Falling 8 a step, it meets the
		// ledge top at 928 within four steps and must end above it, moving up.
		fly(400, 880, 0, 8, 4);
		assertTrue(BallController.ball.velocity.velocityY < 0);
		assertTrue(BallController.ball.y + 24 <= 928);
		// The left strip ends at x 32, so the ball's left edge must stay at or right of it.
		fly(100, 500, -12, 0, 8);
		assertTrue(BallController.ball.velocity.velocityX > 0);
		assertTrue(BallController.ball.x - 24 >= 32);
		// One sound for each bounce: the ledge and the left edge.
		verify(listener, times(2)).onWallHit();
	}

	@Test
	public void wallEdgesThatContinueEachOtherAreMerged() {
		loadLevel(0);
		// Level 1 has one ledge, then the floor, the ceiling and the left and right strips.
		LevelRecord floor = BallController.walls[1];
		assertFalse(BallController.walls[3].flagA);
		assertFalse(BallController.walls[4].flagB);
		assertTrue(floor.flagA && floor.flagB);
		assertEquals(16, floor.boundsA.start);
		assertEquals(1296, floor.boundsA.end);
		assertEquals(16, floor.boundsB.start);
	}

	@Test
	public void theGoalScoresOnlyABallInsideItsBox() {
		loadLevel(0);
		int gx = BallController.target.x, gy = BallController.target.y;
		// Above the goal's upper quarter the ball is still outside.
		fly(gx, gy - 60, 0, 0, 1);
		assertEquals(0, BallController.state);
		// State 1 follows a win, and the shot is no longer in flight.
		fly(gx, gy, 0, 0, 1);
		assertEquals(1, BallController.state);
		assertFalse(BallController.launched);
		// A win with all five shots left records 5 as the level's score.
		assertEquals(5, GamePrefs.highscores[0]);
		verify(listener).onWin();
		// At the top of its rise the ball stands still for a tick, with no wall edge ahead.
		loadLevel(0);
		// A speed of -0.24 cancels the one step's pull of 0.24, leaving the ball still. That marks
		// it settled, and inside the goal it still wins.
		fly(gx, gy, 0, -0.24f, 1);
		assertTrue(BallController.settled);
		assertEquals(1, BallController.state);
	}

	@Test
	public void aShotEndsOnTheFloorOrOnALedgeButNotInTheAir() {
		loadLevel(0);
		// Moving 5 takes the ball past the floor, so it is put at y 1256, which puts its bottom at
		// 1280. The shot ends and costs one of the five.
		fly(200, 1255, 0, 5, 1);
		assertFalse(BallController.launched);
		assertEquals(4, BallController.shotsLeft);
		assertEquals(1256, BallController.ball.y, 0);
		// Resting on the ledge's top.
		BallController.settled = true;
		// A ball at 904 with a radius of 24 rests on the ledge top at 928.
		fly(400, 904, 0, 0, 1);
		assertFalse(BallController.launched);
		assertEquals(3, BallController.shotsLeft);
		// Stopped in the air, the ball falls again.
		BallController.settled = true;
		fly(200, 500, 0, 0, 1);
		assertTrue(BallController.launched);
		assertEquals(1, BallController.ball.velocity.velocityY, 0);
		assertEquals(3, BallController.shotsLeft);
		// A resumed shot costs nothing.
		BallController.skipPenalty = true;
		fly(200, 1255, 0, 5, 1);
		assertEquals(3, BallController.shotsLeft);
		assertFalse(BallController.skipPenalty);
	}

	@Test
	public void theLastShotLostEndsTheGame() {
		loadLevel(0);
		// Losing the one shot left moves to state 4 and calls onLose.
		BallController.shotsLeft = 1;
		fly(200, 1255, 0, 5, 1);
		assertEquals(4, BallController.state);
		verify(listener).onLose();
	}

	/**
	 * Starts the ball still at (200, 300), clear of every wall, runs update over the span and
	 * counts the steps from the speed gained.
	 */
	private int stepsIn(float seconds, int ballSpeed) {
		GamePrefs.ballSpeed = ballSpeed;
		loadLevel(0);
		fly(200, 300, 0, 0, 0);
		BallController.update(seconds);
		// Each step adds the pull of 0.24 to the falling speed.
		return Math.round(BallController.ball.velocity.velocityY / 0.24f);
	}

	@Test
	public void theBallSpeedSettingSetsTheStepLength() {
		// 0 gives steps of 0.04 s, 50 of 0.02 s and 100 of 0.01 s.
		assertEquals(5, stepsIn(0.21f, 0), 1);
		assertEquals(10, stepsIn(0.21f, 50), 1);
		assertEquals(21, stepsIn(0.21f, 100), 1);
	}

	@Test
	public void aHighscoreIsOnlyRaised() {
		loadLevel(3);
		// Scores go to the current level, index 3. A lower score after a higher one is ignored,
		// and other levels stay 0.
		GamePrefs.recordHighscore(2);
		GamePrefs.recordHighscore(4);
		GamePrefs.recordHighscore(3);
		assertEquals(4, GamePrefs.highscores[3]);
		assertEquals(0, GamePrefs.highscores[2]);
	}

	@Test
	public void levelStateIsReadFromItsKeysOrTheOlderFormat() {
		loadLevel(7);
		Preferences prefs = Gdx.app.getPreferences("RedBall2");
		// The older keys end in the level index, 7. On loading, x 1 becomes 460, y 3 becomes 980
		// and vertical speed 4 becomes -4, while horizontal speed 2 is kept.
		prefs.putFloat("MyWorld.ballBody.position.x7", 1f);
		prefs.putFloat("MyWorld.ballBody.position.y7", 3f);
		prefs.putFloat("MyWorld.ballBody.velocity.x7", 2f);
		prefs.putFloat("MyWorld.ballBody.velocity.y7", 4f);
		// With the flag false the older keys are read. With it true, as below, the current keys
		// are read.
		GamePrefs.levelParamsLoaded = false;
		GamePrefs.loadLevelState();
		assertEquals(460, BallController.ball.x, 0.01);
		assertEquals(980, BallController.ball.y, 0.01);
		assertEquals(2, BallController.ball.velocity.velocityX, 0);
		assertEquals(-4, BallController.ball.velocity.velocityY, 0);
		// Saved state in the current keys wins over the older ones.
		BallController.ball.x = 100;
		BallController.ball.y = 200;
		BallController.ball.velocity.velocityX = 0;
		BallController.shotsLeft = 3;
		BallController.state = 2;
		// The save includes the level index, so loading brings back level 7 even though level 0
		// was loaded in between.
		GamePrefs.saveLevelState();
		loadLevel(0);
		GamePrefs.levelParamsLoaded = true;
		GamePrefs.loadLevelState();
		assertEquals(7, UiLayouts.currentLevel);
		assertEquals(100, BallController.ball.x, 0);
		assertEquals(200, BallController.ball.y, 0);
		assertEquals(3, BallController.shotsLeft);
		assertEquals(2, BallController.state);
	}

	@Test
	public void thePatternNeedsItsSevenCellsInOrder() {
		// On a 900 square the cells sit at 150, 450 and 750 on each axis. The seven run along one
		// row, through the centre, then along the other row.
		PatternLock lock = new PatternLock();
		lock.setSize(900, 900);
		int[][] cells = { { 150, 750 }, { 450, 750 }, { 750, 750 }, { 450, 450 }, { 150, 150 }, { 450, 150 }, { 750, 150 } };
		for (int i = 0; i < 3; i++) {
			lock.onTouch(cells[i][0], cells[i][1]);
		}
		// A touch outside every cell changes nothing.
		lock.onTouch(300, 300);
		// A touch on a later step starts the sequence again.
		lock.onTouch(cells[5][0], cells[5][1]);
		for (int i = 3; i < 7; i++) {
			lock.onTouch(cells[i][0], cells[i][1]);
		}
		// After the restart the touches began at the fourth cell, not the first, so the pattern is
		// not complete.
		assertFalse(lock.isComplete());
		for (int[] cell : cells) {
			lock.onTouch(cell[0], cell[1]);
		}
		assertTrue(lock.isComplete());
		lock.reset();
		assertFalse(lock.isComplete());
	}
}
