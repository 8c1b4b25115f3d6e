/*
 * Shows a reminder notification with a fixed title and a randomly chosen description, then posts
 * itself back onto the service's handler after delayMillis. Each run therefore schedules the next
 * one.
 */
package com.raldato.turbo;

import android.content.Context;

import com.raldato.bbrun.R;

import java.util.Random;

class RemindTask implements Runnable {
    final RemindService service;

    RemindTask(RemindService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Context context = service.getApplicationContext();
        String title = context.getString(R.string.remind_title);
        // The index is uniform over remindDescIds, from 0 to length minus 1; an empty array makes
        // nextInt throw.
        int descIndex = new Random().nextInt(RemindService.remindDescIds.length);
        String desc = context.getString(RemindService.remindDescIds[descIndex]);
        service.showNotification(title, desc);
        service.handler.postDelayed(this, service.delayMillis);
    }
}
