/*
 * Runs the race picker in two layers: the season carousel, and a picker that onSeasonSelected
 * opens over it. While picking is false, touches and drawing go to the carousel only. Once a card
 * is open, hit maps a touch to back, a mode or an open level. A press and a release on the same
 * target either close the picker or call pick, which writes the race choice into GameState before
 * the switch to scene 4. reset closes the picker each time the scene is entered.
 */
package com.raldato.turbo.scene;

import com.raldato.graphics.ImageSprite;
import com.raldato.graphics.StripSprite;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.ui.ImageButton;
import com.raldato.engine.ui.Label;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.SoundEffects;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.stage.SeasonSelectScreen;
import com.raldato.turbo.ui.MessageBox;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scene 3: the season carousel, then, over it, the 15 levels of the chosen season (card 1-4) or
 * the four race modes (card 0). A pick sets GameState's raceMode, level and season
 * of the race and goes to scene 4.
 */
public class LevelListener extends BaseScene {
	private static final String[] SEASONS = { "春天", "夏天", "秋天", "冬天" };

	private SeasonSelectScreen screen;
	/** 0 while the carousel is shown, else the card whose picker is open. */
	private int card;
	/**
	 * Target under the last touch-down (-1 none, 100 back). A release acts only when it lands on
	 * this same target.
	 */
	private int pressed = -1;
	private Label dim;
	private ImageButton back;
	private ImageButton[] levels, modes;
	private ImageSprite lock, starEmpty, starFull;
	private ImageSprite[] logos, words;
	private StripSprite[] numbers;
	/**
	 * True while the picker covers the carousel. Back, drawing and touches handle the picker
	 * first.
	 */
	private boolean picking;

	public LevelListener(TurboImageSet images) {
		screen = new SeasonSelectScreen(images, this);
		dim = new Label(800, 480).setColor(0xb0000000);
		back = new ImageButton(images, 73, 72, ScaleMode.KeepRatio, 30, 400);
		lock = new ImageSprite(images, 369, ScaleMode.KeepRatio);
		starEmpty = new ImageSprite(images, 382, ScaleMode.KeepRatio);
		starFull = new ImageSprite(images, 383, ScaleMode.KeepRatio);
		levels = new ImageButton[15];
		numbers = new StripSprite[15];
		for (int i = 0; i < 15; i++) {
			// Five columns 140 apart and rows 110 apart from y 300 down. For example, i = 7 gives
			// x 54 + 2 * 140 = 334 and y 300 - 110 = 190. draw recomputes these positions, so both
			// places must change together.
			levels[i] = new ImageButton(images, 370, 368, ScaleMode.KeepRatio, 54 + i % 5 * 140, 300 - i / 5 * 110);
			numbers[i] = new StripSprite(images, 252, 10);
			numbers[i].setCount(i + 1);
		}
		modes = new ImageButton[4];
		logos = new ImageSprite[4];
		words = new ImageSprite[4];
		// Each mode's word image uses the id right after its logo.
		int[] logo = { 376, 378, 380, 372 };
		for (int i = 0; i < 4; i++) {
			modes[i] = new ImageButton(images, 375, 375, ScaleMode.KeepRatio, 30 + i * 190, 40);
			logos[i] = new ImageSprite(images, logo[i], ScaleMode.KeepRatio);
			words[i] = new ImageSprite(images, logo[i] + 1, ScaleMode.KeepRatio);
		}
	}

	/**
	 * Called by the carousel for an open card: 0 the tournament, 1-4 spring to winter.
	 */
	public void onSeasonSelected(int card) {
		GameView.renderer.playSound(SoundEffects.btnClick);
		this.card = card;
		pressed = -1;
		picking = true;
	}

	private static boolean isLevelOpen(int level) {
		// Levels up to and including levelsDone are open, so the next unfinished one is playable.
		// Indexes 60 and up, beyond four 15-level seasons, never are.
		return level <= GameState.levelsDone && level < 60;
	}

