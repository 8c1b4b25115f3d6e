package com.raldato.engine.core;

/**
 * Player settings the audio renderer honours; loaded and saved by PrefsStore ("F_M", "F_S").
 */
public class EngineConfig {
	/**
	 * Both are on by default and stay so when no saved value is loaded.
	 */
	public static boolean musicEnabled = true;
	public static boolean soundEnabled = true;
}
