package com.raldato.engine.ui;

import com.raldato.engine.digits.Alignment;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.graphics.ImageSprite;
import com.raldato.graphics.TextureScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * A two-state button: the up picture, or the down one while pressed. Its position is in design
 * units: the bottom-left corner, or the centre with Alignment.CENTER. It draws itself there,
 * relative to the current matrix; contains takes pixels in that same frame.
 */
public class ImageButton {

	private ImageSprite up, down;
	private Alignment align;
	private float left, bottom;
	private boolean pressed;

	public ImageButton(TextureScene images, int upIndex, int downIndex, ScaleMode scaleMode, Alignment align, float x, float y) {
		up = new ImageSprite(images, upIndex, scaleMode);
		// With the same index, one sprite serves both states and no second one is made.
		down = downIndex == upIndex ? up : new ImageSprite(images, downIndex, scaleMode);
		this.align = align;
		setPosition(x, y);
	}

	public ImageButton(TextureScene images, int upIndex, int downIndex, ScaleMode scaleMode, float x, float y) {
		this(images, upIndex, downIndex, scaleMode, Alignment.Left, x, y);
	}

	public void setPosition(float x, float y) {
		// Stored in pixels; contains and draw use these, not design units.
		left = ScreenScaler.scaleX(x);
		bottom = ScreenScaler.scaleY(y);
		// Centring shifts by half the up picture. Example: on an 800x480 screen, a 100x40 picture
		// centred at (400, 240) gets left 350 and bottom 220.
		if (align == Alignment.CENTER) {
			left -= up.getWidth() / 2;
			bottom -= up.getHeight() / 2;
		}
	}

	public boolean contains(float x, float y) {
		// The edges count as inside. Only the up picture's bounds are tested, whatever the down
		// picture's size.
		return x >= left && x <= left + up.getWidth() && y >= bottom && y <= bottom + up.getHeight();
	}

	public void press() {
		pressed = true;
	}

	public void release() {
		pressed = false;
	}

	public boolean isPressed() {
		return pressed;
	}

	public void draw(GL10 gl) {
		// The push and pop keep the translation local, so the caller's matrix is left as it was.
		gl.glPushMatrix();
		gl.glTranslatef(left, bottom, 0);
		(pressed ? down : up).draw(gl);
		gl.glPopMatrix();
	}
}
