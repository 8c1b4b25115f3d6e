/*
 * Creates RemindService and advances the main looper's clock to check that notification 101
 * appears only once 72 hours have passed. It must carry the reminder title, one of three
 * description texts and an intent opening GameActivity, and be posted again as a new Notification
 * after another 72 hours.
 */
package com.raldato.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.raldato.bbrun.GameActivity;
import com.raldato.bbrun.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {

	@Test
	public void reminderIsPostedAfter72HoursAndAgainEvery72() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		Robolectric.buildService(RemindService.class).create();
		// 71 hours leaves the first reminder pending; the next hour reaches the 72-hour mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(71));
		assertNull(shadowOf(nm).getNotification(101));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		Notification n = shadowOf(nm).getNotification(101);
		assertEquals(app.getString(R.string.remind_title), shadowOf(n).getContentTitle());
		String text = shadowOf(n).getContentText().toString();
		// The text is picked from three strings, so any one of them is accepted.
		assertTrue(Arrays.asList(app.getString(R.string.remind_desc1), app.getString(R.string.remind_desc2),
				app.getString(R.string.remind_desc3)).contains(text));
		assertEquals(GameActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(72));
		// Reposting with the same id replaces the stored Notification, so a different instance
		// shows the reminder ran again.
		assertNotSame(n, shadowOf(nm).getNotification(101));
	}
}
