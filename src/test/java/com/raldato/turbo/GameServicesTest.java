/*
 * Builds the game activity and the play driver under Robolectric to check the services around the
 * game. These are the analytics lifecycle calls and the reminder service started with the
 * activity, and an accelerometer listener that exists only while scene 3 is shown. Wallet mode is
 * switched on by the INTEGRAL_FLAG meta-data, after which diamond changes go to Wallet.balance and
 * not to GameState.diamonds.
 */
package com.raldato.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.android.wallet.Wallet;
import com.raldato.bbrun.GameActivity;
import com.raldato.bbrun.PlayDriver;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startTracksTheActivity() {
		// setup runs create, start and resume, so the last recorded analytics call is "resume".
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals("resume", MobclickAgent.calls.get(MobclickAgent.calls.size() - 1));
		assertTrue(UMGameAgent.calls.contains("init"));
		// getNextStartedService takes the first intent the app started, which must target
		// RemindService.
		assertEquals(RemindService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		c.pause();
		assertEquals("pause", MobclickAgent.calls.get(MobclickAgent.calls.size() - 1));
	}

	@Test
	public void seasonSelectFollowsTheAccelerometerUntilItIsLeft() {
		SensorManager sm = app.getSystemService(SensorManager.class);
		ShadowSensorManager shadow = shadowOf(sm);
		// Registers a shadow accelerometer so the game has one to listen to.
		shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		app.getSharedPreferences("save", 0).edit().putInt("G", 1).commit();
		PlayDriver d = PlayDriver.start(false);
		d.runUntilScene(0, 20000);
		d.run(1000);
		// On the menu no listener is registered.
		assertEquals(0, shadow.getListeners().size());
		// Zeroed so the values read below come from the event and not from an earlier run.
		GameView.tiltX = GameView.tiltY = 0;
		d.tap(400, 330); // start
		d.run(1500);
		assertEquals(3, PlayDriver.scene());
		// Readings of 9.8 and -4.9 give tilts of magnitude 0.1 and 0.05, a factor of 1/98; the
		// sign is left unchecked.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 9.8f, -4.9f, 0 }).setTimestamp(1).build());
		float x = GameView.tiltX, y = GameView.tiltY;
		assertEquals(0.1f, Math.abs(x), 1e-4);
		assertEquals(0.05f, Math.abs(y), 1e-4);
		assertEquals(1, shadow.getListeners().size());
		// Going back from scene 3 to the menu must also unregister the listener.
		d.back();
		d.run(1500);
		assertEquals(0, PlayDriver.scene());
		assertEquals(0, shadow.getListeners().size());
	}

	@Test
	public void walletModeComesFromIntegralFlag() {
		// Set before start so that start-up reads the flag.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("INTEGRAL_FLAG", "true");
		PlayDriver d = PlayDriver.start(false);
		d.run(1500);
		try {
			assertTrue(GameState.walletMode);
			int before = Wallet.balance, stored = GameState.diamonds;
			// Adding 30 and then -10 changes the wallet by 20 and leaves GameState.diamonds as it
			// was.
			GameProgress.addDiamonds(30);
			GameProgress.addDiamonds(-10);
			assertEquals(before + 20, Wallet.balance);
			assertEquals(stored, GameState.diamonds);
		} finally {
			// walletMode is static, so it is reset to keep later tests on the stored-diamond path.
			GameState.walletMode = false;
		}
	}
}
