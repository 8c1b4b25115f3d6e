package com.raldato.turbo.assets.texture;

import com.raldato.graphics.ImageSprite;
import com.raldato.turbo.TurboImageSet;

/**
 * Status marks drawn over a runner a shell has hit, indexed by shell kind (snow freezes, slow
 * slows).
 */
public class RivalTextures {

	public static ImageSprite[] status;

	public static void load(TurboImageSet im) {
		ImageSprite[] s = BackgroundTextures.list(im, 387, 390);
		// Only kinds 2 and 3 have marks; the rest are null, so callers must check.
		status = new ImageSprite[] { null, null, s[0], s[1], null };
	}
}
