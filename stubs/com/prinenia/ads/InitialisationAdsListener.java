// Stand-in for the Prinenia ads library's set-up listener: ads are not rebuilt, no ad is ever served.
package com.prinenia.ads;

public interface InitialisationAdsListener {
    void onInitalisationFinish();

    void onInitialisationError(String error, String message);
}
