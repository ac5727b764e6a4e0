/*
 * Ball velocity, zero after construction; each bounce reverses one axis and keeps 90% of the
 * speed.
 */
package gruv.game.layout;

public class Velocity {
	public float velocityX = 1.0f;
	public float velocityY = 1.0f;

	public Velocity() {
		reset();
	}

	public void reset() {
		velocityX = 0;
		velocityY = 0;
	}

	public void setVelocityX(float val) {
		// Small values snap to rest, e.g. 0.25 becomes 0.
		if (val < 0.3 && val > -0.3)
			val = 0;
		velocityX = val;
	}

	public void bounceX() {
		velocityX = -(velocityX * 0.9f);
	}

	/**
	 * Example: (10, -5) becomes (9, 4.5).
	 */
	public void bounceAndDamp() {
		velocityY = -(velocityY * 0.9f);
		velocityX *= 0.9f;
	}
}
