package com.raldato.engine.display;

/**
 * The display size in physical pixels, in the order the system reports it. Set by
 * Bootstrap.attach.
 */
public class DisplayInfo {

	/**
	 * Must be set before ScreenScaler is first used, which reads it without a null check.
	 */
	public static DisplayInfo instance;

	private final int width;
	private final int height;

	public DisplayInfo(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
