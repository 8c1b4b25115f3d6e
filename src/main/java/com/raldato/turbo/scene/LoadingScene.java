/*
 * Shows the startup screen and drives the first load. update adds frame time to elapsed. Past 200
 * ms it plays the intro sound, reads saved progress into GameState on the calling thread, and
 * starts a thread that builds the other scenes through SceneManager.init and switches the image
 * set to mode 2. Once elapsed passes 6500 ms and the images report ready, it moves to scene 0.
 * draw spins an icon with the progress animation above it.
 */
package com.raldato.turbo.scene;

import com.raldato.bbrun.GameActivity;
import com.raldato.graphics.AlignedAnimation;
import com.raldato.graphics.ImageSprite;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.layout.ScreenMetrics;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.turbo.GameProgress;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.game.ui.Defaults;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.khronos.opengles.GL10;

public class LoadingScene extends BaseScene {

	private static final int[] logoFrames = new int[]{
		245
	};
	/**
	 * Milliseconds since reset, summed from GameView.getDeltaTime().
	 */
	private long elapsed;
	/**
	 * One-shot flags, each cleared the first time elapsed passes 200 ms, so loading and the intro
	 * sound happen once per reset.
	 */
	private boolean loadPending;
	private boolean introSoundPending;
	
	private boolean showSpinner = false;
	private SceneManager sceneManager;
	private TurboImageSet images;
	private float alpha;
	private float scale;
	private ImageSprite rotatingIcon;
	private AlignedAnimation progressBar;
	private float logoX;
	private float logoY;
	
	public LoadingScene(TurboImageSet images, SceneManager sceneManager) {
		this.sceneManager = sceneManager;
		this.images = images;
		
		rotatingIcon = new ImageSprite(images, 298);
		progressBar = new AlignedAnimation(images, logoFrames, ScaleMode.KeepRatio);
		
		reset();
	}
	
	/**
	 * Back is always consumed, so it cannot leave the loading screen.
	 */
	@Override
	public boolean handleBack() {
		return true;
	}
	
	@Override
	public void draw(GL10 gl) {
		if (elapsed > 0) {
			gl.glColor4f(alpha, alpha, alpha, alpha);
			if (scale > 0) {
				// Based on GameView.getTime(): the angle grows 360 degrees every 3000 ms; the
				// modulo restarts it at each full turn.
				float rotateAngle = 360L * (GameView.getTime() % 3000L) / 3000.0f;
				gl.glPushMatrix();
				// Both pieces are placed relative to the virtual point (400, 300) converted to
				// screen units; the icon is centred on it and the progress animation is shifted by
				// toScreenY(90) on y.
				gl.glTranslatef(toScreenX(400.0f), toScreenY(300.0f), 0);
				gl.glPushMatrix();
				gl.glTranslatef(-progressBar.getWidth()/2.0f, -progressBar.getHeight()/2.0f- toScreenY(90), 0);
				progressBar.draw(gl);
				gl.glPopMatrix();
				gl.glPushMatrix();
				// At a clock of 4500 ms the remainder is 1500, which gives 180 degrees.
				gl.glRotatef(rotateAngle, 0, 0, 1);
				gl.glTranslatef(-rotatingIcon.getWidth()/2.0f, -rotatingIcon.getHeight()/2.0f, 0);
				rotatingIcon.draw(gl);
				gl.glPopMatrix();
				gl.glPopMatrix();
				
				if (showSpinner) {
					gl.glPushMatrix();
					gl.glTranslatef(
							toScreenX(logoX)-progressBar.getWidth()/2.0f, 
							toScreenY(logoY)-progressBar.getHeight()/2.0f, 
							0);
					progressBar.draw(gl);
					gl.glPopMatrix();
				}
			}
			// The colour goes back to opaque white so that scenes drawn later are not tinted by
			// alpha.
			gl.glColor4f(1, 1, 1, 1);
		}
	}
	
	@Override
	public void onPause() {

	}

