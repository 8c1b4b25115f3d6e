package com.raldato.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.raldato.bbrun.PlayDriver;
import com.raldato.engine.digits.Alignment;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.graphics.PlistParser.PlistFrame;
import com.raldato.turbo.TurboImageSet;

import host.RecordingGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The texture table as the game builds it: atlas frames resolve to their plist rectangle, and
 * uploads happen once, on the render thread only, one atlas per GL texture.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetTextureTest {

	@Test
	public void atlasFrameShowsItsPlistRectangle() {
		// Starting the game loads the atlases and the plist and sets the 800x480 screen.
		PlayDriver.start(false);
		Texture t = new TurboImageSet().getSprite(2); // autumn_bg1_3.png in an autumn atlas
		PlistFrame f = PlistParser.INSTANCE.getFrame("autumn_bg1_3.png");
		float w = f.image.width, h = f.image.height;
		assertEquals(5, t.getState());
		// Corners in vertex order top-left, bottom-left, top-right, bottom-right, each divided by
		// the atlas size; e.g. x 64 in a 256-wide atlas gives 0.25.
		assertArrayEquals(new float[] { f.x / w, f.y / h, f.x / w, (f.y + f.height) / h,
				(f.x + f.width) / w, f.y / h, (f.x + f.width) / w, (f.y + f.height) / h }, t.getTexCoords(), 1e-6f);
		// 800x480 screen: one design pixel is one screen pixel; the image's top row is the quad's top.
		float[] v = t.getVerticesAt(10, 20, ScaleMode.KeepRatio);
		assertEquals(10, v[0], 0);
		assertEquals(20 + f.height, v[1], 0);
		assertEquals(20, v[4], 0);
		assertEquals(10 + f.width, v[9], 0);
	}

	@Test
	public void animationFramesAlignInsideTheLargestFrame() {
		PlayDriver.start(false);
		// blue_boy1_run01.png (64x96) and panel_word_distance.png (128x32)
		AlignedAnimation a = new AlignedAnimation(new TurboImageSet(), new int[] { 56, 263 }, ScaleMode.KeepRatio,
				Alignment.Right, Alignment.CENTER);
		// The box is the largest frame in each direction: width max(64, 128), height max(96, 32).
		assertEquals(128, a.getWidth(), 0);
		assertEquals(96, a.getHeight(), 0);
		// Right-aligned, the 64-wide frame starts at 128 - 64 = 64; centred, the 32-high frame
		// starts at (96 - 32) / 2 = 32.
		assertEquals(64, a.vertexBuffers[0].get(0), 0);
		assertEquals(0, a.vertexBuffers[0].get(4), 0);
		assertEquals(0, a.vertexBuffers[1].get(0), 0);
		assertEquals(32, a.vertexBuffers[1].get(4), 0);
	}

	@Test
	public void uploadsOnceAndAgainOnANewContext() {
		PlayDriver.start(false);
		TurboImageSet set = new TurboImageSet();
		RecordingGL rec = new RecordingGL();
		set.initTextures(null, rec.gl);
		Texture frame = set.getSprite(2);
		frame.loadTexture(rec.gl);
		frame.loadTexture(rec.gl);
		set.getSprite(3).loadTexture(rec.gl); // autumn_bg3_1.png, same atlas
		// One atlas upload sets three parameters; the repeated load and the second frame of that
		// atlas add none.
		assertEquals(3, rec.count("glTexParameterf"));
		assertEquals(frame.getTextureId(), set.getSprite(3).getTextureId());

		// 166 and 167 are resident one at a time.
		set.getSprite(166).loadTexture(rec.gl);
		set.getSprite(167).loadTexture(rec.gl);
		// Loading 167 deletes 166's texture.
		assertEquals(1, rec.count("glDeleteTextures"));
		set.getSprite(166).loadTexture(rec.gl);
		// 3 + 3 for 166 + 3 for 167 + 3 for 166 loaded again = 12.
		assertEquals(12, rec.count("glTexParameterf"));

		// A new context makes every texture upload again: 12 + 3 = 15.
		set.initTextures(null, rec.gl);
		frame.loadTexture(rec.gl);
		assertEquals(15, rec.count("glTexParameterf"));
	}
}
