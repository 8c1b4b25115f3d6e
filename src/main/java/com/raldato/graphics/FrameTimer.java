/*
 * Game clock that advances a static elapsed time by the real time passed between update calls. All
 * clock state is static and shared, but started is per instance, so the first update of each new
 * instance resets elapsed to 0. getFrameDelta reports the step taken by the latest update.
 */
package com.raldato.graphics;

import javax.microedition.khronos.opengles.GL10;

public abstract class FrameTimer {

	private static long elapsed;

	public static long getElapsed() {
		return elapsed > 0 ? elapsed : 0;
	}

	public static long getFrameDelta() {
		long frameDelta = elapsed - startTime;
		return frameDelta <= 0 ? 0 : frameDelta;
	}

	private static boolean paused;
	private static long lastRealTime;

	private static long startTime;

	private boolean started = false;

	public static boolean isPaused() {
		return paused;
	}

	public static void reset() {
		setElapsed(0);
	}

	public static void setElapsed(long gameElapsed) {
		elapsed = gameElapsed;
		startTime = elapsed;
		lastRealTime = System.currentTimeMillis();
	}

	public abstract void render(GL10 gl);

	public void update() {
		if (!started) {
			lastRealTime = System.currentTimeMillis();
			elapsed = 0;
			started = true;
		}
		if (!paused) {
			startTime = elapsed;
			long realTime = System.currentTimeMillis();
			long delta = realTime - lastRealTime;
			// Each step is capped at 50 ms, so a 400 ms stall advances the clock by only 50 ms.
			delta = delta <= 50 ? delta : 50;
			elapsed += delta;
			lastRealTime = realTime;
		}
	}

}
