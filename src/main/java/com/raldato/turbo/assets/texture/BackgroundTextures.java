/*
 * Builds the season sprite tables from fixed image-table positions. Each array is indexed by
 * season and stays null until load fills it.
 */
package com.raldato.turbo.assets.texture;

import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.graphics.ImageSprite;
import com.raldato.turbo.TurboImageSet;

/**
 * Backdrop and foreground layers per season (0 spring, 1 summer, 2 autumn, 3 winter).
 */
public class BackgroundTextures {

	public static ImageSprite[] skies;
	public static ImageSprite[][] far, near, clouds, fronts;

	public static void load(TurboImageSet im) {
		skies = new ImageSprite[4];
		// One sky position per season, in the same 0-3 order; skies use the one-argument
		// ImageSprite constructor, while the other layers are KeepRatio.
		int[] sky = { 364, 431, 35, 490 };
		for (int i = 0; i < 4; i++) {
			skies[i] = new ImageSprite(im, sky[i]);
		}
		far = new ImageSprite[][] { list(im, 330, 331, 332), list(im, 393, 394, 395),
				list(im, 3, 4, 5), list(im, 459, 460, 461) };
		near = new ImageSprite[][] { list(im, 325, 326, 327, 328, 329), list(im, 391, 396, 392, 397),
				list(im, 0, 1, 2), list(im, 456, 457, 458) };
		clouds = new ImageSprite[][] { list(im, 339, 340, 341), list(im, 400, 401, 402),
				list(im, 6, 7, 8), list(im, 467, 468, 469) };
		// Autumn has no front layer: list with no positions yields an empty array, not null.
		fronts = new ImageSprite[][] { list(im, 344, 345), list(im, 403, 404), list(im),
				list(im, 473, 474) };
	}

	/** Builds KeepRatio sprites for the given table positions. */
	public static ImageSprite[] list(TurboImageSet im, int... index) {
		ImageSprite[] s = new ImageSprite[index.length];
		for (int i = 0; i < index.length; i++) {
			s[i] = new ImageSprite(im, index[i], ScaleMode.KeepRatio);
		}
		return s;
	}
}
