package com.raldato.turbo.scene;

import com.raldato.graphics.ImageSprite;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.ui.Label;
import com.raldato.turbo.GameView;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.upgrade.UpgradeCatalog;
import com.raldato.turbo.upgrade.UpgradeRules;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pop-up drawn above every scene for an achievement just earned (UpgradeRules.grantReward through
 * GameView.dispatchActivityResult): its icon and name from UpgradeCatalog and the diamonds paid.
 * Rewards earned together are shown one after another, 3 s each.
 */
public class SceneRenderer {
	/**
	 * How long each reward stays up, in ms; the 300 ms slide in and out in draw is taken out of
	 * this time.
	 */
	private static final int SHOW_TIME = 3000;

	private ImageSprite panel, diamond;
	private Label name, bonus;
	private ImageSprite icon;
	private int timeLeft;
	/**
	 * Rewards waiting as {type, tier}, oldest first. Every method that touches it is synchronized,
	 * so handleResult may run on a different thread than update and draw.
	 */
	private ArrayList<int[]> pending = new ArrayList<int[]>();

	public SceneRenderer(TurboImageSet images) {
		UpgradeCatalog.initItems(images);
		panel = new ImageSprite(images, 125, ScaleMode.KeepRatio);
		diamond = new ImageSprite(images, 521, ScaleMode.KeepRatio);
		name = new Label(300, 40).setTextSize(24).setColor(0xffffffff);
		bonus = new Label(100, 40).setTextSize(24).setColor(0xffffff00);
	}

	/**
	 * type is the achievement (GameConstants.rewardKeys index), tier the tier just earned.
	 */
	public synchronized void handleResult(int type, int tier, int unused) {
		// This only queues the reward; update shows it once the current pop-up has run out. The
		// third argument is not read.
		pending.add(new int[] { type, tier });
	}

	/**
	 * timeLeft can drop below zero by the last frame's delta; the <= 0 test accepts that. The next
	 * reward then starts at a full SHOW_TIME.
	 */
	public synchronized void update() {
		if (timeLeft > 0)
			timeLeft -= GameView.getDeltaTime();
		if (timeLeft <= 0 && !pending.isEmpty()) {
			int[] reward = pending.remove(0);
			icon = UpgradeCatalog.getItem(reward[0], reward[1]);
			name.setText(UpgradeCatalog.getName(reward[0], reward[1]));
			bonus.setText("+" + UpgradeRules.getBonus(reward[0], reward[1]));
			timeLeft = SHOW_TIME;
		}
	}

	public synchronized void draw(GL10 gl) {
		// icon is set only when a reward starts, so this check also keeps draw from using it
		// before the first one.
		if (timeLeft <= 0)
			return;
		// Slides down from above the screen in the first and back up in the last 300 ms.
		float slide = Math.min(1, Math.min(SHOW_TIME - timeLeft, timeLeft) / 300f);
		gl.glPushMatrix();
		// The panel is centred on x 400 and lowered from y 480 by its height times slide. For
		// example, 150 ms in, slide is 0.5 and the panel has come down half its height.
		gl.glTranslatef(ScreenScaler.scaleX(400) - panel.getWidth() / 2,
				ScreenScaler.scaleY(480) - panel.getHeight() * slide, 0);
		panel.draw(gl);
		gl.glPushMatrix();
		// Each translate below is relative to the one before it, which lays out icon, name,
		// diamond and bonus from left to right.
		gl.glTranslatef(ScreenScaler.scale(20), (panel.getHeight() - icon.getHeight()) / 2, 0);
		icon.draw(gl);
		gl.glTranslatef(icon.getWidth() + ScreenScaler.scale(10), icon.getHeight() / 2 - ScreenScaler.scale(20), 0);
		name.draw(gl);
		gl.glTranslatef(ScreenScaler.scale(300), 0, 0);
		diamond.draw(gl);
		gl.glTranslatef(diamond.getWidth(), 0, 0);
		bonus.draw(gl);
		gl.glPopMatrix();
		gl.glPopMatrix();
	}

}
