/*
 * Passes its arguments unchanged to ImageButton's six-argument constructor, which picks
 * Alignment.Left, so the design-unit position is scaled without centring.
 */
package com.raldato.engine.ui;

import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.graphics.TextureScene;

/**
 * An ImageButton placed by its bottom-left corner.
 */
public class Button extends ImageButton {

	public Button(TextureScene images, int upIndex, int downIndex, ScaleMode scaleMode, float x, float y) {
		super(images, upIndex, downIndex, scaleMode, x, y);
	}
}
