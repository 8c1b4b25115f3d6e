package com.raldato.engine.ui;

/**
 * A touch as the scenes see it: the masked action (0 down, 1 up, 2 move) and the pointers'
 * coordinates in the GL frame (pixels, origin bottom left, y up).
 */
public class TouchEvent {

	protected int action;
	/**
	 * Empty until the first record, so getX and getY fail before any touch; pointer must be below
	 * the count.
	 */
	protected float[] x = new float[0];
	protected float[] y = new float[0];

	public int getAction() {
		return action;
	}

	public float getX(int pointer) {
		return x[pointer];
	}

	public float getY(int pointer) {
		return y[pointer];
	}
}
