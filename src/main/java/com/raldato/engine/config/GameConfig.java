package com.raldato.engine.config;

/**
 * Engine start options.
 */
public class GameConfig {
	/**
	 * When true, each landscape surface change rebuilds the game; false because
	 * GameHostActivity.onCreate already builds it.
	 */
	public static boolean autoStart = false;
}
