/*
 * Posts a notification whose text is the string the firing intent carries under
 * PrayerServiceTimer.NOTIFY_MESSAGE, with a stock reminder icon.
 */
package com.DalleNix.salatimema;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.DalleNix.salatimema.Service.PrayerServiceTimer;

// Tells the user at the prayer's time.
public class AthanAlarm extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra(PrayerServiceTimer.NOTIFY_MESSAGE);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification uses id 0, so each alarm replaces the one shown before it rather than
		// adding another.
		nm.notify(0, new Notification.Builder(context).setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentText(message).build());
	}
}