	@Override
	public void reset() {
		loadPending = true;
		introSoundPending = true;
		elapsed = 0;
		alpha = 1;
		scale = 1;
		logoX = 400;
		logoY = 270;
	}

	@Override
	public void onTouch(TouchEvent event) {
	}

	@Override
	public void update() {
		elapsed += GameView.getDeltaTime();
		
		if (elapsed > 0) {
			// One animation frame per 100 ms: elapsed 350 shows frame 3, and once elapsed/100
			// reaches the frame count the last frame set stays.
			if ((int)(elapsed/100L) < progressBar.getFrameCount()) {
				progressBar.setFrame((int)(elapsed/100L));
			}
			
			if (introSoundPending && elapsed > 200) {
				GameView.renderer.play(com.raldato.turbo.SoundEffects.landingSoundE);
				introSoundPending = false;
			}
				
			// Saved data is read here before the worker thread starts, so GameState holds it
			// before the other scenes are built.
			if (elapsed > 200 && loadPending) {
				loadPending = false;
				loadResources();
				new Thread(new LoadThread(), "resourseLoad").start();
				
			}
			
			// Leaves for scene 0 only when the minimum time has passed and the image set also
			// reports ready, whichever of the two happens later.
			if (elapsed > 6500 && images.isReady()) {
				SceneManager.switchScene(0);
			}
		}
	}
	
