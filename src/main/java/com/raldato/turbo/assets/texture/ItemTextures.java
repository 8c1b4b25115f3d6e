package com.raldato.turbo.assets.texture;

import com.raldato.graphics.ImageSprite;
import com.raldato.turbo.TurboImageSet;

/**
 * Pickups and shells, indexed by StaticData's kinds (boost, rocket jump, snow, slow, swap), and
 * the coin.
 */
public class ItemTextures {

	public static ImageSprite[] items, balls;
	public static ImageSprite coin;

	public static void load(TurboImageSet im) {
		items = BackgroundTextures.list(im, 238, 235, 237, 236, 239);
		ImageSprite[] b = BackgroundTextures.list(im, 324, 323, 439);
		// Kinds 0 and 1 have no ball, so those entries are null.
		balls = new ImageSprite[] { null, null, b[0], b[1], b[2] };
		coin = BackgroundTextures.list(im, 161)[0];
	}
}
