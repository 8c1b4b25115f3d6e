/*
 * Runs the result screen shown after a race. startLevel reads the run's outcome for the current
 * GameState.raceMode, pays the coins at once and starts a timeline. update then advances
 * elapsedTime each frame: the race view fades out, submitResult stores bests, stars and unlocks,
 * the panel fades in, and the coin totals count up. When an objective was newly met, a star
 * overlay plays before the buttons work. draw renders whatever stage elapsedTime and the flags
 * select, and onTouch skips stages or sends button presses to scene changes. Nothing runs while
 * the static running flag is false, and several static callers and the prompt dialogs switch that
 * flag.
 */
package com.raldato.turbo.level;

import com.android.util.SsLogger;
import com.raldato.graphics.ImageSprite;
import com.raldato.graphics.StripSprite;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScale;
import com.raldato.engine.layout.Align;
import com.raldato.shop.item.PurchaseTracker;
import com.raldato.shop.item.ShopItem;
import com.raldato.engine.ui.FullScreenQuad;
import com.raldato.engine.ui.ImageButton;
import com.raldato.engine.ui.TimeDisplay;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameProgress;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.ProgressTracker;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.game.ObjectiveChecker;
import com.raldato.turbo.assets.texture.TextureLoader;
import com.raldato.turbo.scene.GameScene;
import com.raldato.turbo.scene.SceneManager;
import com.raldato.turbo.upgrade.GameConstants;
import com.raldato.turbo.upgrade.ObjectiveTable;
import com.raldato.turbo.upgrade.UpgradeRules;
import com.raldato.turbo.upgrade.UpgradeStats;
import com.umeng.analytics.game.UMGameAgent;

import javax.microedition.khronos.opengles.GL10;

public class LevelScene {
	/**
	 * Set in draw once the next level is unlocked (levelsDone beyond level). It then picks
	 * buttonThree over the buttonFour and buttonFive pair, and only reset clears it again.
	 */
	private boolean bonusLocked;

	private ImageSprite frame;
	private ImageSprite attemptTitle;
	private ImageSprite winTitle;

	private ImageSprite leftArrow;
	private ImageSprite rightArrow;
	private ImageSprite bonusCoins;
	private ImageSprite winBadgeA;
	private ImageSprite winBadgeB;

	private ImageButton buttonOne;
	private ImageButton buttonTwo;
	private ImageButton buttonThree;
	private ImageButton buttonFour;
	private ImageButton buttonFive;

	/**
	 * The index is what onTouch dispatches on: 0 restarts, 1 goes to scene 3, 2 goes to the next
	 * level, and 3 and 4 show scenes 0 and 1.
	 */
	private ImageButton[] buttons;

	private StripSprite scoreNumber;
	private StripSprite bestNumber;
	private StripSprite levelNumber;
	private StripSprite attemptNumber;
	private StripSprite bonusNumber;

	private ResultPanel hud;
	private ScoreSource scoreSource;

	private ImageSprite[] characters;

	/**
	 * Allows only one delivery of ShopItem.items[11] in draw until reset.
	 */
	private boolean achievementGiven;
	/**
	 * Set when the next-level button is used in mode 0. It suppresses the gift prompts and the
	 * item delivery in draw.
	 */
	private boolean actionTaken;
	private int diamondReward;
	/**
	 * remainingBonus and remainingReward are counted down into countedCoins by update, bonus
	 * first. The coins themselves were already added in startLevel, so the count is only for
	 * display.
	 */
	private int remainingReward;
	private ImageSprite bonusLabel;
	private ImageSprite spinner;
	private TimeDisplay timerBar;
	private int remainingBonus;
	private int countedCoins;
	/**
	 * The run's result for the mode: the score from scoreSource in modes 0 to 2, and elapsed
	 * seconds in mode 3. Mode 4 does not set it.
	 */
	private int targetScore;
	private int timeBonus;
	private boolean finished;
	/**
	 * One flag per objective newly earned in this run. finishAttempt sets them and the overlay in
	 * draw reads them. Levels are expected to list at most three objectives.
	 */
	private boolean[] slotFilled;
	/**
	 * A 0 to 1 factor used for color and alpha. update recomputes it for each stage of
	 * elapsedTime.
	 */
	private float fade;
	/**
	 * False while the star overlay must play. update sets it back to true once that overlay has
	 * faded out, and the buttons work only while it is true.
	 */
	private boolean canInteract;
	/**
	 * Static, so it is shared by every instance and by the static setActive, resume and
	 * onGameStart. draw, update and onTouch do nothing while it is false.
	 */
	private static boolean running;
	/**
	 * Makes submitResult run exactly once per startLevel, at the moment the fade-out reaches zero.
	 */
	private boolean pendingResult;
	private StripSprite starsTop;
	private FullScreenQuad background;
	/**
	 * Timeline clock, advanced by GameView.getDeltaTime(). onTouch jumps it forward to 1195 or
	 * 3000.
	 */
	private int elapsedTime;
	/**
	 * Lets the hud be reset a second time, once, after the star overlay.
	 */
	private boolean needsReset;

