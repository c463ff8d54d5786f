/*
 * Broadcast receiver that only prints a console line on each broadcast, ignoring context and
 * intent.
 */
package com.raven.javasdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("99999get alarm recievier....");
	}

}
