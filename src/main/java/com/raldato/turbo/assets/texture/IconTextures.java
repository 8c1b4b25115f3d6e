package com.raldato.turbo.assets.texture;

import com.raldato.graphics.ImageSprite;
import com.raldato.turbo.TurboImageSet;

/**
 * Skill icons on the race controls, boy then girl: turbo, rush, double jump.
 */
public class IconTextures {

	public static ImageSprite[] turbo, rush, doubleJump;

	public static void load(TurboImageSet im) {
		// In each array 0 is the boy and 1 the girl.
		turbo = BackgroundTextures.list(im, 229, 230);
		rush = BackgroundTextures.list(im, 220, 223);
		doubleJump = BackgroundTextures.list(im, 210, 211);
	}
}
