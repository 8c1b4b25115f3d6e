package com.raldato.turbo.assets.texture;

import com.raldato.engine.digits.Alignment;
import com.raldato.engine.ui.TimeDisplay;
import com.raldato.graphics.StripSprite;
import com.raldato.turbo.TurboImageSet;

/**
 * Digit rows of the race panel: place and countdown (place_numlist), the small counters
 * (score_numlist) and the race clock.
 */
public class FontTextures {

	public static StripSprite place, countdown, speed, info, target, lives;
	public static TimeDisplay time;

	public static void load(TurboImageSet im) {
		// Same strip, separate sprites, so each row keeps its own count.
		place = new StripSprite(im, 272, 10);
		countdown = new StripSprite(im, 272, 10);
		speed = new StripSprite(im, 305, 10);
		info = new StripSprite(im, 305, 10);
		target = new StripSprite(im, 305, 10);
		lives = new StripSprite(im, 305, 10);
		time = new TimeDisplay(im, 305, 443, 442);
		// One decimal: 83456 ms shows as 1, 23 and 4 tenths, truncated.
		time.setDecimals(1);
		time.setAlign(Alignment.Left);
	}
}
