/*
 * Keeps one modal prompt as static state. init builds the background, the four title and four text
 * sprites, the OK button and the dimming overlay; init must run before draw or onTouch. setPage
 * and setVisible pick what shows, and draw and onTouch do nothing until it is visible. While
 * shown, draw dims the screen under the page's title and text, and onTouch swallows every touch,
 * acting on OK only when a press and its release both land on it. Releasing OK hides the prompt
 * before handing off.
 */
package com.raldato.turbo.level;

import com.raldato.engine.digits.Alignment;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.ui.ImageButton;
import com.raldato.engine.ui.Label;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.graphics.ImageSprite;
import com.raldato.shop.item.PurchaseTracker;
import com.raldato.shop.item.ShopItem;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.assets.texture.TextureLoader;

import javax.microedition.khronos.opengles.GL10;

/**
 * The gift prompt over the result: page n shows gift_title_n and gift_text_n on gift_bg. Its OK
 * offers the newbie gift (item 10, whose callbacks resume LevelScene) on page 2, and on the other
 * pages resumes LevelScene at once.
 */
public class PromptDialog {

	private static boolean visible;
	private static int page = 1;
	private static ImageSprite back;
	private static ImageSprite[] titles, texts;
	private static ImageButton ok;
	private static Label dim;

	public static void init(TurboImageSet images) {
		back = new ImageSprite(images, 631, ScaleMode.KeepRatio);
		titles = new ImageSprite[4];
		texts = new ImageSprite[4];
		for (int i = 0; i < 4; i++) {
			titles[i] = new ImageSprite(images, 632 + i, ScaleMode.KeepRatio);
			texts[i] = new ImageSprite(images, 636 + i, ScaleMode.KeepRatio);
		}
		ok = new ImageButton(images, 640, 640, ScaleMode.KeepRatio, Alignment.CENTER, 400, 110);
		dim = TextureLoader.createOverlay();
	}

	public static void setPage(int n) {
		// n must be 1 to 4, because draw indexes titles and texts with page - 1. The page stays
		// set across showings until changed.
		page = n;
	}

	public static void setVisible(boolean v) {
		visible = v;
	}

	public static boolean isShowing() {
		return visible;
	}

	public static void draw(GL10 gl) {
		if (!visible) return;
		// The overlay is drawn at 60% black, then the colour goes back to opaque white so the
		// sprites drawn after it keep their own colours.
		gl.glColor4f(0, 0, 0, 0.6f);
		dim.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		back.drawAt(gl, 400, 240, true);
		titles[page - 1].drawAt(gl, 400, 345, true);
		texts[page - 1].drawAt(gl, 400, 235, true);
		ok.draw(gl);
	}

	/** Takes every touch while showing. */
	public static boolean onTouch(TouchEvent e) {
		if (!visible) return false;
		boolean in = ok.contains(e.getX(0), e.getY(0));
		if (e.getAction() == 0 && in) ok.press();
		if (e.getAction() == 1) {
			if (in && ok.isPressed()) {
				visible = false;
				if (page == 2) {
					PurchaseTracker.deliverItem(ShopItem.items[10]);
				} else {
					LevelScene.setActive(true);
				}
			}
			// Release runs on every lift, even off the button, so OK never stays drawn pressed.
			ok.release();
		}
		return true;
	}
}
