package gruv.game.layout;

/**
 * Moving ball in layout coordinates; velocity is added to the position once per update.
 */
public class Ball {

	public float x;
	public float y;
	public Velocity velocity;
	public DragState drag;

	/**
	 * Create a new ball at the given position.
	 * 
	 * @param x
	 *            the x coordinate.
	 * @param y
	 *            the y coordinate.
	 */
	public Ball(float x, float y) {
		this.x = x;
		this.y = y;
		velocity = new Velocity();
		drag = new DragState();
	}

	public void update() {
		// Drag offset and factor act as per-step acceleration, factor mostly as a steady vertical
		// pull.
		float vx = velocity.velocityX + drag.offset;
		float vy = velocity.velocityY + drag.factor;

		// Friction uses the speed before the acceleration is added.
		float s = (float) Math.sqrt(velocity.velocityX * velocity.velocityX +
									velocity.velocityY * velocity.velocityY);
		
		// friction proportional to the squared speed
		float fx = 0.0002f * s * velocity.velocityX;
		float fy = 0.0002f * s * velocity.velocityY;
		
		// Friction may lower speed to zero but never reverse its sign; a move past zero becomes 0.
		if (vx > 0) {
			if (vx - fx > 0) {
				vx -= fx;
			} else {
				vx = 0;
			}
		}

		if (vx < 0) {
			if (vx - fx < 0) {
				vx -= fx;
			} else {
				vx = 0;
			}
		}

		if (vy > 0) {
			if (vy - fy > 0) {
				vy -= fy;
			} else {
				vy = 0;
			}
		}

		if (vy < 0) {
			if (vy - fy < 0) {
				vy -= fy;
			} else {
				vy = 0;
			}
		}

		velocity.setVelocityX(vx);
		velocity.velocityY = vy;
		// Position moves by the new velocity.
		x += velocity.velocityX;
		y += velocity.velocityY;
	}

	/**
	 * Reset the ball to the given position.
	 * 
	 * @param x
	 *            the x coordinate.
	 * @param y
	 *            the y coordinate.
	 */
	public void reset(float x, float y) {
		this.x = x;
		this.y = y;
		// Drag goes back to its defaults too, so any changed pull is dropped.
		velocity.reset();
		drag.reset();
	}
}
