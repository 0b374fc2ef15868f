/*
 * Robolectric tests that drive Home's settings pages by tapping buttons, then check what was
 * written to UserDataAdapter.Preferences, which drawable each button shows and which fragment is
 * on screen. Each test starts its own Home and reaches a page through Open. The small helpers
 * below wrap the taps, grid picks and touches so every test can follow a tap with an assertion on
 * stored state. The expected ids, keys and numbers are the contract the app has to keep.
 */
package com.prinenia.lovecouplezipperlockscreen;

import static Data.UserDataAdapter.Preferences;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import Data.UserDataAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock;

public class SettingsTest extends AppTest {

    /**
     * Opens settings and then one entry in it, so a test begins on that entry's page with a fresh
     * Home.
     */
    static Home Open(int button) {
        Home home = StartHome();
        Tap(home, R.id.settingBtn);
        Tap(home, button);
        return home;
    }

    static int Drawn(Home home, int id) {
        // Gives the resource id that Robolectric recorded for the ImageView's current drawable, so
        // images can be compared by resource.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static AdapterView<?> Grid(Home home) {
        return home.findViewById(R.id.select_frame_gridview);
    }

    static void Pick(Home home, int position) {
        // The view is null and the row id equals the position, so the app's item listener can only
        // act on position or id. Idle then runs the work the click posted before the caller
        // asserts.
        Grid(home).performItemClick(null, position, position);
        Idle();
    }

    /** Two taps on a toggle: off (stored false, image off), then on again. */
    static void Flip(Home home, int id, String key, int off, int on) {
        Tap(home, id);
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check instead of passing on its default.
        assertFalse(key, Preferences.getBoolean(key, true));
        assertEquals(key, off, Drawn(home, id));
        Tap(home, id);
        assertTrue(key, Preferences.getBoolean(key, false));
        assertEquals(key, on, Drawn(home, id));
    }

    static void Touch(View view, float x) {
        // A down and an up at the same x (y = 5, 9 ms apart) make one tap, so a view that acts
        // only on ACTION_UP still sees the whole gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void lockSwitchStoresActiveAndKeyguardFollows() {
        Home home = StartHome();
        KeyguardManager km = home.getSystemService(KeyguardManager.class);
        // The test never changes this lock itself; its enabled state is expected to follow the
        // app's taps on the zipper button.
        ShadowKeyguardLock lock = shadowOf(km.newKeyguardLock("test"));
        ImageView zipper = home.findViewById(R.id.zipperOnBtn);
        assertFalse(lock.isEnabled());
        Tap(home, R.id.zipperOnBtn);
        // The stored "active" values are checked only as numbers: the first tap gives 5 and the
        // second gives 10.
        assertEquals(5, UserDataAdapter.LoadPref("active", home));
        // Unlike Drawn, this reads the id from the bitmap, so the cast throws if the app shows any
        // drawable other than a BitmapDrawable.
        assertEquals(R.drawable.zipper_off, shadowOf(((BitmapDrawable) zipper.getDrawable()).getBitmap()).getCreatedFromResId());
        assertTrue(lock.isEnabled());
        Tap(home, R.id.zipperOnBtn);
        assertEquals(10, UserDataAdapter.LoadPref("active", home));
        assertEquals(R.drawable.zipper_on, shadowOf(((BitmapDrawable) zipper.getDrawable()).getBitmap()).getCreatedFromResId());
        assertFalse(lock.isEnabled());
    }

    @Test
    public void chainAndZipperPicksAreStored() {
        Home home = Open(R.id.chooseChain);
        Pick(home, 4);
        assertTrue(Shown(home) instanceof SettingsFragment);
        Tap(home, R.id.chooseZipper);
        Pick(home, 6);
        assertTrue(Shown(home) instanceof SettingsFragment);
        // The default is -1 so that a missing key fails; chain and zipper each keep the position
        // picked on their own page.
        assertEquals(4, Preferences.getInt("chain", -1));
        assertEquals(6, Preferences.getInt("zipper", -1));
    }

