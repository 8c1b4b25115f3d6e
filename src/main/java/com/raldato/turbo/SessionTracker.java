package com.raldato.turbo;

import com.android.util.SsLogger;

/**
 * Play time recorded by ProgressTracker that has not been reported yet.
 */
public class SessionTracker {

	private static final SessionTracker instance = new SessionTracker();
	private long pendingMillis;

	public static SessionTracker getInstance() {
		return instance;
	}

	/**
	 * Package-private so ProgressTracker alone adds; synchronized with flush so no time slips
	 * between report and reset.
	 */
	synchronized void add(long millis) {
		pendingMillis += millis;
	}

	/**
	 * Reports the pending play time and clears it; does nothing when none is pending.
	 */
	public synchronized void flush() {
		if (pendingMillis > 0) {
			SsLogger.logInfo("play time: " + pendingMillis + " ms");
			pendingMillis = 0;
		}
	}
}
