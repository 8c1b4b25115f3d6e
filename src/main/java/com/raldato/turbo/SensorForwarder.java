/*
 * Adapts the legacy sensor callback: each reading's first two values go to the static game
 * instance's onTilt, and accuracy changes are ignored.
 */
package com.raldato.turbo;

import android.hardware.SensorListener;

class SensorForwarder implements SensorListener {

	final GameHostActivity host;

	SensorForwarder(GameHostActivity host) {
		this.host = host;
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		GameHostActivity.gameInstance.onTilt(values[0], values[1]);
	}

}
