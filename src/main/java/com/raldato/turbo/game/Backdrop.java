package com.raldato.turbo.game;

import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.graphics.ImageSprite;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.assets.texture.BackgroundTextures;

import javax.microedition.khronos.opengles.GL10;

/**
 * The season's sky and its parallax layers, drawn unshifted: clouds drift and move at a twentieth
 * of the camera, the far scenery at a tenth, the near one at three tenths.
 */
public class Backdrop {

	private int season;
	private float drift;

	public Backdrop(Camera camera) {
	}

	public void reset() {
		season = GameState.season;
		drift = 0;
	}

	public void update() {
		// Drift grows by one design unit for every 100 ms of frame time, so clouds creep on even
		// while the camera stands still.
		drift += GameView.getDeltaTime() / 100f;
	}

	public void draw(GL10 gl) {
		BackgroundTextures.skies[season].draw(gl);
		layer(gl, BackgroundTextures.clouds[season], Camera.x / 20 + drift, 330, 150);
		layer(gl, BackgroundTextures.far[season], Camera.x / 10, 90, 0);
		layer(gl, BackgroundTextures.near[season], Camera.x * 0.3f, 80, 0);
	}

	/**
	 * Repeats the sprites side by side across the screen from y (design units), scrolled left by
	 * shift design units.
	 */
	static void layer(GL10 gl, ImageSprite[] s, float shift, float y, float gap) {
		float w = 0;
		for (ImageSprite i : s) {
			w += i.getWidth() + ScreenScaler.scale(gap);
		}
		// An empty array or sprites of zero width would make the modulo below NaN and the loop
		// endless.
		if (w <= 0) return;
		// The double modulo keeps the start in (-w, 0] for any sign of shift; a scaled shift of
		// -30 with w = 200 starts at -170.
		float px = -((ScreenScaler.scale(shift) % w + w) % w);
		float end = ScreenScaler.toScreenX(800);
		// The index wraps, so the set repeats until the tiles pass the right edge at design x 800.
		for (int i = 0; px < end; i = (i + 1) % s.length) {
			gl.glPushMatrix();
			gl.glTranslatef(px, ScreenScaler.scale(y), 0);
			s[i].draw(gl);
			gl.glPopMatrix();
			px += s[i].getWidth() + ScreenScaler.scale(gap);
		}
	}
}
