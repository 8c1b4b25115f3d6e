/*
 * Drives the title screen. A button acts when a touch-down and its touch-up land on the same one,
 * and perform then switches scenes, opens the shop, toggles options or sends a message through
 * AppHolder. Touches are offered in turn to the exit dialog, the currency shop and the buttons.
 * Drawing runs the other way, so whichever layer is drawn on top takes the touch. The music and
 * sound switches only show while options are open, and update sets their look from the settings
 * every frame.
 */
package com.raldato.turbo.scene;

import com.raldato.graphics.ImageSprite;
import com.raldato.engine.core.EngineConfig;
import com.raldato.engine.digits.Alignment;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.ui.ImageButton;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.shop.item.PurchaseTracker;
import com.raldato.shop.item.ShopItem;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.SoundEffects;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.shop.CurrencyShop;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scene 0, the title screen: start (to scene 3), options (music and sound switches), shop, share,
 * more and rate. Back offers the exit gift (item 12), whose answer opens the exit dialog (RateDialog),
 * which is drawn last and takes touches first.
 */
public class MenuScene extends BaseScene {
	/**
	 * These are indexes into buttons. MUSIC is also the count of buttons that are always shown;
	 * MUSIC and SOUND are added only while options are open.
	 */
	private static final int START = 0, OPTIONS = 1, SHOP = 2, SHARE = 3, MORE = 4, RATE = 5, MUSIC = 6, SOUND = 7;

	private ImageSprite background;
	private ImageButton[] buttons;
	private RateDialog exitDialog;
	private boolean optionsOpen;
	private int pressed = -1;

	public MenuScene(TurboImageSet images) {
		background = new ImageSprite(images, 165, ScaleMode.KeepRatio);
		exitDialog = new RateDialog(images);
		CurrencyShop.init(images);
		buttons = new ImageButton[] {
				new ImageButton(images, 109, 108, ScaleMode.KeepRatio, Alignment.CENTER, 400, 150),
				new ImageButton(images, 89, 88, ScaleMode.KeepRatio, Alignment.CENTER, 740, 60),
				new ImageButton(images, 105, 104, ScaleMode.KeepRatio, Alignment.CENTER, 630, 60),
				new ImageButton(images, 103, 102, ScaleMode.KeepRatio, Alignment.CENTER, 280, 60),
				new ImageButton(images, 84, 83, ScaleMode.KeepRatio, Alignment.CENTER, 60, 60),
				new ImageButton(images, 97, 96, ScaleMode.KeepRatio, Alignment.CENTER, 170, 60),
				// Switches: the "on" image, or the "off" one while pressed.
				new ImageButton(images, 92, 91, ScaleMode.KeepRatio, Alignment.CENTER, 740, 160),
				new ImageButton(images, 94, 93, ScaleMode.KeepRatio, Alignment.CENTER, 740, 250) };
	}

	@Override
	public boolean handleBack() {
		// Back closes a showing exit dialog first. Otherwise it offers the exit gift while item 12
		// is enabled, or else opens the exit dialog directly. It is always consumed.
		if (exitDialog.isVisible())
			exitDialog.hide();
		else if (ShopItem.items[12].enabled)
			PurchaseTracker.deliverItem(ShopItem.items[12]);
		else
			RateDialog.setVisible(true);
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		// Centres the background on design x 400, whatever its scaled width.
		gl.glTranslatef(ScreenScaler.scaleX(400) - background.getWidth() / 2, 0, 0);
		background.draw(gl);
		gl.glPopMatrix();
		for (int i = 0; i < (optionsOpen ? buttons.length : MUSIC); i++)
			buttons[i].draw(gl);
		if (CurrencyShop.isOpen())
			CurrencyShop.draw(gl);
		exitDialog.draw(gl);
	}

	@Override
	public void onPause() {
	}

	@Override
	public void reset() {
		optionsOpen = false;
		pressed = -1;
		exitDialog.hide();
	}

	@Override
	public void onTouch(TouchEvent event) {
		if (exitDialog.onTouch(event))
			return;
		if (CurrencyShop.isOpen()) {
			CurrencyShop.onTouch(event);
			return;
		}
		int hit = -1;
		for (int i = 0; i < (optionsOpen ? buttons.length : MUSIC); i++)
			if (buttons[i].contains(event.getX(0), event.getY(0)))
				hit = i;
		if (event.getAction() == 0) {
			pressed = hit;
			// The switches are not pressed on touch-down, because update drives their pressed look
			// from the settings.
			if (hit >= 0 && hit < MUSIC)
				buttons[hit].press();
		} else if (event.getAction() == 1) {
			// Only the first six buttons are released, so the switches keep the look update gave
			// them.
			for (int i = 0; i < MUSIC; i++)
				buttons[i].release();
			if (hit >= 0 && hit == pressed)
				perform(hit);
			// Clearing pressed after each lift means a later lift without a fresh touch-down never
			// acts.
			pressed = -1;
		}
	}

	private void perform(int button) {
		GameView.renderer.playSound(SoundEffects.btnClick);
		switch (button) {
		case START:
			SceneManager.switchScene(3);
			break;
		case OPTIONS:
			optionsOpen = !optionsOpen;
			break;
		case SHOP:
			CurrencyShop.open();
			break;
		case SHARE:
			AppHolder.sendMessage(3, 0);
			break;
		case MORE:
			AppHolder.sendMessage(11, 0);
			break;
		case RATE:
			AppHolder.sendMessage(10, 0);
			break;
		case MUSIC:
			GameView.toggleMusic();
			break;
		case SOUND:
			EngineConfig.soundEnabled = !EngineConfig.soundEnabled;
			// Only the sound flag is saved here; the music toggle is left to GameView.toggleMusic.
			PrefsStore.saveSettings();
			break;
		}
	}

	@Override
	public void update() {
		exitDialog.animate();
		// A pressed switch shows the off image, so each switch is released while its setting is on
		// and pressed while it is off.
		if (EngineConfig.musicEnabled)
			buttons[MUSIC].release();
		else
			buttons[MUSIC].press();
		if (EngineConfig.soundEnabled)
			buttons[SOUND].release();
		else
			buttons[SOUND].press();
	}
}
