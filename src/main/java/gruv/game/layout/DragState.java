package gruv.game.layout;

/**
 * Per-ball acceleration added to the velocity on every update.
 */
public class DragState {
    public float offset;
    public float factor;

    public DragState() {
        offset = 0;
        // Default vertical pull applied to the ball every step.
        factor = 0.24f;
        reset();
    }

    /**
     * Reset offset and factor to their defaults.
     */
    public void reset() {
        offset = 0;
        factor = 0.24f;
    }
}
