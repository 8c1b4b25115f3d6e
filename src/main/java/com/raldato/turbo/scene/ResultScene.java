/*
 * Runs the pre-race screen as four tab pages over a shared header of coins, diamonds and hearts.
 * Touches resolve to one hit code. A release on the same code that was pressed switches the tab,
 * selects a cell, upgrades, starts or goes back, and then sets detailChanged. update then
 * refreshes the counters each frame and rebuilds the selected cell's name, description and price
 * through refreshDetail only when detailChanged is set. The selected index is shared by the grid,
 * the detail text and the upgrade button, and it is reset whenever the page changes.
 */
package com.raldato.turbo.scene;

import android.graphics.RectF;

import com.android.tools.AnalyticsManager;
import com.raldato.graphics.ImageSprite;
import com.raldato.graphics.StripSprite;
import com.raldato.graphics.text.StyledText;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.ui.ImageButton;
import com.raldato.engine.ui.Label;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.shop.item.PurchaseTracker;
import com.raldato.shop.item.ShopItem;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameProgress;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.SoundEffects;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.level.ResultPanel;
import com.raldato.turbo.ui.MessageBox;
import com.raldato.turbo.upgrade.GameConstants;
import com.raldato.turbo.upgrade.LevelTable;
import com.raldato.turbo.upgrade.UpgradeCatalog;
import com.raldato.turbo.upgrade.UpgradeRules;
import com.raldato.turbo.upgrade.UpgradeText;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scene 4, before a race: tabs for the race's objectives, the equipment of the current character
 * (slots 0-3 or 4-7, paid in coins), the skills (slots 8-20, paid in diamonds) and the
 * achievements; start spends a heart and goes to the race, Back returns to scene 3.
 */
public class ResultScene extends BaseScene {
	/**
	 * Entry 0 stays empty because mode 0 titles show the season and level instead.
	 */
	private static final String[] MODES = { "", "排位赛", "接力赛", "计时赛", "追逐赛" };
	private static final String[] SEASONS = { "春天", "夏天", "秋天", "冬天" };
	private static final String[] EQUIPMENT = { "帽子", "手套", "衣服", "鞋子" };
	private static final String[] SKILLS = { "加速", "加速", "加速", "火箭跳", "火箭跳", "火箭跳", "二段跳",
			"冲刺", "冲刺", "冲刺", "涡轮", "涡轮", "涡轮" };
	/** Skill icons of slots 8-20, boy then girl. */
	private static final int[][] SKILL_ICONS = {
			{ 227, 228, 226, 218, 219, 217, 210, 220, 221, 224, 229, 231, 233 },
			{ 227, 228, 226, 218, 219, 217, 211, 223, 222, 225, 230, 232, 234 } };
	/** Equipment icons: hat, glove, cloth, shoe of the boy, then of the girl. */
	private static final int[] EQUIP_ICONS = { 208, 207, 206, 209, 214, 213, 212, 215 };
	/**
	 * Hit codes: tabs are 0-3 and grid cell i is CELL + i (20-32). They are kept apart so no two
	 * targets collide.
	 */
	private static final int BACK = 10, START = 11, UPGRADE = 12, CELL = 20;

	private ImageSprite background, objectiveFrame, coin, diamond, heart, costFrame;
	private ImageSprite[] equipIcons, cellBacks;
	private ImageSprite[][] skillIcons;
	private ImageButton[] tabs;
	private ImageButton back, start, upgradeButton;
	private ResultPanel objectives;
	private Label title, name, career;
	private StyledText description;
	private StripSprite coins, diamonds, hearts, price;
	private MessageBox banner;
	private RectF[] cells;
	/** 0 objectives, 1 equipment, 2 skills, 3 achievements. */
	private int page;
	private int selected;
	private int pressed = -1;
	/**
	 * Set by reset and by each accepted release. The next update then rebuilds the detail texts.
	 */
	private boolean detailChanged;

