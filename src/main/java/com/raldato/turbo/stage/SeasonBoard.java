package com.raldato.turbo.stage;

import com.raldato.graphics.ImageSprite;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.turbo.GameView;
import com.raldato.turbo.TurboImageSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * Falling decoration of one season over a season card: spring flowers, summer rain, autumn leaves
 * or winter snow, laid out in 840x480 units (the card draws it at half scale).
 */
public class SeasonBoard {
	/**
	 * Shared by every board and indexed by season 0-3. loadAssets must run before any draw.
	 */
	private static ImageSprite[] pieces;
	/** Fall and sideways drift per ms, by season. */
	private static final float[] FALL = { 0.06f, 0.4f, 0.08f, 0.05f };
	private static final float[] DRIFT = { 0.02f, 0.05f, 0.06f, 0.01f };
	private static final int COUNT = 8;

	private int season;
	private float[] px = new float[COUNT], py = new float[COUNT];

	public static void loadAssets(TurboImageSet imageSet) {
		pieces = new ImageSprite[] { new ImageSprite(imageSet, 347, ScaleMode.KeepRatio),
				new ImageSprite(imageSet, 421, ScaleMode.KeepRatio),
				new ImageSprite(imageSet, 15, ScaleMode.KeepRatio),
				new ImageSprite(imageSet, 491, ScaleMode.KeepRatio) };
	}

	public SeasonBoard(int season) {
		this.season = season;
	}

	public void reset() {
		for (int i = 0; i < COUNT; i++) {
			// Starts the pieces scattered over the whole 840x480 area instead of all entering from
			// the edge.
			px[i] = GameView.getRandom().nextInt(840);
			py[i] = GameView.getRandom().nextInt(480);
		}
	}

	public void update() {
		long d = GameView.getFrameTime();
		for (int i = 0; i < COUNT; i++) {
			// Both coordinates decrease, so pieces move toward 0 on each axis. At summer's 0.4 per
			// ms, a 16 ms frame moves a drop 6.4 units.
			py[i] -= FALL[season] * d;
			px[i] -= DRIFT[season] * d;
			// Once a piece is 60 units past an edge it re-enters from the far side; after falling
			// out it also gets a new random x.
			if (py[i] < -60) {
				py[i] = 480;
				px[i] = GameView.getRandom().nextInt(840);
			}
			if (px[i] < -60)
				px[i] = 840;
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < COUNT; i++) {
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScaler.scale(px[i]), ScreenScaler.scale(py[i]), 0);
			pieces[season].draw(gl);
			gl.glPopMatrix();
		}
	}
}
