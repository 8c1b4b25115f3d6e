/*
 * Owns the scene list and the fade between scenes. The constructor installs only the loading
 * scene. init, run from the loading scene's worker thread, builds the full list indexed 0 menu, 1
 * game, 2 loading, 3 LevelListener and 4 result. switchScene picks a target, resets it and starts
 * a fade: update darkens fadeAlpha to 1, swaps the active scene and fades back to 0. switchScene
 * also sets the music and the image mode.
 */
package com.raldato.turbo.scene;

import com.raldato.engine.view.ScreenQuad;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.assets.texture.TextureLoader;

import javax.microedition.khronos.opengles.GL10;

public class SceneManager {

	private GameView engine;
	
	/**
	 * Static, because the static switchScene and switchImageMode use it; the last SceneManager
	 * constructed sets it.
	 */
	private static TurboImageSet images;
	
	private static BaseScene activeScene;
	private static BaseScene targetScene;
	private static BaseScene[] scenes;
	
	/**
	 * True from a switch request until the fade back has finished; while it is set, further
	 * switches do not change the target and back presses are swallowed.
	 */
	private static boolean transitioning;
	private ScreenQuad fadeOverlay;
	/**
	 * 0 is clear and 1 is fully black; it climbs while leaving the old scene and falls after the
	 * swap.
	 */
	private float fadeAlpha;
	
	private static LoadingScene loadingScene;
	private static MenuScene menuScene;
	private static GameScene gameScene;
	private static LevelListener storeScene;
	private static ResultScene resultScene;
	
	public SceneManager(GameView engine, TurboImageSet images) {
		loadingScene = new LoadingScene(images, this);
		
		this.engine = engine;
		this.images = images;
		this.fadeAlpha = 0;
		SceneManager.transitioning = false;
		SceneManager.activeScene = loadingScene;
		SceneManager.targetScene = SceneManager.activeScene;
		
		SceneManager.scenes = new BaseScene[] {
			loadingScene
		};
	}
	
	/**
	 * switchImageMode runs before activeScene changes, because it compares the current scene with
	 * the target.
	 */
	public static void switchScene(int scene) {
		if (scene != 3) {
			AppHolder.getActivity().unregisterSensors();
		}
		switchImageMode(scene);
		if (scene == 0) {
			AppHolder.sendMessage(1, 1);
		} else {
			AppHolder.sendMessage(0, 0);
		}
		
		// A request for the scene already active, or one made mid-fade, leaves the target alone,
		// although the sensors, image mode and messages above still apply.
		if (activeScene != scenes[scene] && !transitioning) {
			targetScene = scenes[scene];
			targetScene.reset();
			transitioning = true;
		}
		
		// Scenes 0, 3 and 4 share the cover music and play it, scene 1 gets the game music, and
		// scene 2 leaves the music untouched; setMusic and resetMusic run only when the track
		// changes.
		switch (scene) {
		case 0:
		case 3:
		case 4:
			if (GameState.currentMusic != com.raldato.turbo.SoundEffects.coverSound) {
				GameState.currentMusic = com.raldato.turbo.SoundEffects.coverSound;
				GameView.renderer.setMusic(GameState.currentMusic);
				GameView.renderer.resetMusic();
			}
			GameView.renderer.play(com.raldato.turbo.SoundEffects.coverSound);
			break;
		case 1:
			if (GameState.currentMusic != com.raldato.turbo.SoundEffects.gameBgMusic) {
				GameState.currentMusic = com.raldato.turbo.SoundEffects.gameBgMusic;
				GameView.renderer.setMusic(GameState.currentMusic);
				GameView.renderer.resetMusic();
			}
			break;
		}
	}
	
	public static void showScene(int scene) {
		switchScene(4);
		switchScene(scene);
	}
	
	public boolean handleBack(){
		return transitioning || activeScene.handleBack();
	}
	
	public void draw(GL10 gl) {
		activeScene.draw(gl);
		
		// A black quad is drawn over the scene with fadeAlpha as its alpha, and the colour is then
		// reset to opaque white.
		if(fadeAlpha > 0) {
			gl.glColor4f(0, 0, 0, fadeAlpha);
			fadeOverlay.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
		}
	}
	
	public void onPause() {
		// Skipped while a switch is still fading out, so the scene being replaced is not paused.
		if (activeScene == targetScene) activeScene.onPause();
	}
	
	public void init() {
		engine.resumeRendering();
		menuScene = new MenuScene(images);
		gameScene = new GameScene(images);
		storeScene = new LevelListener(images);
		resultScene = new ResultScene(images);
		
		scenes = new BaseScene[] {
			menuScene,
			gameScene,
			loadingScene,
			storeScene,
			resultScene
		};
		
		HintOverlay.init(images);
		this.fadeOverlay = TextureLoader.load();	
	}

	public boolean onTouch(TouchEvent event) {
		// Touches are dropped while any part of the fade is visible.
		if (fadeAlpha == 0) activeScene.onTouch(event);
		return false;
	}
	
	/**
	 * Each direction of the fade takes 150 ms: with 50 ms frames alpha moves by about 0.33 per
	 * frame and reaches black in three frames. The active scene is not updated while fading out,
	 * but it is updated during the fade-in.
	 */
	public void update() {
		if (transitioning) {
			if (activeScene == targetScene) {
				fadeAlpha -= GameView.getDeltaTime()/150.0f;
				if(fadeAlpha < 0) {
					fadeAlpha = 0;
					transitioning = false;
				}
			} else {
				fadeAlpha += GameView.getDeltaTime()/150.0f;
				if(fadeAlpha > 1) {
					fadeAlpha = 1;
					activeScene = targetScene;
				}
			}
		}
		if (activeScene == targetScene) activeScene.update();
	}
	
	private static void switchImageMode(int targetScene) {
		// Leaving the game scene sets mode -1. Entering it picks a mode from season 0..3,
		// and any other count leaves the mode unchanged.
		if (activeScene == gameScene && targetScene != 1) {
			images.switchMode(-1);
		} else if (activeScene != gameScene && targetScene == 1) {
			switch (GameState.season) {
			case 0:
				images.switchMode(3);
				break;
			case 1:
				images.switchMode(4);
				break;
			case 2:
				images.switchMode(5);
				break;
			case 3:
				images.switchMode(6);
				break;
			}
		}
	}
}
