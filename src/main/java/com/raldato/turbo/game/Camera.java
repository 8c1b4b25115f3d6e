package com.raldato.turbo.game;

import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.graphics.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * Eases toward the followed runner, who stays a quarter screen from the left edge; the world is
 * drawn shifted by -x, -y (design units, one unit = one tick of distance).
 */
public class Camera {

	public static float x, y, scroll;

	private float targetX, targetY;
	private boolean immediate;

	public void reset() {
		x = y = scroll = 0;
		targetX = targetY = 0;
		immediate = true;
	}

	/** True makes the next update jump straight to the target. */
	public void setImmediate(boolean immediate) {
		this.immediate = immediate;
	}

	public void follow(float px, float py) {
		// Keeps the runner 200 units from the left edge, a quarter of the 800-unit screen.
		targetX = px - 200;
		// Never below 0, so the view only rises once the runner is above 280.
		targetY = Math.max(0, py - 280);
	}

	public void update() {
		float old = x;
		if (immediate) {
			x = targetX;
			y = targetY;
			immediate = false;
		} else {
			// Closes 30% of the remaining gap per update horizontally and 20% vertically.
			x += (targetX - x) * 0.3f;
			y += (targetY - y) * 0.2f;
		}
		// This update's horizontal movement, for layers that move relative to the camera.
		scroll = x - old;
	}

	/**
	 * Draws s with its bottom centre at (x, y) in design units of the current layer.
	 */
	public static void put(GL10 gl, Sprite s, float x, float y) {
		gl.glPushMatrix();
		// The sprite width is already in screen pixels, so it is halved unscaled.
		gl.glTranslatef(ScreenScaler.scale(x) - s.getWidth() / 2, ScreenScaler.scale(y), 0);
		s.draw(gl);
		gl.glPopMatrix();
	}
}
