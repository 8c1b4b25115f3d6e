package com.raldato.turbo.game;

import com.raldato.turbo.GameState;
import com.raldato.turbo.assets.texture.BackgroundTextures;

import javax.microedition.khronos.opengles.GL10;

/**
 * The foreground strip in front of the runners (none in autumn), moving faster than the road.
 */
public class Overlay {

	private int season;
	private float offset;

	public void reset() {
		season = GameState.season;
		offset = 0;
	}

	public void update(float scroll) {
		// 1.5 times the camera movement, so the strip passes faster than the road.
		offset += scroll * 1.5f;
	}

	public void draw(GL10 gl) {
		// An empty season array draws nothing, since layer returns on zero total width.
		Backdrop.layer(gl, BackgroundTextures.fronts[season], offset, 0, 300);
	}
}
