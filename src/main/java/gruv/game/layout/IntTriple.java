package gruv.game.layout;

/**
 * Mutable holder for three ints, with fields read and written directly.
 */
public class IntTriple {
	public int first;
	public int second;
	public int third;
}
