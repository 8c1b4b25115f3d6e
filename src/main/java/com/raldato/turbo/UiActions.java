package com.raldato.turbo;

import com.android.util.SsLogger;

/**
 * The game's overlay element on the main thread: shown on entering the menu (arg 1), on pause and
 * on the result panel (arg 0) by message 1, hidden on entering another scene by message 0. The
 * layout has no such view, so both only log.
 */
public class UiActions {

	/**
	 * Hiding and showing touch no view; they leave only a log line.
	 */
	public static void perform() {
		SsLogger.logDebug("ui: hide");
	}

	public static void perform(int arg) {
		SsLogger.logDebug("ui: show " + arg);
	}
}
