/*
 * Drives the race overlay through three phases read from GameScene. Before the start it shows the
 * mode's hint once, then counts 3000 ms down to GameScene.startGame. While racing it draws the
 * mode's info rows, clock, speed, potions, progress line and touch controls, or else the pause or
 * game-over panel. After the finish it waits out finishT, then hands drawing, updating and touches
 * to the LevelScene, with PromptDialog above it. Positions are in design units, which ScreenScaler
 * turns into screen pixels.
 */
package com.raldato.turbo.game;

import com.raldato.engine.core.EngineConfig;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.ui.ImageButton;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.graphics.Sprite;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.SoundEffects;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.assets.texture.ButtonTextures;
import com.raldato.turbo.assets.texture.FontTextures;
import com.raldato.turbo.assets.texture.HudTextures;
import com.raldato.turbo.assets.texture.IconTextures;
import com.raldato.turbo.game.racer.Player;
import com.raldato.turbo.level.LevelScene;
import com.raldato.turbo.level.PromptDialog;
import com.raldato.turbo.level.ResultPanel;
import com.raldato.turbo.level.ScoreSource;
import com.raldato.turbo.scene.GameScene;
import com.raldato.turbo.scene.HintOverlay;
import com.raldato.turbo.scene.SceneManager;
import com.raldato.turbo.upgrade.UpgradeCosts;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The race panel: start (hint, countdown), place or checkpoints or metres, clock, speed, potions,
 * progress, the controls (jump, fire, rush, turbo on the full energy bar), pause and game-over
 * panels, and after the finish the result (LevelScene, under PromptDialog).
 */
public class Hud implements ScoreSource {

	/**
	 * Static so Player can call say without holding a Hud; wordT counts milliseconds down in
	 * update, and the word shows while it stays above zero.
	 */
	private static int word, wordT;

	private Player player;
	private ArrayList<Player> rivals;
	private LevelScene levelScene;
	/**
	 * start is the pre-race step: 0 before the hint check, 1 before the start sound, 2 while
	 * counting down; countdownT and finishT are millisecond timers.
	 */
	private int counter, target, seconds, length, countdownT, finishT, start;
	private boolean running;

	public Hud(TurboImageSet images, Player player, ArrayList<Player> rivals, Camera camera) {
		this.player = player;
		this.rivals = rivals;
		levelScene = new LevelScene(images, new ResultPanel(images), this);
		PromptDialog.init(images);
	}

	/** Shows a HudTextures word for a moment. */
	public static void say(int w) {
		word = w;
		wordT = 1200;
	}

	/** Called by GameScene.reset once per race. */
	public void setTrackLength(int length) {
		this.length = length;
		counter = seconds = finishT = start = wordT = 0;
		target = UpgradeCosts.totalCost(1) * 1000;
		countdownT = 3000;
		levelScene.reset();
	}

