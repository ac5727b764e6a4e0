package gruv.game.layout;

/**
 * A wall's rectangle (y grows downwards) and its four edges: A left, B right, C top, D bottom,
 * each as its line's position and the start and end of its span.
 */
public class LevelRecord {
	public int left;
	public int right;
	public int top;
	public int bottom;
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
	public void setBounds(int l, int t, int r, int b) {
		top = t;
		bottom = b;
		left = l;
		right = r;
		boundsA.position = l; // left
		boundsA.start = t; // top
		boundsA.end = b; // bottom
		boundsB.position = r; // right
		boundsB.start = t; // top
		boundsB.end = b; // bottom
		boundsC.position = t; // top
		boundsC.start = l; // left
		boundsC.end = r; // right
		boundsD.position = b; // bottom
		boundsD.start = l; // left
		boundsD.end = r; // right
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