	/**
	 * Builds every sprite and button once. startLevel fills in their counts for each run.
	 */
	public LevelScene(TurboImageSet images, ResultPanel hud, ScoreSource scoreSupplier) {
		this.hud = hud;

		this.scoreSource = scoreSupplier;

		ScaleMode fit = ScaleMode.KeepRatio;

		this.frame = new ImageSprite(images, 292, fit);

		// Indexed by GameState.raceMode in draw, so the order must follow the mode numbers 0 to
		// 4.
		this.characters = new ImageSprite[5];
		this.characters[0] = new ImageSprite(images, 294, fit);
		this.characters[1] = new ImageSprite(images, 295, fit);
		this.characters[2] = new ImageSprite(images, 296, fit);
		this.characters[3] = new ImageSprite(images, 297, fit);
		this.characters[4] = new ImageSprite(images, 293, fit);

		this.attemptTitle = new ImageSprite(images, 161, fit);
		this.winTitle = new ImageSprite(images, 255, fit);
		this.spinner = new ImageSprite(images, 299, fit);
		this.leftArrow = new ImageSprite(images, 298, fit);
		this.rightArrow = new ImageSprite(images, 519, fit);
		this.bonusCoins = new ImageSprite(images, 521);
		this.bonusLabel = new ImageSprite(images, 524, fit);

		this.starsTop = new StripSprite(images, 272, 10);
		this.scoreNumber = new StripSprite(images, 305, 10);
		this.bestNumber = new StripSprite(images, 305, 10);
		this.levelNumber = new StripSprite(images, 305, 10);
		this.attemptNumber = new StripSprite(images, 305, 10);
		this.bonusNumber = new StripSprite(images, 305, 10);

		this.winBadgeA = new ImageSprite(images, 590, fit);
		this.winBadgeB = new ImageSprite(images, 591, fit);

		this.buttonOne = new ImageButton(images, 101, 100, fit, Align.CENTER, 397f, 105f);
		this.buttonTwo = new ImageButton(images, 82, 81, fit, Align.CENTER, 190f, 105f);
		this.buttonThree = new ImageButton(images, 87, 86, fit, Align.CENTER, 605f,
				105f);
		this.buttonFour = new ImageButton(images, 573, 573, fit, Align.CENTER, 262f,
				185f);
		this.buttonFive = new ImageButton(images, 522, 522, fit, Align.CENTER, 530f,
				185f);

		// The order here must match the case numbers in onTouch.
		this.buttons = new ImageButton[5];
		this.buttons[0] = this.buttonOne;
		this.buttons[1] = this.buttonTwo;
		this.buttons[2] = this.buttonThree;
		this.buttons[3] = this.buttonFour;
		this.buttons[4] = this.buttonFive;

		// The time display shows one decimal and is drawn left-aligned.
		this.timerBar = new TimeDisplay(images, 305, 443, 442);
		this.timerBar.setDecimals(1);
		this.timerBar.setAlign(Align.Left);

		this.slotFilled = new boolean[3];
		this.background = TextureLoader.getScreenQuad();

		this.diamondReward = 0;
	}

