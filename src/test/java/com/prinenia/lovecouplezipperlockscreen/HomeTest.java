/*
 * Robolectric tests of Home's menu: which fragment shows after each tap or Back, which menu icons
 * look pressed, the exit dialog, the store and privacy links, and a recreated activity.
 */
package com.prinenia.lovecouplezipperlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.utils.LockscreenService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class HomeTest extends AppTest {

    /**
     * Returns the resource id the ImageView's drawable was created from, which tells the pressed
     * and normal icons apart.
     */
    static int Icon(Home home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void Back(Home home) {
        home.onBackPressed();
        Idle();
    }

    @Test
    public void menuAndBackWalkTheScreensThenExit() {
        Home home = StartHome();
        assertTrue(Shown(home) instanceof HomeFragment);
        // Starting Home also asks for LockscreenService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LockscreenService.class.getName(), service.getComponent().getClassName());
        Tap(home, R.id.settingBtn);
        assertTrue(Shown(home) instanceof SettingsFragment);
        assertEquals(R.drawable.menu_settings_pressed, Icon(home, R.id.settingBtn));
        assertEquals(R.drawable.menu_home_normal, Icon(home, R.id.homeBtn));
        Tap(home, R.id.infoBtn);
        assertTrue(Shown(home) instanceof InfoFragment);
        Tap(home, R.id.settingBtn);
        Tap(home, R.id.vibrationBtn);
        // Back from the page opened by the vibration button returns to Settings. Back from
        // Settings then returns Home with its icon pressed.
        Back(home);
        assertTrue(Shown(home) instanceof SettingsFragment);
        Back(home);
        assertTrue(Shown(home) instanceof HomeFragment);
        assertEquals(R.drawable.menu_home_pressed, Icon(home, R.id.homeBtn));
        home.onBackPressed();
        // The exit dialog is looked up only after 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        // Confirming finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreAppsAndRateOpenTheStore() {
        Home home = StartHome();
        Tap(home, R.id.moreAppsBtn);
        // Each started intent is taken right after its own tap, so the two intents cannot be
        // swapped.
        Intent more = shadowOf(home).getNextStartedActivity();
        Tap(home, R.id.rateBtn);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the prefix is fixed; the publisher part is not checked.
        assertTrue(more.getDataString().startsWith("market://search?q=pub:"));
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.prinenia.lovecouplezipperlockscreen", rate.getDataString());
    }

    @Test
    public void privacyLinkOpensWhenTapped() {
        Home home = StartHome();
        Tap(home, R.id.infoBtn);
        TextView text = home.findViewById(R.id.privacyLink);
        // Without LinkMovementMethod, the link would never receive taps, so this is checked before
        // the span is clicked directly.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0].onClick(text);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/privacy", open.getDataString());
    }

    @Test
    public void recreatedHomeKeepsOneScreenAndItsMenu() {
        ActivityController<Home> c = Robolectric.buildActivity(Home.class).setup();
        Idle();
        // After recreate, the restored state must not add a second fragment beside a new one, and
        // the menu must still switch pages.
        Home home = c.recreate().get();
        Idle();
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
        Tap(home, R.id.settingBtn);
        assertTrue(Shown(home) instanceof SettingsFragment);
    }
}
