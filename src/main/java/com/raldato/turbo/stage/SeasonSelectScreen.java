/*
 * Runs the scrolling season selection screen. Five SeasonCard instances sit 800 scaled units
 * apart, each card has a background that cross-fades, clouds drift at a tenth of the scroll speed,
 * and a row of highlight frames marks the target card. Touches go first to the control panel and
 * banner, then to the back button, then to swipe handling, which sets targetIndex, targetScrollX
 * and fade. update eases scrollX toward targetScrollX and fade toward 1, and only then does
 * currentIndex follow. enter must run before use, because it picks the starting card, refreshes
 * every card and takes the snapshot of unlock flags that update watches.
 */
package com.raldato.turbo.stage;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.raldato.graphics.ImageSprite;
import com.raldato.engine.graphics.display.ImagePosition;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.shop.item.PurchaseTracker;
import com.raldato.shop.item.ShopItem;
import com.raldato.engine.ui.ImageButton;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameProgress;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.SoundEffects;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.ui.MessageBox;
import com.raldato.turbo.scene.HintOverlay;
import com.raldato.turbo.scene.LevelListener;
import com.raldato.turbo.scene.SceneManager;

import javax.microedition.khronos.opengles.GL10;

public class SeasonSelectScreen {
	// Display
	private RectF bounds;
	/**
	 * Scroll position in scaled pixels; card i is centered when scrollX equals scaleX(800) * i.
	 */
	private float scrollX;
	private ImageSprite[] backgrounds;
	private ControlPanel controlPanel;
	private static final int TOTAL_SEASONS = 5;
	private SeasonCard[] seasonCards;
	private PointF[] cloudPositions;
	private LevelListener listener;
	/**
	 * Finger x at ACTION_DOWN; dragOffset is the live drag distance, which draw adds back until
	 * release folds it into scrollX.
	 */
	private float touchStartX;
	private float momentum;
	/**
	 * currentIndex owns the solid background, and targetIndex is the card being scrolled to; the
	 * two are equal when nothing is moving.
	 */
	private int currentIndex;
	private int targetIndex;
	private ImageButton leftButton,
			rightButton;
	private ImageSprite[] clouds;
	private float targetScrollX;
	/**
	 * Runs from 0 to 1; below 1 the target background is drawn over the current one at that alpha.
	 * update adds frameTime / 300, so the fade lasts about 300 ms.
	 */
	private float fade;
	private ImageSprite highlightFrame,
			highlightBack;
	/**
	 * Scale of each card's highlight frame, held between 0 and 1.1 by update.
	 */
	private float[] itemScales;
	private static MessageBox banner;
	/**
	 * Milliseconds accumulated by update since enter reset it.
	 */
	private int timer;
	private float dragOffset;
	/**
	 * Snapshot of the "0U0".."0U2" and "1U0".."1U2" flags taken in enter, which update compares
	 * against the stored values.
	 */
	private int[] savedUnlocksA;
	private int[] savedUnlocksB;

	public SeasonSelectScreen(TurboImageSet imageSet, LevelListener listener) {
		this.listener = listener;
		SeasonBoard.loadAssets(imageSet);
		SeasonCard.loadAssets(imageSet);

		// Touch area that opens the centered card, in scaled screen coordinates.
		bounds = new RectF();
		bounds.left = ScreenScaler.scaleX(175);
		bounds.right = ScreenScaler.scaleX(625);
		bounds.top = ScreenScaler.scaleY(40);
		bounds.bottom = ScreenScaler.scaleY(380);
		
		leftButton = new ImageButton(imageSet, 73, 72, ImagePosition.KeepRatio, 30, 400);
		rightButton = new ImageButton(imageSet, 85, 117, ImagePosition.KeepRatio, 620, 400);

		controlPanel = new ControlPanel(imageSet, this);
		backgrounds = new ImageSprite[] { new ImageSprite(imageSet, 490),
				new ImageSprite(imageSet, 364), new ImageSprite(imageSet, 431),
				new ImageSprite(imageSet, 35), new ImageSprite(imageSet, 490) };
		seasonCards = new SeasonCard[TOTAL_SEASONS];
		for (int i = 0; i < TOTAL_SEASONS; i++)
			seasonCards[i] = new SeasonCard(i);

		clouds = new ImageSprite[5];
		clouds[0] = new ImageSprite(imageSet, 158, ImagePosition.KeepRatio);
		clouds[1] = new ImageSprite(imageSet, 159, ImagePosition.KeepRatio);
		clouds[2] = new ImageSprite(imageSet, 160, ImagePosition.KeepRatio);
		clouds[3] = new ImageSprite(imageSet, 158, ImagePosition.KeepRatio);
		clouds[4] = new ImageSprite(imageSet, 159, ImagePosition.KeepRatio);

		// Cloud positions in unscaled units; update moves them left and wraps them around.
		cloudPositions = new PointF[5];
		cloudPositions[0] = new PointF(0, 0);
		cloudPositions[1] = new PointF(300, 300);
		cloudPositions[2] = new PointF(600, 100);
		cloudPositions[3] = new PointF(1050, 300);
		cloudPositions[4] = new PointF(1200, 100);
		
		highlightFrame = new ImageSprite(imageSet, 306, ImagePosition.KeepRatio);
		highlightBack = new ImageSprite(imageSet, 307, ImagePosition.KeepRatio);
		itemScales = new float[5];
		banner = new MessageBox(imageSet, 400, 240, 40, 0xffFFFF00);
		savedUnlocksA = new int[3];
		savedUnlocksB = new int[3];
	}
 
