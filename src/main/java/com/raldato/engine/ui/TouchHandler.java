package com.raldato.engine.ui;

import android.view.MotionEvent;

import com.raldato.engine.graphics.screen.ScreenScaler;

/**
 * The touch GameView hands on: record copies a MotionEvent (which is recycled after dispatch),
 * turning its y into the GL frame.
 */
public class TouchHandler extends TouchEvent {

	public void record(MotionEvent event) {
		int height = ScreenScaler.getScreenHeight();
		int count = event.getPointerCount();
		// Both arrays are filled before being assigned, so the fields always hold coordinates of
		// one event.
		float[] x = new float[count];
		float[] y = new float[count];
		for (int i = 0; i < count; i++) {
			x[i] = event.getX(i);
			// Android's y grows down from the top; subtracting from the screen height gives the GL
			// frame.
			y[i] = height - event.getY(i);
		}
		this.x = x;
		this.y = y;
		action = event.getActionMasked();
	}
}
