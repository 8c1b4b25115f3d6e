package com.raldato.turbo.game.ui;

public class Defaults {

	/** Hearts granted on the first run. */
	public static final int initialScore = 30;
}
