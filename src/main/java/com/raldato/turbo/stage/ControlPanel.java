package com.raldato.turbo.stage;

import android.graphics.RectF;

import com.raldato.graphics.ImageSprite;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.ui.Label;
import com.raldato.engine.ui.TouchEvent;
import com.raldato.turbo.GameState;
import com.raldato.turbo.GameView;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.SoundEffects;
import com.raldato.turbo.TurboImageSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * Character picker over the season carousel: boy (character 0) on the left, girl (1) on the right.
 * A pick saves the live character's arrays, loads the other's and refreshes the cards; a tap
 * outside the panel closes it. While open it takes every touch.
 */
public class ControlPanel {
	private SeasonSelectScreen owner;
	private boolean open, touched;
	private Label dim;
	private ImageSprite panel, frame;
	private ImageSprite[] avatars, heads;
	private RectF[] slots;

	public ControlPanel(TurboImageSet imageSet, SeasonSelectScreen owner) {
		this.owner = owner;
		// 0xb0 alpha is about 69% black.
		dim = new Label(800, 480).setColor(0xb0000000);
		panel = new ImageSprite(imageSet, 50, ScaleMode.KeepRatio);
		frame = new ImageSprite(imageSet, 308, ScaleMode.KeepRatio);
		avatars = new ImageSprite[] { new ImageSprite(imageSet, 46, ScaleMode.KeepRatio),
				new ImageSprite(imageSet, 47, ScaleMode.KeepRatio) };
		heads = new ImageSprite[] { new ImageSprite(imageSet, 48, ScaleMode.KeepRatio),
				new ImageSprite(imageSet, 49, ScaleMode.KeepRatio) };
		// Two 222x258 slots side by side, centred on the screen.
		slots = new RectF[2];
		// Slot 0 spans x 178-400 and slot 1 spans x 400-622, both from y 111 to 369 in design
		// units.
		for (int i = 0; i < 2; i++)
			slots[i] = new RectF(ScreenScaler.scaleX(178 + i * 222), ScreenScaler.scaleY(111),
					ScreenScaler.scaleX(400 + i * 222), ScreenScaler.scaleY(369));
	}

	public void setOpen(boolean open) {
		// Clearing touched means only a fresh press on the open panel can make a release count.
		this.open = open;
		touched = false;
	}

	public void draw(GL10 gl) {
		if (!open)
			return;
		dim.draw(gl);
		panel.drawAt(gl, 400, 240, true);
		for (int i = 0; i < 2; i++) {
			gl.glPushMatrix();
			gl.glTranslatef(slots[i].centerX() - avatars[i].getWidth() / 2, slots[i].top, 0);
			avatars[i].draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(slots[i].centerX() - heads[i].getWidth() / 2, slots[i].top - heads[i].getHeight(), 0);
			heads[i].draw(gl);
			gl.glPopMatrix();
		}
		gl.glPushMatrix();
		// GameState.character indexes slots directly, so it must be 0 or 1.
		RectF s = slots[GameState.character];
		gl.glTranslatef(s.left, s.top, 0);
		frame.draw(gl);
		gl.glPopMatrix();
	}

	public boolean onTouch(TouchEvent event) {
		if (!open)
			return false;
		// Only a gesture that starts on the open panel acts, so the release of the press that
		// opened it does not close it.
		if (event.getAction() == 0) {
			touched = true;
		} else if (event.getAction() == 1 && touched) {
			// Any counted release closes the panel. A release outside both slots closes it without
			// a pick.
			open = false;
			for (int c = 0; c < 2; c++) {
				if (slots[c].contains(event.getX(0), event.getY(0))) {
					GameView.renderer.playSound(SoundEffects.btnClick);
					select(c);
				}
			}
		}
		return true;
	}

	private void select(int c) {
		// Picking the live character does nothing, so its arrays are not saved and reloaded for no
		// reason.
		if (c == GameState.character)
			return;
		// The order matters. The old character's arrays are saved under its own index before
		// GameState.character changes; then the new character's are loaded and the cards are
		// refreshed.
		GameView.saveState(GameState.character);
		GameState.character = c;
		PrefsStore.putInt("F", c);
		GameView.loadState();
		owner.refresh();
	}
}
