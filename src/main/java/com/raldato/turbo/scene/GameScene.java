/*
 * Runs one race: reset builds the track, the player and a rival list from a layout, and update
 * then checks the finish rule for GameState.raceMode, advances the clock, the racers, the effects
 * and the camera, and feeds the HUD. Race status lives in static fields, so other classes read or
 * change it through the static methods such as pauseGame, setGameOver, startRestart and
 * requestReset. Flags set by those methods are consumed at the next update. state is 0 after
 * reset, startGame sets it to 1, and it later becomes 2, 3 or 4; the world only advances while it
 * is 1.
 */
package com.raldato.turbo.scene;

import com.raldato.engine.audio.SoundClip;
import com.raldato.engine.graphics.layout.ScreenMetrics;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.assets.texture.BackgroundTextures;
import com.raldato.turbo.assets.texture.ButtonTextures;
import com.raldato.turbo.assets.texture.EffectTextures;
import com.raldato.turbo.assets.texture.FontTextures;
import com.raldato.turbo.assets.texture.HudTextures;
import com.raldato.turbo.assets.texture.IconTextures;
import com.raldato.turbo.assets.texture.ItemTextures;
import com.raldato.turbo.assets.texture.PlayerTextures;
import com.raldato.turbo.assets.texture.RivalTextures;
import com.raldato.turbo.assets.texture.TextureLoader;
import com.raldato.turbo.assets.texture.TrackTextures;
import com.raldato.turbo.game.Backdrop;
import com.raldato.turbo.game.Camera;
import com.raldato.turbo.game.Effects;
import com.raldato.turbo.game.Hud;
import com.raldato.turbo.game.Overlay;
import com.raldato.turbo.game.RaceStats;
import com.raldato.turbo.game.Track;
import com.raldato.turbo.game.data.StaticData;
import com.raldato.turbo.game.racer.Player;
import com.raldato.turbo.game.racer.Spawner;
import com.raldato.turbo.level.PromptDialog;
import com.raldato.turbo.upgrade.LevelTable;
import com.raldato.turbo.upgrade.RewardTable;
import com.raldato.turbo.upgrade.RivalLayouts;
import com.raldato.turbo.upgrade.UpgradeCosts;
import com.raldato.turbo.upgrade.UpgradeRules;
import com.raldato.turbo.upgrade.UpgradeStats;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GameScene extends BaseScene {

	private static int 	state;			// 0 start 1 play 2 pause 3 finished 4 game over
	/**
	 * Counts ticks, 40 to a second as getElapsedSeconds divides them; reset sets it back to 0.
	 */
	private static int 	elapsedTicks;
	
	private static int 	level;
	private static long 	timeLeft;
	/**
	 * Last whole second already credited by addElapsedTicks, so each second adds to the counters
	 * only once.
	 */
	private static int		lastSecond;
	
	/**
	 * Set by startRestart and acted on at the start of the next update, which calls reset.
	 */
	private static boolean restartPending;
	/**
	 * Set by reset so that the next update plays the start crowd sound and one of three start
	 * voices, once.
	 */
	private static boolean startPending;
	/**
	 * Set by requestReset; the next update passes true to camera.setImmediate before the camera
	 * follows the player.
	 */
	private static boolean resetPending;
	
	private Camera camera;
	private Effects effects;
	private Backdrop backdrop;
	private Overlay overlay;
	private Track track;
	private Player player;
	private ArrayList<Player> rivals;
	private Hud panel;

	/**
	 * Loads the textures and data tables before building the camera, track, player and HUD; the
	 * rival list starts empty and reset fills it.
	 */
	public GameScene(TurboImageSet turboImages) {
		initAssets(turboImages);
		camera = new Camera();
		effects = new Effects();
		backdrop = new Backdrop(camera);
		overlay = new Overlay();
		track = new Track(turboImages);
		player = new Player(track, effects, true);
		rivals = new ArrayList<Player>();
		panel = new Hud(turboImages, player, rivals, camera);
	}
	
	/**
	 * Converts the tick total to whole seconds at 40 ticks each and credits only the new ones:
	 * with lastSecond 1 and elapsedTicks reaching 125, second is 3, so levelStars[8] and
	 * levelStars[10] each gain 2 and tryUpgrade runs for both. RaceStats.values[22] is refreshed
	 * on every call, even when no new second has passed.
	 */
	public static void addElapsedTicks(int ticks) {
		elapsedTicks += ticks;
		int second = elapsedTicks/40;
		if (lastSecond < second) {
			GameState.levelStars[8] += (second - lastSecond);
			GameState.levelStars[10] += (second - lastSecond);
			UpgradeRules.tryUpgrade(8);
			UpgradeRules.tryUpgrade(10);
			lastSecond = second;
		}
		RaceStats.values[22] = getElapsedSeconds();
	}
	
	private void initAssets(TurboImageSet turboImages) {
		TextureLoader.init(turboImages);
		BackgroundTextures.load(turboImages);
		PlayerTextures.load(turboImages);
		RivalTextures.load(turboImages);
		EffectTextures.load(turboImages);
		HudTextures.load(turboImages);
		TrackTextures.load(turboImages);
		ItemTextures.load(turboImages);
		FontTextures.load(turboImages);
		StaticData.init();
		ButtonTextures.load(turboImages);
		IconTextures.load(turboImages);
		LevelTable.init();
		UpgradeStats.initDefaults();
		RewardTable.init();
	}
	
	/**
	 * Records the flawless flag and the score into RaceStats, plays the finish photo sound, stops
	 * the turbo loop and picks a crowd sound and a voice by mode and rank; r picks one of two
	 * variants of the voice. It ends by showing the finish panel and setting state 3, which stops
	 * the finish check in update.
	 */
	private void finishLevel() {
		SoundClip mSound = null;
		SoundClip cSound = null;
		if (player.isFlawless()) RaceStats.values[11] = 1;
		RaceStats.values[12] = player.getScore();
		GameView.renderer.play(com.raldato.turbo.SoundEffects.photoSound);
		GameView.renderer.stop(com.raldato.turbo.SoundEffects.turboSoundAlt);
		int r = GameView.getRandom().nextInt(2);
		
		// Under raceMode 0 or 1 the voice depends on rank; for ranks above 8, or for a
		// raceMode this switch does not handle, both sounds stay null and nothing plays.
		switch (GameState.raceMode) {
		case 0:
		case 1:
			switch (getRank()) {
			case 1:
				mSound = (r == 0)? com.raldato.turbo.SoundEffects.voiceFinishBestAlt : com.raldato.turbo.SoundEffects.voiceFinishBest;
				cSound = com.raldato.turbo.SoundEffects.voiceFinishGoodCrowd;
				break;
			case 2:
			case 3:
				mSound = (r == 0)? com.raldato.turbo.SoundEffects.voiceFinishGoodAlt : com.raldato.turbo.SoundEffects.voiceFinishGood;
				cSound = com.raldato.turbo.SoundEffects.voiceFinishGoodCrowd;
				break;
			case 4:
			case 5:
				mSound = (r == 0)? com.raldato.turbo.SoundEffects.landingSoundC : com.raldato.turbo.SoundEffects.landingSoundB;
				cSound = com.raldato.turbo.SoundEffects.voiceFinishNorm;
				break;
			case 6:
			case 7:
			case 8:
				mSound = (r == 0)? com.raldato.turbo.SoundEffects.landingSoundAlt : com.raldato.turbo.SoundEffects.landingSound;
				cSound = com.raldato.turbo.SoundEffects.voiceFinishBadCrowd;
				break;
			default:
				break;
			}
			break;
		case 2:
		case 3:
		case 4:
			mSound = (r == 0) ? com.raldato.turbo.SoundEffects.landingSoundC : com.raldato.turbo.SoundEffects.landingSoundB;
			cSound = com.raldato.turbo.SoundEffects.voiceFinishNorm;
			break;
		}
		// The crowd sound starts before the voice, and neither plays unless both were chosen.
		if (mSound != null && cSound != null) {
			GameView.renderer.play(cSound);
			GameView.renderer.play(mSound);
		}
		panel.showFinish();
		state = 3;
	}
	
	public static int getLevel() {
		return level;
	}
	
	public static int getElapsedSeconds() {
		return elapsedTicks/40;
	}
	
	public static long getTimeLeft() {
		return timeLeft;
	}
	
	/**
	 * Rank is one plus the rivals strictly ahead by distance, so ties favour the player: at 500
	 * with rivals at 600, 500 and 400 the rank is 2. With no rivals it is 1.
	 */
	private int getRank() {
		int totalKm = player.getDistance();
		int rank = 1;
		for (int i = 0; i < rivals.size(); i++) {
			if (rivals.get(i).getDistance() > totalKm) rank++;
		}
		return rank;
	}
	
	public static boolean isFinished() {
		return state == 3;
	}
	
	public static boolean isPaused() {
		return state == 2;
	}
	
	public static boolean isPlaying() {
		return state == 1;
	}
	
	public static void pauseGame() {
		state = 2;
		AppHolder.sendMessage(1, 0);
	}
	
	public static void setGameOver() {
		state = 4;
	}
	
	/**
	 * Raises the level at most once per call, when distance reaches totalCost(level+1)*1000; with
	 * totalCost(1) = 3 the first threshold is 3000. upgradeCost of the level being reached is
	 * added to timeLeft before level advances, and the HUD target then moves to the next
	 * threshold. RaceStats.values[21] is written on every call.
	 */
	private void checkLevelUp() {
		int threshold = UpgradeCosts.totalCost(level+1)*1000;
		if (player.getDistance() >= threshold) {
			timeLeft += UpgradeCosts.upgradeCost(level+1);
			level++;
			panel.setCounter(level);
			panel.setTarget(UpgradeCosts.totalCost(level+1)*1000);
			GameView.renderer.play(com.raldato.turbo.SoundEffects.timeAddSound);
		}
		RaceStats.values[21] = level;
	}
	
	public static void startGame() {
		state = 1;
	}
	
	/**
	 * Only sets the flag; reset runs at the start of the next update, before anything else in it.
	 */
	public static void startRestart() {
		restartPending = true;
		AppHolder.sendMessage(0, 0);
	}
	
	public static void requestReset() {
		resetPending = true;
	}
	
	/**
	 * Always consumes the back key. An open dialog or hint overlay blocks it; while playing it
	 * pauses; at start, finish or game over it leaves for scene 3; while paused it does nothing.
	 */
	@Override
	public boolean handleBack() {
		if (PromptDialog.isShowing() || HintOverlay.isActive()) { 
			return true;
		}
		if (state == 1) {
			pauseGame();
		} else if (state == 0) {
			SceneManager.switchScene(3);
		} else if (state == 3) {
			SceneManager.switchScene(3);
		} else if (state == 4) {
			SceneManager.switchScene(3);
		}
		return true;
	}
	
	@Override
	public void draw(GL10 gl) {
		// The backdrop is drawn without any camera offset.
		backdrop.draw(gl);
		
		// World layers share one translation by the negated camera position in screen units;
		// rivals are drawn before the player so the player ends up on top.
		gl.glPushMatrix();
		gl.glTranslatef(
				ScreenMetrics.scale(-Camera.x), 
				ScreenMetrics.scale(-Camera.y), 
				0
				);
		track.draw(gl);
		for (int i = 0; i < rivals.size(); i++) {
			rivals.get(i).draw(gl);
		}
		player.draw(gl);
		effects.draw(gl);
		gl.glPopMatrix();
		
		// The overlay follows only the vertical camera offset, and the HUD is drawn without any
		// offset, over everything else.
		gl.glPushMatrix();
		gl.glTranslatef(0, ScreenMetrics.scale(-Camera.y), 0);
		overlay.draw(gl);
		gl.glPopMatrix();
		
		panel.draw(gl);
	}

	/**
	 * Pauses and saves level data only when a race is running; other states are left as they are.
	 */
	@Override
	public void onPause() {
		if (state == 1) {
			pauseGame();
			PrefsStore.saveLevels();
		}
	}

	/**
	 * Clears restartPending and resetPending and sets startPending. timeLeft starts at 0 for modes
	 * 0, 1 and 4, which count up, at upgradeCost(0) for mode 2 and at 90000 for mode 3; any other
	 * mode keeps the old value.
	 */
	@Override
	public void reset() {
		GameView.resetTimer();
		RaceStats.reset();
		
		restartPending = false;
		startPending = true;
		resetPending = false;
		state = 0;
		switch (GameState.raceMode) {
		case 0:
		case 1:
		case 4:
			timeLeft = 0;
			break;
		case 2:
			timeLeft = UpgradeCosts.upgradeCost(0);
			break;
		case 3:
			timeLeft = 90000;
			break;
		}
		elapsedTicks = 0;
		lastSecond = 0;
		level = 0;
		
		backdrop.reset();

		overlay.reset();
		
		track.reset();
		effects.reset();
		
		// skin stays 0 for any character other than 0 or 1.
		int skin = 0;
		switch (GameState.character) {
		case 0: skin = 4; break;
		case 1: skin = 2; break;
		}
		player.reset(0, skin, GameState.achievementFlags);
		
		camera.reset();

		rivals.clear();
		
		// Mode 0 takes the rival layout for the chosen level and other modes take one per mode;
		// one rival is spawned for each row, and the row is passed to its Spawner.
		int[][] layout = null;
		if (GameState.raceMode == 0) {
			layout = RivalLayouts.layoutFor(GameState.level);
		} else {
			layout = RivalLayouts.layoutForMode(GameState.raceMode);
		}
		Spawner s = null;
		int type = 0;
		// The first seven rivals start 70 apart (70..490). From index 7 on they start at
		// (i-6)*500+500, so index 7 is at 1000 and index 8 at 1500. type is left unchanged for
		// character values other than 0 and 1.
		for (int i = 0; i < layout.length; i++) {
			// Each rival gets its own random draw: 0 to 2 for character 0, 3 to 5 for character 1.
			switch (GameState.character) {
			case 0: type = GameView.getRandom().nextInt(3);break;
			case 1: type = GameView.getRandom().nextInt(3)+3;break;
			}
			if (i < 7) {
				s = new Spawner(track, effects);
				rivals.add(s.setup((i+1)*70, type, layout[i]));
			} else {
				s = new Spawner(track, effects);
				rivals.add(s.setup((i-6)*500+500, type, layout[i]));
			}
		}
		
		panel.setTrackLength(track.getLength());
		
		GameView.renderer.resetMusic();
		GameView.renderer.setMusic(GameState.currentMusic);
		// Runs last, once the player and HUD are reset, so the HUD counter, the target and
		// RaceStats start from level 0.
		checkLevelUp();
	}

	@Override
	public void onTouch(TouchEvent event) {
		panel.onTouch(event);
	}

	@Override
	public void update() {
		if (restartPending) reset();
		if (startPending) {
			startPending = false;
			GameView.renderer.play(com.raldato.turbo.SoundEffects.startCrowdSound);
			int r = GameView.getRandom().nextInt(3);
			switch (r) {
			case 0: GameView.renderer.play(com.raldato.turbo.SoundEffects.startVoice);break;
			case 1: GameView.renderer.play(com.raldato.turbo.SoundEffects.startVoiceAlt);break;
			case 2: GameView.renderer.play(com.raldato.turbo.SoundEffects.startVoiceB);break;
			}
		}
		
		// Modes 0 and 1 finish when the player passes the track length, modes 2 and 3 when the
		// clock runs out, and mode 4 once the player ranks first.
		if (!isFinished()) {
			switch (GameState.raceMode) {
			case 0:
			case 1:
				if (player.getDistance() > track.getLength()) finishLevel();
				break;
			case 2:
			case 3:
				if (timeLeft <= 0) finishLevel();
				break;
			case 4:
				if (getRank() == 1) finishLevel();
				break;
			}	
		}
		
		// While paused the HUD is frozen. In the start and play states the counter shows rank for
		// modes 0, 1 and 4 and elapsed seconds for mode 3.
		if (state != 2) {
			if (state == 4) {
				panel.update();
			} else if (state == 3) {
				panel.update();
			} else {
				switch (GameState.raceMode) {
				case 0:
				case 1:
				case 4:
					panel.setCounter(getRank());
					break;
				case 2:
					break;
				case 3:
					panel.setSeconds(elapsedTicks/40);
					break;
				}
				panel.update();
			}
		}
		
		backdrop.update();
		overlay.update(Camera.scroll);
		
		track.update(player.getX());
		if (state == 1) {
			// Modes other than 2 and 3 count time up. Mode 2 first checks for a level-up, which
			// can add time, then falls through to the mode 3 countdown, which is clamped at 0 so
			// the finish check sees exactly 0.
			switch (GameState.raceMode) {
			default:
				timeLeft += GameView.getDeltaTime();
				break;
			case 2: 
				checkLevelUp();
			case 3:
				timeLeft -= GameView.getDeltaTime();
				if (timeLeft < 0) timeLeft = 0;
				break;
			}
			player.update();
			effects.update();
			for (int i = 0; i < rivals.size(); i++) {
				rivals.get(i).update();
			}
		}
		
		if (resetPending) {
			resetPending = false;
			camera.setImmediate(true);
		}
		
		camera.follow(player.getX(), player.getY());
		camera.update();
		
		// The HUD is told on every frame whether the race is running.
		panel.setRunning(state == 1);
	}
}
