package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * State of the welcome dialog, kept in the "welcome_dialog" preferences, and the calls into the
 * ads library.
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
	public static void setFirstInterval(int days) {
		extraDays += days * 86400000L;
		editor.putLong("extra_days", extraDays).apply();
	}

	/**
	 * The next welcome dialog waits this many more launches.
	 */
	public static void setSecondInterval(int launches) {
		extraLaunches += launches;
		editor.putLong("extra_launches", extraLaunches).apply();
	}

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		MobileAds.initialize(context, listener);
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
		MobileAds.setRequestConfiguration(configuration);
	}
}
