package com.raldato.engine.graphics.screen;

/**
 * FitScreen stretches x and y to the screen on their own; KeepRatio scales both by the smaller
 * factor.
 */
public enum ScaleMode {
	/**
	 * ScreenScaler gives every mode other than FitScreen the KeepRatio factor.
	 */
	FitScreen, KeepRatio
}
