/*
 * Posts a notification when a scheduled alarm's broadcast arrives. The title is the app name, the
 * text and id come from the intent's extras, and tapping dismisses it. Posting again under an id
 * already shown replaces that notification.
 */
package com.nordadex.dm2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the local notification that DemolitionCrush.showLocalNotification scheduled: its text is
 * the "message" extra, its id the "notification_id" extra.
 */
public class LocalNotificationReceiver extends BroadcastReceiver
{
	private static final String CHANNEL_ID = "local_notifications";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String appName = context.getString(R.string.app_name);
		NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Android 8 and later drop notifications whose channel does not exist, so the channel is
		// created first; doing it on every broadcast is harmless because creating an existing
		// channel id again leaves it in place.
		notifManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
		
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(appName)
				.setContentText(intent.getStringExtra("message"))
				.setAutoCancel(true)
				.build();
		// An intent without notification_id posts under id 0, so all such notifications replace
		// one another.
		notifManager.notify(intent.getIntExtra("notification_id", 0), notification);
	}
}