	/**
	 * Stores a personal best for the mode, keyed by the character plus a letter and the level or
	 * mode. A stored 0 counts as empty. Modes 0, 1 and 4 keep the lower value, so a stored 40 is
	 * replaced by 35 but not by 45; modes 2 and 3 keep the higher value. Mode 0 keeps both
	 * targetScore and timeBonus, and mode 4 uses timeBonus. Any other mode stores nothing but
	 * still reaches finishAttempt.
	 */
	private void submitResult() {
		switch (GameState.raceMode) {
		case 0:
			if (GameState.speedLevels[GameState.level] > this.targetScore
					|| GameState.speedLevels[GameState.level] == 0) {
				GameState.speedLevels[GameState.level] = this.targetScore;
				PrefsStore.putInt(
						String.valueOf(GameState.character) + "I"
								+ GameState.level, this.targetScore);
			}

			if (GameState.bestCoins[GameState.level] > this.timeBonus
					|| GameState.bestCoins[GameState.level] == 0) {
				GameState.bestCoins[GameState.level] = this.timeBonus;
				PrefsStore.putInt(
						String.valueOf(GameState.character) + "H"
								+ GameState.level, this.timeBonus);
			}
			ProgressTracker.submitLevelScore(GameState.level, this.targetScore);
			break;
		case 1:
			if (GameState.bonusSlots[GameState.raceMode] > this.targetScore
					|| GameState.bonusSlots[GameState.raceMode] == 0) {
				GameState.bonusSlots[GameState.raceMode] = this.targetScore;
				PrefsStore.putInt(
						String.valueOf(GameState.character) + "J"
								+ GameState.raceMode, this.targetScore);
			}
			ProgressTracker.submitModeScore(GameState.raceMode, this.targetScore);
			break;
		case 2:
			if (GameState.bonusSlots[GameState.raceMode] < this.targetScore) {
				GameState.bonusSlots[GameState.raceMode] = this.targetScore;
				PrefsStore.putInt(
						String.valueOf(GameState.character) + "J"
								+ GameState.raceMode, this.targetScore);
			}
			ProgressTracker.submitModeScore(GameState.raceMode, this.targetScore);
			break;
		case 3:
			if (GameState.bonusSlots[GameState.raceMode] < this.targetScore) {
				GameState.bonusSlots[GameState.raceMode] = this.targetScore;
				PrefsStore.putInt(
						String.valueOf(GameState.character) + "J"
								+ GameState.raceMode, this.targetScore);
			}
			ProgressTracker.submitModeScore(GameState.raceMode, this.targetScore);
			break;
		case 4:
			if (GameState.bonusSlots[GameState.raceMode] > this.timeBonus
					|| GameState.bonusSlots[GameState.raceMode] == 0) {
				GameState.bonusSlots[GameState.raceMode] = this.timeBonus;
				PrefsStore.putInt(
						String.valueOf(GameState.character) + "J"
								+ GameState.raceMode, this.timeBonus);
			}
			ProgressTracker.submitModeScore(GameState.raceMode, this.timeBonus);
		}

		// Objective checks in finishAttempt read ObjectiveChecker.stats, which startLevel has
		// already filled for this run.
		finishAttempt();
	}

	/**
	 * Posts message 5 through AppHolder when the panel becomes interactive.
	 */
	private void onPhaseEnd() {
		AppHolder.sendMessage(5, 0);
	}

