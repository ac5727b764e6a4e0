/*
 * Holds three public ints: a position with a start and an end.
 */
package gruv.game.layout;

public class IntTriple {
	public int position;
	public int start;
	public int end;
}