	/**
	 * Fills GameState from integer and long preferences, one key per array slot built from a
	 * prefix and the index, so each new array keeps its fixed length of 60, 5, 21 or 12 whatever
	 * is stored. stageFlags is not reallocated and is read up to its existing length.
	 */
	private void loadResources() {
		GameState.bestTimes = new int[60];
		GameState.bestDistances = new int[60];
		GameState.bestKills = new int[60];
		GameState.bestItems = new int[60];
		GameState.jumpLevels = new int[60];
		GameState.shootLevels = new int[60];
		for (int i = 0; i < 60; i++) {
			GameState.bestTimes[i] = PrefsStore.getInt("0A"+i);
			GameState.bestDistances[i] = PrefsStore.getInt("1A"+i);
			GameState.bestKills[i] = PrefsStore.getInt("0H"+i);
			GameState.bestItems[i] = PrefsStore.getInt("1H"+i);
			GameState.jumpLevels[i] = PrefsStore.getInt("0I"+i);
			GameState.shootLevels[i] = PrefsStore.getInt("1I"+i);
		}
		GameState.trapCounts = new int[5];
		GameState.itemCounts = new int[5];
		GameState.rewardCounts = new int[5];
		GameState.unlockCounts = new int[5];
		for (int i = 0; i < 5; i++) {
			GameState.trapCounts[i] = PrefsStore.getInt("0J"+i);
			GameState.itemCounts[i] = PrefsStore.getInt("1J"+i);
			GameState.rewardCounts[i] = PrefsStore.getInt("0K"+i);
			GameState.unlockCounts[i] = PrefsStore.getInt("1K"+i);
		}
		for (int i = 0; i < GameState.stageFlags.length; i++) {
			GameState.stageFlags[i] = PrefsStore.getInt("M"+i);
		}
		GameState.lives = PrefsStore.getInt("0E");
		GameState.score = PrefsStore.getInt("1E");
		
		GameState.shopPrices = new int[21];
		GameState.skinIds = new int[21];
		for (int i = 0; i < 21; i++) {
			GameState.shopPrices[i] = PrefsStore.getInt("0B"+i);
			GameState.skinIds[i] = PrefsStore.getInt("1B"+i);
		}
		
		GameState.levelUnlocks = new int[12];
		GameState.levelScores = new int[12];
		
		for (int i = 0; i < 12; i++) {
			GameState.levelUnlocks[i] = PrefsStore.getInt("0L"+i);
			GameState.levelScores[i] = PrefsStore.getInt("1L"+i);
		}
		GameProgress.loadCoins();
		GameState.lastStage = PrefsStore.getInt("D");
		GameProgress.loadLives();
		
		// Each flag below is true only when its stored value is exactly 1; any other value gives
		// false.
		if (PrefsStore.getInt("Otbg") == 1) {
			GameState.otbgEnabled = true;
		} else {
			GameState.otbgEnabled = false;
		}
		if (PrefsStore.getInt("Lr") == 1) {
			GameState.rated = true;
		} else {
			GameState.rated = false;
		}
		if (PrefsStore.getInt("Fgr") == 1) {
			GameState.adShown = true;
		} else {
			GameState.adShown = false;
		}
		if (PrefsStore.getInt("Sgr") == 1) {
			GameState.firstGiftShown = true;
		} else {
			GameState.firstGiftShown = false;
		}
		if (PrefsStore.getInt("Tgr") == 1) {
			GameState.vip = true;
		} else {
			GameState.vip = false;
		}
		if (PrefsStore.getInt("Ogr") == 1) {
			GameState.secondGiftShown = true;
		} else {
			GameState.secondGiftShown = false;
		}
		
		GameProgress.loadDiamonds();
		// A zero value under X marks a first launch: the default score is set and the current time
		// stored under X, so later launches skip this step.
		if (PrefsStore.getLong("X") == 0) {
			//set default
			GameProgress.setScore(Defaults.initialScore);
			PrefsStore.putLong("X", System.currentTimeMillis());
		}
		GameProgress.loadScore();
		GameState.stageCount = PrefsStore.getInt("RT");
		
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();

		// days since epoch in local time
		long day = (System.currentTimeMillis() + tz.getOffset(System.currentTimeMillis()))/86400000;
		long last = PrefsStore.getLong("ST");
		
		// The three daily counters are zeroed in memory and in storage on the first launch or when
		// the local day number grows, for example from a stored day 99 to day 100. On the same
		// day, or if today's number is lower, the stored values are restored.
		if (last == 0) {
			PrefsStore.putLong("ST", day);
			GameState.unlockedCount = 0;
			PrefsStore.putInt("SS", 0);
			GameState.starCount = 0;
			PrefsStore.putInt("SW", 0);
			GameState.gemCount = 0;
			PrefsStore.putInt("SC", 0);
		} else {
			if (day > last) {
				PrefsStore.putLong("ST", day);
				GameState.unlockedCount = 0;
				PrefsStore.putInt("SS", 0);
				GameState.starCount = 0;
				PrefsStore.putInt("SW", 0);
				GameState.gemCount = 0;
				PrefsStore.putInt("SC", 0);
			} else {
				GameState.unlockedCount = PrefsStore.getInt("SS");
				GameState.starCount = PrefsStore.getInt("SW");
				GameState.gemCount = PrefsStore.getInt("SC");
			}
		  }
		
		// paused becomes true when the stored G value is 0.
		GameState.paused = (PrefsStore.getInt("G") == 0);
		GameState.character = PrefsStore.getInt("F");
		GameView.loadState();
		
		String integralFlag = com.android.a.b.a.b.a(GameActivity.mCurrentActivity, 
				GameActivity.mCurrentActivity.getPackageName(), "INTEGRAL_FLAG");
		
		// walletMode keeps its old value unless this branch runs; Boolean.valueOf makes it true
		// only for the text true, in any letter case.
		if (!com.android.a.c_2.a(integralFlag)) {
			GameState.walletMode = Boolean.valueOf(integralFlag);
		}
	}
	
	/**
	 * Runs on its own thread, so SceneManager.init, which builds the menu, game, store and result
	 * scenes, does not block update and draw on the loading screen.
	 */
	class LoadThread implements Runnable {
		
		@Override
		public void run() {
			sceneManager.init();
			images.switchMode(2);
		}
	}
	
	private float toScreenX(float x) {
		return ScreenMetrics.toScreenX(x);
	}
	
	private float toScreenY(float y) {
		return ScreenMetrics.toScreenY(y);
	}
}
