/*
 * Each test first assigns the static DisplayInfo.instance, because the scaler and any Scene built
 * afterwards take their display size from it. The expected numbers in the assertions follow
 * directly from the sizes chosen there.
 */
package com.raldato.engine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.raldato.engine.digits.Alignment;
import com.raldato.engine.display.DisplayInfo;
import com.raldato.engine.graphics.ImageSprite;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.graphics.Texture;
import com.raldato.graphics.TexturePackage;
import com.raldato.graphics.TextureScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Design space 800x480 on other screens, touches in the GL frame, and button hit boxes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

	/** One 100x50 picture; initialize also makes the scaler measure the display again. */
	static class Scene extends TextureScene {
		Scene() {
			initialize(new Texture[] { new ImageSprite(1, 0, "b.png", 100, 50, 128, 64) }, new TexturePackage[0]);
		}
	}

	@Test
	public void fitScreenStretchesAxesAndKeepRatioUsesTheSmallerFactor() {
		DisplayInfo.instance = new DisplayInfo(480, 1200); // reported portrait: 1200x480 in landscape
		ScreenScaler.INSTANCE.setScreenSize(800, 480);
		// FitScreen scales each axis on its own: 1200 / 800 = 1.5 gives 150 for x and 480 / 480 =
		// 1 gives 100 for y; KeepRatio takes the smaller factor, 1.
		assertEquals(150, ScreenScaler.INSTANCE.scaleX(100, ScaleMode.FitScreen), 1e-4);
		assertEquals(100, ScreenScaler.INSTANCE.scaleY(100, ScaleMode.FitScreen), 1e-4);
		assertEquals(100, ScreenScaler.INSTANCE.scaleX(100, ScaleMode.KeepRatio), 1e-4);
		// toScreenX applies the same 1.5 factor (400 to 600), while y and scale keep the factor 1.
		assertEquals(600, ScreenScaler.toScreenX(400), 1e-4);
		assertEquals(240, ScreenScaler.toScreenY(240), 1e-4);
		assertEquals(10, ScreenScaler.scale(10), 1e-4);
	}

	@Test
	public void recordFlipsYIntoTheGlFrame() {
		DisplayInfo.instance = new DisplayInfo(800, 480);
		ScreenScaler.INSTANCE.setScreenSize(800, 480);
		TouchHandler touch = new TouchHandler();
		// An ACTION_UP at view coordinates (100, 30), where y grows downwards from the top.
		MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 30, 0);
		touch.record(e);
		e.recycle();
		// Action 1 is the value of MotionEvent.ACTION_UP; y is flipped as 480 - 30 = 450, putting
		// the origin at the bottom as in GL.
		assertEquals(1, touch.getAction());
		assertEquals(100, touch.getX(0), 0);
		assertEquals(450, touch.getY(0), 0);
	}

	@Test
	public void buttonBoxIsBottomLeftOrCentredOnItsPosition() {
		// 1600x960 is twice the 800x480 design size, so KeepRatio scales by 2 and the 100x50
		// picture covers 200x100.
		DisplayInfo.instance = new DisplayInfo(1600, 960);
		Scene scene = new Scene();
		// The position (10, 20) doubled gives (20, 40), the box's bottom-left corner.
		ImageButton corner = new ImageButton(scene, 0, 0, ScaleMode.KeepRatio, 10, 20); // (20,40)-(220,140)
		// Probes sit one pixel inside or outside an edge, so the edge pixels themselves are not
		// tested.
		assertTrue(corner.contains(21, 41));
		assertTrue(corner.contains(219, 139));
		assertFalse(corner.contains(19, 100));
		assertFalse(corner.contains(100, 141));
		// CENTER puts the box's middle at (100, 100) doubled to (200, 200), spanning x 200 ± 100
		// and y 200 ± 50.
		ImageButton centred = new ImageButton(scene, 0, 0, ScaleMode.KeepRatio, Alignment.CENTER, 100, 100); // (100,150)-(300,250)
		assertTrue(centred.contains(101, 151));
		assertFalse(centred.contains(99, 200));
		assertFalse(centred.contains(200, 251));
	}
}