	/**
	 * Awards stars for met objectives, unlocks the next level, pays the first-award diamonds,
	 * saves progress and reports the level as finished or failed to UMGameAgent. Setting
	 * canInteract to false here makes update and draw play the star overlay.
	 */
	private void finishAttempt() {
		if (GameState.raceMode == 0) {
			int oldStars = GameState.lastStage;
			int starsBefore = GameState.bestStars[GameState.level];

			int totalPaths = ObjectiveTable
					.getLevelObjectives(GameState.level).length;
			// Objective i owns bit i of bestStars. For example, with bestStars 5 (binary 101) and
			// i = 1, tmp becomes 2, which is even, so the bit is unset: pathMask 2 is added,
			// giving 7.
			for (int i = 0; i < totalPaths; i++) {
				if (ObjectiveChecker.isMet(
						ObjectiveTable.getLevelObjectives(
								GameState.level)[i][0],
						ObjectiveTable.getLevelObjectives(
								GameState.level)[i][1])) {
					// each objective owns one bit of the level's star mask
					int pathMask = 1;
					int tmp = GameState.bestStars[GameState.level];
					for (int j = i; j > 0; j--) {
						tmp /= 2;
						pathMask *= 2;
					}

					if (tmp % 2 == 0) {
						this.slotFilled[i] = true;
						this.canInteract = false;
						GameState.bestStars[GameState.level] += pathMask;

						GameState.lastStage += 1;

						// Unlocks at most one level per attempt. After levelsDone is incremented
						// it no longer equals level, so further stars in the same loop don't
						// unlock again. The cap of 60 matches the level < 59 check in onTouch.
						if (GameState.level == GameState.levelsDone
								&& GameState.levelsDone < 60) {
							GameState.levelsDone += 1;
							PrefsStore.putInt(
									String.valueOf(GameState.character) + "E",
									GameState.levelsDone);
						}
					} else {
						this.slotFilled[i] = false;
					}
				} else {
					this.slotFilled[i] = false;
				}
			}

			PrefsStore.putInt(String.valueOf(GameState.character) + "A"
					+ GameState.level, GameState.bestStars[GameState.level]);

			UpgradeRules.checkAchievements();
			
			PrefsStore.saveLevels();
			this.diamondReward = 0;

			// Diamonds are paid only on a level's first star award: 1, 2 or 3 new stars give 1, 2
			// or 5 diamonds. diamondReward keeps the amount for the bonus row in draw.
			if (starsBefore == 0) {
				switch (GameState.lastStage - oldStars) {
				case 1:
					GameProgress.addDiamonds(1);
					this.diamondReward = 1;
					break;
				case 2:
					GameProgress.addDiamonds(2);
					this.diamondReward = 2;
					break;
				case 3:
					GameProgress.addDiamonds(5);
					this.diamondReward = 5;
				}
			}
			
			// The running star total is saved under a key that has no character prefix.
			PrefsStore.putInt("D", GameState.lastStage);
			// In mode 0, a targetScore above 5 is reported as a failed level, and anything else as
			// finished.
			if(this.targetScore>5)
			{
				UMGameAgent.failLevel("level-"+(GameState.level+1));
				SsLogger.logDebug("################### UMGameAgent.failLevel = "+(GameState.level+1));
			}else
			{
				UMGameAgent.finishLevel("level-"+(GameState.level+1));
				SsLogger.logDebug("################### UMGameAgent.finishLevel = "+(GameState.level+1));
			}
			// Returns early because mode 0 has already saved its levels above.
			return;
		} else if (ObjectiveChecker
				.isMet(ObjectiveTable
						.getModeObjective(GameState.raceMode, GameState.itemLimits[GameState.raceMode] / 2)[0], ObjectiveTable
						.getModeObjective(GameState.raceMode, GameState.itemLimits[GameState.raceMode] / 2)[1])) {
			GameState.itemLimits[GameState.raceMode] += 1;
			GameProgress.addDiamonds(1);
			this.slotFilled[0] = true;
			this.canInteract = false;
			// The stored value is itemLimits rounded up to even: a new itemLimits of 3 stores
			// (4)/2*2 = 4, and 4 stores 5/2*2 = 4.
			PrefsStore.putInt(
					String.valueOf(GameState.character) + "K"
							+ GameState.raceMode,
					(GameState.itemLimits[GameState.raceMode] + 1) / 2 * 2);
			
			UMGameAgent.finishLevel("level-"+GameConstants.modeNames[GameState.raceMode]);
			SsLogger.logDebug("################### UMGameAgent.finishLevel = level-"+GameConstants.modeNames[GameState.raceMode]);
		} else {
			this.slotFilled[0] = false;
			UMGameAgent.failLevel("level-"+GameConstants.modeNames[GameState.raceMode]);
			SsLogger.logDebug("################### UMGameAgent.failLevel = level-"+GameConstants.modeNames[GameState.raceMode]);
		}

		PrefsStore.saveLevels();
	}

	/**
	 * Lets outside code pause or resume the screen without resetting it.
	 */
	public static void setActive(boolean flag) {
		running = flag;
	}

