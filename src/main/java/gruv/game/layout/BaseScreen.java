/*
 * Base libGDX screen that turns raw touch and mouse events into world coordinates for a fixed 720
 * by 1280 view. It keeps the last press, release and hover points, plus a touch state that
 * subclasses poll each frame. touchDown clears the release point and records the press, while
 * touchUp records the release and keeps the press, so isClickedIn can require both ends of a tap
 * to fall inside one rectangle. resetTouch clears the press so a handled tap is not acted on
 * again. The lifecycle methods are empty apart from resize, which passes the window size to
 * Assets.
 */
package gruv.game.layout;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class BaseScreen implements Screen {
	
	public RedBallGame game = null;
	public Camera camera = null;
	public NumberBatch batch = null;
	/**
	 * Stored in world units after unprojection; -1,-1 means no point is recorded and lies outside
	 * every on-screen rectangle.
	 */
	public Vector3 touchDownPos = null;
	public Vector3 touchUpPos = null;
	public Vector3 hoverPos = null;
	// 0 none, 1 down, 2 moved, 3 up
	public int touchState = 0;
	
	public BaseScreen() {
		super();
		// The view spans 0..720 by 0..1280 world units with the camera on its middle, so layout
		// code can use fixed coordinates whatever the window size.
		camera = new OrthographicCamera(720.0f, 1280.0f);
		camera.position.set(360.0f, 640.0f, 0);
		touchDownPos = new Vector3(-1, -1, 0);
		touchUpPos = new Vector3(-1, -1, 0);
		hoverPos = new Vector3(-1, -1, 0);
		batch = new NumberBatch();
		touchState = 0;
	}
	
	public boolean onKey(int keyCode) {
		return false;
	}
	
	public boolean onMouseMoved(int x, int y, int pointer) {

		hoverPos.x = x;
		hoverPos.y = y;
		camera.unproject(hoverPos);
	    touchState =  2;
		return false;
	}
	
	public boolean touchDown(int x, int y, int pointer, int button) {

		// Clearing the release point here keeps a new press from pairing with the previous release
		// in isClickedIn.
		touchUpPos.x = -1;
		touchUpPos.y = -1;
		touchDownPos.x = x;
		touchDownPos.y = y;
		camera.unproject(touchDownPos);
		touchState =  1;
		return false;
	}

	public boolean isClickedIn(Rectangle button) {
		return button.contains(touchDownPos.x, touchDownPos.y) && button.contains(touchUpPos.x, touchUpPos.y);
		
	}

	public boolean touchUp(int x, int y, int pointer, int button) {

		touchUpPos.x = x;
		touchUpPos.y = y;
		camera.unproject(touchUpPos);
		touchState =  3;
		return false;
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}
	
	public boolean isTouchDownIn(Rectangle rect) {
		return rect.contains(touchDownPos.x, touchDownPos.y);
	}

	@Override
	public void render(float delta) {
		
	}

	@Override
	public void resize(int width, int height) {
		Assets.setScreenSize(width, height);
	}
	
	/**
	 * Only the press point is cleared and touchUpPos keeps its value, but isClickedIn and the
	 * swipe check both also need a press, so neither fires again.
	 */
	public void resetTouch() {
		touchDownPos.x = -1;
		touchDownPos.y = -1;
		touchState = 0;
	}
	
	public boolean isTouchUpIn(Rectangle rect) {
		return rect.contains(touchUpPos.x, touchUpPos.y);
	}
	
	public boolean isHoverIn(Rectangle rect) {
		return rect.contains(hoverPos.x, hoverPos.y);
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
	}

}