	/**
	 * Shows the highlight at full size at once; it leaves targetIndex alone, so callers set that
	 * themselves.
	 */
	private void selectIndex(int index){
		itemScales[index] = 1.0f;
		currentIndex = index;
	}

	public void draw(GL10 gl) {
		// Background
		gl.glPushMatrix();
		backgrounds[currentIndex].draw(gl);
		if (fade < 1) {
			gl.glColor4f(fade, fade, fade, fade);
			backgrounds[targetIndex].draw(gl);
			gl.glColor4f(1, 1, 1, 1);
		}
		for (int i = 0; i < cloudPositions.length; i++) {
			gl.glPushMatrix();
			// Clouds shift by a tenth of the card scroll, which gives them a slower parallax.
			gl.glTranslatef(ScreenScaler.scaleX(cloudPositions[i].x) - (scrollX - dragOffset) / 10,
					ScreenScaler.scaleY(cloudPositions[i].y), 0);
			clouds[i].draw(gl);
			gl.glPopMatrix();
		}
		// Puts the origin at the screen center, shifted by scroll and drag; each loop step then
		// moves one card width to the right.
		gl.glTranslatef(ScreenScaler.scaleX(400) - scrollX + dragOffset, ScreenScaler.scaleY(240), 0);
		// Seasons
		for (int i = 0; i <= 4; i++) {
			// Draw season card
			seasonCards[i].draw(gl);
			gl.glTranslatef(ScreenScaler.scaleX(800), 0, 0);
		}
		gl.glPopMatrix();
		
		// Item highlights
		gl.glPushMatrix();
		// The highlight row starts at x 300 and steps 50 per card, so the fifth frame sits at 500.
		gl.glTranslatef(ScreenScaler.scaleX(300), ScreenScaler.scaleY(430), 0);
		for (int i = 0; i < itemScales.length; i++) {
			gl.glPushMatrix();
			gl.glPushMatrix();
			// The backing is drawn centered at full size, and the frame over it is scaled by
			// itemScales, so a scale of 0 hides it.
			gl.glTranslatef(-highlightBack.getWidth() / 2, -highlightBack.getHeight() / 2, 0);
			highlightBack.draw(gl);
			gl.glPopMatrix();
			// Draw scaled highlight frame
			gl.glScalef(itemScales[i], itemScales[i], 0);
			gl.glTranslatef(-highlightFrame.getWidth() / 2, -highlightFrame.getHeight() / 2, 0);
			highlightFrame.draw(gl);
			gl.glPopMatrix();
			gl.glTranslatef(ScreenScaler.scaleX(50), 0, 0);
		}
		gl.glPopMatrix();
		
		leftButton.draw(gl);
		rightButton.draw(gl);
		controlPanel.draw(gl);
		banner.draw(gl);
	}

	public void reset() {
		enter(false);
	}

	public void enter(boolean fromStageSelect) {
		scrollX = 0;
		touchStartX = 0;
		momentum = 0;
		dragOffset = 0;
		timer = 0;
		// levelsDone counts finished levels in steps of 15; 60 means all four seasons are done, so
		// the view goes back to card 0 rather than to index 5, which would run past the arrays.
		if (fromStageSelect || GameState.levelsDone == 60) {
			selectIndex(0);
		} else {
			// Example: levelsDone 30 gives 30 / 15 + 1 = 3, the card after the last finished
			// season.
			selectIndex(GameState.levelsDone / 15 + 1);
		}
		fade = 1;
		targetIndex = currentIndex;
		// Jumps straight to the chosen card so entering shows no slide.
		scrollX = ScreenScaler.scaleX(800) * currentIndex;
		targetScrollX = scrollX;
		refresh();
		// Ensure controlPanel is closed
		controlPanel.setOpen(false);
		// On resuming a paused game it clears the flag, stores "G" as 1 and reopens the control
		// panel.
		if (GameState.paused) {
			GameState.paused = false;
			PrefsStore.putInt("G", 1);
			controlPanel.setOpen(true);
		}
		// Reset message banner
		banner.reset();
		// Save unlocked season items
		for (int i = 0; i < 3; i++) {
			// Snapshot for the unlock-change check in update.
			savedUnlocksA[i] = PrefsStore.getInt("0U" + i);
			savedUnlocksB[i] = PrefsStore.getInt("1U" + i);
		}
	}