	/**
	 * Draws one of three stages. Before 1200 it draws only the fading full-screen quad. After that
	 * it draws the panel, centered on the design point (400, 255). While canInteract is false and
	 * past 3500, the star overlay is added. Once finished and interactive, the buttons are drawn.
	 * Each push of the matrix stack is paired with a pop, so the layout translations below add up
	 * relative to the frame.
	 */
	public void draw(GL10 gl) {
		if (running) {
			if (this.elapsedTime < 1200) {
				gl.glColor4f(this.fade, this.fade, this.fade, this.fade);
				this.background.draw(gl);
				gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			} else {
				// The panel is tinted by fade until counting ends. After that the last fade value,
				// normally 1, stays in effect.
				if (!this.finished) {
					gl.glColor4f(this.fade, this.fade, this.fade, this.fade);
				}

				gl.glPushMatrix();
				float frameCenterX = ScreenScale.toScreenX(400.0F)
						- this.frame.getWidth() / 2.0F;

				float frameCenterY = ScreenScale.toScreenY(255.0F)
						- this.frame.getHeight() / 2.0F;

				gl.glTranslatef(frameCenterX, frameCenterY, 0.0F);

				gl.glPushMatrix();
				this.frame.draw(gl);

				gl.glTranslatef(ScreenScale.scale(96.0F),
						ScreenScale.scale(211.0F), 0.0F);
				this.characters[GameState.raceMode].draw(gl);
				gl.glPopMatrix();

				if (GameState.raceMode <= 1) {
					gl.glPushMatrix();
					gl.glTranslatef(ScreenScale.scale(153.0F),
							ScreenScale.scale(265.0F), 0.0F);

					gl.glTranslatef(-this.starsTop.getWidth() / 2.0F,
							-this.starsTop.getHeight() / 2.0F, 0.0F);

					this.starsTop.draw(gl);

					gl.glPopMatrix();
				}

				float offsetX = ScreenScale.scale(325.0F);

				float offsetY = ScreenScale.scale(298.0F);

				gl.glPushMatrix();
				gl.glTranslatef(offsetX, offsetY, 0.0F);

				// In mode 0, bestNumber holds level + 1. In modes 2 and 3 it holds the score and
				// is drawn in the timer's slot instead.
				if (GameState.raceMode == 0) {
					gl.glPushMatrix();
					gl.glScalef(0.7F, 0.7F, 0.0F);
					this.bestNumber.draw(gl);
					gl.glPopMatrix();
				}

				gl.glTranslatef(ScreenScale.scale(195.0F), 0.0F, 0.0F);

				gl.glPushMatrix();
				gl.glScalef(0.7F, 0.7F, 0.0F);
				switch (GameState.raceMode) {
				case 0:
				case 1:
				case 4:
					this.timerBar.draw(gl);
					break;
				case 2:
				case 3:
					this.bestNumber.draw(gl);
					break;
				}

				gl.glPopMatrix();

				gl.glTranslatef(0.0F,
						-ScreenScale.scale(30.0F), 0.0F);

				gl.glPushMatrix();
				gl.glScalef(0.7F, 0.7F, 0.0F);
				// scoreNumber shows the bonus still left to count. levelNumber, further left,
				// shows the reward still left, and attemptNumber shows the running total.
				this.scoreNumber.draw(gl);
				gl.glPopMatrix();

				float bx = 247.0F;
				switch (GameState.raceMode) {
				case 0:
				case 1:
					bx = 195.0F;
					break;
				}

				gl.glTranslatef(-ScreenScale.scale(bx),
						0.0F, 0.0F);
				gl.glPushMatrix();
				gl.glScalef(0.7F, 0.7F, 0.0F);
				this.levelNumber.draw(gl);
				gl.glPopMatrix();

				gl.glTranslatef(0.0F,
						-ScreenScale.scale(55.0F), 0.0F);
				this.attemptTitle.draw(gl);

				gl.glTranslatef(this.attemptTitle.getWidth(), ScreenScale.scale(2.0F),
						0.0F);
				this.attemptNumber.draw(gl);

				// The diamond row shows only after counting ends and any star overlay is over,
				// because the overlay keeps canInteract false.
				if ((this.canInteract) && (this.finished) && (this.diamondReward != 0)
						&& (GameState.raceMode == 0)) {
					gl.glTranslatef(
							ScreenScale.scale(97.0F),
							ScreenScale.scale(0.0F), 0.0F);

					this.bonusLabel.draw(gl);

					gl.glTranslatef(
							ScreenScale.scale(67.0F),
							-ScreenScale.scale(3.0F), 0.0F);

					this.bonusCoins.draw(gl);

					gl.glTranslatef(
							ScreenScale.scale(35.0F),
							ScreenScale.scale(4.0F), 0.0F);

					this.bonusNumber.setCount(this.diamondReward);
					this.bonusNumber.draw(gl);
				}

				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(
						ScreenScale.scale(125.0F),
						ScreenScale.scale(86.0F), 0.0F);

				this.hud.draw(gl);

				gl.glPopMatrix();

				gl.glPopMatrix();

				// The star overlay darkens the screen, turns the spinner once every 20 seconds,
				// and rotates and scales the arrow from -180 degrees to upright as fade rises
				// between 3500 and 5500.
				if ((!this.canInteract) && (this.elapsedTime > 3500)) {
					gl.glColor4f(0.0F, 0.0F, 0.0F, 0.8F * this.fade);

					this.background.draw(gl);

					gl.glPushMatrix();
					gl.glTranslatef(
							ScreenScale.toScreenX(400.0F),
							ScreenScale.toScreenY(255.0F), 0.0F);
					gl.glColor4f(this.fade, this.fade, this.fade, this.fade);

					// one full turn every 20 seconds
					float spinAngle = 360L * (GameView.getTime() % 20000L) / 20000.0F;

					gl.glPushMatrix();
					gl.glRotatef(spinAngle, 0.0F, 0.0F, 1.0F);
					gl.glTranslatef(-this.spinner.getWidth() / 2.0F,
							-this.spinner.getHeight() / 2.0F, 0.0F);
					this.spinner.draw(gl);
					gl.glPopMatrix();

					gl.glPushMatrix();
					if (this.elapsedTime < 5500) {
						gl.glRotatef(-180.0F + 180.0F * this.fade, 0.0F, 0.0F,
								-1.0F);
						gl.glScalef(this.fade, this.fade, 1.0F);
					}
					if (GameState.raceMode != 0) {
						gl.glTranslatef(-this.rightArrow.getWidth() / 2.0F,
								-this.rightArrow.getHeight() / 2.0F,
								0.0F);
						this.rightArrow.draw(gl);
					} else {
						gl.glTranslatef(-this.leftArrow.getWidth() / 2.0F,
								-this.leftArrow.getHeight() / 2.0F,
								0.0F);
						this.leftArrow.draw(gl);
					}
					gl.glPopMatrix();

					gl.glTranslatef(
							ScreenScale.scale(123.0F)
									- this.frame.getWidth() / 2.0F,
							ScreenScale.scale(89.0F)
									- this.frame.getHeight() / 2.0F,
							0.0F);
					// Mode 0 has three objective rows, at heights 70, 35 and 0; other modes have
					// one row, at 35. Both branches pop the matrix pushed at the overlay's start.
					if (GameState.raceMode == 0) {
						for (int i = 0; i < 3; i++) {
							gl.glPushMatrix();
							gl.glTranslatef(
									0.0F,
									ScreenScale.scale(70 - i * 35),
									0.0F);
							if (this.slotFilled[i]) {
								gl.glColor4f(this.fade, this.fade, this.fade,
										this.fade);
								this.winTitle.draw(gl);
							}
							gl.glPopMatrix();
						}
						gl.glPopMatrix();
					} else {
						gl.glPushMatrix();
						gl.glTranslatef(
								0.0F,
								ScreenScale.scale(35.0F), 0.0F);

						if (this.slotFilled[0]) {
							gl.glColor4f(this.fade, this.fade, this.fade,
									this.fade);
							this.winTitle.draw(gl);
						}
						gl.glPopMatrix();
						gl.glPopMatrix();
					}
				}

				if ((this.canInteract) && (this.finished)) {
					this.buttonOne.draw(gl);
					this.buttonTwo.draw(gl);
					// Each gift prompt opens once per profile: a flag in PrefsStore records it.
					// Clearing running freezes the screen until it is resumed.
					if ((GameState.firstGiftEnabled)
							&& (GameState.level == 0)
							&& (!GameState.firstGiftShown)
							&& (!this.actionTaken)) {
						GameState.firstGiftShown = true;
						PrefsStore.putInt("Sgr", 1);

						PromptDialog.setPage(2);
						PromptDialog.setVisible(true);
						running = false;
					} else if ((GameState.secondGiftEnabled) && (GameState.level == 1)
							&& (!GameState.secondGiftShown) && (!this.actionTaken)) {
						GameState.secondGiftShown = true;
						PrefsStore.putInt("Ogr", 1);
						PromptDialog.setPage(4);
						PromptDialog.setVisible(true);
						running = false;
					} else if ((GameState.showTips) && (!this.achievementGiven)
							&& (GameState.level >= 2)
							&& (!this.actionTaken)) {
						this.achievementGiven = true;
						running = false;

						// The delivery happens once per reset and also clears running.
						PurchaseTracker.deliverItem(ShopItem.items[11]);
					}

					if (GameState.raceMode == 0) {
						if (GameState.levelsDone > GameState.level) {
							this.bonusLocked = true;
						}

						if (this.bonusLocked) {
							this.buttonThree.draw(gl);
						} else {
							this.buttonFour.draw(gl);
							this.buttonFive.draw(gl);
							gl.glPushMatrix();
							// The badge alternates with the parity of levelsDone.
							if (GameState.levelsDone % 2 == 0) {
								gl.glTranslatef(
										ScreenScale.toScreenX(400.0F)
												- this.winBadgeA.getWidth() / 2.0F,
										ScreenScale.toScreenY(228.0F), 0.0F);

								this.winBadgeA.draw(gl);
							} else {
								gl.glTranslatef(
										ScreenScale.toScreenX(400.0F)
												- this.winBadgeB.getWidth() / 2.0F,
										ScreenScale.toScreenY(228.0F), 0.0F);

								this.winBadgeB.draw(gl);
							}
							gl.glPopMatrix();
						}
					}
				}
				gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			}
		}
	}

