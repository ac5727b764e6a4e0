/*
 * Settings screen with a back button, a sound toggle and a slider for ballSpeed. update reads
 * BaseScreen's touch state, handling 1, 2 and 3 as press, drag and release, and turns hits into a
 * pressed highlight, a screen change, a sound flip or slider movement. The slider's x position and
 * GamePrefs.ballSpeed are converted into each other on a fixed 169.2 to 550.8 track. Settings are
 * written by GamePrefs.save on hide and pause, and read again by GamePrefs.load on show and
 * resume.
 */
package gruv.game.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

/**
 * Settings screen with a back button, a sound toggle and a slider setting ballSpeed from 0 to
 * 100.
 */
public class MainMenuScreen2 extends BaseScreen {
	/**
	 * Static, so the last computed value is shared by every instance of this screen.
	 */
	private static float sliderX = 360.0f;
	private Hotspot slider = null;
	private boolean pressed = false;
	private int state = 0;

	// bounds
	private Rectangle backBounds;
	private Rectangle soundBounds;

	public MainMenuScreen2(RedBallGame r) {
		super();
		game = r;
		backBounds = new Rectangle(72.72f, 1042.88f, 97.920006f, 97.920006f);
		soundBounds = new Rectangle(66.23999f, 26.23999f, 587.52f, 587.52f);
		updateSliderX();
		// The slider starts at the position that matches the loaded speed, then syncBallSpeed
		// writes the speed back from that position.
		slider = new Hotspot(sliderX, 704f, Assets.ballRegion.getRegionWidth() * 2, Assets.ballRegion.getRegionHeight() * 2);
		syncBallSpeed();
		pressed = false;
		state = 0;
	}

	/**
	 * Clamps to the track ends, 169.2 and 169.2 + 381.6 = 550.8, so the speed can't leave 0..100.
	 */
	private void moveSlider(float xx) {
		if (xx < 169.2f)
			xx = 169.2f;
		if (xx > 550.8f)
			xx = 550.8f;
		slider.setPosition(xx, 704f);
		syncBallSpeed();
	}

	private void updateSliderX() {
		// Example: ballSpeed 50 gives 169.2 + 381.6 × 0.5 = 360.0, the track's centre.
		sliderX = 169.2f + 381.59998f * GamePrefs.ballSpeed / 100.0f;
	}

	private void syncBallSpeed() {
		// Inverse of updateSliderX; the int cast rounds down, so a value can drift by one
		// after a save and reload.
		GamePrefs.ballSpeed = (int) (100.0f * (slider.position.x - 169.2f) / 381.59998f);
		if (GamePrefs.ballSpeed < 0)
			GamePrefs.ballSpeed = 0;
		if (GamePrefs.ballSpeed > 100)
			GamePrefs.ballSpeed = 100;
	}

	private void savePrefs() {
		GamePrefs.save();
	}

	/**
	 * Loading prefs throws away unsaved changes, and sliderX is then recomputed from the loaded
	 * speed.
	 */
	private void resetState() {
		state = 0;
		GamePrefs.load();
		pressed = false;
		updateSliderX();
	}

	public void update() {
		// A press on a button only sets the highlight and returns, so the slider isn't checked on
		// that frame.
		if (touchState == 1) 
		{
			if (isTouchDownIn(backBounds)) {
				state = 1;
				return;
			}
			if (isTouchDownIn(soundBounds)) {
				state = 2;
				return;
			}
		}
		if (touchState == 3) {
			state = 0;
			if (isClickedIn(backBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				// Screen id 1 and argument 3 are recorded by switchScreen and later saved by
				// GamePrefs.save.
				game.switchScreen(new MainMenuScreen(game), 1, 3);
				return;
			}
			if (isClickedIn(soundBounds)) {
				Assets.playSound(Assets.soundWall);
				resetTouch();
				GamePrefs.soundEnabled = !GamePrefs.soundEnabled;
				return;
			}
		}
		// Grabbing the ball starts a drag. pressed stays true, so later move events keep sliding
		// it by hoverPos until the release.
		if (touchState == 1 && isTouchDownIn(slider.bounds)) {
			Assets.playSound(Assets.soundWall);
			moveSlider(touchDownPos.x);
			pressed = true;
			resetTouch();
		} else {
			if (touchState == 2 && pressed) {
				moveSlider(hoverPos.x);
			}
			if (touchState == 3) {
				pressed = false;
				resetTouch();
			}
		}
	}

	@Override
	public boolean onKey(int keycode) {
		boolean ret = true;
		if (keycode == Keys.BACK) {
			game.switchScreen(new MainMenuScreen(game), 1, 3);
		} else
			ret = false;
		return ret;
	}

	public void draw() {
		GL20 gl = Gdx.gl;
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		// State 1 or 2 draws that button at 0.96 scale as press feedback.
		if (state == 1)
			batch.drawRegionCenteredScaled(Assets.arrowIcon, 121.68f, 1091.84f, 0.96f);
		else
			batch.drawRegion(Assets.arrowIcon, 121.68f, 1091.84f);
		batch.drawRegionCentered(Assets.sliderTrack, 360.0f, 704f); // bar
		batch.drawRegion(Assets.ballRegion, slider.position.x, 704f);
		if (state == 2) {
			if (GamePrefs.soundEnabled)
				batch.drawRegionCenteredScaled(Assets.soundOnRegion, 360.0f, 320.0f, 0.96f);
			else
				batch.drawRegionCenteredScaled(Assets.soundOffRegion, 360.0f, 320.0f, 0.96f);
		} else {
			if (GamePrefs.soundEnabled)
				batch.drawRegion(Assets.soundOnRegion, 360.0f, 320.0f);
			else
				batch.drawRegion(Assets.soundOffRegion, 360.0f, 320.0f);
		}
		Assets.ballSpeedLabel.drawTextScaled(batch, 1.0f, 363.6f, 800.0f + 96.0f, false);
		batch.drawNumber(363.6f, 800.0f, 1.0f, GamePrefs.ballSpeed);
		batch.end();
	}

	@Override
	public void dispose() {
	}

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
		update();
		draw();
	}

	@Override
	public void resume() {
		resetState();
		state = 0;
	}

	@Override
	public void show() {
		resetState();
	}
}
