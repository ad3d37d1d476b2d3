/*
 * Builds notifications and posts them through the NotificationManager fetched once in the
 * constructor. Both show methods attach a tap intent from contentIntent and post under the
 * caller's id.
 */
package com.belrerel.xiufu.common.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class NotificationHelper {

	private final Context context;

	private final NotificationManager manager;

	public NotificationHelper(Context context) {
		this.context = context;
		this.manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public Notification createNotification(int icon, String ticker, long when) {
		return new Notification(icon, ticker, when);
	}

	/**
	 * Gives the notification a title, a text and a tap that opens the activity, then posts it.
	 */
	public void showNotification(int id, Notification notification, String title, String text,
			Class activity) {
		// Title and text go into the notification's extras, because createNotification sets only
		// icon, ticker and time.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
		notification.contentIntent = contentIntent(activity);
		// Posting again with the same id replaces the earlier notification.
		manager.notify(id, notification);
	}

	public void showCustomNotification(int id, Notification notification, RemoteViews views,
			Class activity) {
		notification.contentView = views;
		notification.contentIntent = contentIntent(activity);
		manager.notify(id, notification);
	}

	private PendingIntent contentIntent(Class activity) {
		Intent intent = new Intent(context, activity);
		// The context may not be an activity, and starting an activity from outside one needs a
		// new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code and flags are both 0, so taps for the same activity class match and share
		// one PendingIntent.
		return PendingIntent.getActivity(context, 0, intent, 0);
	}
}
