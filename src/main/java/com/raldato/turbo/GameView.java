/*
 * Main game loop object: on each frame render first calls update, which steps the timer, renderer,
 * hint overlay and scenes, then draws the scene manager, scene renderer and hint overlay in that
 * order. Touch, back and tilt input arrive from GameHostActivity; an active hint overlay stops
 * scene-manager updates and gets touches first. Static helpers expose the random source and frame
 * timing, toggle music, and swap GameState's per-character array sets in and out by reference.
 */
package com.raldato.turbo;

import android.view.MotionEvent;

import com.raldato.engine.core.EngineConfig;
import com.raldato.graphics.FrameTimer;
import com.raldato.engine.media.Renderer;
import com.raldato.engine.media.RendererFactory;
import com.raldato.engine.ui.FontLoader;
import com.raldato.engine.ui.TouchHandler;
import com.raldato.turbo.scene.HintOverlay;
import com.raldato.turbo.scene.SceneManager;
import com.raldato.turbo.scene.SceneRenderer;
import com.raldato.turbo.upgrade.UpgradeRules;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * @description: 游戏主逻辑
 */
public class GameView extends FrameTimer {
	/**
	 * One shared Random for all game code; it is not seeded here, so runs differ.
	 */
	private static Random random = new Random();

	public static Random getRandom() {
		return random;
	}

	/**
	 * getDeltaTime and getFrameTime return the same frame delta.
	 */
	public static long getDeltaTime() { return getFrameDelta(); }
	public static long getFrameTime() { return getFrameDelta(); }
	public static long getTime() { return getElapsed(); }
	public static void resetTimer() { reset(); }

	/**
	 * The music switch of the menu's options and the pause panel: flips and saves the setting, and
	 * stops or restarts the current track at once.
	 */
	public static void toggleMusic() {
		// The flipped value is saved before the track is started or paused, so the stored setting
		// matches what plays.
		EngineConfig.musicEnabled = !EngineConfig.musicEnabled;
		PrefsStore.saveSettings();
		if (EngineConfig.musicEnabled)
			renderer.startMusic(GameState.currentMusic);
		else
			renderer.pause();
	}

	private TouchHandler touchHandler;

	private static SceneRenderer sceneRenderer;

	/**
	 * Static and reassigned by each constructor, so it always refers to the most recently created
	 * GameView's renderer.
	 */
	public static Renderer renderer;

	private SceneManager sceneManager;

	/**
	 * Passes result values to the scene renderer; calling it before any GameView exists
	 * dereferences a null sceneRenderer.
	 */
	public static void dispatchActivityResult(int resultCode, int arg0, int arg1) {
		sceneRenderer.handleResult(resultCode, arg0, arg1);
	}

	/**
	 * Points the working arrays at the set for the current character: character 0 uses one group
	 * of arrays, every other character uses the other. Arrays are shared by reference, not copied.
	 */
	public static void loadState() {
		// <editor-fold defaultstate="collapsed" desc=" loadState">
		if (GameState.character == 0) {
			// Both branches alias the live arrays onto one character's set, so later writes
			// through the live arrays also change that set.
			GameState.bestStars = GameState.bestTimes;
			GameState.speedLevels = GameState.jumpLevels;
			GameState.bestCoins = GameState.bestKills;
			GameState.levelsDone = GameState.lives;
			GameState.bonusSlots = GameState.trapCounts;
			GameState.itemLimits = GameState.rewardCounts;
			GameState.achievementFlags = GameState.shopPrices;
			GameState.levelStars = GameState.levelUnlocks;
		} else {
			GameState.bestStars = GameState.bestDistances;
			GameState.speedLevels = GameState.shootLevels;
			GameState.bestCoins = GameState.bestItems;
			GameState.levelsDone = GameState.score;
			GameState.bonusSlots = GameState.itemCounts;
			GameState.itemLimits = GameState.unlockCounts;
			GameState.achievementFlags = GameState.skinIds;
			GameState.levelStars = GameState.levelScores;
		}
		// Validation runs after the swap so it checks the newly selected character's arrays.
		validateBlocks();
		UpgradeRules.initLevels();
		// </editor-fold>
	}

