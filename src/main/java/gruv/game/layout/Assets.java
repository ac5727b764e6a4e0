/*
 * Holds the game's shared graphics, text and sound objects in static fields, filled in two stages.
 * loadBootAssets loads one logo texture straight from internal files and cuts two regions from it.
 * loadAssets takes the atlas, font, text bundle and sounds that are already loaded in game.assets,
 * then cuts every region and sprite and builds each label in one fixed color. setScreenSize
 * records the real screen size and an aspect scale factor that other code reads. playSound plays a
 * sound only while GamePrefs.soundEnabled is set. Fields stay null or at their defaults until the
 * matching loader has run.
 */
package gruv.game.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.I18NBundle;

	public class Assets {
		/**
		 * Null until loadAssets runs; every label below is built with this font.
		 */
		public static BitmapFont font = null;
		public static NinePatch ninePatch;
		/**
		 * The shared texture behind all atlas regions and sprites; it comes from the game's asset
		 * store, not from loadTexture.
		 */
		public static Texture atlas;
		/**
		 * Set by loadBootAssets, which creates this texture itself through loadTexture.
		 */
		public static Texture logoTexture = null;
		
		public static TextureRegion arrowIcon;
		public static TextureRegion menuIcon;
		public static TextureRegion ballRegion;
		
		public static TextureRegion sliderTrack;
		public static TextureRegion titleRegion;
		public static TextureRegion playButtonRegion;
		public static TextureRegion soundOnRegion, soundOffRegion;
		public static TextureRegion smallButtonRegion;
		public static TextureRegion logoFullRegion = null;
		public static TextureRegion lineLight, lineDark;
		public static TextureRegion circleRegion;
		public static TextureRegion pixelRegion = null;
		
		public static Sprite ballSprite;
		public static Sprite goalSprite;
		public static Sprite goalFrontSprite;
		
		public static TextureRegion aimDot;
		
		/**
		 * Ten regions where index i holds the i-th 30-pixel cell of one strip, as cut in
		 * loadAssets.
		 */
		public static TextureRegion[] digitRegions;
		
		/**
		 * Set in loadAssets from the game's asset store; each label text is looked up in it by
		 * key.
		 */
		protected static I18NBundle textBundle = null;
		
		public static TextActor exitPromptLine1 = null;
		public static TextActor exitPromptLine2 = null;
		public static TextActor yesLabel = null;
		public static TextActor noLabel = null;
		public static TextActor playLabel = null;
		public static TextActor settingsLabel = null;
		public static TextActor aboutLabel = null;
		public static TextActor aboutLabelAlt = null;
		public static TextActor exitLabel = null;
	    public static TextActor versionLabel = null;
	    public static TextActor creatorLabel = null;
	    public static TextActor mailLabel = null;
	    public static TextActor urlLabel = null;
	    public static TextActor siteLabel = null;
	    public static TextActor clearLabel = null;
	    public static TextActor ballSpeedLabel = null;
	    public static TextActor levelLabel = null;
	    public static TextActor livesLabel = null;
	    public static TextActor youWonLabel = null;
	    public static TextActor nextLevelLabel = null;
	    public static TextActor youLostLabel = null;
	    public static TextActor tryAgainLabel = null;
	    public static TextActor congratulationsLabel = null;
	    public static TextActor newGameLabel = null;
	    public static TextActor resumeGameLabel = null;
		public static TextActor quitGameLabel = null;
		public static TextActor mainMenuLabel = null;
		public static TextActor impLevLabel = null;
		public static TextActor nextLabel = null;
		public static TextActor repeatLabel = null;
		/**
		 * Two separate sets of ten actors whose texts are 0 to 9 by index, so drawing one set does
		 * not change the other's actors.
		 */
		public static TextActor[] digitLabelsA = null;
		public static TextActor[] digitLabelsB = null;
	
		public static TextActor cancelLabel = null;
		public static TextActor deleteHistoryLabel = null;
		public static TextActor confirmDeleteLabel = null;
	
		/**
		 * Ratio of the 1280:720 reference aspect to the real one, set by setScreenSize; it stays
		 * 1, and the size fields keep these defaults, until then.
		 */
		public static float scaleFactor = 1f;
		public static float screenHeight = 1280;
		public static float screenWidth = 720;
		
		public static Sound soundWin;
		public static Sound soundLose;
		public static Sound soundWall;
		public static Sound soundGlass;
		public static Sound soundDown;
		
	

	/**
	 * Each call creates a new texture from an internal file, so the caller owns it and it is not
	 * shared with earlier loads of the same path.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}

	/**
	 * Both regions are cut from one logo texture; MenuScreen's constructor reads logoFullRegion's
	 * size, so this must run before that screen is built.
	 */
	public static void loadBootAssets() {
		logoTexture = loadTexture("image/logo.png");
		logoFullRegion = new TextureRegion(logoTexture, 0, 0, 512, 512);
		pixelRegion = new TextureRegion(logoTexture, 264, 92, 2, 2);
	}

	/**
	 * Ratio is (1280/720) / (height/width): 720x1280 gives 1, and a 1536x2048 screen gives 1.7778
	 * / 1.3333 = 1.333, above the 1.3 at which PlayfieldRenderer shrinks the ball. A height of 0
	 * makes the float division give infinity instead of throwing.
	 */
	public static void setScreenSize(int width, int height) {
		Assets.screenWidth = width;
		Assets.screenHeight = height;
		Assets.scaleFactor = (1280f / 720f) / ((float)height / width);
	}

	/**
	 * Does nothing while GamePrefs.soundEnabled is false; otherwise plays at volume 1, so the
	 * sound must already be loaded.
	 */
	public static void playSound(Sound sound) {
		if (GamePrefs.soundEnabled) {
			sound.play(1);
		}
	}

	/**
	 * Reads the atlas, font, bundle and five sounds from game.assets, so they must be finished
	 * loading there first. Each call creates new regions, sprites and actors that replace the
	 * previous ones.
	 */
	public static void loadAssets(RedBallGame game) {
		atlas = game.assets.get("image/atlas.png", Texture.class);
		titleRegion = new TextureRegion(atlas, 2, 740, 720, 98);
		soundOffRegion = new TextureRegion(atlas, 4 + 616, 4, 340, 272);
		soundOnRegion = new TextureRegion(atlas, 4 + 196, 4, 340, 272);
		arrowIcon = new TextureRegion(atlas, 4, 4, 92, 92);
		menuIcon = new TextureRegion(atlas, 727, 739, 92, 92);
		// The ball sprite and the ball region share the same atlas area.
		ballSprite = new Sprite(atlas, 4 + 129, 58, 48, 48);
		ballRegion = new TextureRegion(atlas, 4 + 129, 58, 48, 48);
		sliderTrack = new TextureRegion(atlas, 4, 561, 418, 18);
		aimDot = new TextureRegion(atlas, 587 + 5, 764 + 8, 5, 5);
		goalSprite = new Sprite(atlas, 545 + 5, 429 + 6, 109, 134);
		goalFrontSprite = new Sprite(atlas, 715 + 5, 429 + 6, 109, 134);
		circleRegion = new TextureRegion(atlas, 361, 869, 136, 136);
		playButtonRegion = new TextureRegion(atlas, 501, 869, 383, 136);
		lineLight = new TextureRegion(atlas, 823, 742, 6, 6);
		lineDark = new TextureRegion(atlas, 823, 756, 6, 6);
		
		// With 30 pixels fixed on each side of a 62x62 region, only the 2x2 center stretches when
		// the patch is resized, so the corners keep their size.
		TextureRegion region = new TextureRegion(atlas, 888, 868, 62, 62);
        ninePatch = new NinePatch(region, 30, 30, 30, 30);
		
		smallButtonRegion = new TextureRegion(atlas, 4, 842, 253, 90);

		// Cell i starts at x = 4 + 30*i, y = 526, and is 30x31. Index 3 starts at x 94, so the ten
		// cells sit side by side from x 4 to x 304.
		digitRegions = new TextureRegion[10];

		for (int i = 0; i < 10; i++) {
			digitRegions[i] = new TextureRegion(atlas, 4 + i * 30, 522 + 4, 30, 31);
		}
		
		// The font and bundle must be fetched before the labels below, because every label uses
		// them.
		font = game.assets.get("fonts/font.fnt", BitmapFont.class);
		textBundle = game.assets.get("bundle/MyBundle", I18NBundle.class);

		// Every label gets the same color. Each key is looked up in the bundle, which throws if
		// the key is absent.
		exitPromptLine1 = new TextActor(font, textBundle.get("confirmExit1"));
		exitPromptLine1.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);

		exitPromptLine2 = new TextActor(font, textBundle.get("confirmExit2"));
		exitPromptLine2.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		yesLabel = new TextActor(font, textBundle.get("yesString"));
		yesLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		noLabel = new TextActor(font, textBundle.get("noString"));
		noLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		aboutLabel = new TextActor(font, textBundle.get("about"));
		aboutLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		// A separate actor with the same text as aboutLabel, so changing one actor's state does
		// not affect the other.
		aboutLabelAlt = new TextActor(font, textBundle.get("about"));
		aboutLabelAlt.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		playLabel = new TextActor(font, textBundle.get("play"));
		playLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		settingsLabel = new TextActor(font, textBundle.get("settings"));
		settingsLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		exitLabel = new TextActor(font, textBundle.get("exitStr"));
		exitLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		clearLabel = new TextActor(font, textBundle.get("clear"));
		clearLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		ballSpeedLabel = new TextActor(font, textBundle.get("ballSpeed"));
		ballSpeedLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		levelLabel = new TextActor(font, textBundle.get("level"));
		levelLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		livesLabel = new TextActor(font, textBundle.get("lives"));
		livesLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		youWonLabel = new TextActor(font, textBundle.get("youWon"));
		youWonLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		nextLevelLabel = new TextActor(font, textBundle.get("nextLevel"));
		nextLevelLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		youLostLabel = new TextActor(font, textBundle.get("youLost"));
		youLostLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		tryAgainLabel = new TextActor(font, textBundle.get("tryAgain"));
		tryAgainLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		congratulationsLabel = new TextActor(font, textBundle.get("myCongratulations"));
		congratulationsLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		nextLabel = new TextActor(font, textBundle.get("next"));
		nextLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		repeatLabel = new TextActor(font, textBundle.get("repeat"));
		repeatLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		newGameLabel = new TextActor(font, textBundle.get("newGame"));
		newGameLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		resumeGameLabel = new TextActor(font, textBundle.get("resumeGame"));
		resumeGameLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		quitGameLabel = new TextActor(font, textBundle.get("quitGame"));
		quitGameLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		mainMenuLabel = new TextActor(font, textBundle.get("mainMenu"));
		mainMenuLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		impLevLabel = new TextActor(font, textBundle.get("imp_lev"));
		impLevLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		cancelLabel = new TextActor(font, textBundle.get("cancel"));
		cancelLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		deleteHistoryLabel = new TextActor(font, textBundle.get("deleteHistory"));
		deleteHistoryLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		confirmDeleteLabel = new TextActor(font, textBundle.get("confirmDeleteInfo"));
		confirmDeleteLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		// Digit labels use String.valueOf(i) rather than the bundle, so their text is the same in
		// every locale.
		digitLabelsA = new TextActor[10];

		for(int i = 0; i < digitLabelsA.length; i++) {
			digitLabelsA[i] = new TextActor(font, String.valueOf(i));
			digitLabelsA[i].setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		}
		
		digitLabelsB = new TextActor[10];

		for(int i = 0; i < digitLabelsB.length; i++) {
			digitLabelsB[i] = new TextActor(font, String.valueOf(i));
			digitLabelsB[i].setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		}
		
		// The text is the bundle's version string joined directly to
		// RedBallGame.callbacks.getName() with no separator added, so callbacks must be set before
		// this runs.
		versionLabel = new TextActor(font, textBundle.get("version") + RedBallGame.callbacks.getName());
		versionLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		creatorLabel = new TextActor(font, textBundle.get("creator"));
		creatorLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		mailLabel = new TextActor(font, textBundle.get("mail"));
		mailLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		urlLabel = new TextActor(font, textBundle.get("url"));
		urlLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		siteLabel = new TextActor(font, textBundle.get("site"));
		siteLabel.setColor(0.9098039215686274f, 213f / 255f, 134f / 255f, 1);
		
		// Sounds come from the asset store like the atlas; playSound plays them only while sound
		// is enabled.
		soundWin = game.assets.get("sound/win.mp3", Sound.class);
		soundLose = game.assets.get("sound/lose.mp3", Sound.class);
		soundWall = game.assets.get("sound/udar_wall.mp3", Sound.class);
		soundGlass = game.assets.get("sound/udar_glass.mp3", Sound.class);
		soundDown = game.assets.get("sound/udar_down.mp3", Sound.class);
	}
	 
}