	public ResultScene(TurboImageSet images) {
		background = new ImageSprite(images, 385);
		objectiveFrame = new ImageSprite(images, 253, ScaleMode.KeepRatio);
		coin = new ImageSprite(images, 161, ScaleMode.KeepRatio);
		diamond = new ImageSprite(images, 521, ScaleMode.KeepRatio);
		heart = new ImageSprite(images, 533, ScaleMode.KeepRatio);
		costFrame = new ImageSprite(images, 163, ScaleMode.KeepRatio);
		equipIcons = new ImageSprite[8];
		for (int i = 0; i < 8; i++)
			equipIcons[i] = new ImageSprite(images, EQUIP_ICONS[i], ScaleMode.KeepRatio);
		skillIcons = new ImageSprite[2][13];
		for (int c = 0; c < 2; c++)
			for (int i = 0; i < 13; i++)
				skillIcons[c][i] = new ImageSprite(images, SKILL_ICONS[c][i], ScaleMode.KeepRatio);
		// dark, light, select: skill panels, then achievement panels
		cellBacks = new ImageSprite[6];
		for (int i = 0; i < 3; i++) {
			cellBacks[i] = new ImageSprite(images, 259 + i, ScaleMode.KeepRatio);
			cellBacks[3 + i] = new ImageSprite(images, 256 + i, ScaleMode.KeepRatio);
		}
		tabs = new ImageButton[] { new ImageButton(images, 111, 110, ScaleMode.KeepRatio, 30, 370),
				new ImageButton(images, 71, 70, ScaleMode.KeepRatio, 180, 370),
				new ImageButton(images, 107, 106, ScaleMode.KeepRatio, 330, 370),
				new ImageButton(images, 76, 75, ScaleMode.KeepRatio, 480, 370) };
		back = new ImageButton(images, 73, 72, ScaleMode.KeepRatio, 20, 20);
		start = new ImageButton(images, 80, 79, ScaleMode.KeepRatio, 600, 20);
		upgradeButton = new ImageButton(images, 116, 115, ScaleMode.KeepRatio, 640, 100);
		objectives = new ResultPanel(images);
		title = new Label(300, 40).setTextSize(28).setColor(0xffffffff);
		name = new Label(340, 40).setTextSize(24).setColor(0xffffff00);
		career = new Label(340, 140).setTextSize(18).setColor(0xffffffff);
		description = new StyledText(340, 140);
		coins = new StripSprite(images, 252, 10);
		diamonds = new StripSprite(images, 252, 10);
		hearts = new StripSprite(images, 252, 10);
		price = new StripSprite(images, 252, 10);
		banner = new MessageBox(images, 400, 240, 30, 0xffffff00);
		cells = new RectF[13];
		for (int i = 0; i < 13; i++) {
			// Five cells a row, 80 apart, from y 270 down. For example, cell 12 sits at x 30 + 2 *
			// 80 = 190 and y 270 - 160 = 110. Each cell is 76 units square, scaled to the screen
			// once here.
			float x = 30 + i % 5 * 80, y = 270 - i / 5 * 80;
			cells[i] = new RectF(ScreenScaler.scaleX(x), ScreenScaler.scaleY(y),
					ScreenScaler.scaleX(x + 76), ScreenScaler.scaleY(y + 76));
		}
	}

	/**
	 * Raises an upgrade slot one level, paid at LevelTable's price in coins (equipment, 0-7) or
	 * diamonds (skills, 8-20). Refuses with a message when maxed or not affordable.
	 */
	static boolean upgrade(int slot) {
		// achievementFlags holds the slot's current level, and price[level + 1] is the cost of the
		// next one. For example, level 2 pays price[3].
		int level = GameState.achievementFlags[slot];
		LevelTable.Level table = LevelTable.getLevel(slot);
		if (level >= table.maxLevel) {
			MessageBox.show("已经是最高级", 2000);
			return false;
		}
		int cost = table.price[level + 1];
		if (slot < 8 ? GameState.coins < cost : GameState.diamonds < cost) {
			MessageBox.show(slot < 8 ? "金币不足" : "钻石不足", 2000);
			return false;
		}
		if (slot < 8)
			GameProgress.addCoins(-cost);
		else
			GameProgress.addDiamonds(-cost);
		GameState.achievementFlags[slot] = level + 1;
		// The level is stored per character under a key such as "1B9" for character 1, slot 9.
		PrefsStore.putInt(GameState.character + "B" + slot, level + 1);
		GameView.renderer.playSound(SoundEffects.buttonUpgradeSound);
		AnalyticsManager.EventTracker.onEvent(AppHolder.getContext(),
				(slot < 8 ? "" : GameState.character == 0 ? "boy" : "girl") + GameConstants.levelKeys[slot] + (level + 1));
		if (slot < 8)
			UpgradeRules.updateSpeedReward();
		return true;
	}

