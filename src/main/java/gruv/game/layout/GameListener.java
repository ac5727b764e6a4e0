package gruv.game.layout;

/**
 * Lifecycle hooks; each is called with no arguments.
 */
public interface GameListener {
	public void onShow();
	public void onHide();
	public void onPause();
	public void onResume();
	public void onDispose();
}
