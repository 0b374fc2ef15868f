/*
 * Robolectric tests of SplashActivity's start-up. They cover the runtime-permission request and
 * its explanation dialogs, the write-settings and draw-over-apps grants asked in turn, the splash
 * timer that reveals the start button, and what start does: open Home, finish the splash and set a
 * repeating three-day reminder. Grants are set on the shadows before the activity is built,
 * because setup() runs the checks at once. Answer and WaitForStart drive the dialogs and the
 * timer, and both let the main looper run between steps.
 */
package com.prinenia.lovecouplezipperlockscreen;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

public class SplashTest extends AppTest {

    /**
     * The order matters: assertArrayEquals compares the requested array item by item.
     */
    static final String[] PERMS = {WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};
    /**
     * The Robolectric application. Its shadow holds the permission grants, and its system services
     * are read for alarms and notifications.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Checks the latest dialog's message, taps that button, and lets the main looper run. */
    static void Answer(String message, int button) {
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Idle();
    }

    /** Lets the splash timer run, up to 8 s, until the start button shows. */
    static void WaitForStart(View start) throws InterruptedException {
        for (int i = 0; i < 80 && start.getVisibility() != View.VISIBLE; i++) {
            // Real sleeps between looper runs give the timer wall-clock time. After 80 rounds
            // (about 8 s) the loop stops silently, so the caller's visibility assertion is the one
            // that fails.
            Thread.sleep(100);
            Idle();
        }
    }

    @Test
    public void grantedStartGoesHomeAndSetsReminder() throws Exception {
        // Both permissions and the overlay grant are in place before setup, so no dialog should
        // appear before the start button.
        shadowOf(app).grantPermissions(PERMS);
        ShadowSettings.setCanDrawOverlays(true);
        // Taken before setup so that the alarm time can be checked against now plus three days,
        // within 60000 ms.
        long now = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View start = splash.findViewById(R.id.startBtn);
        WaitForStart(start);
        assertEquals(View.VISIBLE, start.getVisibility());
        Tap(splash, R.id.startBtn);
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first scheduled alarm has to repeat every three days.
        ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().get(0);
        assertEquals(3 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(now + 3 * AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs(), 60000);
        // Sending the alarm's PendingIntent delivers its broadcast. Idle lets the receiver post
        // the notification read below.
        alarm.operation.send();
        Idle();
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), reminder.extras.getString(Notification.EXTRA_TITLE));
        // The reminder has to open the splash, which is the component its content intent targets.
        assertEquals(SplashActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void splashTurnedDuringTheTimerStartsAgain() throws Exception {
        shadowOf(app).grantPermissions(PERMS);
        ShadowSettings.setCanDrawOverlays(true);
        // Records any exception that kills a thread uncaught during the wait. The handler is
        // cleared before the assertions so later tests are not affected.
        final Throwable[] timer = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> timer[0] = e);
        // recreate() replaces the activity after setup while the timer is running. c.get() then
        // gives the new instance, whose start button must still appear.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        View start = c.get().findViewById(R.id.startBtn);
        WaitForStart(start);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNull(timer[0]);
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    @Test
    public void deniedPermissionIsExplainedAndAskedAgain() {
        // Nothing is granted, so setup has to request both permissions.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        assertArrayEquals(PERMS, shadowOf(c.get()).getLastRequestedPermission().requestedPermissions);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        // The pause and resume stand in for the system permission dialog. Permisso treats a resume
        // that follows a pause as Android's answer, now with a rationale for the storage
        // permission.
        c.pause().resume();
        Answer("Grant permission so that application can run normally.", BUTTON_POSITIVE);
        // The second dialog names the denied permission. OK on it has to ask for both permissions
        // again.
        Answer("Grant permission: WRITE EXTERNAL STORAGE so that application can run normally", BUTTON_POSITIVE);
        assertArrayEquals(PERMS, shadowOf(c.get()).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void settingsGrantsAreAskedInTurnAndCancelCloses() {
        shadowOf(app).grantPermissions(PERMS);
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // The write-settings app-op is set to errored, so the app's check for that access fails
        // while runtime permissions pass.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String write = "It is necessary to grant access to settings in order to lock your screen.";
        Answer(write, BUTTON_POSITIVE);
        Intent asked = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        // Coming back from settings with code 0 and no data while the op is still errored brings
        // the same dialog back.
        shadowOf(splash).receiveResult(asked, 0, null);
        Answer(write, BUTTON_POSITIVE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Once write settings is allowed, the next return moves on to the overlay request.
        // Overlays are never granted here, and Cancel must finish the splash.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), 0, null);
        Answer("It is necessary to grant access to this app to draw over other apps.", BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }
}
