package com.raldato.engine.core;

/**
 * Process-wide run state of the engine.
 */
public class RuntimeFlags {
	/** True while the game activity is running; cleared on pause and by message 2. */
	public static boolean active;
	/** True when this start is the first launch (pref "N" still 0). */
	public static boolean firstLaunch;
}
