/*
 * Draws one string from a BitmapFontCache by setting a translate-and-scale matrix on the batch and
 * restoring identity afterwards. Colour is kept in fields, so each draw can multiply the alpha by
 * a fade factor. The cached variants redraw with the previous transform when cached is set and no
 * refresh is requested. getWidth and getHeight report the last layout, 0 before any draw.
 */
package gruv.game.layout;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class TextActor extends Image {
	private Matrix4 transform = new Matrix4();
	private Matrix4 savedTransform = new Matrix4();
	private boolean cached = false;
	private BitmapFontCache fontCache = null;
	private GlyphLayout layout = null;
	private String text = null;
	private float colorR = 0.0f;
	private float colorG = 0.0f;
	private float colorB = 0.0f;
	private float colorA = 0.0f;

	public TextActor(BitmapFont bf, String initialText) {
		super();
		fontCache = new BitmapFontCache(bf);
		text = initialText;
		fontCache.setText(text, 0, 0);
		savedTransform.idt();
		cached = false;
	}

	public void drawText(Batch bch, float al, float scale, float xx, float yy) {
		// With target width 0 and centre alignment, the text is laid out around x = 0, so
		// translating by xx centres it on xx; y is shifted by half the scaled height.
		layout = fontCache.setText(text, 0, 0, 0, Align.center, false);
		fontCache.setColor(colorR, colorG, colorB, colorA * al);
		transform.idt();
		transform.translate(xx, (layout.height * scale) * 0.5f + yy, 0);
		transform.scale(scale, scale, 1);
		bch.setTransformMatrix(transform);
		fontCache.draw(bch);
		// Sets the batch back to identity, not to whatever matrix it had before.
		bch.setTransformMatrix(savedTransform);
	}

	/**
	 * cached is set only by drawTextCentered, so this path lays the text out again unless a
	 * centred draw came first. On reuse, the new position, scale and alpha are ignored.
	 */
	public void drawTextCached(Batch bch, float al, float scale, float xx, float yy, boolean doRefresh) {
		if (cached && !doRefresh) {
			bch.setTransformMatrix(transform);
			fontCache.draw(bch);
			bch.setTransformMatrix(savedTransform);
		} else {
			drawText(bch, al, scale, xx, yy);
		}
	}

	public void drawTextScaled(Batch bch, float scale, float xx, float yy, boolean refresh) {
		drawTextCached(bch, 1.0f, scale, xx, yy, refresh);
	}

	public void drawTextCentered(Batch bch, float al, float scale, float xx, float yy) {
		layout = fontCache.setText(text, 0, 0, 0, Align.center, false);
		fontCache.setColor(colorR, colorG, colorB, colorA * al);
		transform.idt();
		// The extra half scaled width moves the left edge to xx; e.g. width 100 at scale 2 shifts
		// it by 100.
		transform.translate(xx + (layout.width * scale) * 0.5f, (layout.height * scale) * 0.5f + yy, 0);
		transform.scale(scale, scale, 1);
		bch.setTransformMatrix(transform);
		fontCache.draw(bch);
		bch.setTransformMatrix(savedTransform);
		cached = true;
	}

	public void drawTextCenteredCached(Batch bch, float al, float scale, float xx, float yy, boolean doRefresh) {
		if (cached && !doRefresh) {
			bch.setTransformMatrix(transform);
			fontCache.draw(bch);
			bch.setTransformMatrix(savedTransform);
		} else {
			drawTextCentered(bch, al, scale, xx, yy);
		}
	}

	public void drawTextCenteredScaled(Batch bch, float scale, float xx, float yy, boolean refresh) {
		drawTextCenteredCached(bch, 1.0f, scale, xx, yy, refresh);
	}

	@Override
	public float getHeight() {
		return (layout != null) ? layout.height : 0;
	}

	@Override
	public float getWidth() {
		return (layout != null) ? layout.width : 0;
	}

	@Override
	public void setColor(float x, float y, float z, float a) {
		colorR = x;
		colorG = y;
		colorB = z;
		colorA = a;
		// Applied to the cache at once as well, so a cached redraw uses this colour at full alpha.
		fontCache.setColor(colorR, colorG, colorB, colorA);
	}
}
