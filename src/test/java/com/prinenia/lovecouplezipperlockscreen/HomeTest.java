package com.prinenia.lovecouplezipperlockscreen;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void menuOpensSettings() {
        Home home = StartHome();
        assertTrue(Shown(home) instanceof HomeFragment);
        Tap(home, R.id.settingBtn);
        assertTrue(Shown(home) instanceof SettingsFragment);
        Tap(home, R.id.foregroundBtn);
        assertTrue(Shown(home) instanceof ForegroundFragment);
    }
}
