/*
 * Loads road, prop and finish-line sprites through BackgroundTextures.list, so all of them are
 * KeepRatio sprites; the arrays stay null until load runs.
 */
package com.raldato.turbo.assets.texture;

import com.raldato.graphics.ImageSprite;
import com.raldato.turbo.TurboImageSet;

/**
 * Road pieces (left edge, three middles, right edge), roadside props and the finish line.
 */
public class TrackTextures {

	public static ImageSprite[][] roads, props;
	public static ImageSprite finishLine;

	public static void load(TurboImageSet im) {
		// One row per season, in BackgroundTextures' order; each row has five pieces.
		roads = new ImageSprite[][] { BackgroundTextures.list(im, 358, 359, 360, 361, 362),
				BackgroundTextures.list(im, 422, 423, 424, 425, 426),
				BackgroundTextures.list(im, 29, 30, 31, 32, 33),
				BackgroundTextures.list(im, 483, 484, 485, 486, 487) };
		// Twelve props per season; the rows share a length, so a prop index works in any season.
		props = new ImageSprite[][] {
				BackgroundTextures.list(im, 333, 342, 343, 346, 348, 349, 350, 351, 352, 365, 366, 367),
				BackgroundTextures.list(im, 398, 399, 405, 406, 407, 408, 418, 420, 428, 432, 434, 437),
				BackgroundTextures.list(im, 9, 11, 12, 14, 16, 26, 27, 34, 39, 41, 42, 44),
				BackgroundTextures.list(im, 462, 464, 470, 475, 477, 478, 480, 481, 492, 499, 500, 503) };
		finishLine = BackgroundTextures.list(im, 195)[0];
	}
}
