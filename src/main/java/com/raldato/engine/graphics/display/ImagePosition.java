package com.raldato.engine.graphics.display;

import com.raldato.engine.graphics.screen.ScaleMode;

/**
 * The scale modes under the name some scenes use.
 */
public class ImagePosition {
	/**
	 * These are the same constants, so == tests against ScaleMode values still hold.
	 */
	public static final ScaleMode KeepRatio = ScaleMode.KeepRatio;
	public static final ScaleMode FitScreen = ScaleMode.FitScreen;
}