	/**
	 * Refreshes the cards in index order, which the shared lock flags in SeasonCard need.
	 */
	public void refresh() {
		for (int i = 0; i <= 4; i++)
			seasonCards[i].refresh();
		AppHolder.sendMessage(0, 0);
	}

	/**
	 * Only the ACTION_UP branch falls out of the switch into the swipe and tap handling below; the
	 * other actions return early.
	 */
	public void onTouch(TouchEvent event) {
		if (controlPanel.onTouch(event) ||
			banner.onTouch(event))
			return;
		
		// Act on events
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The left button acts as back: it is pressed on down and switches scene on up only if
			// the finger is still inside it.
			if (leftButton.contains(event.getX(0), event.getY(0))) {
				leftButton.press();
				return;
			}
			// The right button opens the control panel, but the touch still records its start x.
			if (rightButton.contains(event.getX(0), event.getY(0))) {
				controlPanel.setOpen(true);
			}
			touchStartX = event.getX(0);
			return;
			
		case MotionEvent.ACTION_UP:
			if (leftButton.isPressed()) {
				if (leftButton.contains(event.getX(0), event.getY(0))) {
					SceneManager.switchScene(0);
					GameView.renderer.playSound(SoundEffects.btnClick);
				}
				leftButton.release();
				return;
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			// Dragging is frozen while the back button is held.
			if (!leftButton.isPressed()) {
				dragOffset = event.getX(0) - touchStartX;
			}
			return;
			
		default:
			return;
		}

		// On release, under 10 pixels of drag counts as a tap, 10 to 100 snaps back, and over 100
		// is a swipe. Example: a drag of -150 on card 1 targets card 2 and sets targetScrollX to
		// scaleX(800) * 2.
		if (Math.abs(dragOffset) >= 10) {
			// Folding dragOffset into scrollX keeps the drawn position where it was; update then
			// eases it back to targetScrollX.
			if (Math.abs(dragOffset) <= 100) {
				// Cancel slide
				scrollX -= dragOffset;
				dragOffset = 0;
			} else {
				if (dragOffset > 0) {
					// At either end there is no neighbor, so the card just snaps back and no fade
					// starts.
					if (currentIndex > 0)
						targetIndex = currentIndex - 1;
					else {
						scrollX -= dragOffset;
						dragOffset = 0;
						return;
					}
				} else {
					if (currentIndex < 4)
						targetIndex = currentIndex + 1;
					else {
						scrollX -= dragOffset;
						dragOffset = 0;
						return;
					}
				}
				scrollX -= dragOffset;
				dragOffset = 0;
				targetScrollX = ScreenScaler.scaleX(800) * targetIndex;
				// Starts the background cross-fade that update advances.
				fade = 0;
			}
		} else {
			scrollX -= dragOffset;
			dragOffset = 0;
			// Check level card touch
			if (bounds.contains(event.getX(0), event.getY(0)) &&
					!seasonCards[targetIndex].isCompleted()) {
				// A tap inside bounds on an open card hands targetIndex to the listener.
				listener.onSeasonSelected(targetIndex);
			} else {
				// Check center point
				float w = ScreenScaler.scaleX(400);
				float h = ScreenScaler.scaleY(240);
				// The central rectangle spans from half to one and a half times the center. With
				// scaleX(400) equal to 400, that is x from 200 to 600.
				if (event.getX(0) > w / 2 && event.getX(0) < w + w / 2
						&& event.getY(0) > h / 2 && event.getY(0) < h + h / 2)
				{
					// Check for in-app purchase
					switch(targetIndex) {
					// On closed cards 2 to 4, a tap delivers ShopItem.items[6], [7] or [8] only
					// when levelsDone is exactly 15, 30 or 45. Otherwise it shows a five-second
					// message.
					case 2:		
						if (seasonCards[targetIndex].isCompleted()) {
							if (GameState.levelsDone == 15) {
								PurchaseTracker.deliverItem(ShopItem.items[6]);
							} else {
								MessageBox.show("请先通关春天", 5 * 1000);
							}
						}
						break;
					case 3:		
						if (seasonCards[targetIndex].isCompleted()) {
							if (GameState.levelsDone == 30) {
								PurchaseTracker.deliverItem(ShopItem.items[7]);
							} else {
								MessageBox.show("请先通关夏天", 5 * 1000);
							}
						}
						break;
					case 4:		
						if (seasonCards[targetIndex].isCompleted()) {
							if (GameState.levelsDone == 45) {
								PurchaseTracker.deliverItem(ShopItem.items[8]);
							} else {
								MessageBox.show("请先通关秋天", 5 * 1000);
							}
						}
						break;
					}
				}
			}
		}
	}

