package com.raldato.engine.graphics.screen;

import com.raldato.engine.display.DisplayInfo;

/**
 * Maps the design space (800x480) onto the screen. The screen size is read from DisplayInfo on
 * first use (the larger side is the width: the game runs in landscape).
 */
public class ScreenScaler {

	/**
	 * Instance methods use the static state, so every instance scales alike.
	 */
	public static ScreenScaler INSTANCE = new ScreenScaler();

	private static int designWidth = 800;
	private static int designHeight = 480;
	private static int screenWidth;
	private static int screenHeight;
	private static float ratioX, ratioY, ratio;

	/** Sets the design size. */
	public void setScreenSize(int width, int height) {
		designWidth = width;
		designHeight = height;
		// A zero screenWidth makes the next call measure again with the new design size.
		screenWidth = 0;
	}

	private static void measure() {
		// screenWidth doubles as the "measured" flag, so it is written last, after the ratios.
		// Example: a 1280x720 display gives ratioX 1.6, ratioY 1.5 and ratio 1.5.
		if (screenWidth == 0) {
			int width = DisplayInfo.instance.getWidth();
			int height = DisplayInfo.instance.getHeight();
			screenHeight = Math.min(width, height);
			ratioX = Math.max(width, height) / (float) designWidth;
			ratioY = screenHeight / (float) designHeight;
			ratio = Math.min(ratioX, ratioY);
			screenWidth = Math.max(width, height);
		}
	}

	/** The screen height in pixels. */
	public static int getScreenHeight() {
		measure();
		return screenHeight;
	}

	public float scaleX(float value, ScaleMode scaleMode) {
		measure();
		return value * (scaleMode == ScaleMode.FitScreen ? ratioX : ratio);
	}

	public float scaleY(float value, ScaleMode scaleMode) {
		measure();
		return value * (scaleMode == ScaleMode.FitScreen ? ratioY : ratio);
	}

	/** A design x (position or width) in screen pixels. */
	public static float scaleX(float value) {
		measure();
		return value * ratioX;
	}

	/** A design y (position or height) in screen pixels. */
	public static float scaleY(float value) {
		measure();
		return value * ratioY;
	}

	/** A design length at KeepRatio scale. */
	public static float scale(float value) {
		measure();
		return value * ratio;
	}

	public static float toScreenX(float x) {
		return scaleX(x);
	}

	public static float toScreenY(float y) {
		return scaleY(y);
	}
}
