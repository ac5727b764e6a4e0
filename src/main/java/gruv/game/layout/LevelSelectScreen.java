/*
 * Level picker that shows 100 levels as five pages of 20 circle buttons, each with its 1-based
 * number and up to five balls for its score in GamePrefs.highscores. render runs handleInput then
 * draw every frame. A press only sets selected, so that draw can shrink the pressed control to
 * 96%. The release does the action: opening GameScreen, turning the page, returning to
 * MainMenuScreen, or showing a locked-level notice or a clear-history dialog. A horizontal drag
 * longer than 108 units also turns the page, and the current page is saved to GamePrefs on hide
 * and pause and restored on show and resume.
 */
package gruv.game.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

public class LevelSelectScreen extends BaseScreen {

	/**
	 * Number of level buttons drawn and hit-tested; updatePageSize keeps it at 20 because
	 * isLargeLayout returns false.
	 */
	private static int visibleCount = 20;
	
	private int page = 0;
	private boolean showInfo = false;
	private boolean showClearDialog = false;
	// 0 none, 1 back, 2 next, 3 clear, 4 cancel, 5 confirm, 10 + index for a level button
	private int selected = 0;
	private Rectangle[] levelButtons;
	private float[] buttonX;
	private float[] buttonY;
	private Rectangle backButton;
	private Rectangle nextButton;
	private Rectangle clearButton;
	private Rectangle confirmButton;

	/**
	 * Pass in the game this screen belongs to.
	 * @param game
	 */
	public LevelSelectScreen(RedBallGame game, int startPage) {
		super();
		this.game = game;
		// Button centres form a 4 by 5 grid, with slot index row*4+column. The columns are at x
		// 140, 286, 434 and 580, mirrored about the middle of the 720-wide view, and the rows are
		// at y 870, 691, 512, 333 and 154, 179 units apart, top row first.
		final int BUTTON_OFFSET = 286;
		final int PAD_X = 140;
		final int PAD_Y = 146;
		final int TOP_LINE_Y = 870;
		levelButtons = new Rectangle[20];
		buttonX = new float[20];
		buttonY = new float[20];
		//------- Setup Buttons -------------------------------
		int[] coordsX = new int[4];
		coordsX[0] = PAD_X;
		coordsX[1] = BUTTON_OFFSET;
		coordsX[2] = (int) (720.0f - coordsX[1]);
		coordsX[3] = (int) (720.0f - coordsX[0]);
		
		for (int j = 0; j < 5; j++) {
			for (int i = 0; i < 4; i++) {
				buttonX[j * 4 + i] = coordsX[i];
				buttonY[j * 4 + i] = TOP_LINE_Y - (PAD_Y + 33) * j;
			}
		}
		
		for (int i = 0; i < 20; i++) {
			// Each hit rectangle is the circle texture's size centred on the button point; the
			// halving uses integer division.
			levelButtons[i] = new Rectangle(buttonX[i] - Assets.circleRegion.getRegionWidth()/2, buttonY[i]  - Assets.circleRegion.getRegionHeight()/2, Assets.circleRegion.getRegionWidth(), Assets.circleRegion.getRegionHeight());
		}
		// Back and next are 97.92-unit squares whose centres (121.68 and 598.32 across, 1040.64
		// up) match where draw places the arrow icons.
		backButton = new Rectangle(72.72f, 991.68f, 97.920006f, 97.920006f);
		nextButton = new Rectangle(549.36f, 991.68f, 97.920006f, 97.920006f);
		clearButton = new Rectangle(360.0f - Assets.playButtonRegion.getRegionWidth()/2, 1040.64f - Assets.playButtonRegion.getRegionHeight()/2, Assets.playButtonRegion.getRegionWidth(), Assets.playButtonRegion.getRegionHeight());
		confirmButton = new Rectangle(360.0f - Assets.playButtonRegion.getRegionWidth()/2, 435.2f - Assets.playButtonRegion.getRegionHeight()/2, Assets.playButtonRegion.getRegionWidth(), Assets.playButtonRegion.getRegionHeight());
		
		// A negative start page means open on the page that holds the furthest unlocked level.
		if (startPage < 0) {
			goToLatestPage();
		}
		else {
			page = startPage;
		}
		updatePageSize();
		showInfo = false;
		showClearDialog = false;
		selected = 0; // nothing is selected
	}
	
