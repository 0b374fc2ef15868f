/*
 * Holds the last battery percentage for the lock screen's battery text; the receiver updates it on
 * each broadcast delivered to it.
 */
package Tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery level, in percent, from ACTION_BATTERY_CHANGED.
 */
public class UBattery {

	public static int Level = 0;

	public static BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Integer percent: level 21 on scale 50 gives 2100 / 50 = 42.
			Level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
					/ intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		}
	};
}
