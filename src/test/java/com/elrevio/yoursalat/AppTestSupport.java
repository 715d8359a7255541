package com.elrevio.yoursalat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import app.db.DatabaseHelper;

/**
 * Starts MainActivity as the launcher does and lets its first-run database copy finish.
 */
public final class AppTestSupport {

    public static MainActivity startMain() {
        // The helper is one per process; each test has an application (and data folder) of its own.
        DatabaseHelper.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForDatabase(activity);
        return activity;
    }

    /** Runs the main looper until the copy task has stored dbVersion 2 (at most 10 s). */
    public static void waitForDatabase(MainActivity activity) {
        long end = System.currentTimeMillis() + 10000;
        while (activity.appPrefs.getInt("dbVersion", 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
