/*
 * Checks with Robolectric how PushNotifier shows a PushMessage. When the first flag is true it
 * posts a notification; when it is false it opens the message's URL at once.
 */
package com.android.push.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.raldato.bbrun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotifierTest {

	@Test
	public void messageIsShownWithDefaultsOrOpensItsUrl() {
		Application app = RuntimeEnvironment.getApplication();
		// The null and empty text arguments must fall back to the default ticker and content
		// texts. The given title and the URL in the content intent are kept.
		new PushNotifier(app, new PushMessage(true, "http://example.com/a", null, "", "新赛季", "")).show();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("精彩不容错过", n.tickerText);
		assertEquals("新赛季", shadowOf(n).getContentTitle());
		assertEquals("点击查看今日精彩推荐！", shadowOf(n).getContentText());
		assertEquals(R.drawable.android_push_notification_icon, n.icon);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("http://example.com/a", open.getDataString());

		// With the flag false, the URL must start an ACTION_VIEW activity straight away.
		new PushNotifier(app, new PushMessage(false, "http://example.com/b", "t", "t", "n", "c")).show();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://example.com/b", started.getDataString());
	}
}
