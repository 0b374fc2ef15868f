package com.prinolix.utils;

import Data.UserDataAdapter;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.prinolix.OnTopService;

/**
 * Listens for the screen turning off and on, and shows the lock screen while it is switched on
 * ("active" not 5). mReceiver stays null until the service has registered it.
 */
public class LockscreenService extends Service {

	public static BroadcastReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// An absent "active" reads as 0, so the lock screen is on until "active" is set to
				// 5.
				if (UserDataAdapter.LoadPref("active", context) != 5) {
					// The second argument is true only for a screen-on broadcast.
					OnTopService.StartLockScreen(context, Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
				}
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// Screen on and off broadcasts reach only receivers registered at run time, so this must
		// run while the service lives.
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		// Cleared so that null again means "not registered".
		mReceiver = null;
		super.onDestroy();
	}
}
