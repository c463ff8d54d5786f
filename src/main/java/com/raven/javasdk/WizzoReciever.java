/*
 * Broadcast receiver whose onReceive is empty, so each broadcast it gets is ignored.
 */
package com.raven.javasdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WizzoReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