	/**
	 * A race costs a heart; with none left the heart pack (item 15) is offered instead.
	 */
	static boolean startRace() {
		if (GameState.hearts < 1) {
			PurchaseTracker.deliverItem(ShopItem.items[15]);
			return false;
		}
		// Hearts are spent through addScore, and this happens before the scene switch.
		GameProgress.addScore(-1);
		SceneManager.switchScene(1);
		return true;
	}

	/**
	 * The upgrade slot of grid cell i on the current page.
	 */
	private int slotOf(int i) {
		// On page 1, character 0 uses slots 0-3 and character 1 uses slots 4-7. On page 2, cells
		// 0-12 map to slots 8-20.
		return page == 1 ? GameState.character * 4 + i : 8 + i;
	}

	private int cellCount() {
		return page == 1 ? 4 : page == 2 ? 13 : page == 3 ? 12 : 0;
	}

	/**
	 * Achievement tier shown for type t: the next one to earn, or the last one once all are earned.
	 */
	private static int tierOf(int t) {
		// Types 10 and up always show tier 0. Otherwise the tier follows levelTimes, capped at 2;
		// for example, levelTimes 5 gives tier 2.
		return t >= 10 ? 0 : Math.min(GameState.levelTimes[t], 2);
	}

	private void refreshDetail() {
		detailChanged = false;
		if (page == 3) {
			int tier = tierOf(selected);
			int count = GameState.levelStars[selected], goal = UpgradeRules.getThreshold(selected, tier);
			// Achievements 8 and 10 are shown in thousands, so 12500 reads as 12.
			if (selected == 8 || selected == 10) {
				count /= 1000;
				goal /= 1000;
			}
			name.setText(UpgradeCatalog.getName(selected, tier));
			career.setText(UpgradeCatalog.getDescription(selected, tier) + "\n" + count + " / " + goal);
			return;
		}
		if (page == 0)
			return;
		int slot = slotOf(selected);
		name.setText((slot < 8 ? EQUIPMENT[slot % 4] : SKILLS[slot - 8]) + "  Lv " + GameState.achievementFlags[slot]);
		description.clear();
		UpgradeText.fillDescription(slot, description);
		// The price only changes below the top level; at the top, draw hides the price and the
		// upgrade button.
		if (GameState.achievementFlags[slot] < LevelTable.getLevel(slot).maxLevel)
			price.setCount(LevelTable.getLevel(slot).price[GameState.achievementFlags[slot] + 1]);
	}

	@Override
	public boolean handleBack() {
		SceneManager.switchScene(3);
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		background.draw(gl);
		title.drawAt(gl, 20, 430, false);
		drawCount(gl, coin, coins, 380);
		drawCount(gl, diamond, diamonds, 520);
		drawCount(gl, heart, hearts, 660);
		for (int i = 0; i < 4; i++)
			tabs[i].draw(gl);
		back.draw(gl);
		start.draw(gl);
		if (page == 0) {
			gl.glPushMatrix();
			// The frame is drawn at 0.8 scale, so half its drawn width is 0.4 of its width, which
			// centres it on x 400.
			gl.glTranslatef(ScreenScaler.scaleX(400) - objectiveFrame.getWidth() * 0.4f, ScreenScaler.scaleY(90), 0);
			gl.glScalef(0.8f, 0.8f, 1);
			objectiveFrame.draw(gl);
			// This translation comes after the scale, so the offsets are scaled by 0.8 as well.
			gl.glTranslatef(ScreenScaler.scale(40), ScreenScaler.scale(120), 0);
			objectives.draw(gl);
			gl.glPopMatrix();
		} else {
			for (int i = 0; i < cellCount(); i++)
				drawCell(gl, i);
			name.drawAt(gl, 440, 320, false);
			if (page == 3) {
				career.drawAt(gl, 440, 170, false);
			} else {
				description.drawAt(gl, 440, 170, false);
				int slot = slotOf(selected);
				if (GameState.achievementFlags[slot] < LevelTable.getLevel(slot).maxLevel) {
					costFrame.drawAt(gl, 440, 110, false);
					(slot < 8 ? coin : diamond).drawAt(gl, 450, 115, false);
					price.drawAt(gl, 500, 120, false);
					upgradeButton.draw(gl);
				}
			}
		}
		banner.draw(gl);
	}

