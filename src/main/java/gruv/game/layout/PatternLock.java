/*
 * Recognises a fixed seven-step touch pattern on a 3x3 grid sized by setSize, which must be called
 * before onTouch. Each touch that falls in the next expected cell marks that step and advances
 * progress. A touch in the cell of any step after the next one restarts the pattern. isComplete
 * turns true once all seven steps are marked.
 */
package gruv.game.layout;

public class PatternLock {
	private int	toleranceY;
	private int	toleranceX;
	private int[][] centersX;
	private int[][] centersY;
	private int[] pattern;
	private int[] visited;
	private int	areaWidth = 0, areaHeight = 0;
	private int progress;

	public PatternLock() {
		initPattern();
	}

	// index of the 3x3 cell containing the point, or -1
	private int findCell(int x, int y) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (x >= centersX[i][j] - toleranceX && x <= centersX[i][j] + toleranceX && y >= centersY[i][j] - toleranceY &&
					y <= centersY[i][j] +
								  toleranceY) {
					// i picks the column and j the row, so the index is 3 × column + row.
					return j + 3 * i;
				}
			}
		}
		return -1;
	}

	private void initPattern() {
		pattern = new int[7];
		pattern[0] = 2;
		pattern[1] = 5;
		pattern[2] = 8;
		pattern[3] = 4;
		pattern[4] = 0;
		pattern[5] = 3;
		pattern[6] = 6;
		visited = new int[7];
	}

	private void computeCenters() {
		centersX = new int[3][3];
		centersY = new int[3][3];

		float dY = areaHeight / 9.0f;
		float dX = areaWidth / 9.0f;
		toleranceY = (int) dY;
		toleranceX = (int) dX;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// Example: width 900 gives dX 100, centres at 150, 450 and 750, and a tolerance of
				// ±100, so each 300-wide cell accepts a 200-wide band.
				centersX[i][j] = (int) ((3 * i + 1.5f) * dX);
				centersY[i][j] = (int) ((3 * j + 1.5f) * dY);
			}
		}
	}

	public void reset() {
		for (int i = 0; i < 7; i++)
			visited[i] = 0;
		progress = 0;
	}

	public void onTouch(int x, int y) {
		if (progress < 7) {
			if (matchesStep(x, y, progress)) {
				visited[progress] = 1;
				progress++;
			} else if (progress > 0) {
				// Touches that match no step, or an earlier one, are ignored without resetting.
				for (int i = progress + 1; i < 7; i++)
					if (matchesStep(x, y, i))
						reset();
			}
		}
	}

	public boolean matchesStep(int x, int y, int id) {
		return pattern[id] == findCell(x, y);
	}

	public void setSize(int width, int height) {
		areaWidth = width;
		areaHeight = height;
		computeCenters();
	}

	public boolean isComplete() {
		for (int i = 0; i < 7; i++) {
			if (visited[i] == 0)
				return false;
		}
		return true;
	}
}
