/*
 * Records the charge as a fraction of full and whether the battery is charging, as of the last
 * battery broadcast received.
 */
package com.raven.javasdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps what the last ACTION_BATTERY_CHANGED broadcast said.
 */
public class BatteryReceiver extends BroadcastReceiver {

	float level;
	boolean charging;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Level over scale: 30 of 50 gives 0.6; a missing level counts as 0 and a missing scale as
		// 100.
		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / (float) intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
	}

	public float GetBatteryLevel() {
		return level;
	}

	public boolean IsCharging() {
		return charging;
	}
}
