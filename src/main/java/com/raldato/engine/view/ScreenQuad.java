package com.raldato.engine.view;

import com.raldato.engine.ui.Label;

/**
 * A white Label over the whole design screen, tinted by its callers (fades, dim layers).
 */
public class ScreenQuad extends Label {

	public ScreenQuad() {
		// The 800x480 design screen that Sprite.drawAt also maps from.
		super(800, 480);
	}
}