	/**
	 * Mode 0 races level `level`; modes 1-4 race in the latest season reached.
	 */
	static void pick(int mode, int level) {
		GameState.raceMode = mode;
		if (mode == 0) {
			GameState.level = level;
			// For example, level 37 gives season 2.
			GameState.season = level / 15;
		} else {
			// For example, levelsDone 60 gives 4, which is capped to 3, the last season index.
			GameState.season = Math.min(GameState.levelsDone / 15, 3);
		}
		SceneManager.switchScene(4);
	}

	@Override
	public boolean handleBack() {
		// Back first closes the picker and only leaves for scene 0 from the carousel. It is always
		// consumed.
		if (picking)
			picking = false;
		else
			SceneManager.switchScene(0);
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		screen.draw(gl);
		if (!picking)
			return;
		dim.draw(gl);
		back.draw(gl);
		if (card == 0) {
			for (int i = 0; i < 4; i++) {
				modes[i].draw(gl);
				logos[i].drawAt(gl, 115 + i * 190, 260, true);
				words[i].drawAt(gl, 115 + i * 190, 110, true);
			}
			return;
		}
		for (int i = 0; i < 15; i++) {
			// Card 1 holds levels 0-14, card 2 levels 15-29, and so on. For example, card 2 and i
			// = 4 give level 19.
			int level = (card - 1) * 15 + i;
			int x = 54 + i % 5 * 140, y = 300 - i / 5 * 110;
			if (isLevelOpen(level)) {
				levels[i].draw(gl);
				numbers[i].drawAt(gl, x + 66, y + 43, true);
			} else {
				// A locked level shows the lock instead of its button and number, but its stars
				// are still drawn.
				lock.drawAt(gl, x, y, false);
			}
			for (int s = 0; s < 3; s++) {
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScaler.scaleX(x + 36 + s * 30), ScreenScaler.scaleY(y - 20), 0);
				// Stars are drawn at 40% size, one for each of bits 0-2 of the level's bestStars.
				gl.glScalef(0.4f, 0.4f, 1);
				((GameState.bestStars[level] >> s & 1) == 1 ? starFull : starEmpty).draw(gl);
				gl.glPopMatrix();
			}
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void reset() {
		AppHolder.getActivity().registerSensors();
		picking = false;
		screen.enter(GameState.raceMode > 0);
		// A season's last level was just finished (LevelScene): say so over its successor.
		if (GameState.seasonCleared) {
			GameState.seasonCleared = false;
			// The season index is capped at 3 so it stays inside SEASONS.
			MessageBox.show("恭喜通关" + SEASONS[Math.min(GameState.level / 15, 3)] + "！", 3000);
		}
	}

	@Override
	public void onTouch(TouchEvent event) {
		if (!picking) {
			screen.onTouch(event);
			return;
		}
		int hit = hit(event.getX(0), event.getY(0));
		if (event.getAction() == 0) {
			pressed = hit;
			if (hit == 100)
				back.press();
			else if (hit >= 0)
				(card == 0 ? modes : levels)[hit].press();
		} else if (event.getAction() == 1) {
			// Every button is released on any lift, so none stays drawn pressed when the finger
			// slides off.
			back.release();
			for (int i = 0; i < 15; i++)
				levels[i].release();
			for (int i = 0; i < 4; i++)
				modes[i].release();
			if (hit != pressed || hit < 0)
				return;
			GameView.renderer.playSound(SoundEffects.btnClick);
			if (hit == 100)
				picking = false;
			else if (card == 0)
				pick(hit + 1, GameState.level);
			else
				pick(0, (card - 1) * 15 + hit);
		}
	}

	/**
	 * The button under (x, y): 100 back, a mode (0-3) or an open level of the card (0-14), else -1.
	 */
	private int hit(float x, float y) {
		if (back.contains(x, y))
			return 100;
		if (card == 0) {
			for (int i = 0; i < 4; i++)
				if (modes[i].contains(x, y))
					return i;
			return -1;
		}
		for (int i = 0; i < 15; i++)
			if (levels[i].contains(x, y) && isLevelOpen((card - 1) * 15 + i))
				return i;
		return -1;
	}

	@Override
	public void update() {
		screen.update();
	}
}
