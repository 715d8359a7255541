package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * State of the rating prompt, kept in the "apprater" preferences. MainActivity counts the launches
 * and days and shows the prompt; the two setters push the next one back.
 */
public final class AppRater {
	public static Context context;
	public static String packageName;
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;
	/** Milliseconds added to the wait before the prompt. */
	public static long extraDays;
	public static long extraLaunches;

	/**
	 * The next prompt waits this many more days.
	 */
	public static void setDaysUntilPrompt(int days) {
		extraDays += days * DateUtils.DAY_IN_MILLIS;
		editor.putLong("extra_days", extraDays).apply();
	}

	/**
	 * The next prompt waits this many more launches.
	 */
	public static void setLaunchesUntilPrompt(int launches) {
		extraLaunches += launches;
		editor.putLong("extra_launches", extraLaunches).apply();
	}
}
