/*
 * SpriteBatch extension that adds centred, rotated and scaled region drawing. It also draws an
 * integer as a centred row of digits in three ways: from two sets of digit labels or from digit
 * texture regions. Several helpers stretch the height by Assets.scaleFactor, while
 * drawRegionCentered and drawRegionCenteredSized use the sizes as given. All three number helpers
 * fill one static digit buffer before drawing.
 */
package gruv.game.layout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class NumberBatch extends SpriteBatch {

	/**
	 * Decimal digits of the number being drawn, lowest first; shared by every instance and every
	 * call.
	 */
	private static int digits[] = new int[10];
	private static float digitsXA[] = new float[20];
	
	/**
	 * Stretches region into a bar from (ax, ay) to (bx, by). The bar is centred on the midpoint,
	 * rotated in degrees to the direction from b to a, as long as the distance between the points
	 * and width units thick.
	 */
	public void drawSegment(float width, float ax, float ay, float bx, float by, TextureRegion region) {
		Vector2 v1 = new Vector2(ax, ay);
		Vector2 v2 = new Vector2(bx, by);
		Vector2 v = v1.sub(v2);
		float x = (ax + bx)/2.f;
		float y = (ay + by)/2.f;
		this.drawRegionRotatedScaled(region, x, y, v.angle(), v.len(), width);
	}
	
	/**
	 * Splits number into up to 10 digits, lowest first, counting them until the value reaches
	 * zero; 0 still shows one digit. The start moves left by (cnt-1)/2 steps to centre the row on
	 * x, and the digits are then drawn highest first. Each step is height times the width of the
	 * lowest digit's label. For 42, the digits are 2 and 4 with cnt 2, so the start moves half a
	 * step left and 4 is drawn before 2.
	 */
	public void drawNumber(float x, float y, float scale, float height, int number) {
		int cnt = 0;
		for (int i = 0; i < 10; i++) {
			if (number > 0) {
				cnt += 1;
			}
			digits[i] = number % 10;
			number /= 10;
		}
		if (cnt == 0) {
			cnt = 1;
		}
		x -= height * Assets.digitLabelsA[digits[0]].getWidth() * (cnt - 1)/2.f; 
		for (int i = 0; i < cnt; i++) {
			Assets.digitLabelsA[digits[cnt - i - 1]].drawText(this, scale, height, x, y);
			x += height * Assets.digitLabelsA[digits[0]].getWidth();
		}
	}
	
	public void drawNumber(float x, float y, float height, int number) {
		this.drawNumber(x, y, 1.f, height, number);
	}
	
	public void drawRegion(TextureRegion region, float x, float y) {
		// The width stays at pixel size while the height is multiplied by Assets.scaleFactor.
		this.drawRegionCenteredSized(region, x, y, region.getRegionWidth(), region.getRegionHeight()*Assets.scaleFactor);
	}
	
	public void drawRegionRotated(TextureRegion region, float x, float y, float rotation) {
		this.drawRegionRotatedScaled(region, x, y, rotation, region.getRegionWidth(), region.getRegionHeight()*Assets.scaleFactor);
	}
	
	public void drawRegionScaled(TextureRegion region, float x, float y, float rotation, float scale) {
		this.drawRegionRotatedScaled(region, x, y, rotation, region.getRegionWidth() * scale, region.getRegionHeight()*Assets.scaleFactor * scale);
	}
	
	public void drawRegionRotatedScaled(TextureRegion region, float x, float y, float rotation, float width, float height) {
		// Putting the origin at half the width and height makes the rotation turn about the
		// region's centre at (x, y).
		this.draw(region, x - 0.5f * width, y - 0.5f * height, width * 0.5f, height * 0.5f,
				width, height, 1, 1, rotation);
	}
	
	/**
	 * Same digit layout as drawNumber, but using the digitLabelsB set.
	 */
	public void drawSmallNumber(float x, float y, float scale, float height, int number) {
		int cnt = 0;
		for (int i = 0; i < 10; i++) {
			if (number > 0) {
				cnt += 1;
			}
			digits[i] = number % 10;
			number /= 10;
		}
		if (cnt == 0) {
			cnt = 1;
		}
		x -= height * Assets.digitLabelsB[digits[0]].getWidth() * (cnt - 1)/2f;
		for (int i = 0; i < cnt; i++) {
			Assets.digitLabelsB[digits[cnt - i - 1]].drawText(this, scale, height, x, y);
			x += height * Assets.digitLabelsB[digits[0]].getWidth();
		}
	}
	
	public void drawSmallNumber(float x, float y, float height, int number) {
		this.drawSmallNumber(x, y, 1.f, height, number);
	}
	
	public void drawRegionCentered(TextureRegion region, float x, float y) {		
		this.draw(region, x - region.getRegionWidth() * 0.5f, y - region.getRegionHeight() * 0.5f);
	}
	
	public void drawRegionCenteredScaled(TextureRegion region, float x, float y, float scale) {		
		this.drawRegionCenteredSized(region, x, y, region.getRegionWidth() * scale, region.getRegionHeight()*Assets.scaleFactor * scale);
	}
	
	public void drawRegionCenteredSized(TextureRegion region, float x, float y, float width, float height) {		
		this.draw(region, x - width * 0.5f, y - height * 0.5f, width, height);
	}
	
	/**
	 * Same digit layout as drawNumber, but using texture regions. Each digit is sized as height
	 * times its region size, and each step uses the width of the region for digit zero.
	 */
	public void drawCounter(float x, float y, float scale, float height, int number) {
		int cnt = 0;
		for (int i = 0; i < 10; i++) {
			if (number > 0) {
				cnt += 1;
			}
			digits[i] = number % 10;
			number /= 10;
		}
		if (cnt == 0) {
			cnt = 1;
		}
		x -= height * Assets.digitRegions[0].getRegionWidth() * (cnt - 1)/2f;
		
		for (int i = 0; i < cnt; i++) {
			
			this.drawRegionCenteredSized(Assets.digitRegions[digits[cnt - i - 1]], x, y, Assets.digitRegions[digits[cnt - i - 1]].getRegionWidth() * height, Assets.digitRegions[digits[cnt - i - 1]].getRegionHeight() * height); 
			x += height * Assets.digitRegions[0].getRegionWidth();
		}
	}
	
	public void drawCounter(float x, float y, float height, int number) {
		this.drawCounter(x, y, 1.f, height, number);
	}
}