    /**
     * Fake gallery registered below under the authority "gallery". A query on path "/7" returns
     * one DATA row holding a file path. Any other path returns an empty cursor with the same
     * column. Every write method does nothing.
     */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (u.getPath().equals("/7")) c.addRow(new Object[]{"/sdcard/DCIM/us.jpg"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void foregroundPictureOrGalleryPhotoIsStored() {
        Home home = Open(R.id.backgroundBtn);
        // The background and foreground pages share one grid id but fill it differently: position
        // 1 is image_transparent here and bg_1 there.
        assertEquals(R.drawable.image_transparent, Grid(home).getAdapter().getItem(1));
        Tap(home, R.id.settingBtn);
        Tap(home, R.id.foregroundBtn);
        assertEquals(R.drawable.bg_1, Grid(home).getAdapter().getItem(1));
        Pick(home, 3);
        assertEquals(3, Preferences.getInt("Foreground", -1));
        assertTrue(Shown(home) instanceof SettingsFragment);
        Tap(home, R.id.foregroundBtn);
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // a photo whose path can't be found (no row, no provider) changes nothing
        for (String photo : new String[]{"content://gallery/8", "content://nowhere/7", "content://gallery/7"}) {
            // This runs at the top of each pass. So on the second and third pass it checks that
            // the photo before left the value and the page alone. Only the "/7" photo, after the
            // last pass, changes them.
            assertEquals(3, Preferences.getInt("Foreground", -1));
            assertTrue(Shown(home) instanceof ForegroundFragment);
            Pick(home, 0);
            // Picking position 0 must start an ACTION_PICK for a result. receiveResult sends that
            // request back to Home as RESULT_OK with the photo URI.
            Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo)));
            Idle();
        }
        // A gallery photo stores Foreground 0 and keeps its file path under a second key.
        assertEquals(0, Preferences.getInt("Foreground", -1));
        assertEquals("/sdcard/DCIM/us.jpg", Preferences.getString("ForegroundGallery", null));
        assertTrue(Shown(home) instanceof SettingsFragment);
    }

    @Test
    public void timeAndDateTogglesFlip() {
        // Each Flip expects its first tap to store false, so every toggle has to be on when this
        // page opens.
        Home home = Open(R.id.dateTimeBtn);
        Flip(home, R.id.timeON, "ShowTime", R.drawable.time_off, R.drawable.time_on);
        Flip(home, R.id.format, "12hrs", R.drawable.time_format_24, R.drawable.time_format_12);
        Flip(home, R.id.dateOn, "ShowDate", R.drawable.date_off, R.drawable.date_on);
    }

    @Test
    public void batteryAndVibrationTogglesFlip() {
        Home home = Open(R.id.batteryBtn);
        Flip(home, R.id.batteryOn, "ShowBattery", R.drawable.battery_off, R.drawable.battery_on);
        Tap(home, R.id.settingBtn);
        // This opens the vibration entry with the same id that Flip then taps twice. Flip
        // therefore checks the state after the second and third taps on that id.
        Tap(home, R.id.vibrationBtn);
        Flip(home, R.id.vibrationBtn, "Vibration", R.drawable.vibration_off, R.drawable.vibration_on);
    }

    @Test
    public void fontAndColourDialogsSaveTheChoice() {
        Home home = Open(R.id.dateTimeBtn);
        Tap(home, R.id.fontTime);
        Dialog font = ShadowDialog.getLatestDialog();
        font.findViewById(R.id.textFont2).performClick();
        // The second font button stores index 1 and closes the font dialog.
        assertEquals(1, Preferences.getInt("TimeFont", -1));
        assertFalse(font.isShowing());
        Tap(home, R.id.colorTime);
        Dialog picker = ShadowDialog.getLatestDialog();
        // With the picker stub, x = 0 gives hue 0 / width * 360 = 0, and HSV(0, 1, 1) is
        // Color.RED. Ok has to store it under both keys.
        Touch(picker.findViewById(R.id.color_picker), 0);
        picker.findViewById(R.id.Ok).performClick();
        assertEquals(Color.RED, Preferences.getInt("TimeColor", 0));
        assertEquals(Color.RED, Preferences.getInt("LastColor", 0));
        assertFalse(picker.isShowing());
        Tap(home, R.id.colorTime);
        picker = ShadowDialog.getLatestDialog();
        View strip = picker.findViewById(R.id.color_picker);
        // Half the width gives hue 180 (cyan). Cancel has to drop it, so both keys stay red.
        Touch(strip, strip.getWidth() / 2f);
        picker.findViewById(R.id.Cancel).performClick();
        assertEquals(Color.RED, Preferences.getInt("TimeColor", 0));
        assertEquals(Color.RED, Preferences.getInt("LastColor", 0));
        assertFalse(picker.isShowing());
    }

    @Test
    public void okWithoutTouchSavesTheStartColour() {
        Home home = Open(R.id.dateTimeBtn);
        Tap(home, R.id.colorTime);
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok).performClick();
        // The expected value is the colour the dialog starts with. An Ok with no touch has to
        // store it, and the default 0 makes a missing write fail.
        assertEquals(0xFF394572, Preferences.getInt("TimeColor", 0));
    }
}
