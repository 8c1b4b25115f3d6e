/*
 * Checks the start-up path: provider choice in AnalyticsConfig, online parameters read from
 * MobclickAgent's static params map and copied into the "analyticsconfig" and "mgshellconfig"
 * preferences, and ShellInitializer.initAll reading manifest meta-data into PlatformConfig and
 * TalkingDataSdk. MobclickAgent's params and calls and AnalyticsConfig's flags are static and
 * shared across tests, so @After clears and resets them.
 */
package com.raldato.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import com.android.tools.AnalyticsManager;
import com.android.tools.config.AnalyticsConfig;
import com.android.tools.config.AnalyticsConfig.AnalyticsProvider;
import com.android.tools.sdk.PlatformConfig;
import com.android.tools.sdk.TalkingDataSdk;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupServicesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restore() {
		// Params left filled here would change what the next initialisation saves.
		MobclickAgent.params.clear();
		AnalyticsConfig.wanbbsEnabled = false;
		AnalyticsConfig.talkingDataEnabled = false;
		AnalyticsConfig.eventProvider = AnalyticsProvider.UMENG;
	}

	/**
	 * Returns null when initialisation never wrote the key.
	 */
	private String savedAds() {
		return app.getSharedPreferences("mgshellconfig", 0).getString("ads_enable", null);
	}

	@Test
	public void applicationStartSetsUpAnalyticsAndSavesTheOnlineSwitches() {
		// The process start (GameApplication) already ran once: Umeng answers everything.
		assertEquals(AnalyticsProvider.UMENG, AnalyticsConfig.configProvider);
		assertEquals(AnalyticsProvider.UMENG, AnalyticsConfig.eventProvider);
		// The recorded call list shows the earlier start already asked for an update.
		assertTrue(MobclickAgent.calls.contains("update"));
		// Params are set before onCreate runs again so this second initialisation reads them; the
		// upper-case "TRUE" is still saved as "true".
		MobclickAgent.params.put("updater_enable", "true");
		MobclickAgent.params.put("ads_yotian_enable", "TRUE");
		app.onCreate();
		assertTrue(AnalyticsConfig.updaterEnabled);
		SharedPreferences saved = app.getSharedPreferences("analyticsconfig", 0);
		assertTrue(saved.getBoolean("updater_enable", false));
		// No param exists for crash_report_enable, so false is written; the default of true would
		// reveal a missing key.
		assertFalse(saved.getBoolean("crash_report_enable", true));
		// ads_enable had no param in this test, so "false" is written.
		assertEquals("false", savedAds());
		assertEquals("true", app.getSharedPreferences("mgshellconfig", 0).getString("ads_yotian_enable", null));
		// With eventProvider at UMENG the event goes to MobclickAgent, which records "event "
		// followed by its name.
		AnalyticsManager.EventTracker.onEvent(app, "upgrade_jump");
		assertEquals("event upgrade_jump", MobclickAgent.calls.get(MobclickAgent.calls.size() - 1));
	}

	@Test
	public void metaDataAndSwitchRules() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("_PID");
		AnalyticsConfig.wanbbsEnabled = true;
		AnalyticsConfig.talkingDataEnabled = true;
		// The other switches (default false) keep their own keys and leave "ads_enable" alone.
		MobclickAgent.params.put("ads_enable", "true");
		// initAll is called directly, after the meta-data and flags have changed, instead of going
		// through onCreate.
		ShellInitializer.initAll(app);
		assertEquals("true", savedAds());
		// The manifest's _ID is not the expected key, so both ids fall back; a missing _PID is
		// "default".
		assertEquals("YOUR_UMENG_APPKEY", PlatformConfig.id);
		assertEquals("default", PlatformConfig.pid);
		assertEquals("YOUR_TALKINGDATA_APPID", TalkingDataSdk.appId);
	}
}
