package com.raldato.turbo;

import android.app.Activity;

/**
 * Set-up done once, on the first launch.
 */
public class FirstRunSetup {

	/**
	 * Marks the first launch as done: GameHostActivity runs this while pref "N" is 0.
	 */
	public static void apply(Activity activity) {
		// Writing 1 makes later launches skip this set-up.
		PrefsStore.putInt("N", 1);
	}
}
