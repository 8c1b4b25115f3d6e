/*
 * Checks the helper classes against the test application and its built outputs: package metadata
 * and version lookups, reading an APK file from disk, JSON and resource-name lookups, and the
 * fixed build configuration. Each lookup that finds nothing must return null or -1.
 */
package com.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.util.config.GameConfig;
import com.android.util.pkg.ArchiveUtils;
import com.android.util.pkg.PackageInfoUtils;
import com.android.util.res.ResourceIds;
import com.payment.PayFactory;
import com.raldato.bbrun.R;
import com.raldato.internal.ConfigReader;
import com.raldato.shell.ViewFactory;

import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityCallsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final String pkg = app.getPackageName();

	@Test
	public void packageInfoReadsTheInstalledGame() {
		assertEquals(1, PackageInfoUtils.getInstalledVersionCode(app, pkg));
		assertEquals("1.0", PackageInfoUtils.getInstalledVersionName(app, pkg));
		assertEquals(app.getString(R.string.app_name), PackageInfoUtils.getAppLabel(app));
		// The manifest meta-data key _PID must read back as a string. An unknown key gives null,
		// and a package that is not installed gives version code -1.
		assertEquals("1001", PackageInfoUtils.getMetaDataString(app, pkg, "_PID"));
		assertNull(PackageInfoUtils.getMetaDataString(app, pkg, "NO_SUCH_KEY"));
		assertEquals(-1, PackageInfoUtils.getInstalledVersionCode(app, "com.example.absent"));
	}

	@Test
	public void archiveUtilsReadTheBuiltResourcePackage() throws Exception {
		Properties p = new Properties();
		// The test properties resource names two build outputs. The packaged resource APK must
		// read like the installed package. The merged manifest is not an archive, so it must give
		// -1 and fail the validity check.
		p.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
		String apk = p.getProperty("android_resource_apk");
		assertEquals(pkg, ArchiveUtils.getArchivePackageName(app, apk));
		assertEquals(1, ArchiveUtils.getArchiveVersionCode(app, apk));
		assertNotNull(ArchiveUtils.getArchiveIcon(app, apk));
		assertTrue(ArchiveUtils.isArchiveValid(app, apk));
		String notApk = p.getProperty("android_merged_manifest");
		assertEquals(-1, ArchiveUtils.getArchiveVersionCode(app, notApk));
		assertFalse(ArchiveUtils.isArchiveValid(app, notApk));
	}

	@Test
	public void jsonResourceAndConfigReaders() {
		JSONObject answer = JsonUtils.parseJson("{\"returnCode\":\"30000\",\"errMsg\":\"cancel\"}");
		assertEquals("30000", JsonUtils.getJsonString(answer, "returnCode"));
		assertNull(JsonUtils.getJsonString(answer, "sign"));
		// Text that is not JSON gives null instead of an object, as a missing key does in
		// getJsonString.
		assertNull(JsonUtils.parseJson("returnCode=30000"));

		ResourceIds ids = ResourceIds.getInstance(app);
		assertEquals(R.layout.alert_dialog, ids.getLayoutRes("alert_dialog"));
		assertEquals(R.id.alert_dialog_comfirm_btn, ids.getIdRes("alert_dialog_comfirm_btn"));
		assertEquals(R.drawable.android_push_notification_icon, ids.getDrawableRes("android_push_notification_icon"));
		// Names resolve to the generated R ids, and a name with no drawable resource gives -1.
		assertEquals(-1, ids.getDrawableRes("android_push_notification_update_btn"));

		assertEquals("bbrun", GameConfig.getLogTag());
		assertTrue(GameConfig.isSkymobiPaySupported());
		assertFalse(GameConfig.isMmPaySupported());
		assertFalse(GameConfig.isDebugBuild(app));
		// The default SMS payment SDK must be Skymobi, matching the Skymobi flag above.
		assertSame(PayFactory.ChannelType.SKYMOBI, ConfigReader.getDefaultSmsPaymentSdk());
		assertSame(app, ViewFactory.createView(app).getContext());
	}
}
