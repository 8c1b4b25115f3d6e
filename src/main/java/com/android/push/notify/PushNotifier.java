/*
 * Turns a PushMessage into something the user sees: show() either posts a status-bar notification
 * whose tap opens the message URL, or launches a view intent for that URL at once. The constructor
 * stores the context and message, and every later call reads both.
 */
package com.android.push.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.push.resources.PushResources;

public class PushNotifier {

    private PushMessage pushInfo;
    private Context context;

    public PushNotifier(Context context, PushMessage bean) {
        this.context = context;
        this.pushInfo = bean;
    }

    public void show() {
        if(pushInfo.isShowNotification()) {
            showNotification(context, pushInfo);
        } else {
            openUrl();
        }
    }

    public void openUrl() {
        Uri uri = Uri.parse(pushInfo.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity succeed when the stored context is not an Activity, such as
        // a service or receiver context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("InlinedApi")
    private void showNotification(Context context, PushMessage msg) {

        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationIconResId = PushResources.Drawables.getNotificationIcon(context);
        // A result of -1 means the named icon was not found, so the platform star drawable is used
        // instead.
        if(-1 == notificationIconResId) {
            notificationIconResId = android.R.drawable.btn_star_big_on;
        }
        // Each empty field falls back to fixed text; the title tries the message title, then its
        // name, then a default.
        String tickerText = StringUtil.isEmpty(msg.getTicker()) ? "精彩不容错过" : msg.getTicker();
        String contentTitle = StringUtil.isEmpty(msg.getTitle()) ? (StringUtil.isEmpty(msg.getName()) ? "今日推荐" : msg.getName()) : msg.getTitle();
        String contentText = StringUtil.isEmpty(msg.getContent()) ? "点击查看今日精彩推荐！" : msg.getContent();

        Uri uri = Uri.parse(pushInfo.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a pending intent that matches on action
        // and URI instead of creating a second one.
        PendingIntent pendIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification();
        notification.icon = notificationIconResId;
        notification.tickerText = tickerText;
        notification.when = System.currentTimeMillis();
        // AUTO_CANCEL removes the notification when it is tapped, and NO_CLEAR keeps clear-all
        // from removing it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.setLatestEventInfo(context, contentTitle, contentText, pendIntent);
        // The id is the current time cast to int, so each call posts a separate notification; two
        // calls in the same millisecond share an id and the second replaces the first.
        manager.notify((int)System.currentTimeMillis(), notification);
    }
}
