package com.raldato.turbo.assets.texture;

import com.raldato.engine.digits.Alignment;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.ui.ImageButton;
import com.raldato.turbo.TurboImageSet;

/**
 * Race buttons, centred on their design positions: the controls (rush: boy, girl), the pause
 * panel (also used by the game-over panel) and the break button shown over rush while a shell
 * holds the runner.
 */
public class ButtonTextures {

	public static ImageButton[] rush;
	public static ImageButton pause, jump, shot, breakFree, resume, retry, menu, musicOn,
			musicOff, soundOn, soundOff;

	public static void load(TurboImageSet im) {
		// Arguments: up image, down image, then design centre x and y; equal ids mean pressing
		// shows no other image.
		pause = button(im, 90, 90, 760, 440);
		jump = button(im, 240, 240, 720, 64);
		shot = button(im, 241, 241, 590, 64);
		// Both rush buttons and breakFree share 80,64, one spot on screen.
		rush = new ImageButton[] { button(im, 300, 300, 80, 64), button(im, 301, 301, 80, 64) };
		breakFree = button(im, 74, 74, 80, 64);
		// Music and sound on/off pairs each share a spot, beside resume at 400,250.
		resume = button(im, 99, 98, 400, 250);
		retry = button(im, 101, 100, 320, 150);
		menu = button(im, 82, 81, 480, 150);
		musicOn = button(im, 92, 92, 240, 250);
		musicOff = button(im, 91, 91, 240, 250);
		soundOn = button(im, 94, 94, 560, 250);
		soundOff = button(im, 93, 93, 560, 250);
	}

	private static ImageButton button(TurboImageSet im, int up, int down, float x, float y) {
		return new ImageButton(im, up, down, ScaleMode.KeepRatio, Alignment.CENTER, x, y);
	}
}
