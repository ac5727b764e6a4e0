/*
 * Keeps a point, a rectangle and a circle all centred on one position and moves all three
 * together.
 */
package gruv.game.layout;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Hotspot {
	public final Vector2 position;
	public final Rectangle bounds;
	public final Circle circle;

	public Hotspot(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		// The radius averages the half width and half height, so a 40 by 20 hotspot gets radius
		// 15.
		circle = new Circle(x, y, (width + height) / 4);
	}

	public void setPosition(float x, float y) {
		this.position.x = x;
		this.position.y = y;
		bounds.setCenter(x, y);
		circle.setPosition(x, y);
	}
}
