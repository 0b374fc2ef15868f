/*
 * Default values returned when a preference key is absent, such as SHOW_BATTERY_DEFVAL for
 * "ShowBattery" in BatteryFragment. The fields are static and not final, so an assignment anywhere
 * changes the default for every later read.
 */
package com.prinenia.lovecouplezipperlockscreen;

import android.graphics.Color;

public class Constants {

    public static int     BACKGROUND_DEFVAL = 1;
    public static int     FOREGROUND_DEFVAL = 1;
    public static boolean SHOW_TIME_DEFVAL = true;
    public static boolean SHOW_DATE_DEFVAL = true;
    public static boolean SHOW_BATTERY_DEFVAL = true;
    public static boolean TIME_FORMAT_DEFVAL = true;
    public static boolean VIBRATION_DEFVAL = true;
    public static int     TITLE_COLOR_DEFVAL = Color.WHITE;
    public static int     SHADOW_COLOR_DEFVAL = Color.BLACK;
    /**
     * Font defaults of 0 match index 0, the first typeface that FontDialog stores.
     */
    public static int     TITLE_FONT_DEFVAL = 0;
    public static int     TIME_FONT_DEFVAL = 0;
    public static int     DATE_FONT_DEFVAL = 0;
    public static int     BATTERY_FONT_DEFVAL = 0;
    public static int     ZIPPER_DEFVAL = 0;
    public static int     CHAIN_DEFVAL = 0;
    public static String TITLE_TEXT_DEFVAL = "Lock Screen";
}
