package gruv.game.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * Boot screen: queues every asset Assets.loadAssets reads, shows the logo and a progress bar while
 * they load, then opens the main menu.
 */
public class SplashScreen extends BaseScreen {

	/**
	 * This only queues the loads. They run a slice at a time in render, so construction returns at
	 * once.
	 */
	public SplashScreen(RedBallGame game) {
		this.game = game;
		// A new AssetManager replaces any that the game held before.
		game.assets = new AssetManager();
		game.assets.load("image/atlas.png", Texture.class);
		game.assets.load("fonts/font.fnt", BitmapFont.class);
		game.assets.load("bundle/MyBundle", I18NBundle.class);
		game.assets.load("sound/win.mp3", Sound.class);
		game.assets.load("sound/lose.mp3", Sound.class);
		game.assets.load("sound/udar_wall.mp3", Sound.class);
		game.assets.load("sound/udar_glass.mp3", Sound.class);
		game.assets.load("sound/udar_down.mp3", Sound.class);
	}

	public void draw(float progress) {
		GL20 gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// The logo sits at x 360, and the track runs from 108 to 612, so both are centred in a
		// 720-wide layout. For example, progress 0.5 draws a bar 252 wide.
		batch.drawRegionCentered(Assets.logoFullRegion, 360.0f, 768.0f);
		// The bar grows from the left edge of a 504-wide track under the logo.
		batch.draw(Assets.pixelRegion, 108.0f, 384.0f, 504.0f * progress, 24.0f);
		batch.end();
	}

	@Override
	public void render(float delta) {
		// update() returns true once every queued asset has loaded. That frame opens the menu and
		// draws nothing.
		if (game.assets.update()) {
			game.switchScreen(new MainMenuScreen(game), 1, 0);
			return;
		}
		draw(game.assets.getProgress());
	}
}
