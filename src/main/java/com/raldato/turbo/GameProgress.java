package com.raldato.turbo;

import com.android.util.SsLogger;
import com.android.wallet.Wallet;

public class GameProgress {
	
	/**
	 * 添加钻石
	 * 
	 * @param newDiamond
	 */
	public static void addDiamonds(int newDiamond) {
		// <editor-fold defaultstate="collapsed" desc=" 添加钻石">
		SsLogger.logInfo("添加钻石：" + newDiamond);
		// When GameState.walletMode is true, diamonds live in the Wallet; otherwise they are kept
		// in GameState.diamonds and saved under "Md".
		if (GameState.walletMode) {
			if (newDiamond < 0) {
				// A negative amount is a debit, so it is negated to pass a positive value.
				Wallet.debit(AppHolder.getContext(), -newDiamond);
			} else {
				Wallet.credit(AppHolder.getContext(), newDiamond);
			}
		} else {
			GameState.diamonds += newDiamond;
			PrefsStore.putInt("Md", GameState.diamonds);
		}
		// </editor-fold>
	}

	/**
	 * 装载钻石
	 */
	public static void loadDiamonds() {
		// <editor-fold defaultstate="collapsed" desc=" 装载钻石">
		if (!GameState.walletMode) {
			// With the wallet path active, diamonds are never loaded from prefs.
			GameState.diamonds = PrefsStore.getInt("Md");
		}
		// </editor-fold>
	}

	/**
	 * 添加金币
	 * 
	 * @param newCoin
	 */
	public static void addCoins(int newCoin) {
		// <editor-fold defaultstate="collapsed" desc="添加金币">
		GameState.coins += newCoin;
		// Coins are kept in GameState.coins and saved under key "C".
		PrefsStore.putInt("C", GameState.coins);
		// </editor-fold>
	}
	
	/**
	 * 装载金币
	 */
	public static void loadCoins() {
		// <editor-fold defaultstate="collapsed" desc="装载金币">
		GameState.coins = PrefsStore.getInt("C");
		// </editor-fold>
	}
	
	/**
	 * 添加新的分数，会将分数加到当前的Y数值上
	 * 
	 * @param newScore: 新的分数
	 */
	public static void addScore(int newScore) {
		// <editor-fold defaultstate="collapsed" desc="添加新的分数，会将分数加到当前的Y数值上">
		GameState.hearts += newScore;
		// Hearts are kept in GameState.hearts and saved under key "Y".
		PrefsStore.putInt("Y", GameState.hearts);
		// </editor-fold>
	}
	
	/**
	 * 更新当前的分数的值
	 * 
	 * @param newScore: 分数值
	 */
	public static void setScore(int newScore) {
		// <editor-fold defaultstate="collapsed" desc="更新当前的分数的值">
		GameState.hearts = newScore;
		PrefsStore.putInt("Y", GameState.hearts);
		// </editor-fold>
	}
	
	public static void loadScore() {
		// <editor-fold defaultstate="collapsed" desc="装载分数">
		GameState.hearts = PrefsStore.getInt("Y");
		// </editor-fold>
	}
	
	/**
	 * 设置生命
	 * 
	 * @param newLives: 新的生命值
	 * @param absolute: 是否按照绝对值
	 */
	public static void setLives(int newLives, boolean absolute) {
		// <editor-fold defaultstate="collapsed" desc=" 设置生命 ">
		if (absolute) {
			// An absolute set has no upper bound; only relative changes are capped.
			GameState.livesLeft = newLives;
			PrefsStore.putInt("Lf", GameState.livesLeft);
		} else {
			// Reloads first so the change applies to the stored value; loadLives may reset it to
			// 8.
			loadLives();
			GameState.livesLeft += newLives;
			// Relative changes are capped at 8, but there is no lower bound, so the value can go
			// negative.
			if (GameState.livesLeft > 8) {
				GameState.livesLeft = 8;
			}
			PrefsStore.putInt("Lf", GameState.livesLeft);
		}
		// </editor-fold>
	}
	
	/**
	 * 装载生命
	 */
	public static void loadLives() {
		// <editor-fold defaultstate="collapsed" desc=" 装载生命 ">
		GameState.livesLeft = PrefsStore.getInt("Lf");
		// While GameState.rated is false, lives are always reset to 8 and saved.
		if ((!GameState.rated)) {
			GameState.livesLeft = 8;
			PrefsStore.putInt("Lf", GameState.livesLeft);
		}
		// </editor-fold>
	}
	
}
