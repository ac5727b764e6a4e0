/*
 * Runs one level of play and the panels around it, driven by board.state: 0 plays the board, 1 and
 * 3 show result panels with and without a Next button, 2 shows the pause panel and 4 shows the
 * lost panel. Each render first advances any pending level switch. Then update sends input to the
 * handler for the current state, and drawFrame draws the backdrop, the HUD and that state's panel.
 * Panel handlers and draw methods share the pressed code. Lifecycle calls save progress on hide
 * and pause, and reload it on show and resume.
 */
package gruv.game.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

public class GameScreen extends BaseScreen {

	/**
	 * Static, so it is shared by every GameScreen. -10 means no switch is pending. updateWonPanel
	 * sets -1 to request one, and render then counts up from .01 by frame deltas until the count
	 * reaches .1, then loads the next level.
	 */
	private static float transitionTime = -10.0f;

	/**
	 * Records whether callbacks.load has been issued, so load and unload are called only on a
	 * change, even though drawFrame asks for the banner every frame in states 0 and 2.
	 */
	private boolean bannerShown = false;

	/**
	 * Code of the button under the current touch down, which the draw methods read to shrink that
	 * button: 1 menu, 3 resume, 4 new game, 5 levels, 6 main menu or quit, 7 repeat, 8 next, 0
	 * none. Code 6 is reused across panels because only one panel is drawn per frame.
	 */
	private int pressed = 0;

	private GameListener listener;

	public BallController board;

	private PlayfieldRenderer backdrop;

	private Rectangle menuButtonBounds;
	private Rectangle resumeBounds;
	private Rectangle newGameBounds;
	private Rectangle levelsBounds;
	private Rectangle mainMenuBounds;
	private Rectangle linkBounds;
	private Rectangle nextBounds;
	private Rectangle replayBounds;
	private Rectangle quitBounds;
	private Rectangle repeatBounds;
	private Rectangle lostQuitBounds;

	public GameScreen(RedBallGame game) {
		this.game = game;
		listener = new SoundPlayer(this);
		// The board reports its events through listener, which plays one sound per event.
		board = new BallController(listener);

		backdrop = new PlayfieldRenderer(batch);

		// Menu button
		menuButtonBounds = new Rectangle(72.72f, 1042.88f, 97.920006f, 97.920006f);

		// Pause menu buttons
		resumeBounds = new Rectangle(0, 921.60004f - 192.0f / 2, 720.0f, 192.0f);
		// Pause buttons are centred at 921.6, 729.6, 537.6 and 345.6, matching drawPausePanel. Each
		// y is the centre minus 96.
		newGameBounds = new Rectangle(0, 729.6f - 192.0f / 2, 720.0f, 192.0f);
		levelsBounds = new Rectangle(0, 537.6f - 192.0f / 2, 720.0f, 192.0f);
		mainMenuBounds = new Rectangle(0, 345.6f - 192.0f / 2, 720.0f, 192.0f);

		// Result panel buttons
		linkBounds = new Rectangle(0, 1182.0161f, 720.0f, 97.920006f);
		// Result slots are centred at 716.8, 550.4 and 384, matching the y positions in
		// drawWonPanel.
		nextBounds = new Rectangle(0, 716.8f - 192.0f / 2, 720.0f, 192.0f);
		replayBounds = new Rectangle(0, 550.4f - 192.0f / 2, 720.0f, 192.0f);
		quitBounds = new Rectangle(0, 384.0f - 192.0f / 2, 720.0f, 192.0f);

		// Level failed buttons
		repeatBounds = new Rectangle(0, 691.2f - 192.0f / 2, 720.0f, 192.0f);
		// These centres, 691.2 and 524.8, are the yposSecond and yposThird that drawLostPanel
		// uses.
		lostQuitBounds = new Rectangle(0, 524.8f - 192.0f / 2, 720.0f, 192.0f);

		pressed = 0;
	}