	/**
	 * Clears the static running flag and the one-time flags. startLevel must be called again
	 * before the screen shows anything.
	 */
	public void reset() {
		LevelScene.running = false;
		this.bonusLocked = false;
		this.achievementGiven = false;
		this.actionTaken = false;
		SsLogger.logDebug("################### reset()");
	}

	/**
	 * Reads the result of the run for the current mode and computes the coin reward. Both amounts
	 * are paid at once. The display then counts them down, from remainingBonus and remainingReward,
	 * into attemptNumber.
	 */
	public void startLevel() {
		int score;
		int bonus;
		switch (GameState.raceMode) {
		case 0:
			this.targetScore = this.scoreSource.getScore();
			this.starsTop.setCount(this.targetScore);
			// The cast binds before the division, so a time left of 12345.6 gives 12345 / 100 =
			// 123.
			this.timeBonus = ((int) GameScene.getTimeLeft() / 100);
			this.bestNumber.setCount(GameState.level + 1);

			score = UpgradeStats.getCoinReward(this.targetScore);
			break;
		case 1:
			this.targetScore = this.scoreSource.getScore();
			this.starsTop.setCount(this.targetScore);
			this.timeBonus = ((int) GameScene.getTimeLeft() / 100);

			score = UpgradeStats.getRegularReward(this.targetScore);
			break;
		case 2:
			this.targetScore = this.scoreSource.getScore();
			this.bestNumber.setCount(this.targetScore);
			score = UpgradeStats.getRelayReward(this.targetScore);
			break;
		case 3:
			this.targetScore = GameScene.getElapsedSeconds();
			this.bestNumber.setCount(this.targetScore);
			score = UpgradeStats.getTwoThirds(this.targetScore);
			break;
		case 4:
			this.timeBonus = ((int) GameScene.getTimeLeft() / 100);
			score = UpgradeStats.getFixedValue(this.timeBonus);
			break;
		default:
			score = 0;
			break;
		}

		// The bonus is added on top of the mode's reward. Both are paid here, before any counting
		// is shown.
		bonus = this.scoreSource.getBonus();

		GameProgress.addCoins(score + bonus);

		this.scoreNumber.setCount(bonus);
		this.levelNumber.setCount(score);

		this.remainingBonus = bonus;
		this.remainingReward = score;
		this.countedCoins = 0;
		this.attemptNumber.setCount(0);

		this.timerBar.setTime(GameScene.getTimeLeft());

		this.finished = false;
		this.canInteract = true;
		this.needsReset = true;

		this.hud.reset();

		// These slots are what the objective checks in finishAttempt read later in the timeline.
		ObjectiveChecker.stats[17] = this.timeBonus;
		ObjectiveChecker.stats[15] = this.targetScore;
		ObjectiveChecker.stats[18] = bonus;

		this.elapsedTime = 0;
		running = true;
		this.pendingResult = true;

		AppHolder.sendMessage(1, 0);
	}

