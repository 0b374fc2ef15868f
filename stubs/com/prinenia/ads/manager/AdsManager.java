// Stand-in for the Prinenia ads library: it fetches nothing and shows no ad, so every flow waiting
// for an ad goes straight on; "More apps" and "Rate" open the store.
package com.prinenia.ads.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.prinenia.ads.InitialisationAdsListener;
import com.prinenia.ads.InterstitialAdsListener;

public class AdsManager {

    private AdsManager() {
    }

    public static void InitialisationAds(Activity activity, String url, final InitialisationAdsListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitalisationFinish();
            }
        });
    }

    public static void showAdsEntrance(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsExit(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsChooseForeground(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsChooseBackground(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void testAds(int page, int position, InterstitialAdsListener listener, Activity activity) {
        listener.onAdsError("AdsManager", "No ad at page " + page + ", position " + position);
    }

    public static void openMoreApps(Activity activity) {
        openMarket(activity, "market://search?q=pub:Prinenia");
    }

    public static void openRate(Activity activity) {
        openMarket(activity, "market://details?id=" + activity.getPackageName());
    }

    private static void openMarket(Activity activity, String uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
