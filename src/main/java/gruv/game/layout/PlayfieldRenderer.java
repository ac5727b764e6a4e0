/*
 * Draws the playfield from BallController's static state, in layer order: the back goal sprite,
 * the ball, the brick-patterned columns, the goal's front sprite over them, and the aim line while
 * aiming. Each game y is flipped as 1280 minus y; for columns, 1280 minus y minus height.
 */
package gruv.game.layout;

public class PlayfieldRenderer {

	private NumberBatch batch;

	public PlayfieldRenderer(NumberBatch batch) {
		this.batch = batch;
	}
	
	private void drawColumn(int c, float yPerPixel, float xPerPixel) {
		float x = BallController.rectX[c];
		float y = 1280f - BallController.rectY[c] - BallController.rectHeight[c];
		// Size is rounded to half bricks of 32x16. A height of 40 gives (int)(0.4 + 5) * 0.5 = 2.5
		// rows, and a width of 70 gives (int)(0.8 + 4.375) * 0.5 = 2.5 columns, so the column is
		// drawn 80 wide and 40 high.
		float rows = (int) (0.4f + (2 * (BallController.rectHeight[c]) / 16f)) * 0.5f;
		float cols = (int) (0.8f + (2 * (BallController.rectWidth[c]) / 32f)) * 0.5f;

		float width = cols * 32;
		float height = rows * 16;
		float x2 = x + width;
		
		batch.draw(Assets.lineLight, x, y, width, height);

		// Uses <= so the closing horizontal line on top of whole rows is drawn as well; a half row
		// gets its closing line after the loop.
		for (int r = 0; r <= rows; r++) {
			float yy = y + r * 16;
			batch.drawSegment(yPerPixel, x, yy, x2, yy, Assets.lineDark);

			if (r > 0) {
				// Even and odd rows swap which vertical lines are light or dark and shift them by
				// 16, which staggers the bricks. Loops using i < cols also draw one extra line for
				// a half column.
				if (r % 2 == 0) {
					for (int i = 0; i <= (cols - 1f); i++) {
						float lx = 16f + (i * 32 + x);
						batch.drawSegment(xPerPixel, lx, yy - 16f, lx, yy, Assets.lineLight);
					}

					if (cols > 1f) {
						for (int i = 0; i < (cols); i++) {
							float lx = i * 32 + x;
							batch.drawSegment(xPerPixel, lx, yy - 16f, lx, yy, Assets.lineDark);
						}
					} else {
						for (int i = 0; i < (cols); i++) {
							float lx = i * 32 + x;
							batch.drawSegment(xPerPixel, lx, yy - 16f, lx, yy, Assets.lineLight);
						}
					}

				} else {
					for (int i = 0; i < (cols); i++) {
						float lx = i * 32 + x;
						batch.drawSegment(xPerPixel, lx, yy - 16f, lx, yy, Assets.lineLight);
					}

					for (int i = 0; i <= (cols - 1f); i++) {
						float lx = 16f + (i * 32 + x);
						batch.drawSegment(xPerPixel, lx, yy - 16f, lx, yy, Assets.lineDark);
					}
				}
			}
		}
		if (rows != (int) rows)
			batch.drawSegment(yPerPixel, x, y + height, x2, y + height, Assets.lineDark);
	}
	
	public void drawBoard() {
		if (BallController.target != null) {
			batch.drawRegionCenteredScaled(Assets.goalSprite, BallController.target.x, 1280f - BallController.target.y, BallController.scale);
		}

		float scaleFactor = 1.0f;
		
		if(Assets.scaleFactor > 1.3f)
			scaleFactor = 0.82f;
		
		if (BallController.ball != null) {
			batch.drawRegionCenteredScaled(Assets.ballSprite, BallController.ball.x, 1280f - BallController.ball.y, scaleFactor);
		}

		// On a 1280-pixel-tall screen this is 1408/1280 = 1.1. Both values go to drawSegment as
		// its first argument, the slot where the aim line passes 2.0.
		float yPerPixel = 1408f / Assets.screenHeight;
		float xPerPixel = 792f / Assets.screenWidth;

		if (BallController.rectX != null) {

			// Indices 0 to 3 are read without a length check, so the rect arrays need at least
			// four entries; those four are drawn in reverse order before the rest.
			for(int c = 3; c >= 0; c--)
				drawColumn(c, yPerPixel, xPerPixel);
			
			for(int c = 4; c < BallController.rectX.length; c++)
				drawColumn(c, yPerPixel, xPerPixel);
			
		}

		if (BallController.target != null) {
			batch.drawRegionCenteredScaled(Assets.goalFrontSprite, BallController.target.x, 1280f - BallController.target.y, BallController.scale);
		}

		if (BallController.aiming) {
			// dragX and dragY are used without the 1280 flip. ball must be non-null whenever
			// aiming is true.
			batch.drawSegment(2.0f, BallController.ball.x, 1280f - BallController.ball.y, BallController.dragX, BallController.dragY, Assets.aimDot);
		}
		
	}

}
