/*
 * Builds a modal rate dialog with four buttons and two tappable text areas, drawn over a dimmed
 * screen. The constructor fixes its images and texts from walletMode. setVisible opens it, and
 * animate then grows the scale each call until it reaches 0.9. draw renders the dialog around the
 * screen centre at that scale. onTouch marks buttons as pressed on action 0 and, on action 1,
 * sends an app message, closes the dialog or finishes the activity. scale and visible are static,
 * so they are shared by every instance.
 */
package com.raldato.turbo.scene;

import android.content.Context;
import android.graphics.RectF;

import com.raldato.bbrun.GameActivity;
import com.raldato.bbrun.R;
import com.raldato.graphics.ImageSprite;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScale;
import com.raldato.engine.ui.Button;
import com.raldato.engine.ui.Label;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.SoundEffects;
import com.raldato.turbo.TurboImageSet;

import javax.microedition.khronos.opengles.GL10;

public class RateDialog {
	private Context context;
	/**
	 * Reset to 0.7 by setVisible and hide; animate then raises it.
	 */
	private static float scale = 0.5f;
	private static boolean visible = false;
	private Label background, rateTitle, rateTip, dialogTitle, dialogTip;
	private Button rateButton;
	private Button moreButton;
	private Button closeButton;
	private Button okButton;
	private ImageSprite titleImage, iconImage;
	private RectF leftRect, rightRect;

	public RateDialog(TurboImageSet imageSet) {
		// Strings are read once here through the activity current at construction.
		context = GameActivity.mCurrentActivity;
		background = (new Label(800, 480)).setColor(0xffffffff);
		rateButton = new Button(imageSet, 608, 608, ScaleMode.KeepRatio, -270f, -70f);
		// walletMode picks the image of the second button here and, further down, the title label
		// text.
		if (GameState.walletMode) {
			moreButton = new Button(imageSet, 609, 609, ScaleMode.KeepRatio, 20f, -70f);
		} else {
			moreButton = new Button(imageSet, 617, 617, ScaleMode.KeepRatio, 20f, -70f);
		}
		closeButton = new Button(imageSet, 604, 605, ScaleMode.KeepRatio, -280f, -150f);
		okButton = new Button(imageSet, 602, 603, ScaleMode.KeepRatio, 80f, -150f);
		titleImage = new ImageSprite(imageSet, 592);
		iconImage = new ImageSprite(imageSet, 601);
		float left = ScreenScale.scaleX(-140f);
		float top = ScreenScale.scaleY(30f);
		// Tap areas over the two text columns, in coordinates relative to the screen centre like
		// the buttons. Their x ranges are -140..0 and 140..240, and the y range is -70..30, all
		// scaled.
		leftRect = new RectF(left, ScreenScale.scaleY(-70f), ScreenScale.scaleX(0f), top);
		rightRect = new RectF(ScreenScale.scaleX(140f), ScreenScale.scaleY(-70f), ScreenScale.scaleX(240f), top);

		rateTitle = (new Label(130, 40)).setFont("normal.ttf").setTextSize(25).setText(context.getString(R.string.rate_title));
		rateTip = (new Label(130, 60)).setFont("normal.ttf").setTextSize(20).setText(context.getString(R.string.rate_tip));

		if (GameState.walletMode) {
			dialogTitle = (new Label(130, 40)).setFont("normal.ttf").setTextSize(25).setText(context.getString(R.string.dowork_title));
			dialogTip = (new Label(130, 60)).setFont("normal.ttf").setTextSize(20).setText(context.getString(R.string.dowork_tip));
		} else {
			dialogTitle = (new Label(130, 40)).setFont("normal.ttf").setTextSize(25).setText(context.getString(R.string.share_title));
			dialogTip = (new Label(130, 60)).setFont("normal.ttf").setTextSize(20).setText(context.getString(R.string.dowork_tip));
		}

	}

