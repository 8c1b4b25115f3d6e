package com.raldato.turbo.assets.texture;

import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.graphics.ImageSprite;
import com.raldato.graphics.ScalableSprite;
import com.raldato.turbo.TurboImageSet;

/**
 * Race panel pieces. words: the drawn ones of word_booster .. word_winnie (table 505-514); labels:
 * the drawn ones of panel_word_cp .. panel_word_time (262-269); shells by shell kind; lives: boy
 * icon, boy back, girl icon, girl back; rush: circle (cooling down), light (ready); falls: boy, girl.
 */
public class HudTextures {

	/**
	 * Indices into words; since 509 and 511 are skipped, ROCKET is 510 and TURBO 512.
	 */
	public static final int BOOSTER = 0, CHECK_POINT = 1, DOUBLE_JUMP = 2, FINISH = 3, ROCKET = 4,
			TURBO = 5;
	/**
	 * Indices into labels, whose positions skip 264 and 267.
	 */
	public static final int CP = 0, DISTANCE = 1, MPH = 2, PLACE = 3, SPEED = 4, TIME = 5;

	public static ImageSprite[] words, labels, shells, lives, rush, falls, progress;
	public static ImageSprite energyBack, shellBack, pauseBack, pauseTitle;
	public static ScalableSprite energy;

	public static void load(TurboImageSet im) {
		words = BackgroundTextures.list(im, 505, 506, 507, 508, 510, 512);
		labels = BackgroundTextures.list(im, 262, 263, 265, 266, 268, 269);
		ImageSprite[] s = BackgroundTextures.list(im, 311, 310, 312);
		// Null for kinds 0 and 1, which have no shell; kinds 2 to 4 are 311, 310, 312.
		shells = new ImageSprite[] { null, null, s[0], s[1], s[2] };
		lives = BackgroundTextures.list(im, 623, 624, 625, 626);
		rush = BackgroundTextures.list(im, 302, 304);
		falls = BackgroundTextures.list(im, 193, 194);
		// line, red marker, blue marker, final flag
		progress = BackgroundTextures.list(im, 275, 276, 273, 274);
		// s is reused for the four single panel pieces.
		s = BackgroundTextures.list(im, 191, 309, 270, 271);
		energyBack = s[0];
		shellBack = s[1];
		pauseBack = s[2];
		pauseTitle = s[3];
		energy = new ScalableSprite(im, 192, ScaleMode.KeepRatio);
	}
}
