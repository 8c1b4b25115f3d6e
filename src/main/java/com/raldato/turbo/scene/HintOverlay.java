/*
 * Shows a one-time hint for a newly reached stage, kept entirely in static fields. init must run
 * before anything else because it builds the sprites and badge that the other methods use.
 * unlockStage records the stage, saves it to preferences and starts a countdown. update shortens
 * that countdown by each frame delta, draw renders while it is positive, and onTouch lets the
 * player cut it short. Stage 0 is a fading full image, stages 1–8 share one layout and stages 9
 * and up share another.
 */
package com.raldato.turbo.scene;

import com.raldato.graphics.ImageSprite;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScale;
import com.raldato.engine.ui.Button;
import com.raldato.engine.ui.Label;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.TurboImageSet;
import com.raldato.turbo.assets.texture.TextureLoader;

import javax.microedition.khronos.opengles.GL10;

public class HintOverlay {

	/**
	 * Indexed directly by stage, so its 15 entries set the stages that unlockStage may be given: 0
	 * to 14.
	 */
	private static ImageSprite[] stepImages;
	private static Button badge;
	/**
	 * timeLeft starts at 30000 and drops by the frame delta; the overlay is active only while it
	 * is positive.
	 */
	private static int timeLeft, stage;
	/**
	 * Read only for stage 0.
	 */
	private static float alpha;
	private static Label dimTexture;
	private static ImageSprite levelImage;
	private static ImageSprite headerImage;

	public static void init(TurboImageSet imageSet) {
		levelImage = new ImageSprite(imageSet, 201, ScaleMode.KeepRatio);
		headerImage = new ImageSprite(imageSet, 646, ScaleMode.KeepRatio);

		badge = new Button(imageSet, 204, 204, ScaleMode.KeepRatio, 0f, 0f);
		dimTexture = TextureLoader.createOverlay();
		stepImages = new ImageSprite[15];
		stepImages[0] = new ImageSprite(imageSet, 196);
		stepImages[1] = new ImageSprite(imageSet, 197, ScaleMode.KeepRatio);
		stepImages[2] = new ImageSprite(imageSet, 198, ScaleMode.KeepRatio);
		stepImages[3] = new ImageSprite(imageSet, 199, ScaleMode.KeepRatio);
		stepImages[4] = new ImageSprite(imageSet, 200, ScaleMode.KeepRatio);
		stepImages[5] = new ImageSprite(imageSet, 452, ScaleMode.KeepRatio);
		stepImages[6] = new ImageSprite(imageSet, 453, ScaleMode.KeepRatio);
		stepImages[7] = new ImageSprite(imageSet, 454, ScaleMode.KeepRatio);
		stepImages[8] = new ImageSprite(imageSet, 455, ScaleMode.KeepRatio);
		stepImages[9] = new ImageSprite(imageSet, 649, ScaleMode.KeepRatio);
		stepImages[10] = new ImageSprite(imageSet, 649, ScaleMode.KeepRatio);
		stepImages[11] = new ImageSprite(imageSet, 649, ScaleMode.KeepRatio);
		stepImages[12] = new ImageSprite(imageSet, 650, ScaleMode.KeepRatio);

		stepImages[13] = new ImageSprite(imageSet, 648, ScaleMode.KeepRatio);

		stepImages[14] = new ImageSprite(imageSet, 647, ScaleMode.KeepRatio);
	}

	public static void draw(GL10 gl) {
		if (timeLeft <= 0) {
			return;
		}
		if (stage == 0) {
			// Scaling all four channels by alpha fades the whole image in and out; white is
			// restored afterwards so later draws are not tinted.
			gl.glColor4f(alpha, alpha, alpha, alpha);
			stepImages[stage].draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		} else if (stage >= 9) {
			gl.glColor4f(0.0f, 0.0f, 0.0f, 0.7f);
			dimTexture.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPushMatrix();
			// Moves the origin to the centre of the 800x480 virtual screen so the images can be
			// centred by their half sizes.
			gl.glTranslatef(ScreenScale.scaleX(400), ScreenScale.scaleY(240), 0.0f);

			gl.glPushMatrix();
			gl.glTranslatef(-headerImage.getWidth() / 2f, -headerImage.getHeight() / 2f, 0);
			headerImage.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(-stepImages[stage].getWidth() / 2f, -stepImages[stage].getHeight() / 2f - ScreenScale.scaleY(10), 0.0f);
			stepImages[stage].draw(gl);
			gl.glPopMatrix();
			gl.glPopMatrix();

			// Drawn after both matrices are popped, so it uses the absolute position set in
			// unlockStage.
			badge.draw(gl);
		} else {

			gl.glColor4f(0.0f, 0.0f, 0.0f, 0.7f);
			dimTexture.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaleX(400), ScreenScale.scaleY(240), 0.0f);

			gl.glPushMatrix();
			gl.glTranslatef(-levelImage.getWidth() / 2f, -levelImage.getHeight() / 2f, 0);
			levelImage.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(-stepImages[stage].getWidth() / 2f, -stepImages[stage].getHeight() / 2f, 0.0f);
			stepImages[stage].draw(gl);
			gl.glPopMatrix();
			gl.glPopMatrix();

			badge.draw(gl);
		}
	}

	public static boolean isActive() {
		return timeLeft > 0;
	}

	public static boolean unlockStage(int arrivedStage) {
		// An already flagged stage returns false and nothing is shown, so each stage's hint
		// appears at most once while its flag stays set.
		if (GameState.stageFlags[arrivedStage] != 0) {
			return false;
		}

		GameState.stageFlags[arrivedStage] = 1;
		// Saves the flag under "M" plus the stage number, e.g. "M3".
		PrefsStore.putInt("M" + arrivedStage, 1);

		// The badge sits at a different place in the two layouts drawn for stages below and above
		// 9.
		if (arrivedStage >= 9) {
			badge.setPosition(580f, 330f);
		} else {
			badge.setPosition(650f, 370f);
		}

		alpha = 0.0f;
		stage = arrivedStage;
		timeLeft = 30000;
		return true;
	}

	public static boolean onTouch(TouchEvent touchEvent) {

		// Only action code 0 can end the hint; other actions just report whether it is still
		// active.
		if (touchEvent.getAction() == 0) {
			if (stage == 0) {
				// The first 2500 of 30000 are ignored, so the tap that caused the unlock cannot
				// dismiss it at once.
				if (timeLeft > 0 && timeLeft < 27500) {
					timeLeft = 0;
				}
			} else {
				// Needs a hit on the badge after the first 500, and not in the last 200.
				if (timeLeft < 29500 && timeLeft > 200 && badge.contains(touchEvent.getX(0), touchEvent.getY(0))) {
					// Leaves a short remainder instead of 0, so the overlay stays active and keeps
					// consuming this touch; it ends after the next updates.
					timeLeft = 50;
				}
			}
		}
		return timeLeft > 0;
	}

	public static void update() {
		if (timeLeft > 0) {
			timeLeft -= GameView.getFrameDelta();
			if (stage == 0) {
				// Up to 2500 in, alpha pulses; after that it stays at full strength.
				if (timeLeft <= 27500) {
					alpha = 1.0f;
				} else {
					// pulse between 0 and 1 once per second
					int intAlpha = 500 - Math.abs(timeLeft % 1000 - 500);
					alpha = intAlpha / 500.0f;
				}
			}
		}
	}
}
