// Stand-in for the Prinenia ads library's interstitial listener: ads are not rebuilt, no ad is ever served.
package com.prinenia.ads;

public interface InterstitialAdsListener {
    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String error, String message);
}
