/*
 * Draws a clock value from one digit strip plus two separator images. setTime splits milliseconds
 * into the minute, second and fraction counters, and setDecimals sets how many fraction digits
 * there are. draw lays the pieces out left to right by translating past each width inside a pushed
 * matrix, so the caller's matrix is left as it was.
 */
package com.raldato.engine.ui;

import com.raldato.engine.digits.Alignment;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.graphics.ImageSprite;
import com.raldato.graphics.StripSprite;
import com.raldato.graphics.TextureScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * A time as minutes, separator A, two-digit seconds, and with decimals set, separator B and that
 * many digits of the second's fraction, cut from a 10-cell digit strip. Left grows right from the
 * origin, CENTER centres on it.
 */
public class TimeDisplay {

	private StripSprite minutes, seconds, fraction;
	private ImageSprite separatorA, separatorB;
	private int decimals;
	private Alignment align = Alignment.Left;

	public TimeDisplay(TextureScene images, int digitStrip, int separatorA, int separatorB) {
		minutes = new StripSprite(images, digitStrip, 10);
		seconds = new StripSprite(images, digitStrip, 10, 2);
		fraction = new StripSprite(images, digitStrip, 10);
		this.separatorA = new ImageSprite(images, separatorA, ScaleMode.KeepRatio);
		this.separatorB = new ImageSprite(images, separatorB, ScaleMode.KeepRatio);
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
		fraction.setMinCount(decimals);
	}

	public void setAlign(Alignment align) {
		this.align = align;
	}

	public void setTime(long millis) {
		minutes.setCount((int) (millis / 60000));
		seconds.setCount((int) (millis / 1000 % 60));
		int part = (int) (millis % 1000);
		// Drops 3 - decimals trailing digits: 125678 ms with one decimal gives 2, 5 and 678 / 10 /
		// 10 = 6; with 3 or more decimals the loop never runs and the part stays whole.
		for (int i = decimals; i < 3; i++) {
			part /= 10;
		}
		fraction.setCount(part);
	}

	public void draw(GL10 gl) {
		float width = minutes.getWidth() + separatorA.getWidth() + seconds.getWidth();
		// The width counts only the pieces that are drawn; CENTER shifts back by half of it so the
		// whole row is centred on the origin.
		if (decimals > 0) {
			width += separatorB.getWidth() + fraction.getWidth();
		}
		gl.glPushMatrix();
		if (align == Alignment.CENTER) {
			gl.glTranslatef(-width / 2, 0, 0);
		}
		minutes.draw(gl);
		gl.glTranslatef(minutes.getWidth(), 0, 0);
		separatorA.draw(gl);
		gl.glTranslatef(separatorA.getWidth(), 0, 0);
		seconds.draw(gl);
		if (decimals > 0) {
			gl.glTranslatef(seconds.getWidth(), 0, 0);
			separatorB.draw(gl);
			gl.glTranslatef(separatorB.getWidth(), 0, 0);
			fraction.draw(gl);
		}
		gl.glPopMatrix();
	}
}
