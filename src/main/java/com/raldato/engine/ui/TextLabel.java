/*
 * Narrows the return type of Label's setters, so chained calls such as setTextSize(24).setColor(c)
 * still yield a TextLabel.
 */
package com.raldato.engine.ui;

/**
 * A Label whose setters chain as TextLabel.
 */
public class TextLabel extends Label {

	public TextLabel(int width, int height) {
		super(width, height);
	}

	@Override
	public TextLabel setTextSize(int size) {
		super.setTextSize(size);
		return this;
	}

	@Override
	public TextLabel setColor(int argb) {
		super.setColor(argb);
		return this;
	}
}
