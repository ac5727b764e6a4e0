/*
 * Host callbacks given to RedBallGame; its create calls reset at startup.
 */
package gruv.game.layout;

public interface ScreenController {
	public void load();
	public void unload();
	public void reset();
	public String getName();
	public void update();
}
