package com.raldato.turbo.ui;

import com.raldato.engine.digits.Alignment;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.ui.Label;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.turbo.GameView;
import com.raldato.turbo.TurboImageSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * Timed banner centred on (x, y) in 800x480 units. The message is static, so show() reaches the
 * banner of whichever screen is drawn; a tap dismisses it.
 */
public class MessageBox {
	/**
	 * Shared by every MessageBox: one message and one countdown for all screens.
	 */
	private static String message = "";
	private static int timeLeft;
	/**
	 * show bumps this, so each instance reloads the text even when the same string is shown again.
	 */
	private static int serial;

	private int shown = -1;
	private float x, y;
	private int height;
	private Label back, text;

	public MessageBox(TurboImageSet imageSet, float x, float y, int textSize, int argb) {
		this.x = x;
		this.y = y;
		height = textSize * 2;
		back = new Label(640, height).setColor(0xb0000000);
		text = new Label(640, height).setTextSize(textSize).setColor(argb);
		text.setAlign(Alignment.CENTER);
	}

	public static void show(String text, int millis) {
		message = text;
		timeLeft = millis;
		serial++;
	}

	public void reset() {
		// Clears the shared countdown, which hides the banner on every screen.
		timeLeft = 0;
	}

	public void update() {
		if (timeLeft > 0)
			timeLeft -= GameView.getFrameTime();
		if (shown != serial) {
			shown = serial;
			text.setText(message);
		}
	}

	public void draw(GL10 gl) {
		if (timeLeft <= 0)
			return;
		gl.glPushMatrix();
		// The banner is 640 wide and centred on x. For example, x 400 puts its left edge at 80.
		gl.glTranslatef(ScreenScaler.scaleX(x - 320), ScreenScaler.scaleY(y - height / 2), 0);
		back.draw(gl);
		text.draw(gl);
		gl.glPopMatrix();
	}

	/**
	 * Takes every touch while shown; a tap hides it on release.
	 */
	public boolean onTouch(TouchEvent event) {
		if (timeLeft <= 0)
			return false;
		if (event.getAction() == 1)
			timeLeft = 0;
		return true;
	}
}
