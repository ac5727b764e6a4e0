/*
 * Holds three public mutable int fields, position, start and end, with no behaviour.
 */
package gruv.game.layout;

public class Counters {
	public int position;
	public int start;
	public int end;
}