	/**
	 * Lost panel (state 4) input. A touch down only records which button is pressed; the action
	 * runs on release when isClickedIn matches, and each action plays the click sound and resets
	 * touch before acting.
	 */
	private void updateLostPanel() {
		if (touchState == 1) {
			if (isTouchDownIn(repeatBounds)) {
				pressed = 7;
				return;
			}
			if (isTouchDownIn(lostQuitBounds)) {
				pressed = 6;
				return;
			}
		}
		if (touchState == 3) {
			pressed = 0;
			// The link area only reacts while board.bonusRoll is set, which is the same condition
			// under which drawOverlay draws the title there.
			if (board.bonusRoll && isClickedIn(linkBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				Gdx.net.openURI("http://studio.example/");
				return;
			}
			if (isClickedIn(repeatBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				// Repeat restarts the level in place: the board is reset, and state 0 resumes play
				// on the next update.
				resetBoard(0);
				board.state = 0;
				onReset();
				RedBallGame.callbacks.update();
				return;
			}
			if (isClickedIn(lostQuitBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();				
				game.switchScreen(new LevelSelectScreen(game, GamePrefs.lastLevelPage), 4, 2);
				return;
			}
		}
	}

	private void updateWonPanel(float delta) {
		if (touchState == 1) {
			if (isTouchDownIn(nextBounds)) {
				pressed = 8;
				return;
			}
			if (isTouchDownIn(replayBounds)) {
				pressed = 7;
				return;
			}
			if (isTouchDownIn(quitBounds)) {
				pressed = 6;
				return;
			}
		}
		if (touchState == 3) {
			pressed = 0;
			if (board.bonusRoll && isClickedIn(linkBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				Gdx.net.openURI("http://studio.example/");
				return;
			}
			if (isClickedIn(nextBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				// Next does not load the level here. It sets transitionTime to -1, and render
				// performs the switch over the next frames while this panel stays drawn.
				transitionTime = -1.0f;
				RedBallGame.callbacks.update();
				return;
			}
			if (isClickedIn(replayBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				resetBoard(0);
				board.state = 0;
				onReset();
				RedBallGame.callbacks.update();
				return;
			}
			if (isClickedIn(quitBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				game.switchScreen(new LevelSelectScreen(game, GamePrefs.lastLevelPage), 4, 2);
				RedBallGame.callbacks.update();
				return;
			}
		}
	}

	/**
	 * Same as updateWonPanel but without Next, and used for state 3; drawLastWonPanel also omits
	 * that button, so code 8 is never set here.
	 */
	private void updateLastWonPanel(float delta) {
		if (touchState == 1) {
			if (isTouchDownIn(replayBounds)) {
				pressed = 7;
				return;
			}
			if (isTouchDownIn(quitBounds)) {
				pressed = 6;
				return;
			}
		}
		if (touchState == 3) {
			pressed = 0;
			if (board.bonusRoll && isClickedIn(linkBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				Gdx.net.openURI("http://studio.example/");
				return;
			}
			if (isClickedIn(replayBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				resetBoard(0);
				board.state = 0;
				onReset();
				RedBallGame.callbacks.update();
				return;
			}
			if (isClickedIn(quitBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				game.switchScreen(new LevelSelectScreen(game, GamePrefs.lastLevelPage), 4, 2);
				RedBallGame.callbacks.update();
				return;
			}
		}
	}

	/**
	 * Pause panel (state 2) input. Buttons are tested top to bottom with codes 3 to 6, and the
	 * first match returns.
	 */
	private void updatePausePanel() {
		if (touchState == 1) {
			if (isTouchDownIn(resumeBounds)) {
				pressed = 3;
				return;
			}
			if (isTouchDownIn(newGameBounds)) {
				pressed = 4;
				return;
			}
			if (isTouchDownIn(levelsBounds)) {
				pressed = 5;
				return;
			}
			if (isTouchDownIn(mainMenuBounds)) {
				pressed = 6;
				return;
			}
		}
		if (touchState == 3) {
			pressed = 0;
			if (isClickedIn(resumeBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				board.state = 0;
				// Resuming always marks the board launched; skipPenalty is set only when the board
				// had not been launched before the pause.
				if (!board.launched) {
					board.skipPenalty = true;
				}
				board.launched = true;
				onReset();
				return;
			}
			if (isClickedIn(newGameBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				// New game resets the board and plays on from state 0, without the
				// callbacks.update call that the result panels make.
				resetBoard(0);
				board.state = 0;
				onReset();
				return;
			}
			if (isClickedIn(levelsBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				game.switchScreen(new LevelSelectScreen(game, GamePrefs.lastLevelPage), 4, 2);
				return;
			}
			if (isClickedIn(mainMenuBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();				
				game.switchScreen(new MainMenuScreen(game), 1, 2);
				return;
			}
		}
	}

	/**
	 * Play input for state 0. A touch down on the menu button pauses at once (state 2). Any other
	 * touch down sets the drag point, and hover positions outside the button go to onTouchDown. A
	 * release calls onTouch with true, or false when it ends on the menu button. Both menu-button
	 * paths return before board.update, so the board does not advance on those frames.
	 */
	private void updateWorld(float delta) {
		if ((touchState == 1)) {
			if (isTouchDownIn(menuButtonBounds)) {
				pressed = 1;
				Assets.playSound(Assets.soundWall);
				resetTouch();
				board.state = 2;
				onStart();
				return;
			}
			board.setDragPointFromTouch(touchDownPos.x, touchDownPos.y);
		}
		if (touchState == 2) {
			if (!isHoverIn(menuButtonBounds)) {
				board.onTouchDown(hoverPos.x, hoverPos.y);
			}
		}
		if ((touchState == 3)) {
			pressed = 0;
			if (isTouchUpIn(menuButtonBounds)) {
				board.onTouch(touchUpPos.x, touchUpPos.y, false);
				resetTouch();
				return;
			}
			board.onTouch(touchUpPos.x, touchUpPos.y, true);
			resetTouch();
		}
		board.update(delta);
	}

	private void drawHud() {
		// Level and lives are hidden while board.bonusRoll is set.
		if (!board.bonusRoll) {
			Assets.levelLabel.drawTextCenteredScaled(batch, .52f, 511.19998f, 998.39996f, false);
			Assets.livesLabel.drawTextCenteredScaled(batch, .52f, 511.19998f, 960.0f, false);

			int lives = board.shotsLeft;
			// A negative shotsLeft is shown as 0.
			if (lives < 0) {
				lives = 0;
			}

			// Shown as currentLevel + 1, so level index 0 displays as 1.
			batch.drawSmallNumber(640.8f, 998.39996f, .52f, UiLayouts.currentLevel + 1);
			batch.drawSmallNumber(640.8f, 960.0f, .52f, lives);
		}

	}

	/**
	 * Resets the board with the given time step.
	 */
	private void resetBoard(float delta) {
		// Every caller passes 0.
		board.onReset(delta);
	}

	/**
	 * Draws the lost panel in a 540 by 400 nine-patch covering x 90 to 630 and y 440 to 840. A
	 * pressed button is drawn at 96% size with its label at .6912, which is .72 × .96, so the
	 * button and label shrink together.
	 */
	private void drawLostPanel() {
		Assets.ninePatch.draw(batch, 90.0f, 440.0f, 540.0f, 400.0f);

		float yposFirst = 806.4f;
		float yposSecond = 691.2f;
		float yposThird = 524.8f;

		Assets.youLostLabel.drawTextScaled(batch, .72f, 360.0f, yposFirst, false);

		if (pressed == 7) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, yposSecond, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.repeatLabel.drawTextScaled(batch, .6912f, 360.0f, yposSecond, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, yposSecond);
			Assets.repeatLabel.drawTextScaled(batch, .72f, 360.0f, yposSecond, true);
		}
		if (pressed == 6) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, yposThird, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.quitGameLabel.drawTextScaled(batch, .6912f, 360.0f, yposThird, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, yposThird);
			Assets.quitGameLabel.drawTextScaled(batch, .72f, 360.0f, yposThird, true);
		}

		drawOverlay();
	}

	private void drawMenuButton() {

		if (pressed == 1) {
			// 121.68, 1091.84 is the centre of menuButtonBounds: 72.72 + 97.92 / 2 and 1042.88 +
			// 97.92 / 2.
			batch.drawRegionCenteredScaled(Assets.menuIcon, 121.68f, 1091.84f, .96f);
		}
		else {
			batch.drawRegion(Assets.menuIcon, 121.68f, 1091.84f);
		}
	}

	/**
	 * The four button centres here match the bounds built in the constructor, so changing one y
	 * means changing it in both places.
	 */
	private void drawPausePanel() {
		Assets.ninePatch.draw(batch, 90.0f, 240.0f, 540.0f, 800.0f);

		if (pressed == 3) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, 921.60004f, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.resumeGameLabel.drawTextScaled(batch, .6912f, 360.0f, 921.60004f, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, 921.60004f);
			Assets.resumeGameLabel.drawTextScaled(batch, .72f, 360.0f, 921.60004f, true);
		}
		if (pressed == 4) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, 729.6f, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.newGameLabel.drawTextScaled(batch, .6912f, 360.0f, 729.6f, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, 729.6f);
			Assets.newGameLabel.drawTextScaled(batch, .72f, 360.0f, 729.6f, true);
		}
		if (pressed == 5) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, 537.6f, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.quitGameLabel.drawTextScaled(batch, .6912f, 360.0f, 537.6f, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, 537.6f);
			Assets.quitGameLabel.drawTextScaled(batch, .72f, 360.0f, 537.6f, true);
		}
		if (pressed == 6) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, 345.6f, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.mainMenuLabel.drawTextScaled(batch, .6912f, 360.0f, 345.6f, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, 345.6f);
			Assets.mainMenuLabel.drawTextScaled(batch, .72f, 360.0f, 345.6f, true);
		}
	}

	/**
	 * Draws one ball sprite per remaining shot around x 360, spaced by offset = 1.1 sprite widths.
	 * Example: with 100-pixel sprites, 3 shots go at x 250, 360 and 470, and 2 shots at 305 and
	 * 415. A count of 5 or more draws five; 0 or less draws none.
	 */
	private void drawStars() {
		int stars = board.shotsLeft;
		float offset = Assets.ballSprite.getRegionWidth() * 1.1f;
		float upperHeight = 844.80005f;
		float lowerHeight = 844.80005f;
		if (stars == 1) {
			batch.drawRegion(Assets.ballSprite, 360.0f, upperHeight);
		}
		if (stars == 2) {
			batch.drawRegion(Assets.ballSprite, 360.0f - offset * .5f, upperHeight);
			batch.drawRegion(Assets.ballSprite, 360.0f + offset * .5f, upperHeight);
		}
		if (stars == 3) {
			batch.drawRegion(Assets.ballSprite, 360.0f - offset, upperHeight);
			batch.drawRegion(Assets.ballSprite, 360.0f, upperHeight);
			batch.drawRegion(Assets.ballSprite, 360.0f + offset, upperHeight);
		}
		if (stars == 4) {
			batch.drawRegion(Assets.ballSprite, 360.0f - offset * 1.5f, upperHeight);
			batch.drawRegion(Assets.ballSprite, 360.0f - offset * .5f, upperHeight);
			batch.drawRegion(Assets.ballSprite, 360.0f + offset * .5f, upperHeight);
			batch.drawRegion(Assets.ballSprite, 360.0f + offset * 1.5f, upperHeight);
		}
		if (stars >= 5) {
			batch.drawRegion(Assets.ballSprite, 360.0f - offset * 2, lowerHeight);
			batch.drawRegion(Assets.ballSprite, 360.0f - offset * 1, lowerHeight);
			batch.drawRegion(Assets.ballSprite, 360.0f, lowerHeight);
			batch.drawRegion(Assets.ballSprite, 360.0f + offset * 1, lowerHeight);
			batch.drawRegion(Assets.ballSprite, 360.0f + offset * 2, lowerHeight);
		}
	}

	/**
	 * Two title lines, the remaining-shot balls, then Next, Repeat and Quit at centres 716.8,
	 * 550.4 and 384, which match nextBounds, replayBounds and quitBounds.
	 */
	private void drawWonPanel() {
		Assets.ninePatch.draw(batch, 90.0f, 240.0f, 540.0f, 800.0f);

		float yposFirst = 985.6f;
		float yposSecond = 934.4f;
		float yposThird = 716.8f;
		float yposFourth = 550.4f;
		float yposFifth = 384.0f;

		Assets.congratulationsLabel.drawTextScaled(batch, .72f, 360.0f, yposFirst, false);
		Assets.youWonLabel.drawTextScaled(batch, .72f, 360.0f, yposSecond, false);

		drawStars();

		if (pressed == 8) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, yposThird, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.nextLabel.drawTextScaled(batch, .6912f, 360.0f, yposThird, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, yposThird);
			Assets.nextLabel.drawTextScaled(batch, .72f, 360.0f, yposThird, true);

		}
		if (pressed == 7) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, yposFourth, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.repeatLabel.drawTextScaled(batch, .6912f, 360.0f, yposFourth, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, yposFourth);
			Assets.repeatLabel.drawTextScaled(batch, .72f, 360.0f, yposFourth, true);
		}
		if (pressed == 6) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, yposFifth, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.quitGameLabel.drawTextScaled(batch, .6912f, 360.0f, yposFifth, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, yposFifth);
			Assets.quitGameLabel.drawTextScaled(batch, .72f, 360.0f, yposFifth, true);
		}

		drawOverlay();

	}

	/**
	 * Same layout as drawWonPanel with the Next slot left empty, matching updateLastWonPanel.
	 */
	private void drawLastWonPanel() {
		Assets.ninePatch.draw(batch, 90.0f, 240.0f, 540.0f, 800.0f);

		float yposFirst = 985.6f;
		float yposSecond = 934.4f;
		float yposFourth = 550.4f;
		float yposFifth = 384.0f;

		Assets.congratulationsLabel.drawTextScaled(batch, .72f, 360.0f, yposFirst, false);
		Assets.youWonLabel.drawTextScaled(batch, .72f, 360.0f, yposSecond, false);

		drawStars();

		if (pressed == 7) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, yposFourth, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.repeatLabel.drawTextScaled(batch, .6912f, 360.0f, yposFourth, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, yposFourth);
			Assets.repeatLabel.drawTextScaled(batch, .72f, 360.0f, yposFourth, true);
		}
		if (pressed == 6) {
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, yposFifth, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.quitGameLabel.drawTextScaled(batch, .6912f, 360.0f, yposFifth, true);
		}
		else {
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, yposFifth);
			Assets.quitGameLabel.drawTextScaled(batch, .72f, 360.0f, yposFifth, true);
		}

		drawOverlay();
	}

	private void hideBanner() {
		if (bannerShown) {
			if (RedBallGame.callbacks != null) {
				RedBallGame.callbacks.unload();
			}
			bannerShown = false;
		}
	}

	/**
	 * The flag is set even when callbacks is null, so a later hideBanner still clears it and a
	 * later showBanner issues load again.
	 */
	private void showBanner() {
		if (!bannerShown) {
			if (RedBallGame.callbacks != null) {
				RedBallGame.callbacks.load();
			}
			bannerShown = true;
		}
	}

	private void drawOverlay() {
		// The banner is hidden while the overlay title is shown. drawFrame shows it again in states 0
		// and 2.
		if (board.bonusRoll) {
			hideBanner();
			// The title is drawn centred at y 1230.9761, the same centre as linkBounds (1182.0161
			// + 97.92 / 2), so the link is tappable only while this title shows.
			batch.drawRegionCentered(Assets.titleRegion, 360.0f, 1230.9761f);
		}
	}

	/**
	 * True when the ball exists and has a nonzero velocity component, or when fewer than 5 shots
	 * remain. && binds tighter than ||, so the shot test applies even with no ball.
	 */
	private boolean hasProgress() {
		return board.ball != null && (board.ball.velocity.velocityX != 0 || board.ball.velocity.velocityY != 0)
				|| board.shotsLeft < 5;
	}

	/**
	 * Stores level state, then all preferences, and marks level parameters as loaded. This runs on
	 * hide, on pause and just before a level switch in render.
	 */
	private void enterPause() {
		GamePrefs.saveLevelState();
		GamePrefs.save();
		GamePrefs.levelParamsLoaded = true;
		showBanner();
	}

	private void onStart() {

	}

	private void onReset() {

	}

	/**
	 * Reloads preferences and level state, then sets the board state. A result panel (1, 3 or 4)
	 * restarts the level in play, and play with progress reopens paused. Example: state 0 with
	 * shotsLeft 3 becomes state 2.
	 */
	private void restart() {
		pressed = 0;
		GamePrefs.load();
		GamePrefs.loadLevelState();
		if (board.state == 1 || board.state == 3 || board.state == 4) {
			resetBoard(0);
			board.state = 0;
		}
		else if (board.state == 0 && hasProgress()) {
			board.state = 2;
		}

		showBanner();
	}

	@Override
	public void show() {
		restart();
		// onReset runs only when restart did not leave the board paused.
		if (board.state != 2) {
			onReset();
		}
	}

	@Override
	public void hide() {
		enterPause();
		onStart();
	}

	@Override
	public void pause() {
		enterPause();
	}

	@Override
	public void resume() {
		restart();
		pressed = 0;
	}

	/**
	 * Clears to dark green, then draws the backdrop, the HUD and the panel for board.state inside
	 * one batch begin/end pair; any other state value draws only the backdrop and HUD.
	 */
	public void drawFrame() {
		GL20 gl = Gdx.gl;
		gl.glClearColor(0.0f, 0.5f, 0.0f, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		backdrop.drawBoard();

		drawHud();

		switch (board.state) {
		case 0:
			showBanner();
			drawMenuButton();
			break;
		case 1:
			drawWonPanel();
			break;
		case 2:
			showBanner();
			drawPausePanel();
			break;
		case 3:
			drawLastWonPanel();
			break;
		case 4:
			drawLostPanel();
			break;
		}

		batch.end();
	}

	public void update(float delta) {
		// Caps delta at .1 seconds, so a 2-second stall advances the board by only .1.
		if (delta > .1f) {
			delta = .1f;
		}
		switch (board.state) {
		case 0:
			updateWorld(delta);
			break;
		case 1:
			updateWonPanel(delta);
			break;
		case 2:
			updatePausePanel();
			break;
		case 3:
			updateLastWonPanel(delta);
			break;
		case 4:
			updateLostPanel();
			break;
		}
	}

	@Override
	public void render(float delta) {
		// A negative value above -9 requests a level switch after a short delay
		if (transitionTime > -9) {
			if (transitionTime < 0) {
				// The first frame only starts the count at .01 and draws; later frames add delta.
				// Example: with 1/60 s frames, .01 + 6 × .0167 ≈ .11, so the count passes .1 on
				// the sixth added frame.
				transitionTime = .01f;
				drawFrame();
				return;
			}
			transitionTime += delta;
			if (transitionTime < .1f) {
				drawFrame();
				return;
			}
			// Progress is saved before nextLevel, play resumes in state 0, and the -10 sentinel
			// stops further switching; update and drawFrame still run in this same frame.
			enterPause();
			board.nextLevel(delta);
			board.state = 0;
			transitionTime = -10.0f;
		}

		update(delta);
		drawFrame();
	}

	@Override
	public boolean onKey(int keycode) {
		boolean handled = true;
		switch (keycode) {
		case Input.Keys.BACK:
			game.switchScreen(new LevelSelectScreen(game, GamePrefs.lastLevelPage), 4, 2);
			break;
		default:
			handled = false;
		}
		return handled;
	}

	@Override
	public void dispose() {

	}

}