	/**
	 * Level 0 is always open; any other level opens once the level before it has a score above
	 * zero. Index is page*20+slot, so slot must be below 20.
	 */
	private boolean isUnlocked(int slot) {
		return page * 20 + slot == 0 ||
			   GamePrefs.highscores[page * 20 + slot - 1] > 0;
	}

	/**
	 * A level counts as played when its stored score is above zero; the index is built as in
	 * isUnlocked.
	 */
	private boolean hasStars(int slot) {
		return GamePrefs.highscores[page * 20 + slot ] > 0;
	}
	
	private void updatePageSize() {
		if (isLargeLayout()) {
			visibleCount = 10;
		}
		else {
			visibleCount = 20;
		}
	}
	
	/**
	 * Draws the score as that many balls 19.2 units below the button centre, centred on the
	 * button; for example, three balls sit at offsets -spacing, 0 and +spacing. Scores outside
	 * 1..5 draw nothing.
	 */
	private void drawStars(int slot){
		
		int stars = GamePrefs.highscores[page * 20 + slot];
		// Spacing is the ball width at its 0.45 draw scale plus a 10% gap; both shrink by 4% while
		// the button is pressed.
		float spacing = Assets.ballSprite.getRegionWidth() * 0.45f * 1.1f;
		float scale = 0.45f;
		if (selected == slot + 10) {
			spacing *= 0.96f;
			scale *= 0.96f;
		}
		
		float starsY = buttonY[slot] - 19.199999f;
		
		if(stars == 1){
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot], starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot], starsY, scale);
		}
		if(stars == 2){
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] - spacing * 0.5f, starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] + spacing * 0.5f, starsY, scale);
		}
		if(stars == 3){
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] - spacing, starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot], starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] + spacing, starsY, scale);
		}
		if(stars == 4){
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] - spacing * 1.5f, starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] - spacing * 0.5f, starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] + spacing * 0.5f, starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] + spacing * 1.5f, starsY, scale);
		}
		if(stars == 5){
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] - spacing * 2f, starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] - spacing, starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot], starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] + spacing, starsY, scale);
			batch.drawRegionCenteredScaled(Assets.ballSprite, buttonX[slot] + spacing * 2f, starsY, scale);
		}
	
	}

	private boolean isLargeLayout() {
		return false;
	}

	/**
	 * Scans down from level 99 for the highest index that isUnlocked would accept, then opens its
	 * page. For example, with scores only for levels 0 to 24, index 25 is found first and page
	 * becomes 25/20 = 1. With no scores the loop stops at 0, which gives page 0.
	 */
	private void goToLatestPage() {
		int latest = 99;
		for (int i = 99; i >= 0; i--) {
			if (i == 0 || GamePrefs.highscores[i - 1] > 0) {
				latest = i;
				break;
			}
		}
		page = latest / 20;
	}
	
	
	private void saveState() {
		GamePrefs.lastLevelPage = page;
		GamePrefs.save();
	}

	private void restoreState() {
		// Reloads prefs, then the saved page wins over the latest-page guess unless lastLevelPage is
		// negative.
		selected = 0;
		GamePrefs.load();
		goToLatestPage();
		showInfo = false;
		if(GamePrefs.lastLevelPage < 0) {
			goToLatestPage();
		}
		else {
			page = GamePrefs.lastLevelPage;
		}
		updatePageSize();
	}

	public void handleInput() {
		// On a press only the highlight is chosen; nothing runs until the release.
		if (touchState == 1) {
			// A press anywhere dismisses the locked-level notice. resetTouch clears the press
			// point, so the matching release fails isClickedIn and triggers nothing.
			if (showInfo) {
				showInfo = false;
				resetTouch();
				return;
			}
			// Inside the dialog, any press outside the confirm button highlights cancel.
			if (showClearDialog) {
				if (isTouchDownIn(confirmButton)) {
					selected = 5;
				}
				else {
					selected = 4;
				}
			}
			else {
				if (isTouchDownIn(backButton)) {
					selected = 1;
					return;
				}
				if (isTouchDownIn(nextButton)) {
					selected = 2;
					return;
				}
				if (isTouchDownIn(clearButton)) {
					selected = 3;
					return;
				}
				// There is no break, so if rectangles overlapped, the last matching slot would
				// win.
				for (int i = 0; i < visibleCount; i++) {
					if (isTouchDownIn(levelButtons[i])) {
						selected = i + 10;
					}
				}
			}
		}

		// On release, a control acts only if the press and the release both landed in it, and each
		// branch returns, so one release triggers at most one action.
		if (touchState == 3) {
			selected = 0;
			if (showClearDialog) {
				Assets.playSound(Assets.soundWall);
				// Every release closes the dialog, but history is cleared only for a tap that
				// started and ended on confirm.
				if(isClickedIn(confirmButton)) {
					GamePrefs.clear();
				}
				showClearDialog = false;
				resetTouch();				
				return;
			}
			if (isClickedIn(backButton)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				// On the first page, back leaves to the main menu instead of wrapping.
				if (page > 0) {
					page--;
					updatePageSize();
				}
				else {
					game.switchScreen(new MainMenuScreen(game), 1, 4);
				}
				return;
			}
			if (isClickedIn(nextButton)) {
				// Page 4 holds levels 80 to 99, so next is ignored there, and the touch is not
				// reset in that case.
				if (page < 4) {
					Assets.playSound(Assets.soundWall);
					page++;
					resetTouch();
					updatePageSize();
				}
				return;
			}
			if (isClickedIn(clearButton)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				showClearDialog = true;
				return;
			}
			for (int i = 0; i < visibleCount; i++) {
				if (isClickedIn(levelButtons[i])) {
					Assets.playSound(Assets.soundWall);
					resetTouch();
					if (isUnlocked(i)) {
						// The level index is slot plus page*20; for example, slot 3 on page 2
						// opens level 43.
						UiLayouts.currentLevel = i + page * 20;
						GamePrefs.levelParamsLoaded = false;
						game.switchScreen(new GameScreen(game), 2, 4);
					}
					else {
						showInfo = true; // show info pop-up
					}
					return;
				}
			}
		}
		// The swipe test needs both a press and a release on record. It runs every frame, but
		// resetTouch after a page turn clears the press, so the same drag is not counted twice.
		// 108 units is 15% of the 720-unit width.
		if (!showClearDialog && touchDownPos.x >= 0 && touchDownPos.y >= 0 && touchUpPos.x >= 0) {
			// The finger moved left, so show the next page, the same as the next button.
			if ((touchDownPos.x - touchUpPos.x) > 108.00001f) { // page left
				if (page < 4) {
					Assets.playSound(Assets.soundWall);
					page++;
					resetTouch();
					updatePageSize();
				}
			}
			else if ((touchUpPos.x - touchDownPos.x) > 108.00001f) { // page right
				Assets.playSound(Assets.soundWall);
				resetTouch();
				if (page > 0) {
					page--;
					updatePageSize();
				}
				else {
					game.switchScreen(new MainMenuScreen(game), 1, 4);
				}
			}
		}
	}

	@Override
	public boolean onKey(int keyCode) {
		// The back key returns to the main menu and reports the key as consumed; other keys return
		// false.
		boolean result = true;
		if (keyCode == Keys.BACK) {
			game.switchScreen(new MainMenuScreen(game), 1, 4);
		}
		else {
			result = false;
		}	
		return result;
	}

	public void draw() {
		GL20 gl = Gdx.gl;
		gl.glClearColor(.0f, .0f, .0f, 1.0f);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// render stuff
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		float scaleI = 1;
		
		// When the scale factor is above 1.3, circles are drawn 6% smaller, while the hit
		// rectangles keep their full size.
		if(Assets.scaleFactor > 1.3f){
			scaleI = 0.94f;
		}
		
		// Draw Level Buttons
		for (int i = 0; i < visibleCount; i++) {
			if (isUnlocked(i)) {
				if (selected == i + 10) {
					batch.drawRegionCenteredScaled(Assets.circleRegion, buttonX[i] , buttonY[i] , 0.96f * scaleI);
				}
				else {
					batch.drawRegionCenteredScaled(Assets.circleRegion, buttonX[i] , buttonY[i] , scaleI);
				}
			}
			if (hasStars(i)) {
				drawStars(i);
			}
		}

		// Locked circles are drawn in a second pass at 70% alpha; the colour is reset to opaque
		// afterwards so later drawing is unaffected.
		batch.setColor(1, 1, 1, 0.7f);
		for (int i = 0; i < visibleCount; i++) {
			if (!isUnlocked(i)) {
				if (selected == i + 10) {
					batch.drawRegionCenteredScaled(Assets.circleRegion, buttonX[i] , buttonY[i] , 0.96f * scaleI);
				}
				else {
					batch.drawRegionCenteredScaled(Assets.circleRegion, buttonX[i] , buttonY[i] , scaleI);
				}
			}
		}
		
		batch.setColor(1, 1, 1, 1);

		if (selected == 1) {
			batch.drawRegionCenteredScaled(Assets.arrowIcon, 121.68f, 1040.64f, 0.96f);
		}
		else {
			batch.drawRegion(Assets.arrowIcon, 121.68f, 1040.64f);
		}

		// The next arrow is hidden on the last page, matching the next button being ignored there;
		// the 180-degree turn makes the back arrow point the other way.
		if (page < 4) {
			if (selected == 2) {
				batch.drawRegionScaled(Assets.arrowIcon, 598.32f, 1040.64f, 180,
						0.96f);
			}
			else {
				batch.drawRegionRotated(Assets.arrowIcon, 598.32f, 1040.64f, 180);
			}
		}

		if (selected == 3) {
			batch.drawRegionCenteredScaled(Assets.smallButtonRegion, 360.0f, 1040.64f, 0.96f);
			Assets.clearLabel.drawTextScaled(batch, 0.96f, 360.0f, 1040.64f, true);
		}
		else {
			batch.drawRegion(Assets.smallButtonRegion, 360.0f, 1040.64f);
			Assets.clearLabel.drawTextScaled(batch, 1.0f, 360.0f, 1040.64f, true);
		}
		
		// Draw level numbers
		for (int i = 0; i < visibleCount; i++) {
			if(selected == i + 10){
				batch.drawCounter(buttonX[i], buttonY[i] + 19.199999f , 0.96f, page * 20 + i + 1);
			}else{
				batch.drawCounter(buttonX[i], buttonY[i] + 19.199999f , 1f, page * 20 + i + 1);
			}
		}
		// Draw info popup if needed
		if (showInfo) {
			// A 540 by 420 panel starting at x 90, so it is centred on x 360.
			Assets.ninePatch.draw(batch, 90, 430, 540, 420);
			
			Assets.impLevLabel.drawTextScaled(batch, 1.0f, 360.0f, 652.8f, false);

		}
		if (showClearDialog) {
			// The dialog panel covers most of the height. Confirm and cancel sit at y 435.2 and
			// 268.8, and the confirm position matches confirmButton.
			Assets.ninePatch.draw(batch, 90, 83.400024f, 540, 934.0f);
			
			if (selected == 5) {
				batch.drawRegionCenteredSized(Assets.playButtonRegion, 360.0f, 435.2f, Assets.playButtonRegion.getRegionWidth() * 0.96f, Assets.playButtonRegion.getRegionHeight() * 0.96f);
				Assets.deleteHistoryLabel.drawTextScaled(batch, 0.96f, 360.0f, 435.2f, true);
			}
			else {
				batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, 435.2f);
				Assets.deleteHistoryLabel.drawTextScaled(batch, 1f, 360.0f, 435.2f, true);
			}
			
			if (selected == 4) {
				batch.drawRegionCenteredSized(Assets.playButtonRegion, 360.0f, 268.8f, Assets.playButtonRegion.getRegionWidth() * 0.96f, Assets.playButtonRegion.getRegionHeight() * 0.96f);
				Assets.cancelLabel.drawTextScaled(batch, 0.96f, 360.0f, 268.8f, true);
			}
			else {
				batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, 268.8f);
				Assets.cancelLabel.drawTextScaled(batch, 1f, 360.0f, 268.8f, true);
			}
			Assets.confirmDeleteLabel.drawTextScaled(batch, 1.0f, 360.0f, 755.19995f, false);
		}

		batch.end();
	}
	
	@Override
	public void hide() {
		saveState();
	}

	@Override
	public void pause() {
		saveState();
	}

	@Override
	public void render(float deltaTime) {
		// Input is handled before drawing, so a press is highlighted in the same frame.
		handleInput();
		draw();
	}

	@Override
	public void resume() {	
		restoreState();
		selected = 0;
	}

	@Override
	public void show() {
		restoreState();
	}
}
