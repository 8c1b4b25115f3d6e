package com.raldato.turbo.shop;

import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.ui.ImageButton;
import com.raldato.engine.ui.Label;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.graphics.ImageSprite;
import com.raldato.shop.item.PurchaseTracker;
import com.raldato.shop.item.ShopItem;
import com.raldato.turbo.GameProgress;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.SoundEffects;
import com.raldato.turbo.TurboImageSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * The shop: coins (item 13), diamonds (item 14) and the diamond packs (items 0 to 5), shown as a
 * modal panel over the 800x480 design screen. Every tap on an item only asks for its payment; the
 * grant comes through PurchaseTracker once it is paid.
 */
public class CurrencyShop {
	/** Shop item of each button, in the order of buttons */
	private static final int[] itemIds = { 0, 1, 2, 3, 4, 5, 13, 14 };
	/**
	 * buttons[i] sells ShopItem.items[itemIds[i]], so both arrays must keep the same length and
	 * order.
	 */
	private static ImageButton[] buttons;
	private static ImageButton closeButton;
	private static ImageSprite body, title;
	private static Label background, balance;
	/**
	 * -1 matches no balance, so the first draw always sets the text.
	 */
	private static int shownDiamonds = -1, shownCoins = -1;
	private static boolean open;

	/**
	 * Grant for item 13 once it is paid: always 60000 coins, whatever itemId is.
	 */
	public static void onCoinPurchase(int itemId) {
		GameProgress.addCoins(60000);
	}

	/**
	 * Grant for item 14 once it is paid: always 60 diamonds.
	 */
	public static void onDiamondPurchase(int itemId) {
		GameProgress.addDiamonds(60);
	}

	/**
	 * Not paid: nothing is granted and the panel stays as it is.
	 */
	public static void onCoinConfirm(int itemId) {
	}

	/**
	 * Not paid: nothing is granted and the panel stays as it is.
	 */
	public static void onDiamondConfirm(int itemId) {
	}

	/**
	 * Builds the panel; the packs sit in two rows of three, coins and diamonds below them.
	 */
	public static void init(TurboImageSet imageSet) {
		// init must run before draw or onTouch, because they use these fields without null checks.
		background = (new Label(800, 480)).setColor(0xffffffff);
		balance = (new Label(400, 40)).setTextSize(24);
		body = new ImageSprite(imageSet, 529, ScaleMode.KeepRatio);
		title = new ImageSprite(imageSet, 526, ScaleMode.KeepRatio);
		closeButton = new ImageButton(imageSet, 530, 530, ScaleMode.KeepRatio, 650, 380);
		buttons = new ImageButton[itemIds.length];
		// Pack i uses images 555+2i and 556+2i. For example, pack 4 is in column 1, row 1, at x
		// 320, y 150.
		for (int i = 0; i < 6; i++) {
			buttons[i] = new ImageButton(imageSet, 555 + i * 2, 556 + i * 2, ScaleMode.KeepRatio,
					140 + (i % 3) * 180, 250 - (i / 3) * 100);
		}
		buttons[6] = new ImageButton(imageSet, 543, 544, ScaleMode.KeepRatio, 230, 50);
		// The diamond button uses the same image in both states.
		buttons[7] = new ImageButton(imageSet, 542, 542, ScaleMode.KeepRatio, 410, 50);
	}

	public static void open() {
		open = true;
	}

	public static boolean isOpen() {
		return open;
	}

	public static void draw(GL10 gl) {
		if (!open)
			return;
		// Dims the screen behind the panel.
		gl.glColor4f(0f, 0f, 0f, 0.6f);
		background.draw(gl);
		// Resets the tint; without this the panel and buttons would be dimmed along with the
		// background.
		gl.glColor4f(1f, 1f, 1f, 1f);
		body.drawAt(gl, 400, 240, true);
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScaler.scaleX(400) - title.getWidth() / 2f, ScreenScaler.scaleY(400), 0);
		title.draw(gl);
		gl.glPopMatrix();
		// The balance text is set again only when it has changed.
		if (shownDiamonds != GameState.diamonds || shownCoins != GameState.coins) {
			shownDiamonds = GameState.diamonds;
			shownCoins = GameState.coins;
			balance.setText("钻石 " + shownDiamonds + "   金币 " + shownCoins);
		}
		balance.drawAt(gl, 200, 350, false);
		for (int i = 0; i < buttons.length; i++) {
			// Items that are switched off are neither drawn nor pressable (see onTouch).
			if (ShopItem.items[itemIds[i]].enabled)
				buttons[i].draw(gl);
		}
		closeButton.draw(gl);
	}

	/**
	 * Consumes every touch while the panel is open.
	 */
	public static boolean onTouch(TouchEvent event) {
		if (!open)
			return false;
		float x = event.getX(0);
		float y = event.getY(0);
		switch (event.getAction()) {
		// 0 is a press and 1 a release. Any other action is still consumed.
		case 0:
			if (closeButton.contains(x, y)) {
				closeButton.press();
				GameView.renderer.playSound(SoundEffects.btnClick);
			}
			for (int i = 0; i < buttons.length; i++) {
				if (ShopItem.items[itemIds[i]].enabled && buttons[i].contains(x, y)) {
					buttons[i].press();
					GameView.renderer.playSound(SoundEffects.btnClick);
				}
			}
			break;
		case 1:
			// Closing needs both the press and the release on the button. A release anywhere else
			// only clears the pressed state.
			if (closeButton.isPressed() && closeButton.contains(x, y)) {
				open = false;
			}
			closeButton.release();
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i].isPressed() && buttons[i].contains(x, y)) {
					// Nothing is granted here. deliverItem asks for the payment, and the item's
					// purchase handler grants once it is paid. The panel stays open.
					PurchaseTracker.deliverItem(ShopItem.items[itemIds[i]]);
				}
				buttons[i].release();
			}
			break;
		}
		return true;
	}
}