	/**
	 * Always returns false. Between 500 and 1200, a press skips the fade-out. After 1200, buttons
	 * are handled only once counting has finished and the panel is interactive. Between 1500 and
	 * 3000, a press jumps straight to the counting stage.
	 */
	public boolean onTouch(TouchEvent touch) {
		if (running) {
			if ((this.elapsedTime < 1200)
					&& (this.elapsedTime > 500)) {
				if (touch.getAction() == 0) {
					this.elapsedTime = 1195;
				}

			} else {
				if ((this.elapsedTime <= 1500)
						|| (this.elapsedTime >= 3000)) {
					if ((!this.finished) || (!this.canInteract)) {
						return false;
					}
					switch (touch.getAction()) {
					case 0:
						// Hit-testing covers all five buttons whether or not draw shows them, so
						// the cases below repeat draw's conditions.
						for (int i = 0; i < this.buttons.length; i++) {
							if (this.buttons[i].contains(touch.getX(0),
									touch.getY(0))) {
								this.buttons[i].press();
							}
						}
						break;
					case 1:
						break;
					default:
						return false;
					}

					// The loop body runs only for action 1. A button fires when it was pressed and
					// the point is still inside it. Any other button is released.
					for (int i = 0; touch.getAction() == 1 && i < this.buttons.length; i++) {
						if ((this.buttons[i].isPressed())
								&& (this.buttons[i].contains(
										touch.getX(0),
										touch.getY(0)))) {
							switch (i) {
							case 0:
								GameScene.startRestart();
								this.buttons[i].release();
								break;
							case 1:
								SceneManager.switchScene(3);

								this.buttons[i].release();
								break;
							case 2:
								if (GameState.raceMode == 0) {
									this.actionTaken = true;
									// Every fifteenth level (index 14, 29, 44, 59) returns to
									// scene 3 with seasonCleared set instead of going forward.
									if (GameState.level % 15 == 14) {
										GameState.seasonCleared = true;
										SceneManager.switchScene(3);
									} else if ((GameState.levelsDone > GameState.level)
											&& (GameState.level < 59)) {
										GameState.level += 1;
										SceneManager.switchScene(4);
									}

									this.buttons[i].release();
								}
								break;
							case 3:
								if (GameState.raceMode == 0 && !this.bonusLocked) {
									SceneManager.showScene(0);
								}
								this.buttons[i].release();
								break;
							case 4:
								if (GameState.raceMode == 0 && !this.bonusLocked) {
									SceneManager.showScene(1);
								}
								this.buttons[i].release();
							}

						} else {
							this.buttons[i].release();
						}

					}
				}

				// A press sets the clock to 3000, which skips the hold before counting. It is
				// reached only when the checks above did not return.
				if (touch.getAction() == 0) {
					this.elapsedTime = 3000;
				}
			}
		}

		return false;
	}

