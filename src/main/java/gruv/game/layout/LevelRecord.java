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
	 * Widens only the b and c edges, each toward its own extreme; a stays as setBounds left it.
	 */
	public void extendBoundsA(int x, int y) {
		if (x < boundsA.b)
			boundsA.b = x;
		if (y > boundsA.c)
			boundsA.c = y;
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
		boundsA.a = l; // left
		boundsA.b = r; // right
		boundsA.c = t; // top
		boundsB.a = b; // bottom
		boundsB.b = r; // right
		boundsB.c = t; // top
		boundsC.a = r; // right
		boundsC.b = l; // left
		boundsC.c = b; // bottom
		boundsD.a = t; // top
		boundsD.b = l; // left
		boundsD.c = b; // bottom
	}

	/**
	 * Argument order is y then x, unlike extendBoundsA.
	 */
	public void extendBoundsB(int y, int x) {
		if (y < boundsB.b)
			boundsB.b = y;
		if (x > boundsB.c)
			boundsB.c = x;
	}

	public void extendBoundsC(int x, int y) {
		if (x < boundsC.b)
			boundsC.b = x;
		if (y > boundsC.c)
			boundsC.c = y;
	}

	public void extendBoundsD(int y, int x) {
		if (y < boundsD.b)
			boundsD.b = y;
		if (x > boundsD.c)
			boundsD.c = x;
	}
}
