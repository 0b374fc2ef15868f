// Stand-in for the IronSource SDK: it serves no ad; each load answers "no ads" later on the main
// looper, to the listener set at that time.
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    public static final int NO_ADS_ERROR_CODE = 3;

    private static InterstitialListener interstitialListener;

    private IronSource() {
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(NO_ADS_ERROR_CODE, "No ads to show"));
                }
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }
}
