/*
 * Shows an exit confirmation with two choices side by side and a third button below. Left saves
 * preferences and exits the app, right returns to the main menu, and the lower button opens the
 * about screen. BACK also returns to the main menu. Input and highlight handling follow the main
 * menu: a press sets selected, and a release over the same area acts.
 */
package gruv.game.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

public class OptionsScreen extends BaseScreen {

	private int selected = 0;

	private Rectangle leftBounds;
	private Rectangle rightBounds;
	private Rectangle centerBounds;

	public OptionsScreen(RedBallGame game) {
		this.game = game;

		Assets.loadAssets(game);

		// The two halves split the width at x 360 and span y 563.2 to 716.8. Their centre height,
		// 640, is where the yes and no circles are drawn, at x 180 and 540.
		leftBounds = new Rectangle(0.0f, 563.2f, 360.0f, 153.59999f);
		rightBounds = new Rectangle(360.0f, 563.2f, 360.0f, 153.59999f);
		// Sized to the play button region and centred on (360, 345.6), so it reads Assets only
		// after loadAssets has run.
		centerBounds = new Rectangle(360.0f - Assets.playButtonRegion.getRegionWidth() * .5f,
				345.6f - Assets.playButtonRegion.getRegionHeight() * .5f, Assets.playButtonRegion.getRegionWidth(),
				Assets.playButtonRegion.getRegionHeight());

		selected = 0;
	}

	/**
	 * Codes: 1 left, 2 right, 3 centre, 0 none; the first matching area wins.
	 */
	public void updateInput() {

		if (touchState == 1) {

			if (isTouchDownIn(leftBounds)) {
				selected = 1;
				return;
			}
			if (isTouchDownIn(rightBounds)) {
				selected = 2;
				return;
			}
			if (isTouchDownIn(centerBounds)) {
				selected = 3;
				return;
			}

		}
		if (touchState == 3) {

			selected = 0;

			if (isClickedIn(leftBounds)) {
				Assets.playSound(Assets.soundWall);
				RedBallGame.initialized = true;
				resetTouch();
				// Preferences are saved before the exit request, since this path leaves no hide or
				// pause call on this screen to save them.
				GamePrefs.save();
				Gdx.app.exit();
				return;
			}
			if (isClickedIn(rightBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				game.switchScreen(new MainMenuScreen(game), 1, 5);
				return;
			}
			if (isClickedIn(centerBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				game.switchScreen(new MenuScreen(game), 6, 5);
				return;
			}
		}
	}

	@Override
	public boolean onKey(int keycode) {
		boolean handled = true;
		switch (keycode) {
		case Input.Keys.BACK:
			game.switchScreen(new MainMenuScreen(game), 1, 5);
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

		// Render labels

		if (selected == 1)
		{
			batch.drawRegionCenteredScaled(Assets.circleRegion, 180.0f, 640, .96f);
			Assets.yesLabel.drawTextScaled(batch, .96f, 180.0f, 640, true);
		}
		else
		{
			batch.drawRegion(Assets.circleRegion, 180.0f, 640);
			Assets.yesLabel.drawTextScaled(batch, 1.0f, 180.0f, 640, true);
		}
		if (selected == 2)
		{
			batch.drawRegionCenteredScaled(Assets.circleRegion, 540, 640, .96f);
			Assets.noLabel.drawTextScaled(batch, .96f, 540, 640, true);
		}
		else
		{
			batch.drawRegion(Assets.circleRegion, 540, 640);
			Assets.noLabel.drawTextScaled(batch, 1.0f, 540, 640, true);
		}
		if (selected == 3)
		{
			batch.drawRegionCenteredScaled(Assets.playButtonRegion, 360.0f, 345.6f, .96f);
			Assets.aboutLabelAlt.drawTextScaled(batch, .96f, 360.0f, 345.6f, true);
		}
		else
		{
			batch.drawRegion(Assets.playButtonRegion, 360.0f, 345.6f);
			Assets.aboutLabelAlt.drawTextScaled(batch, 1.0f, 360.0f, 345.6f, true);
		}

		// The two prompt lines are drawn last, above both choice rows, and are never highlighted.
		Assets.exitPromptLine1.drawTextScaled(batch, 1.0f, 360.0f, 947.2f, false);
		Assets.exitPromptLine2.drawTextScaled(batch, 1.0f, 360.0f, 844.80005f, false);

		batch.end();
	}

	@Override
	public void render(float delta) {
		updateInput();
		draw();
	}

}
