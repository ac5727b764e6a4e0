/*
 * Turns each GameListener event into one Assets.playSound call: win, lose, wall hit, goal hit and
 * shot lost each have their own sound.
 */
package gruv.game.layout;

class SoundPlayer implements GameListener {
    final GameScreen owner;

    SoundPlayer(final GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onWin() {
        Assets.playSound(Assets.soundWin);
    }

    @Override
    public void onLose() {
        Assets.playSound(Assets.soundLose);
    }

    @Override
    public void onWallHit() {
        Assets.playSound(Assets.soundWall);
    }

    @Override
    public void onGoalHit() {
        Assets.playSound(Assets.soundGlass);
    }
    
    @Override
    public void onShotLost() {
    	Assets.playSound(Assets.soundDown);
    }
}
