/*
 * Started service that, 72 hours after it is created, runs a RemindTask on a Handler;
 * showNotification posts a status-bar notification that reopens GameActivity when tapped.
 * Destroying the service removes the pending task, so the reminder fires only if the service stays
 * alive for the full delay.
 */
package com.raldato.turbo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.raldato.bbrun.GameActivity;
import com.raldato.bbrun.R;

public class RemindService extends Service {

	 private NotificationManager notificationManager;  
     private PendingIntent pendingIntent;  
     private Notification notification;
     Handler handler;
     /**
      * 72 h x 60 min x 60 s x 1000 ms = 259,200,000 ms; the L suffix keeps the product a long.
      */
     long delayMillis = 72 * 60 * 60 * 1000L;
     static final int[] remindDescIds = new int[] { R.string.remind_desc1, R.string.remind_desc2, R.string.remind_desc3 };
     
     @Override
     public void onCreate() {
             super.onCreate();
             // The Handler binds to the thread running onCreate, which for a service is the main
             // thread.
             handler = new Handler();
             RemindTask task = new RemindTask(this);
             // Posted once per service creation; nothing here reposts it after it runs.
             handler.postDelayed(task, delayMillis);
    }
     
     @Override
     public void onDestroy() {
             // Removing with a null token clears every pending task and message, so no reminder
             // fires after destruction.
             handler.removeCallbacksAndMessages(null);
             super.onDestroy();
    }
     
     /**
      * Each call rebuilds the notification and pending intent and overwrites the stored fields.
      */
     final void showNotification(String title, String content) {
            notification = new Notification();       
            notification.icon = R.drawable.icon;   
            notification.tickerText = content;       
            notification.when = System.currentTimeMillis();  
            notification.defaults = Notification.DEFAULT_ALL;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Both flags end up set: tapping dismisses the notification, while a clear-all leaves
            // it in place.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            Context context = getApplicationContext();      
            Intent notificationIntent = new Intent(context, GameActivity.class);       
            // Request code 0 and flags 0 make the system reuse any existing matching pending
            // intent.
            pendingIntent = PendingIntent.getActivity(context,0,notificationIntent,0);
            notification.setLatestEventInfo(context, title, content, pendingIntent);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);   
            // The fixed id means each new reminder replaces the previous one instead of stacking.
            notificationManager.notify(101, notification); 
     }

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
}
