package com.raldato.turbo;

import android.util.SparseIntArray;

/**
 * Play time and best results. Time counts only between start and stop; each level and mode keeps
 * its best score. Nothing here needs a server.
 */
public class ProgressTracker {

	private static boolean running;
	static final SparseIntArray bestLevelScores = new SparseIntArray();
	static final SparseIntArray bestModeScores = new SparseIntArray();

	public static void start() {
		running = true;
	}

	/**
	 * Adds the time of a session to the play time waiting in SessionTracker.
	 */
	public static void record(long sessionMillis) {
		if (running && sessionMillis > 0) {
			SessionTracker.getInstance().add(sessionMillis);
		}
	}

	public static void stop() {
		running = false;
	}

	public static void submitLevelScore(int level, int score) {
		keepBest(bestLevelScores, level, score);
	}

	public static void submitModeScore(int mode, int score) {
		keepBest(bestModeScores, mode, score);
	}

	private static synchronized void keepBest(SparseIntArray best, int key, int score) {
		if (best.indexOfKey(key) < 0 || score > best.get(key)) {
			best.put(key, score);
		}
	}
}
