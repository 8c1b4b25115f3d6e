package com.raldato.turbo.assets.texture;

import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.graphics.AlignedAnimation;
import com.raldato.turbo.TurboImageSet;

/**
 * Short animations: respawn, landing, shell hit, and the turbo flame.
 */
public class EffectTextures {

	public static AlignedAnimation[] effects;
	public static AlignedAnimation turbo;

	public static void load(TurboImageSet im) {
		// Respawn 173-180, landing 181-186, shell hit 187-190.
		effects = new AlignedAnimation[] { run(im, 173, 8), run(im, 181, 6), run(im, 187, 4) };
		turbo = run(im, 449, 3);
	}

	/** An animation over n consecutive table positions from first. */
	private static AlignedAnimation run(TurboImageSet im, int first, int n) {
		// Frames must be consecutive in the table: run(im, 449, 3) covers 449, 450 and 451.
		int[] f = new int[n];
		for (int i = 0; i < n; i++) {
			f[i] = first + i;
		}
		return new AlignedAnimation(im, f, ScaleMode.KeepRatio);
	}
}
