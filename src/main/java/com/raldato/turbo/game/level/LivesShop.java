package com.raldato.turbo.game.level;

import com.raldato.turbo.GameProgress;
import com.raldato.turbo.scene.GameScene;

/**
 * Revive potions, shop item 9, offered in a race when the last potion is spent.
 */
public class LivesShop {
	/**
	 * Eight potions and 40 diamonds; the waiting runner then respawns with one of them.
	 */
	public static void onPurchase(int itemId) {
		// Grants potions and diamonds only; the runner waiting in Player.revive picks up the
		// potions on its next update.
		GameProgress.setLives(8, true);
		GameProgress.addDiamonds(40);
	}

	/**
	 * Not paid: the race is over.
	 */
	public static void onConfirm(int itemId) {
		// Hud.isOver then shows the fall panel with retry and menu.
		GameScene.setGameOver();
	}
}
