package com.raldato.turbo.assets.texture;

import com.raldato.engine.ui.FullScreenQuad;
import com.raldato.engine.ui.Label;
import com.raldato.engine.view.ScreenQuad;
import com.raldato.turbo.TurboImageSet;

/**
 * Keeps the image set for the texture holders of this package and makes the full-screen quads of
 * fades and dim layers.
 */
public class TextureLoader {

	static TurboImageSet images;

	public static void init(TurboImageSet imageSet) {
		images = imageSet;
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
