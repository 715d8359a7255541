package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * State of the welcome dialog, kept in the "welcome_dialog" preferences. MainActivity counts the
 * launches and days and shows the dialog; the two setters push the next one back.
 */
public final class AdsManager {
	public static Context context;
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;
	/** Milliseconds added to the wait before the dialog. */
	public static long extraDays;
	public static long extraLaunches;

	/**
	 * The next welcome dialog waits this many more days.
	 */
	public static void setDaysUntilPrompt(int days) {
		extraDays += days * DateUtils.DAY_IN_MILLIS;
		editor.putLong("extra_days", extraDays).apply();
	}

	/**
	 * The next welcome dialog waits this many more launches.
	 */
	public static void setLaunchesUntilPrompt(int launches) {
		extraLaunches += launches;
		editor.putLong("extra_launches", extraLaunches).apply();
	}
}
