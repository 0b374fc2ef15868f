/*
 * On start, initialises Media, installs the app's private preferences file as
 * UserDataAdapter.Preferences and listens to it. It then drives the system keyguard from the
 * "active" preference. At start, any value other than 5 disables the keyguard. After a change,
 * only 10 disables it and anything else re-enables it.
 */
package com.prinenia.lovecouplezipperlockscreen;

import Config.Config;

import Data.UserDataAdapter;

import Media.Media;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;

public class App extends Application implements SharedPreferences.OnSharedPreferenceChangeListener{

	private Context mContext;
	private KeyguardManager mKM;
	private KeyguardManager.KeyguardLock mKL;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		Media.inicial(mContext);
		
		UserDataAdapter.Preferences = getContext().getSharedPreferences(Config.DataFileName , Context.MODE_PRIVATE);
		// SharedPreferences keeps listeners weakly. The Application object lives as long as the
		// process, so this registration stays in effect.
		UserDataAdapter.Preferences.registerOnSharedPreferenceChangeListener(this);
		
		mKM = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		mKL = mKM.newKeyguardLock("IN");
		
		if(UserDataAdapter.LoadPref("active", this)!=5){
			mKL.disableKeyguard();
		}
	}
	
	public Context getContext(){
		return mContext;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only the "active" key affects the keyguard. Writes such as "ShowBattery" or font and
		// colour choices pass through without effect.
		if("active".equals(key)){
			if(UserDataAdapter.LoadPref("active", this) == 10){
				mKL.disableKeyguard();
			}
			else{
				mKL.reenableKeyguard();
			}
		}
	}
	
	
}