	/**
	 * Timeline in milliseconds of elapsedTime. From 0 to 500 fade falls from 1 to 0, and results
	 * are submitted at 0. From 1200 to 1400 the panel fades in, and the screen holds until 3000.
	 * Counting then moves per frame the larger of a fifth of what remains and 10, capped at what
	 * remains: 120 goes 96, 77, 62, 50, 40, 30, 20, 10, 0. After counting, a star overlay fades in
	 * from 3500 to 4200 and out from 5500 to 6200, then the screen becomes interactive.
	 */
	public void update() {
		if (running) {
			// fade out, then fade the panel in and count the rewards up
			if (this.elapsedTime < 1200) {
				this.elapsedTime = ((int) (this.elapsedTime + GameView
						.getDeltaTime()));

				this.fade = ((500 - this.elapsedTime) / 500.0F);
				if (this.fade < 0.0F) {
					this.fade = 0.0F;
				}

				if ((this.fade == 0.0F) && (this.pendingResult)) {
					this.pendingResult = false;
					submitResult();
				}
			} else {
				// Past 1400 this stays at 1 until the overlay stages below recompute it.
				this.fade = ((this.elapsedTime - 1200) / 200.0F);
				if (this.fade > 1.0F) {
					this.fade = 1.0F;
				}

				if (this.elapsedTime < 3000) {
					this.elapsedTime = ((int) (this.elapsedTime + GameView
							.getDeltaTime()));

				} else if (this.remainingBonus > 0) {
					// The clock stops while counting, so the overlay timing starts after counting
					// ends.
					int jump = this.remainingBonus / 5;
					if (jump < 10) {
						jump = 10;
						if (jump > this.remainingBonus) {
							jump = this.remainingBonus;
						}
					}

					this.remainingBonus -= jump;
					this.countedCoins += jump;
					this.scoreNumber.setCount(this.remainingBonus);
					this.attemptNumber.setCount(this.countedCoins);
				} else if (this.remainingReward > 0) {
					int jump = this.remainingReward / 5;
					if (jump < 10) {
						jump = 10;
						if (jump > this.remainingReward) {
							jump = this.remainingReward;
						}
					}

					this.remainingReward -= jump;
					this.countedCoins += jump;

					this.levelNumber.setCount(this.remainingReward);
					this.attemptNumber.setCount(this.countedCoins);
				} else {
					// Without stars to show, the screen becomes interactive as soon as counting
					// ends. Otherwise onPhaseEnd waits for the overlay below.
					if (!this.finished) {
						this.finished = true;
						if (this.canInteract) {
							onPhaseEnd();
						}
					}

					this.elapsedTime = ((int) (this.elapsedTime + GameView
							.getDeltaTime()));

					if ((this.elapsedTime > 3500) && (!this.canInteract))
						if (this.elapsedTime < 5500) {
							this.fade = ((this.elapsedTime - 3500) / 700.0F);
							if (this.fade > 1.0F)
								this.fade = 1.0F;
						} else {
							if (this.needsReset) {
								this.hud.reset();
								this.needsReset = false;
							}
							this.fade = ((6200 - this.elapsedTime) / 700.0F);
							if (this.fade < 0.0F) {
								this.fade = 0.0F;
								this.canInteract = true;
								onPhaseEnd();
							}
						}
				}
			}
		}
	}

	/**
	 * Adds fixed amounts of diamonds, coins and score through GameProgress, then sets running.
	 */
	public static void onGameStart(int code) {
		GameProgress.addDiamonds(80);
		GameProgress.addCoins(80000);
		GameProgress.addScore(80);
		running = true;
	}

	/**
	 * Sets running again after a pause, for example after a prompt, without touching the timeline.
	 */
	public static void resume(int code) {
		running = true;
	}
}