	public void setCounter(int n) {
		// Only a rise in mode 2 announces a checkpoint, so setting the same value again stays
		// silent.
		if (GameState.raceMode == 2 && n > counter) say(HudTextures.CHECK_POINT);
		counter = n;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void showFinish() {
		finishT = 1500;
		say(HudTextures.FINISH);
	}

	/** Place in modes 0, 1, 4; checkpoints in mode 2. */
	public int getScore() {
		return counter;
	}

	public int getBonus() {
		return player.getScore();
	}

	/** The race ended by LivesShop (state 4): neither counting down, running, paused nor finished. */
	private boolean isOver() {
		// The countdown test keeps a race that has not started yet from counting as over.
		return countdownT <= 0 && !GameScene.isPlaying() && !GameScene.isPaused() && !GameScene.isFinished();
	}

	public void update() {
		int ms = (int) GameView.getDeltaTime();
		wordT -= ms;
		if (GameScene.isFinished()) {
			if (finishT > 0) {
				// startLevel runs once, on the frame the 1500 ms finish banner ends; later frames
				// update the level scene instead.
				if ((finishT -= ms) <= 0) levelScene.startLevel();
			} else {
				levelScene.update();
			}
		} else if (countdownT > 0 && !GameScene.isPlaying()) {
			// the first race of each mode shows its hint first (the scene waits while it is up)
			if (start == 0) {
				start = 1;
				// start is already 1 here, so the hint is checked only once per race; the next
				// call goes on to the start sound.
				if (HintOverlay.unlockStage(GameState.raceMode)) return;
			}
			if (start == 1) {
				start = 2;
				GameView.renderer.play(SoundEffects.startSound);
			}
			if ((countdownT -= ms) <= 0) GameScene.startGame();
		}
	}

	public void draw(GL10 gl) {
		// Until the finish banner has run out, the race panel keeps drawing beneath it.
		if (GameScene.isFinished() && finishT <= 0) {
			levelScene.draw(gl);
			PromptDialog.draw(gl);
			return;
		}
		drawInfo(gl);
		if (GameScene.isPaused()) {
			HudTextures.pauseBack.drawAt(gl, 400, 230, true);
			HudTextures.pauseTitle.drawAt(gl, 400, 350, true);
			ButtonTextures.resume.draw(gl);
			(EngineConfig.musicEnabled ? ButtonTextures.musicOn : ButtonTextures.musicOff).draw(gl);
			(EngineConfig.soundEnabled ? ButtonTextures.soundOn : ButtonTextures.soundOff).draw(gl);
		} else if (isOver()) {
			HudTextures.pauseBack.drawAt(gl, 400, 230, true);
			HudTextures.falls[player.isGirl() ? 1 : 0].drawAt(gl, 400, 260, true);
		} else if (!GameScene.isFinished()) {
			drawControls(gl);
		}
		if (GameScene.isPaused() || isOver()) {
			ButtonTextures.retry.draw(gl);
			ButtonTextures.menu.draw(gl);
		}
		if (countdownT > 0 && !GameScene.isPlaying()) {
			// Shows whole seconds rounded up: 2500 ms left gives 2 + 1 = 3, and 400 ms gives 0 + 1
			// = 1.
			FontTextures.countdown.setCount(countdownT / 1000 + 1);
			FontTextures.countdown.drawAt(gl, 400, 240, true);
		}
		if (wordT > 0) HudTextures.words[word].drawAt(gl, 400, 330, true);
	}

	private void drawInfo(GL10 gl) {
		switch (GameState.raceMode) {
		case 2:
			FontTextures.info.setCount(GameScene.getLevel());
			// Remaining metres at 40 ticks a metre, never below zero: a target of 10000 with 6000
			// run gives 4000 / 40 = 100.
			FontTextures.target.setCount(Math.max(0, target - player.getDistance()) / 40);
			row(gl, 16, 430, HudTextures.labels[HudTextures.CP], FontTextures.info);
			row(gl, 16, 395, HudTextures.labels[HudTextures.DISTANCE], FontTextures.target);
			break;
		case 3:
			// Mode 3 puts the seconds value under the distance label.
			FontTextures.info.setCount(seconds);
			row(gl, 16, 430, HudTextures.labels[HudTextures.DISTANCE], FontTextures.info);
			break;
		default:
			FontTextures.place.setCount(counter);
			row(gl, 16, 410, HudTextures.labels[HudTextures.PLACE], FontTextures.place);
		}
		Sprite label = HudTextures.labels[HudTextures.TIME];
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScaler.toScreenX(300), ScreenScaler.toScreenY(430), 0);
		label.draw(gl);
		// Moves past the label plus a 6-unit gap, so the clock starts right after it.
		gl.glTranslatef(label.getWidth() + ScreenScaler.scale(6), 0, 0);
		FontTextures.time.setTime(GameScene.getTimeLeft());
		FontTextures.time.draw(gl);
		gl.glPopMatrix();
		FontTextures.speed.setCount(player.getSpeed());
		row(gl, 16, 130, HudTextures.labels[HudTextures.SPEED], FontTextures.speed, HudTextures.labels[HudTextures.MPH]);
		FontTextures.lives.setCount(Math.max(0, GameState.livesLeft));
		int g = player.isGirl() ? 2 : 0;
		// Both sprites share one spot: the first is drawn beneath the second, which carries the
		// potion count, and g picks the girl's pair at 2 and 3.
		row(gl, 580, 425, HudTextures.lives[g + 1]);
		row(gl, 580, 425, HudTextures.lives[g], FontTextures.lives);
		if (GameState.raceMode <= 1) {
			// the line from 200 to 600, the finish flag at its end, then rivals and the player
			Sprite line = HudTextures.progress[0];
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScaler.toScreenX(200), ScreenScaler.toScreenY(380), 0);
			// Stretches the line sprite to 400 design units wide, in screen pixels.
			gl.glScalef(ScreenScaler.scale(400) / line.getWidth(), 1, 1);
			line.draw(gl);
			gl.glPopMatrix();
			row(gl, 600, 380, HudTextures.progress[3]);
			for (int i = 0; i < rivals.size(); i++) {
				mark(gl, HudTextures.progress[player.isGirl() ? 1 : 2], rivals.get(i));
			}
			// The player's mark comes last so it sits over the rivals, and it uses the other
			// sprite of the pair.
			mark(gl, HudTextures.progress[player.isGirl() ? 2 : 1], player);
		}
	}

	private void mark(GL10 gl, Sprite s, Player p) {
		// Maps distance onto the 200..600 line and pins anyone past the finish at its end: 6000 of
		// 12000 ticks puts the mark at 400.
		row(gl, 200 + 400 * Math.min(1f, p.getDistance() / (float) length), 380, s);
	}

	private void drawControls(GL10 gl) {
		int g = player.isGirl() ? 1 : 0;
		ButtonTextures.pause.draw(gl);
		ButtonTextures.jump.draw(gl);
		if (player.hasAirJump()) IconTextures.doubleJump[g].drawAt(gl, 720, 130, true);
		if (player.getItem() != 0) {
			HudTextures.shellBack.drawAt(gl, 590, 140, true);
			HudTextures.shells[player.getItem()].drawAt(gl, 590, 140, true);
			ButtonTextures.shot.draw(gl);
		}
		if (player.hasRush()) {
			// While held and able to rush, the break-free button replaces the rush button.
			if (player.isHeld() && player.canRush()) {
				ButtonTextures.breakFree.draw(gl);
			} else {
				ButtonTextures.rush[g].draw(gl);
				IconTextures.rush[g].drawAt(gl, 80, 64, true);
				HudTextures.rush[player.canRush() ? 1 : 0].drawAt(gl, 80, 64, true);
			}
		}
		Sprite back = HudTextures.energyBack;
		back.drawAt(gl, 400, 30, true);
		HudTextures.energy.setScale(player.getEnergy());
		HudTextures.energy.drawAt(gl, 400, 30, true);
		// back.getWidth() is in screen pixels; dividing half of it by scale(1) turns it back into
		// design units, so the icon sits at the bar's right end.
		if (player.canTurbo()) IconTextures.turbo[g].drawAt(gl, 400 + back.getWidth() / 2 / ScreenScaler.scale(1), 30, true);
	}

	public void onTouch(TouchEvent e) {
		if (GameScene.isFinished()) {
			// The dialog gets the touch first, and the level scene sees it only if the dialog does
			// not take it; neither sees touches before the finish banner ends.
			if (finishT <= 0 && !PromptDialog.onTouch(e)) levelScene.onTouch(e);
			return;
		}
		if (GameScene.isPaused()) {
			if (click(ButtonTextures.resume, e)) {
				GameScene.startGame();
				AppHolder.sendMessage(0, 0);
			}
			if (click(EngineConfig.musicEnabled ? ButtonTextures.musicOn : ButtonTextures.musicOff, e)) {
				GameView.toggleMusic();
			}
			if (click(EngineConfig.soundEnabled ? ButtonTextures.soundOn : ButtonTextures.soundOff, e)) {
				EngineConfig.soundEnabled = !EngineConfig.soundEnabled;
				PrefsStore.saveSettings();
			}
		}
		// A paused race falls through to here as well, so retry and menu work on both panels, and
		// the return keeps touches away from the race controls.
		if (GameScene.isPaused() || isOver()) {
			if (click(ButtonTextures.retry, e)) GameScene.startRestart();
			if (click(ButtonTextures.menu, e)) SceneManager.switchScene(3);
			return;
		}
		// Race controls act on touch down only, and only while running; the first button that
		// contains the point wins.
		if (e.getAction() != 0 || !running) return;
		float x = e.getX(0), y = e.getY(0);
		if (ButtonTextures.pause.contains(x, y)) {
			GameScene.pauseGame();
		} else if (ButtonTextures.jump.contains(x, y)) {
			player.jump();
		} else if (player.getItem() != 0 && ButtonTextures.shot.contains(x, y)) {
			player.fire();
		} else if (ButtonTextures.rush[player.isGirl() ? 1 : 0].contains(x, y)) {
			player.rush();
		} else if (Math.abs(x - ScreenScaler.toScreenX(400)) < HudTextures.energyBack.getWidth() / 2
				&& y < ScreenScaler.toScreenY(30) + HudTextures.energyBack.getHeight() * 2) {
			// Turbo fires for touches within half the bar's width of x 400 and with y under the
			// bar's y plus twice its height.
			player.turbo();
		}
	}

	/** Presses on touch down; true on a release inside a pressed button. */
	private static boolean click(ImageButton b, TouchEvent e) {
		boolean in = b.contains(e.getX(0), e.getY(0));
		// Presses on a down inside the button; any up releases it, so sliding off before lifting
		// cancels the click.
		if (e.getAction() == 0 && in) b.press();
		if (e.getAction() != 1) return false;
		// A release counts only if this button was pressed and the finger is still inside it.
		boolean hit = in && b.isPressed();
		b.release();
		if (hit) GameView.renderer.play(SoundEffects.btnClick);
		return hit;
	}

	/** Draws sprites left to right from design (x, y), 6 units apart. */
	private static void row(GL10 gl, float x, float y, Sprite... s) {
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScaler.toScreenX(x), ScreenScaler.toScreenY(y), 0);
		for (Sprite i : s) {
			i.draw(gl);
			// Advances by each sprite's width plus 6 design units so the next sprite follows it.
			gl.glTranslatef(i.getWidth() + ScreenScaler.scale(6), 0, 0);
		}
		gl.glPopMatrix();
	}
}
