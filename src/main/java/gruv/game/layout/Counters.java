package gruv.game.layout;

/**
 * Three plain public int counters with no rules attached.
 */
public class Counters {
	public int first;
	public int second;
	public int third;
}
