package com.raldato.turbo;

import com.android.util.SsLogger;

/**
 * Play time and scores. Time counts only between start and stop. Nothing here needs a server.
 */
public class ProgressTracker {

	private static boolean running;

	public static void start() {
		running = true;
	}

	/**
	 * Adds the time of a session to the play time waiting in SessionTracker.
	 */
	public static void record(long sessionMillis) {
		// Time outside start and stop, and zero or negative lengths, are dropped.
		if (running && sessionMillis > 0) {
			SessionTracker.getInstance().add(sessionMillis);
		}
	}

	public static void stop() {
		running = false;
	}

	public static void submitLevelScore(int level, int score) {
		// Scores are only logged.
		SsLogger.logInfo("level " + level + " score: " + score);
	}

	public static void submitModeScore(int mode, int score) {
		SsLogger.logInfo("mode " + mode + " score: " + score);
	}
}
