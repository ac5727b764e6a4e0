/*
 * Shows an information screen with the logo, version, creator, mail and url texts, a back arrow
 * and a site button. Each frame, render runs handleTouch and then draw. handleTouch sets state
 * when a press lands on a button, and draw then shows that button smaller. On release the arrow
 * switches to MainMenuScreen, and the site button or the logo opens a web page. The BACK key
 * returns to the screen chosen by RedBallGame.lastScreenArg.
 */
package gruv.game.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

public class MenuScreen extends BaseScreen {
	
	final static int START = 0;
	final static int BACK = 1;
	final static int ABOUT = 2;

	private Rectangle menuButtonRect;
	private Rectangle siteRect;
	private Rectangle logoRect;
	private int state = START;
	

	public MenuScreen(RedBallGame game) {
		this.game = game;

		// Its center is 72.72 + 48.96 = 121.68 by 1042.88 + 48.96 = 1091.84, the point where draw
		// places the arrow icon.
		menuButtonRect = new Rectangle(72.72f, 1042.88f, 97.920006f, 97.920006f);

		siteRect = new Rectangle(360 - Assets.playButtonRegion.getRegionWidth() * 0.5f, 204.79999f - Assets.playButtonRegion.getRegionHeight() * 0.5f, Assets.playButtonRegion.getRegionWidth(), Assets.playButtonRegion.getRegionHeight());
		// Centered at (360, 896), where draw puts the logo, but sized from the region's full size
		// rather than the 368-pixel width the logo is drawn at.
		logoRect = new Rectangle(360 - Assets.logoFullRegion.getRegionWidth() * 0.5f, 896f - Assets.logoFullRegion.getRegionHeight() * 0.5f, Assets.logoFullRegion.getRegionWidth(), Assets.logoFullRegion.getRegionHeight());
		state = START;

	}

	/**
	 * A press (touchState 1) only sets state for the first matching button and returns. A release
	 * (touchState 3) clears state, then acts on the button that isClickedIn reports; the sound and
	 * resetTouch run before the screen switch or the link.
	 */
	public void handleTouch() {
		// touch pressed
		if (touchState == 1) {

			if (isTouchDownIn(menuButtonRect)) {
				state = BACK;
				return;
			}

			if (isTouchDownIn(siteRect) ||
				isTouchDownIn(logoRect)) {
				state = ABOUT;
				return;
			}

		}

		// touch released
		if (touchState == 3) {
			state = START;

			if (isClickedIn(menuButtonRect)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				game.switchScreen(new MainMenuScreen(game), 1, 6);
				return;
			}
			
			if (isClickedIn(siteRect) ||
				isClickedIn(logoRect)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				Gdx.net.openURI("http://developer.example/");
				return;
			}
			
		}
	}

	@Override
	public boolean onKey(int keycode) {
		boolean handled = true;

		// Returns true for BACK even when lastScreenArg is neither 1 nor 5 and no screen is
		// switched.
		if (keycode == Keys.BACK) {
			
			if(RedBallGame.lastScreenArg == 1) {
				game.switchScreen(new MainMenuScreen(game), 1, 6);
			}

			if(RedBallGame.lastScreenArg == 5) {
				game.switchScreen(new OptionsScreen(game), 5, 6);
			}

			return handled;
		}

		handled = false;
		return handled;
	}

	public void draw() {
		GL20 gl = Gdx.gl;
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		float scale = 368f / Assets.logoFullRegion.getRegionWidth();

		batch.drawRegionCenteredScaled(Assets.logoFullRegion, 720f / 2f, 1792f / 2f, scale);
		
		if (state == BACK) {
			batch.drawRegionCenteredScaled(Assets.arrowIcon, 121.68f, 1091.84f, 0.96f);
		} else {
			batch.drawRegion(Assets.arrowIcon, 121.68f, 1091.84f);
		
		}

		Assets.versionLabel.drawTextScaled(batch, 1f, 720f/2, 665.6f, false);
		Assets.creatorLabel.drawTextScaled(batch, 1f, 720f/2, 588.8f, false);
		Assets.mailLabel.drawTextScaled(batch, 1f, 720f/2, 512f, false);
		Assets.urlLabel.drawTextScaled(batch, 1f, 720f/2, 435.2f, false);
		
		if (state == ABOUT) {
			batch.drawRegionCenteredSized(Assets.playButtonRegion, 720 / 2, 204.79999f, (Assets.playButtonRegion.getRegionWidth() * 0.96f), (Assets.playButtonRegion.getRegionHeight() * 0.96f));
			Assets.siteLabel.drawTextScaled(batch, 0.96f, 360, 204.79999f, true);
		} else {
			batch.drawRegionCentered(Assets.playButtonRegion, 720 / 2, 204.79999f);
			Assets.siteLabel.drawTextScaled(batch, 1f, 360, 204.79999f, true);
		}
		
		batch.end();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		handleTouch();
		draw();
	}
	
	@Override
	public void resume() {
		// Clears any button highlight left from a press made before the pause.
		state = START;
	}

}
