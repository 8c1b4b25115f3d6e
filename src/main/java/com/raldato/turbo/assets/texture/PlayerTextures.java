package com.raldato.turbo.assets.texture;

import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.graphics.AlignedAnimation;
import com.raldato.turbo.TurboImageSet;

/**
 * One animation per skin (blue_boy1, blue_boy2, blue_girl, red_boy1, red_boy2, red_girl):
 * frames 0-3 run, 4 jump, 5 fall.
 */
public class PlayerTextures {

	public static AlignedAnimation[] runners;

	public static void load(TurboImageSet im) {
		runners = new AlignedAnimation[6];
		for (int s = 0; s < 6; s++) {
			// Five positions per skin from 55 or 277: skin 4 uses 283-286 to run, 282 to jump.
			int b = (s < 3) ? 55 + s * 5 : 277 + (s - 3) * 5;
			// Skins 2 and 5 take fall 194, the rest 193.
			int fall = (s % 3 == 2) ? 194 : 193;
			runners[s] = new AlignedAnimation(im, new int[] { b + 1, b + 2, b + 3, b + 4, b, fall },
					ScaleMode.KeepRatio);
		}
	}
}
