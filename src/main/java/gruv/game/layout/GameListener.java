package gruv.game.layout;

/**
 * Events of a shot that BallController reports; SoundPlayer plays a sound for each.
 */
public interface GameListener {
	public void onWin();
	public void onLose();
	public void onWallHit();
	public void onGoalHit();
	public void onShotLost();
}