	/**
	 * Static so the dialog can be opened without the instance; starts the grow animation from 0.7.
	 */
	public static void setVisible(boolean v) {
		scale = 0.7f;
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void draw(GL10 gl) {
		if (!visible)
			return;

		gl.glColor4f(0f, 0f, 0f, 0.6f);
		background.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(400), ScreenScale.scaleY(240), 0);
		// Everything drawn after this point, including the buttons, grows with scale around the
		// centre.
		gl.glScalef(scale, scale, 0);
		gl.glPushMatrix();
		gl.glTranslatef(-titleImage.getWidth() / 2f, -titleImage.getHeight() / 2f, 0);
		titleImage.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		// A positive y offset of seven tenths of the icon height places it above the title.
		gl.glTranslatef(-iconImage.getWidth() / 2f, iconImage.getHeight() * 7f / 10, 0);
		iconImage.draw(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();
		// Labels are drawn in black; white is restored before the buttons.
		gl.glColor4f(0f, 0f, 0f, 1f);
		gl.glTranslatef(-ScreenScale.scaleX(140f), 0f, 0f);
		rateTitle.draw(gl);
		// The translations add up: the rate tip is 60 below its title, the dialog tip is 290 to
		// the right of that, and the dialog title is 60 above the dialog tip.
		gl.glTranslatef(0, -ScreenScale.scaleY(60f), 0f);
		rateTip.draw(gl);
		gl.glTranslatef(ScreenScale.scaleX(290f), 0f, 0f);
		dialogTip.draw(gl);
		gl.glTranslatef(0, ScreenScale.scaleY(60f), 0f);
		dialogTitle.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glPopMatrix();
		okButton.draw(gl);
		closeButton.draw(gl);
		rateButton.draw(gl);
		moreButton.draw(gl);

		gl.glPopMatrix();

	}

	public void hide() {
		visible = false;
		scale = 0.7f;
	}

	public boolean onTouch(TouchEvent touchEvent) {
		if (!visible)
			return false;

		// Makes the touch point relative to the screen centre, the frame the buttons and rects are
		// defined in.
		float x = touchEvent.getX(0) - ScreenScale.scaleX(400f);
		float y = touchEvent.getY(0) - ScreenScale.scaleY(240f);

		switch (touchEvent.getAction()) {
		// A press only marks the button and clicks; the action waits for action 1 on the same
		// button.
		case 0:
			if (rateButton.contains(x, y)) {
				rateButton.press();
				GameView.renderer.playSound(SoundEffects.btnClick);
			} else if (moreButton.contains(x, y)) {
				moreButton.press();
				GameView.renderer.playSound(SoundEffects.btnClick);
			} else if (closeButton.contains(x, y)) {
				closeButton.press();
				GameView.renderer.playSound(SoundEffects.btnClick);
			} else if (okButton.contains(x, y)) {
				okButton.press();
				GameView.renderer.playSound(SoundEffects.btnClick);
			} else if (leftRect.contains(x, y)) {
				GameView.renderer.playSound(SoundEffects.btnClick);
			} else if (rightRect.contains(x, y)) {
				GameView.renderer.playSound(SoundEffects.btnClick);
			}

			break;
		case 1:
			// && binds tighter than ||, so lifting anywhere in leftRect rates even without a
			// press; rightRect works the same way in the next branch.
			if (rateButton.isPressed() && rateButton.contains(x, y) || leftRect.contains(x, y)) {
				AppHolder.sendMessage(10, 0); // rate
			} else if (moreButton.isPressed() && moreButton.contains(x, y) || rightRect.contains(x, y)) {
				if (GameState.walletMode) {
					AppHolder.sendMessage(11, 0); // more
				} else {
					// When walletMode is off the second action is share, which also closes the
					// dialog.
					visible = false;
					AppHolder.sendMessage(3, 0); // share
				}
			} else if (closeButton.isPressed() && closeButton.contains(x, y)) {
				visible = false; // close
			} else if (okButton.isPressed() && okButton.contains(x, y)) {
				// The ok button finishes the activity instead of just closing the dialog.
				GameActivity.finishCurrent();
			}

			// Every action-1 event releases all four buttons, whatever branch ran, so a press
			// dragged off its button never fires later.
			rateButton.release();
			moreButton.release();
			closeButton.release();
			okButton.release();
			break;
		}

		// While visible it claims every touch, even outside its parts, so nothing behind it gets
		// the event.
		return true;
	}

	public void animate() {
		if (!visible) {
			return;
		}

		// Adds 0.05 per call while below 0.9, and sets scale to exactly 0.9 once it is no longer
		// below it.
		if (scale < 0.9f) {
			scale += 0.05f;
		} else {
			scale = 0.9f;
		}
	}

}
