/*
 * Robolectric tests of the ad code: AdManager's interstitial loading, and TestLayout's three-view
 * strip, whose listener callbacks are collected in heard in the order they arrive.
 */
package com.prinenia.lovecouplezipperlockscreen;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.prinenia.ads.InterstitialAdsListener;
import com.prinenia.ads.test.TestLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTest {

    /**
     * JUnit makes a new instance for each test, so each test sees only its own callbacks.
     */
    final List<String> heard = new ArrayList<>();

    TestLayout Strip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestLayout strip = new TestLayout(activity);
        strip.initializationView(new InterstitialAdsListener() {
            public void onAdsStart() { heard.add("start"); }
            public void onAdsEnd() { heard.add("end"); }
            public void onAdsError(String error, String message) { heard.add(error + ": " + message); }
        }, activity);
        return strip;
    }

    /**
     * Child 0 takes the page and child 1 the position; clicking child 2 sends the request.
     */
    static void Type(TestLayout strip, String page, String position) {
        ((TextView) strip.getChildAt(0)).setText(page);
        ((TextView) strip.getChildAt(1)).setText(position);
        strip.getChildAt(2).performClick();
    }

    @Test
    public void interstitialLoadsAndReloadsAfterClose() {
        AdManager ads = new AdManager(RuntimeEnvironment.getApplication());
        InterstitialAd ad = ads.adMobBackgroundI;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.AdmobBannerId), ad.getAdUnitId());
        // Loading starts in the constructor. Idle lets it finish, and closing the ad starts the
        // next load.
        assertTrue(ad.isLoading());
        Idle();
        assertFalse(ad.isLoading());
        ad.getAdListener().onAdClosed();
        assertTrue(ad.isLoading());
    }

    @Test
    public void stripAsksForTheTypedPageAndPosition() {
        TestLayout strip = Strip();
        Type(strip, "3", "4");
        // An empty position gives a different message, prefixed "AdsManager-Test: ". Neither
        // request reports start or end, so exactly two entries arrive.
        Type(strip, "3", "");
        assertEquals("AdsManager: No ad at page 3, position 4", heard.get(0));
        assertTrue(heard.get(1).startsWith("AdsManager-Test: "));
        assertEquals(2, heard.size());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void stripTextSizeIsTheDimenInPixels() {
        // Runs at xxhdpi, where dp and px differ, so each child's text size must match the pixel
        // value from getDimension.
        TestLayout strip = Strip();
        float px = strip.getResources().getDimension(com.prinenia.ads.R.dimen.textSize);
        for (int i = 0; i < 3; i++) {
            assertEquals(px, ((TextView) strip.getChildAt(i)).getTextSize(), 0.01f);
        }
    }
}