	public void update() {
		// The right button's pressed look follows the current character, being released only for
		// character 0.
		if (GameState.character == 0)
			rightButton.release();
		else
			rightButton.press();
		banner.update();
		timer += GameView.getFrameTime();
		// Runs on every update at a multiple of 15 after 200 ms on screen. Example: levelsDone 30
		// gives stage 2 + 5 - 1 = 6.
		if (GameState.levelsDone % 15 == 0 && GameState.levelsDone > 0) {
			int nextStage = GameState.levelsDone / 15;
			// Unlock item
			if (timer > 200) {
				nextStage += 5;
				HintOverlay.unlockStage(nextStage - 1);
			}
		}
		// Update cards
		for (int i = 0; i <= 4; i++)
			seasonCards[i].update();
		// Update clouds
		for (int i = 0; i < cloudPositions.length; i++) {
			// Clouds move left one unit per 100 ms, and one past -480 jumps back to 1200.
			cloudPositions[i].x -= GameView.getFrameTime() / 100f;
			if (cloudPositions[i].x < -480)
				cloudPositions[i].x = 1200;
		}
		// Update scroll
		if (targetScrollX != scrollX && dragOffset == 0) {
			// Each step covers a fifth of the remaining distance but never less than 5, and it
			// snaps when under 5 remain. Example: 12 left gives a step of 5, then 7 left gives 5,
			// then 2 left snaps. No easing happens mid-drag.
			float change = Math.abs(targetScrollX - scrollX) / 5;
			change = change < 5 ? 5 : change;
			if (targetScrollX < scrollX)
				change = -change;
			scrollX += change;
			if ((int)Math.abs(targetScrollX - scrollX) < 5) {
				scrollX = targetScrollX;
			}
		}
		// When the fade completes, the target background becomes the solid one.
		if (fade < 1) {
			fade += GameView.getFrameTime() / 300f;
			if (fade >= 1)
				currentIndex = targetIndex;
		}
		// Update season selected
		for (int i = 0; i < itemScales.length; i++) {
			// The target's frame grows by frameTime / 200 up to 1.1, and all others shrink to 0.
			if (i == targetIndex){
				itemScales[i] += GameView.getFrameTime() / 200f;
				if (itemScales[i] > 1.1f)
					itemScales[i] = 1.1f;
			}
			else{
				itemScales[i] -= GameView.getFrameTime() / 200f;
				if (itemScales[i] < 0)
					itemScales[i] = 0;
			}
		}
		// A stored unlock flag that differs from the snapshot triggers a refresh of every card.
		for (int i = 0; i < 3; i++) {
			if (savedUnlocksA[i] != PrefsStore.getInt("0U" + i)) {
				refresh();
			}
			if (savedUnlocksB[i] != PrefsStore.getInt("1U" + i)) {
				refresh();
			}
		}
	}
	
	/**
	 * Maps level 6, 7 and 8 to stages 0, 1 and 2, sets the stage's unlock flag for the current
	 * character, and grants that stage's rewards. Example: level 7 gives stage 1 with 80 diamonds,
	 * 80000 coins and 80 score. Other levels store a flag but grant nothing.
	 */
	public static void applyDifficulty(int level) {
		final int offset = 6;
		int stage = level + 0 - offset;
		PrefsStore.putInt(GameState.character + "U" + stage, 1);
		switch(stage) {
		case 0:
			GameProgress.addDiamonds(60);
			GameProgress.addCoins(60000);
			GameProgress.addScore(60);
			break;
		case 1:
			GameProgress.addDiamonds(80);
			GameProgress.addCoins(80000);
			GameProgress.addScore(80);
			break;
		case 2:
			GameProgress.addDiamonds(100);
			GameProgress.addCoins(100000);
			GameProgress.addScore(100);
			break;
		}
	}
}
