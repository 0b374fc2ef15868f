package Data;

import Config.Config;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinenia.lovecouplezipperlockscreen.Constants;

/**
 * Static access to the preference file Config.DataFileName. Once App has set Preferences every call
 * goes through it, so callers may pass a null context (OnTopService.ctx before the first lock
 * screen); before that the file is opened from the given context.
 */
public class UserDataAdapter {

	public static SharedPreferences Preferences;

	/**
	 * Once App has set Preferences the context is ignored, so it may be null; before that a null
	 * context fails here.
	 */
	private static SharedPreferences Data(Context context) {
		if (Preferences != null) {
			return Preferences;
		}
		return context.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
	}

	/**
	 * Reads an int that SavePref stored as a string; 0 when nothing is stored.
	 */
	public static int LoadPref(String key, Context context) {
		// Values are stored as strings, so an absent key reads as "0", which gives 0. A stored
		// value that is not a whole number makes parseInt throw.
		return Integer.parseInt(Data(context).getString(key, "0"));
	}

	public static void SavePref(String key, String value, Context context) {
		// commit() writes before returning, so the next read, here or on the lock screen, sees the
		// new value.
		Data(context).edit().putString(key, value).commit();
	}

	public static int LoadPrefInt(String key, int defValue, Context context) {
		return Data(context).getInt(key, defValue);
	}

	public static void SavePrefInt(String key, int value, Context context) {
		Data(context).edit().putInt(key, value).commit();
	}

	public static boolean LoadPrefBool(String key, boolean defValue, Context context) {
		return Data(context).getBoolean(key, defValue);
	}

	public static void SavePrefBool(String key, boolean value, Context context) {
		Data(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * On the first lock-screen open, stores the defaults for every setting not stored yet.
	 */
	public static void StartFirstUse() {
		// Runs only when the count is exactly 1, on the first open. Later opens leave stored
		// choices alone.
		if (Config.CurentOpenCount != 1) {
			return;
		}
		// Pairs of key and default. The default's type picks the put method below; any type other
		// than Integer, Boolean or String fails the cast.
		Object[] defaults = {
				"Background", Constants.BACKGROUND_DEFVAL,
				"Foreground", Constants.FOREGROUND_DEFVAL,
				"chain", Constants.CHAIN_DEFVAL,
				"zipper", Constants.ZIPPER_DEFVAL,
				"ShowTime", Constants.SHOW_TIME_DEFVAL,
				"12hrs", Constants.TIME_FORMAT_DEFVAL,
				"ShowDate", Constants.SHOW_DATE_DEFVAL,
				"ShowBattery", Constants.SHOW_BATTERY_DEFVAL,
				"Vibration", Constants.VIBRATION_DEFVAL,
				"TitleText", Constants.TITLE_TEXT_DEFVAL,
				"TitleFont", Constants.TITLE_FONT_DEFVAL,
				"TimeFont", Constants.TIME_FONT_DEFVAL,
				"DateFont", Constants.DATE_FONT_DEFVAL,
				"BatteryFont", Constants.BATTERY_FONT_DEFVAL,
				"TitleColor", Constants.TITLE_COLOR_DEFVAL,
				"TimeColor", Constants.TITLE_COLOR_DEFVAL,
				"DateColor", Constants.TITLE_COLOR_DEFVAL,
				"BatteryColor", Constants.TITLE_COLOR_DEFVAL,
		};
		// Goes through Preferences directly, so App must have set it before the first lock screen.
		SharedPreferences.Editor edit = Preferences.edit();
		for (int i = 0; i < defaults.length; i += 2) {
			String key = (String) defaults[i];
			Object value = defaults[i + 1];
			// A key already stored keeps its value, so a setting chosen before the first open
			// survives.
			if (Preferences.contains(key)) {
				continue;
			}
			if (value instanceof Integer) {
				edit.putInt(key, (Integer) value);
			} else if (value instanceof Boolean) {
				edit.putBoolean(key, (Boolean) value);
			} else {
				edit.putString(key, (String) value);
			}
		}
		// One commit covers all the defaults.
		edit.commit();
	}
}
