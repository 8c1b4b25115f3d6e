package com.raldato.engine.core;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.raldato.engine.display.DisplayInfo;

/**
 * Engine set-up for a new activity; runs on every onCreate and replaces what an earlier one set.
 */
public class Bootstrap {

	/**
	 * Records the display size in physical pixels in DisplayInfo.instance.
	 */
	public static void attach(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// ScreenScaler keeps its first reading of this, so a replacement reaches it only after
		// setScreenSize.
		DisplayInfo.instance = new DisplayInfo(metrics.widthPixels, metrics.heightPixels);
	}
}
