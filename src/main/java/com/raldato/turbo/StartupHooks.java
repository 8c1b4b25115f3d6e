package com.raldato.turbo;

import android.app.Activity;

import com.umeng.analytics.game.UMGameAgent;

/**
 * Activity-scoped SDK set-up, run on every onCreate after the settings are loaded.
 */
public class StartupHooks {

	/**
	 * Starts the game-analytics agent that the level, upgrade and purchase code reports to.
	 */
	public static void init(Activity activity) {
		// Runs on every onCreate, so a recreated activity starts the agent again.
		UMGameAgent.init(activity);
	}
}