	/**
	 * Inverse of loadState. Call it with the character whose arrays are live, or the sets get
	 * crossed.
	 */
	public static void saveState(int character) {
		// <editor-fold defaultstate="collapsed" desc=" SaveState">
		if (character == 0) {
			// Writes the live array references back into the chosen character's set.
			GameState.bestTimes = GameState.bestStars;
			GameState.jumpLevels = GameState.speedLevels;
			GameState.bestKills = GameState.bestCoins;
			GameState.lives = GameState.levelsDone;
			GameState.trapCounts = GameState.bonusSlots;
			GameState.rewardCounts = GameState.itemLimits;
			GameState.shopPrices = GameState.achievementFlags;
			GameState.levelUnlocks = GameState.levelStars;
		} else {
			GameState.bestDistances = GameState.bestStars;
			GameState.shootLevels = GameState.speedLevels;
			GameState.bestItems = GameState.bestCoins;
			GameState.score = GameState.levelsDone;
			GameState.itemCounts = GameState.bonusSlots;
			GameState.unlockCounts = GameState.itemLimits;
			GameState.skinIds = GameState.achievementFlags;
			GameState.levelScores = GameState.levelStars;
		}
		// </editor-fold>
	}

	/**
	 * For each index, speedLevels decides the value bestStars must hold: 0 gives 0, 1 gives 7, up
	 * to 3 gives 3, up to 5 gives 1, and anything higher stops the whole scan. E.g. speedLevels
	 * {1, 4, 6} forces bestStars[0] to 7 and bestStars[1] to 1, then stops at index 2. speedLevels
	 * must be at least as long as bestStars, or indexing throws. Because arrays are shared by
	 * reference, fixes land in the character's stored set.
	 */
	private static void validateBlocks() {
		// <editor-fold defaultstate="collapsed" desc=" jumpLevelBlock">
		if (GameState.bestStars.length >= 0) {
			for (int i = 0; i < GameState.bestStars.length; i++) {
				int slot = GameState.speedLevels[i];
				int expectedType;
				if (slot == 0) {
					expectedType = 0;
				} else if (slot == 1) {
					expectedType = 7;
				} else if (slot <= 3) {
					expectedType = 3;
				} else if (slot <= 5) {
					expectedType = 1;
				} else {
					break;
				}
				if (GameState.bestStars[i] == expectedType) {
					continue;
				}
				System.err.println("try to fix bug " + GameState.bestStars[i]);
				GameState.bestStars[i] = expectedType;
			}
		}
		// </editor-fold>
	}

	/**
	 * Fonts are initialized before loading, the static renderer is replaced, and currentMusic is
	 * cleared so focus changes start no music until a track is set.
	 */
	public GameView(GameHostActivity host, TurboImageSet imageSet) {
		FontLoader.init();
		FontLoader.load("spopa.ttf");
		renderer = RendererFactory.create(host, SoundEffects.soundTable);
		touchHandler = new TouchHandler();
		sceneManager = new SceneManager(this, imageSet);
		sceneRenderer = new SceneRenderer(imageSet);
		GameState.currentMusic = null;
	}

	@Override
	public void render(GL10 gl) {
		// Update runs before drawing so each frame draws the state it just computed.
		update();
		sceneManager.draw(gl);
		sceneRenderer.draw(gl);
		HintOverlay.draw(gl);
	}

	@Override
	public void update() {
		super.update();
		renderer.update();
		HintOverlay.update();
		// While a hint is shown the scene manager is frozen, but the scene renderer still updates
		// and everything is still drawn.
		if (!HintOverlay.isActive()) {
			sceneManager.update();
		}
		sceneRenderer.update();
	}

	public boolean handleBack() {
		return sceneManager.handleBack();
	}

	public static float tiltX;
	public static float tiltY;
	private float accelX;
	private float accelY;

	public void onTilt(float x, float y) {
		// Readings are divided by 9.8 to express them in g, and the public tilt moves a tenth of
		// the gap each call; e.g. x = 9.8 from tilt 0 gives 0.1, then 0.19.
		accelX = x / 9.8f;
		accelY = y / 9.8f;
		if (tiltX != accelX) {
			tiltX += (accelX - tiltX) / 10.0f;
		}
		if (tiltY != accelY) {
			tiltY += (accelY - tiltY) / 10.0f;
		}
	}

	public void resumeRendering() {
		renderer.resume();
	}

	/**
	 * Only the scene manager is paused here; the host pauses the renderer separately.
	 */
	public void pauseRendering() {
		sceneManager.onPause();
	}

	public void handleTouch(MotionEvent event) {
		touchHandler.record(event);
		// The hint overlay sees each touch first; if it returns true the scene manager never gets
		// that touch.
		if (!HintOverlay.onTouch(touchHandler)) {
			sceneManager.onTouch(touchHandler);
		}
	}
}
