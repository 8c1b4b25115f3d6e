package com.raldato.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.android.b.a_2;
import com.android.wallet.Wallet;
import com.raldato.bbrun.GameActivity;
import com.raldato.bbrun.PlayDriver;
import com.raldato.bbrun.R;
import com.raldato.turbo.upgrade.GameConstants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Arrays;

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

	private void send(int what) {
		AppHolder.sendMessage(what, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startTracksTheActivityAndMessagesReachTheirIntents() {
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = c.get();
		assertEquals("resume", MobclickAgent.calls.get(MobclickAgent.calls.size() - 1));
		assertTrue(UMGameAgent.calls.contains("init"));
		assertEquals(RemindService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		send(10);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.raldato.bbrun", rate.getDataString());
		send(12);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", share.getType());
		String body = share.getStringExtra("sms_body");
		assertTrue(body.startsWith("《" + app.getString(R.string.app_name) + "》"));
		assertTrue(Arrays.stream(GameConstants.shareTitles).anyMatch(body::contains));
		send(11);
		assertTrue(a_2.last.startsWith("c "));

		c.pause();
		assertEquals("pause", MobclickAgent.calls.get(MobclickAgent.calls.size() - 1));
	}

	@Test
	public void tiltFollowsTheAccelerometerUntilStop() {
		SensorManager sm = app.getSystemService(SensorManager.class);
		ShadowSensorManager shadow = shadowOf(sm);
		shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).setup();
		GameView.tiltX = GameView.tiltY = 0;
		c.get().registerSensors();
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 9.8f, -4.9f, 0 }).setTimestamp(1).build());
		float x = GameView.tiltX, y = GameView.tiltY;
		assertEquals(0.1f, Math.abs(x), 1e-4);
		assertEquals(0.05f, Math.abs(y), 1e-4);
		assertEquals(1, shadow.getListeners().size());
		c.pause().stop();
		assertEquals(0, shadow.getListeners().size());
	}

	@Test
	public void walletModeComesFromIntegralFlag() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("INTEGRAL_FLAG", "true");
		PlayDriver d = PlayDriver.start(false);
		d.run(1500);
		try {
			assertTrue(GameState.vibrateOn);
			int before = Wallet.balance, stored = GameState.lastScore;
			GameProgress.addDiamonds(30);
			GameProgress.addDiamonds(-10);
			assertEquals(before + 20, Wallet.balance);
			assertEquals(stored, GameState.lastScore);
		} finally {
			GameState.vibrateOn = false;
		}
	}
}
