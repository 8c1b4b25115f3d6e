package com.raldato.bbrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raldato.graphics.PlistParser;
import com.raldato.turbo.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReachesMenuWithAtlasesAndSavedProgress() {
		// commit writes synchronously, so these values are stored before the game starts and reads
		// them; C becomes GameState.coins and 0A3 becomes bestStars[3].
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit()
				.putInt("N", 1).putInt("C", 1234).putInt("0A3", 7).putInt("0I3", 1).commit();
		PlayDriver d = PlayDriver.start(false);
		assertEquals(2, PlayDriver.scene());
		d.runUntilScene(0, 20000);
		assertEquals(0, PlayDriver.scene());
		assertNotNull(PlistParser.INSTANCE.getFrame("autumn_bg1_3.png"));
		assertEquals(1234, GameState.coins);
		assertEquals(7, GameState.bestStars[3]);
		assertTrue(d.gl.count("glDrawElements") > 0);
	}
}
