package com.prinenia.lovecouplezipperlockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.prinolix.OnTopService;
import com.prinolix.utils.LockscreenService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * What the tests share: each starts as a new process would, since the app's static state outlives
 * one test in Robolectric, and drives the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void NewProcess() throws Exception {
        // Static fields survive between tests here. Without this reset, one test's overlay or
        // receiver would leak into the next.
        OnTopService.IsVisible = false;
        OnTopService.mOverlay = null;
        OnTopService.ctx = null;
        LockscreenService.mReceiver = null;
        // The field is private, so it is cleared by name through reflection. Renaming the field
        // breaks this.
        Field listener = OnTopService.class.getDeclaredField("phoneStateListener");
        listener.setAccessible(true);
        listener.set(null, null);
    }

    static void Idle() {
        // Runs what is already due on the main looper, not tasks posted with a delay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Home StartHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Idle();
        return home;
    }

    /** Taps the view with that id on the activity's screen and lets the main looper run. */
    static void Tap(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        Idle();
    }

    static Fragment Shown(Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