	private void drawCell(GL10 gl, int i) {
		// A cell is lit once its achievement was earned at least once, or once its slot is above
		// level 0.
		boolean lit = page == 3 ? GameState.levelTimes[i] > 0 : GameState.achievementFlags[slotOf(i)] > 0;
		// cellBacks holds skill panels from 0 and achievement panels from 3. Offset +1 is the lit
		// back and +2 the selection frame.
		int set = page == 3 ? 3 : 0;
		gl.glPushMatrix();
		gl.glTranslatef(cells[i].left, cells[i].top, 0);
		gl.glScalef(0.5f, 0.5f, 1);
		cellBacks[set + (lit ? 1 : 0)].draw(gl);
		if (i == selected)
			cellBacks[set + 2].draw(gl);
		if (page == 1)
			equipIcons[slotOf(i)].draw(gl);
		else if (page == 2)
			skillIcons[GameState.character][i].draw(gl);
		else
			UpgradeCatalog.getItem(i, tierOf(i)).draw(gl);
		gl.glPopMatrix();
	}

	private void drawCount(GL10 gl, ImageSprite icon, StripSprite number, float x) {
		icon.drawAt(gl, x, 430, false);
		number.drawAt(gl, x + 40, 440, false);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void reset() {
		page = 0;
		selected = 0;
		pressed = -1;
		detailChanged = true;
		banner.reset();
		objectives.reset();
		if (GameState.raceMode == 0)
			title.setText(SEASONS[GameState.level / 15] + "  第" + (GameState.level % 15 + 1) + "关");
		else
			title.setText(MODES[GameState.raceMode]);
	}

	@Override
	public void onTouch(TouchEvent event) {
		// A showing banner takes the touch before anything else.
		if (banner.onTouch(event))
			return;
		float x = event.getX(0), y = event.getY(0);
		int hit = -1;
		for (int i = 0; i < 4; i++)
			if (tabs[i].contains(x, y))
				hit = i;
		if (back.contains(x, y))
			hit = BACK;
		if (start.contains(x, y))
			hit = START;
		if (page == 1 || page == 2) {
			// The upgrade button only counts while the slot can still rise, matching draw, which
			// hides the button at the top level.
			if (upgradeButton.contains(x, y) && GameState.achievementFlags[slotOf(selected)] < LevelTable.getLevel(slotOf(selected)).maxLevel)
				hit = UPGRADE;
		}
		for (int i = 0; i < cellCount(); i++)
			if (cells[i].contains(x, y))
				hit = CELL + i;
		if (event.getAction() == 0) {
			pressed = hit;
			if (hit == BACK)
				back.press();
			else if (hit == START)
				start.press();
			else if (hit == UPGRADE)
				upgradeButton.press();
		} else if (event.getAction() == 1) {
			back.release();
			start.release();
			upgradeButton.release();
			if (hit < 0 || hit != pressed)
				return;
			pressed = -1;
			// The upgrade plays its own sound, and only when it succeeds.
			if (hit != UPGRADE)
				GameView.renderer.playSound(SoundEffects.btnClick);
			if (hit < 4) {
				// Changing the page resets selected to 0, so it stays within the new page's cell
				// count.
				page = hit;
				selected = 0;
			} else if (hit == BACK) {
				SceneManager.switchScene(3);
			} else if (hit == START) {
				startRace();
			} else if (hit == UPGRADE) {
				upgrade(slotOf(selected));
			} else {
				selected = hit - CELL;
			}
			// This also follows an upgrade, so the shown level and price catch up on the next
			// update.
			detailChanged = true;
		}
	}

	@Override
	public void update() {
		banner.update();
		for (int i = 0; i < 4; i++) {
			// The tab of the current page is held pressed and the others released.
			if (i == page)
				tabs[i].press();
			else
				tabs[i].release();
		}
		// The counters are re-read every frame, so spending and purchases show at once.
		coins.setCount(GameState.coins);
		diamonds.setCount(GameState.diamonds);
		hearts.setCount(GameState.hearts);
		if (detailChanged)
			refreshDetail();
	}
}
