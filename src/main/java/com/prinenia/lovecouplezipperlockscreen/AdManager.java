package com.prinenia.lovecouplezipperlockscreen;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the most recently constructed instance in a static field, so each new AdManager replaces
 * the previous one.
 */
public class AdManager {
    public static AdManager instance;
	private Context context;
	final InterstitialAd adMobBackgroundI;
	final InterstitialAd adMobForegroundI;
	

 /**
  * Only the background interstitial is configured and loaded; the foreground one is created
  * without an ad unit.
  */
 public AdManager(Context context){
		super();
		instance = this;
		this.context = context;
		adMobBackgroundI =  new InterstitialAd(context);
		adMobForegroundI =  new InterstitialAd(context);
		InitAdMobInterstitial(adMobBackgroundI,context.getResources().getString(R.string.AdmobBannerId));
	}

	
	/**
	 * Sets the unit id and starts the first load; closing an ad triggers the next load so one is
	 * ready again.
	 */
	public void InitAdMobInterstitial(final InterstitialAd interstitialAd,String interId){
	    // Prepare the Interstitial Ad
	    interstitialAd.setAdUnitId(interId);
	    // Prepare an Interstitial Ad Listener
	    interstitialAd.setAdListener(new AdListener() {
	        public void onAdClosed() {
	            // Load the next interstitial.
	            requestNewInterstitialAdMob(interstitialAd);
	        }
	    });
	    // Load the interstitial with an ad request
	    interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
	}

	// Request for the new interstitial ad from Admob
	private void  requestNewInterstitialAdMob(InterstitialAd interstitialAdMob) {
	    // The test-device id is the literal shown, so it matches a device only if it equals that
	    // device's id.
	    interstitialAdMob.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
	}
}
