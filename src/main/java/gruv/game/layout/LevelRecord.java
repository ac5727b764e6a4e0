package gruv.game.layout;

/**
 * Bounds of a level stored four ways, each triple rotating which edges it holds.
 */
public class LevelRecord {
	public int left;
	public int bottom;
	public int right;
	public int top;
	public boolean flagA = true;
	public boolean flagB = true;
	public boolean flagC = true;
	public boolean flagD = true;
	public int levelId = -1;
	public IntTriple boundsA;
	public IntTriple boundsB;
	public Counters boundsC;
	public Counters boundsD;

	public LevelRecord(final int id) {
		levelId = id;
		boundsA = new IntTriple();
		boundsB = new IntTriple();
		boundsC = new Counters();
		boundsD = new Counters();
		resetFlags();
	}

	public void resetFlags() {
		flagA = true;
		flagB = true;
		flagC = true;
		flagD = true;
	}

	/**
	 * Widens only the start and end, each toward its own extreme; position stays as setBounds left it.
	 */
	public void extendBoundsA(int x, int y) {
		if (x < boundsA.start)
			boundsA.start = x;
		if (y > boundsA.end)
			boundsA.end = y;
	}

	/**
	 * Must run before any extend call, because the extend methods compare against these starting
	 * values.
	 */
	public void setBounds(int l, int r, int b, int t) {
		right = r;
		top = t;
		left = l;
		bottom = b;
		boundsA.position = l; // left
		boundsA.start = r; // right
		boundsA.end = t; // top
		boundsB.position = b; // bottom
		boundsB.start = r; // right
		boundsB.end = t; // top
		boundsC.position = r; // right
		boundsC.start = l; // left
		boundsC.end = b; // bottom
		boundsD.position = t; // top
		boundsD.start = l; // left
		boundsD.end = b; // bottom
	}

	/**
	 * Argument order is y then x, unlike extendBoundsA.
	 */
	public void extendBoundsB(int y, int x) {
		if (y < boundsB.start)
			boundsB.start = y;
		if (x > boundsB.end)
			boundsB.end = x;
	}

	public void extendBoundsC(int x, int y) {
		if (x < boundsC.start)
			boundsC.start = x;
		if (y > boundsC.end)
			boundsC.end = y;
	}

	public void extendBoundsD(int y, int x) {
		if (y < boundsD.start)
			boundsD.start = y;
		if (x > boundsD.end)
			boundsD.end = x;
	}
}
