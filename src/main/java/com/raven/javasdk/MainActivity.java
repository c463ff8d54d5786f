/*
 * Saves the application context at creation so that the static Notify can post a notification with
 * a given text from anywhere. Each post takes the next id, so it does not replace an earlier one.
 */
package com.raven.javasdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

/**
 * The launcher activity: the concrete GoogleActivity. Notify posts the texts that NotifyTask hands it.
 */
public class MainActivity extends GoogleActivity {

	static final String CHANNEL_ID = "notify";
	static Context context;
	static int notifyId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Notify reads this field, so it works only after some instance has run onCreate.
		context = getApplicationContext();
	}

	public static void Notify(String des) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon).setContentText(des);
		// The lock keeps the shared counter's increment atomic across threads, so concurrent posts
		// do not share an id.
		synchronized (MainActivity.class) {
			manager.notify(++notifyId, builder.build());
		}
	}
}
