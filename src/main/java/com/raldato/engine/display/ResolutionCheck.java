package com.raldato.engine.display;

/**
 * Tells whether a surface size is the whole display, in either orientation.
 */
public class ResolutionCheck {

	public static final ResolutionCheck INSTANCE = new ResolutionCheck();

	public boolean matches(int width, int height) {
		DisplayInfo info = DisplayInfo.instance;
		if (info == null) {
			// No display recorded yet, so nothing can match.
			return false;
		}
		// Compared side by side whatever the orientation: a 480x800 surface matches an 800x480
		// display.
		return Math.max(width, height) == Math.max(info.getWidth(), info.getHeight())
				&& Math.min(width, height) == Math.min(info.getWidth(), info.getHeight());
	}
}
