/*
 * Shows the main menu: four stacked buttons that open level selection, a second menu screen, an
 * about screen, or exit the app. Each render reads touch input and then draws. A touch down
 * highlights a button through selected, and a release over the same button clears the highlight
 * and acts. BACK opens the exit prompt. Preferences are saved on hide and pause, and reloaded on
 * show and resume.
 */
package gruv.game.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

public class MainMenuScreen extends BaseScreen {

	// Icons and Buttons
	private int selected = 0;
	/**
	 * Each bound is 504 wide at x 108, so it spans 108 to 612 around x 360. Its y is the bottom
	 * edge, 96 below the centre that draw uses; for example, startBounds gives 812.8 + 96 = 908.8,
	 * the Play centre.
	 */
	private Rectangle startBounds;
	private Rectangle optionsBounds;
	private Rectangle aboutBounds;
	private Rectangle quitBounds;

	public MainMenuScreen(RedBallGame game) {
		this.game = game;

		Assets.loadAssets(game);

		startBounds = new Rectangle(108.0f, 812.8f, 504.0f, 192.0f);
		optionsBounds = new Rectangle(108.0f, 633.6f, 504.0f, 192.0f);
		aboutBounds = new Rectangle(108.0f, 454.40002f, 504.0f, 192.0f);
		quitBounds = new Rectangle(108.0f, 275.19998f, 504.0f, 192.0f);

		selected = 0;
	}

	private void savePrefs() {
		GamePrefs.save();
	}

	private void resetState() {
		selected = 0;
		GamePrefs.load();
	}

	/**
	 * A touch down sets selected to 1 to 4, testing buttons top to bottom, and the first match
	 * returns. The release clears it and acts only if isClickedIn matches that same button.
	 */
	public void updateInput() {
		if (touchState == 1) {
			if (isTouchDownIn(startBounds)) {
				selected = 1;
				return;
			}
			if (isTouchDownIn(optionsBounds)) {
				selected = 2;
				return;
			}
			if (isTouchDownIn(aboutBounds)) {
				selected = 3;
				return;
			}
			if (isTouchDownIn(quitBounds)) {
				selected = 4;
				return;
			}
		}
		if (touchState == 3) {
			selected = 0;
			if (isClickedIn(startBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				game.switchScreen(new LevelSelectScreen(game, GamePrefs.lastLevelPage), 4, 1);
				return;
			}
			if (isClickedIn(optionsBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				game.switchScreen(new MainMenuScreen2(game), 3, 1);
				return;
			}
			if (isClickedIn(aboutBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				game.switchScreen(new MenuScreen(game), 6, 1);
				return;
			}
			if (isClickedIn(quitBounds)) {
				Assets.playSound(Assets.soundWall);
				// Quit sets RedBallGame.initialized before asking the application to exit.
				RedBallGame.initialized = true;
				resetTouch();
				Gdx.app.exit();
				return;
			}
		}
	}

	@Override
	public boolean onKey(int keycode) {
		boolean handled = true;
		switch (keycode) {
		case Input.Keys.BACK:
			// BACK opens OptionsScreen, whose left button exits the app and whose right button
			// returns here.
			game.switchScreen(new OptionsScreen(game), 5, 1);
			break;
		default:
			handled = false;
		}
		return handled;
	}

	public void draw() {
		GL20 gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		// A selected button is drawn at 96% size with its label at .96 instead of 1.0.
		if (selected == 1)
		{
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, 908.8f, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.playLabel.drawTextScaled(batch, .96f, 360.0f, 908.8f, true);
		}
		else
		{
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, 908.8f);
			Assets.playLabel.drawTextScaled(batch, 1.0f, 360.0f, 908.8f, true);
		}
		if (selected == 2)
		{
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, 633.6f + 96.0f, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.settingsLabel.drawTextScaled(batch, .96f, 360.0f, 633.6f + 96.0f, true);
		}
		else
		{
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, 633.6f + 96.0f);
			Assets.settingsLabel.drawTextScaled(batch, 1.0f, 360.0f, 633.6f + 96.0f, true);
		}
		if (selected == 3)
		{
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, 454.4f + 96.0f, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.aboutLabel.drawTextScaled(batch, .96f, 360.0f, 454.4f + 96.0f, true);
		}
		else
		{
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, 454.4f + 96.0f);
			Assets.aboutLabel.drawTextScaled(batch, 1.0f, 360.0f, 454.4f + 96.0f, true);
		}
		if (selected == 4)
		{
			batch.drawRegionCenteredSized(
					Assets.playButtonRegion, 360.0f, 371.19998f, Assets.playButtonRegion.getRegionWidth() * .96f, Assets.playButtonRegion.getRegionHeight() * .96f);
			Assets.exitLabel.drawTextScaled(batch, .96f, 360.0f, 371.19998f, true);
		}
		else
		{
			batch.drawRegionCentered(Assets.playButtonRegion, 360.0f, 371.19998f);
			Assets.exitLabel.drawTextScaled(batch, 1.0f, 360.0f, 371.19998f, true);
		}

		batch.end();
	}

	/**
	 * hide and pause both save preferences.
	 */
	@Override
	public void hide() {
		savePrefs();
	}

	@Override
	public void pause() {
		savePrefs();
	}

	@Override
	public void render(float delta) {
		updateInput();
		draw();
	}

	@Override
	public void resume() {
		selected = 0;
		resetState();
	}

	@Override
	public void show() {
		resetState();
	}

}
