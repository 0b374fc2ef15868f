/*
 * Robolectric tests that drive the lock screen from the screen-off broadcast through to unlocking.
 * LockscreenService hears the broadcast, OnTopService is built from the start request it makes,
 * and the window manager's view count tells whether the overlay shows. Pull drags the zipper and
 * Text reads the overlay's texts. Each test checks one way the lock screen opens, closes or shows
 * a setting.
 */
package com.prinenia.lovecouplezipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Data.UserDataAdapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.OnTopService;
import com.prinolix.utils.LockscreenService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

public class LockScreenTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen turns off: LockscreenService hears it and, when it asks, Android starts OnTopService. */
    private OnTopService ScreenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Idle();
        Intent start = shadowOf(app).getNextStartedService();
        // Null when the receiver asked for no start, as when "active" is 5.
        return start == null ? null : Robolectric.buildService(OnTopService.class, start).create().startCommand(0, 1).get();
    }

    private int Windows() {
        // One view while the overlay shows, none after it is closed.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().size();
    }

    private static void Pull(View zipper, float fraction) {
        // Raw y runs from 100 to 100 plus that fraction of the screen height. On an 800 px screen,
        // 0.6 ends at 580, a 480 px pull past the 400 px half; 0.3 ends at 340, a 240 px pull, so
        // the cover springs back.
        float to = 100 + fraction * zipper.getResources().getDisplayMetrics().heightPixels;
        long now = SystemClock.uptimeMillis();
        zipper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        zipper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, to, 0));
        zipper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, to, 0));
        // 500 ms lets the 200 ms spring-back or the 300 ms slide-down animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String Text(int id) {
        TextView text = OnTopService.mOverlay.findViewById(id);
        // Null for a view that is not visible, such as a text that is switched off.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    @Test
    public void screenOffShowsTheChosenLockScreenAndAPullPastHalfOpensIt() {
        // Any "active" value but 5 leaves the lock screen on.
        UserDataAdapter.SavePref("active", "10", app);
        UserDataAdapter.SavePrefBool("12hrs", false, app);
        UserDataAdapter.SavePrefBool("ShowDate", false, app);
        UserDataAdapter.SavePrefInt("TimeColor", 0xFF00FF00, app);
        Robolectric.buildService(LockscreenService.class).create();

        OnTopService service = ScreenOff();
        assertEquals(1, Windows());
        // With "12hrs" off, the time uses HH:mm, two digits on each side of the colon.
        assertTrue(Text(R.id.time).matches("\\d\\d:\\d\\d"));
        assertEquals(0xFF00FF00, ((TextView) OnTopService.mOverlay.findViewById(R.id.time)).getCurrentTextColor());
        assertNull(Text(R.id.date));
        assertEquals(Constants.TITLE_TEXT_DEFVAL, Text(R.id.title));
        // OnTopService counts opens in "OpensCount"; the second ScreenOff at the end of this test
        // makes it 2.
        assertEquals(1, UserDataAdapter.LoadPref("OpensCount", app));
        // the first open stores the defaults, over nothing already chosen
        assertEquals(Constants.TITLE_TEXT_DEFVAL, UserDataAdapter.Preferences.getString("TitleText", null));
        // The stored false for "12hrs" survives because StartFirstUse writes only keys that are
        // not yet present.
        assertFalse(UserDataAdapter.LoadPrefBool("12hrs", true, app));

        View zipper = OnTopService.mOverlay.findViewById(R.id.zipper);
        Pull(zipper, 0.3f);
        assertEquals(1, Windows());
        // A pull of 0.3 of the height stays below half, so the cover is back at 0 and the overlay
        // remains.
        assertEquals(0f, OnTopService.mOverlay.findViewById(R.id.cover).getTranslationY(), 0f);

        Pull(zipper, 0.6f);
        assertEquals(0, Windows());
        // No "Vibration" was saved, so the default stored at first open turns the 100 ms buzz on.
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Closing the overlay also makes OnTopService stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());

        ScreenOff();
        assertEquals(2, UserDataAdapter.LoadPref("OpensCount", app));
    }

    @Test
    public void lockScreenSwitchedOffStaysAway() {
        UserDataAdapter.SavePref("active", "5", app);
        Robolectric.buildService(LockscreenService.class).create();
        // With "active" at 5, the receiver asks for no start.
        assertNull(ScreenOff());
    }

    @Test
    public void callsAlarmsAndLandscapeSlideTheLockScreenAway() {
        Robolectric.buildService(LockscreenService.class).create();
        OnTopService service = ScreenOff();
        TelephonyManager phone = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A ringing call removes the overlay within 500 ms.
        assertEquals(0, Windows());
        // no lock screen shows now: another call changes nothing
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ScreenOff();
        app.sendBroadcast(new Intent(OnTopService.ALARM_ALERT_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The alarm broadcast leaves the overlay up at 200 ms and has removed it by 700 ms.
        assertEquals(1, Windows());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, Windows());

        service = ScreenOff();
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Turning to landscape removes the overlay too.
        service.onConfigurationChanged(landscape);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, Windows());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        ScreenOff();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // With a call in progress, the screen turning on leaves no overlay.
        assertEquals(0, Windows());
    }

    @Test
    public void batteryLevelShowsWhileTheScreenIsOn() {
        Robolectric.buildService(LockscreenService.class).create();
        ScreenOff();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // 1100 ms covers the first 1000 ms tick of GameAdapter's clock, whose Refresh reads the
        // level set by the battery broadcast: 21 × 100 / 50 = 42.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("42%", Text(R.id.battery));
    }

    private static Bitmap Background() {
        return ((BitmapDrawable) ((ImageView) OnTopService.mOverlay.findViewById(R.id.background)).getDrawable()).getBitmap();
    }

    @Test
    public void chosenBackgroundReachesTheLockScreen() {
        Robolectric.buildService(LockscreenService.class).create();
        Home home = StartHome();
        Tap(home, R.id.settingBtn);
        Tap(home, R.id.backgroundBtn);
        ((GridView) home.findViewById(R.id.select_frame_gridview)).performItemClick(null, 2, 2);
        Idle();
        ScreenOff();
        // bg_1 follows from cell 2, because Media maps a Background value of 2 to bg_(2 − 1).
        assertEquals(R.drawable.bg_1, shadowOf(Background()).getCreatedFromResId());
        // Unlocks so that the next ScreenOff starts with no overlay showing.
        Pull(OnTopService.mOverlay.findViewById(R.id.zipper), 0.6f);

        Tap(home, R.id.backgroundBtn);
        ((GridView) home.findViewById(R.id.select_frame_gridview)).performItemClick(null, 1, 1);
        Idle();
        ScreenOff();
        // Cell 1 is the transparent choice, for which Media sets no Background bitmap.
        assertNull(Background());
    }

    @Test
    public void typedNameBecomesTheLockScreenTitle() {
        Robolectric.buildService(LockscreenService.class).create();
        Home home = StartHome();
        Tap(home, R.id.settingBtn);
        Tap(home, R.id.nameBtn);
        // Back from the name page returns to Settings.
        home.onBackPressed();
        Idle();
        assertTrue(Shown(home) instanceof SettingsFragment);

        Tap(home, R.id.nameBtn);
        ((EditText) home.findViewById(R.id.nameText)).setText("Anna & Tom");
        // Done stores the typed text and goes back to Settings; the next lock screen shows that
        // text as its title.
        Tap(home, R.id.doneBtn);
        assertTrue(Shown(home) instanceof SettingsFragment);
        ScreenOff();
        assertEquals("Anna & Tom", Text(R.id.title));
    }
}
