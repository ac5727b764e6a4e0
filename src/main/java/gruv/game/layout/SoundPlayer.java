package gruv.game.layout;

/**
 * Maps game events to sound effects. owner is stored but no method here uses it.
 */
class SoundPlayer implements GameListener {
    final GameScreen owner;

    SoundPlayer(final GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {
        // The show event plays the win sound, and the hide event plays the lose sound.
        Assets.playSound(Assets.soundWin);
    }

    @Override
    public void onHide() {
        Assets.playSound(Assets.soundLose);
    }

    @Override
    public void onPause() {
        Assets.playSound(Assets.soundWall);
    }

    @Override
    public void onResume() {
        Assets.playSound(Assets.soundGlass);
    }
    
    @Override
    public void onDispose() {
    	Assets.playSound(Assets.soundDown);
    }
}
