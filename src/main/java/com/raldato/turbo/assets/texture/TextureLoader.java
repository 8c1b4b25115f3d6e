/*
 * Hands out full-screen quads; each call builds a fresh FullScreenQuad, so callers never share one
 * quad's tint.
 */
package com.raldato.turbo.assets.texture;

import com.raldato.engine.ui.FullScreenQuad;
import com.raldato.engine.ui.Label;
import com.raldato.engine.view.ScreenQuad;
import com.raldato.turbo.TurboImageSet;

/**
 * Makes the full-screen quads of fades and dim layers.
 */
public class TextureLoader {

	/**
	 * Takes the image set but needs nothing from it.
	 */
	public static void init(TurboImageSet imageSet) {
	}

	public static ScreenQuad load() {
		return new FullScreenQuad();
	}

	public static FullScreenQuad getScreenQuad() {
		return new FullScreenQuad();
	}

	public static Label createOverlay() {
		return new FullScreenQuad();
	}
}
