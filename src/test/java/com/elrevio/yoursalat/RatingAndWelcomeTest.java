/*
 * Tests two launch-gated dialogs: a rating prompt counted in the "apprater" preferences and a
 * welcome dialog counted in "welcome_dialog". Each case seeds a launch count and a first-launch
 * time, starts the main activity, and finds the dialog that is showing by its title. Each of the
 * three buttons is then checked against what it writes back: a store intent and later thresholds,
 * added days and launches, or the dontshowagain flag. AppRater and AdsManager keep static state,
 * so it is cleared before and after every test, and each start reads its counters from preferences
 * again.
 */
package com.elrevio.yoursalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.AdsManager;
import app.core.AppRater;

@RunWith(RobolectricTestRunner.class)
public class RatingAndWelcomeTest {
    /**
     * Milliseconds in one day; turns day counts into the millisecond offsets stored under
     * date_firstlaunch and extra_days.
     */
    private static final long DAY = 86400000L;
    /**
     * Exact title of the rating dialog, the only thing that tells it apart from the welcome dialog
     * in shown().
     */
    private static final String RATE_TITLE = "\u0986\u09aa\u09a8\u09be\u09b0 \u09b0\u09c7\u099f\u09bf\u0982 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u0995\u09be\u099b\u09c7 \u0985\u09a8\u09c7\u0995 \u0995\u09bf\u099b\u09c1!";
    private MainActivity activity;

    @Before
    @After
    public void resetStatics() {
        // Left set, these statics would carry the previous test's context, preferences and added
        // days or launches into the next start.
        AppRater.context = null;
        AppRater.packageName = null;
        AppRater.prefs = null;
        AppRater.editor = null;
        AppRater.extraDays = 0;
        AppRater.extraLaunches = 0;
        AdsManager.context = null;
        AdsManager.prefs = null;
        AdsManager.editor = null;
        AdsManager.extraDays = 0;
        AdsManager.extraLaunches = 0;
    }

    /**
     * Opens the same named preference file that the app reads, so values seeded here are what it
     * sees on launch.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Starts the app as the launch after {@code launches} earlier ones, the first {@code days} days ago. */
    private void start(String name, long launches, long days) {
        // launches is the count of earlier launches; the start below is expected to add one, so 9
        // makes it the tenth. The first launch is set one minute earlier than days ago so that the
        // full days have passed when the app reads it, and commit() writes before the activity
        // starts.
        prefs(name).edit().putLong("launch_count", launches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY - 60000L).commit();
        // Forgets dialogs recorded by earlier starts in the same test, so shown() only looks at
        // dialogs from this launch.
        ShadowDialog.reset();
        activity = AppTestSupport.startMain();
    }

    /**
     * Returns the first dialog that is still showing and whose appcompat title view holds exactly
     * this text, or null; dialogs without that title view are skipped.
     */
    private AlertDialog shown(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
            // contentEquals compares against any CharSequence, so a styled title still matches the
            // plain string.
            if (d.isShowing() && t != null && title.contentEquals(t.getText())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private AlertDialog rate() {
        return shown(RATE_TITLE);
    }

    private AlertDialog welcome() {
        // Read from the app's own string resource, so the test follows that text if it changes.
        return shown(activity.getString(R.string.firebaseDialogTitle));
    }

    /**
     * Presses the button, lets posted work run, and requires every button of both dialogs to close
     * its dialog.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingPromptOnlyPastTenLaunchesAndFiveDays() {
        // Both thresholds must hold: (8, 6) is only the ninth launch, (30, 4) is under five days,
        // and (9, 5) is the tenth launch after five full days, so both limits are inclusive.
        start("apprater", 8, 6);
        assertNull(rate());
        start("apprater", 30, 4);
        assertNull(rate());
        start("apprater", 9, 5);
        assertNotNull(rate());
        // The welcome counters were never seeded in this test, so only the rating prompt may show.
        assertNull(welcome());
    }

    @Test
    public void welcomeDialogOnlyPastTwentyLaunchesAndFifteenDays() {
        // Same gate at twenty launches and fifteen days: 18 earlier gives the nineteenth launch
        // and fails, 14 days fails, and 19 earlier at 15 days passes.
        start("welcome_dialog", 18, 16);
        assertNull(welcome());
        start("welcome_dialog", 40, 14);
        assertNull(welcome());
        start("welcome_dialog", 19, 15);
        assertNotNull(welcome());
        assertNull(rate());
    }

    @Test
    public void rateOpensTheStorePageAndWaitsSixtyDaysAndThirtyLaunchesMore() {
        start("apprater", 9, 5);
        click(rate(), DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), started.getDataString());
        // Rating does not switch the prompt off: it adds 60 days (stored in milliseconds) and 30
        // launches to the thresholds.
        assertEquals(60 * DAY, prefs("apprater").getLong("extra_days", 0));
        assertEquals(30, prefs("apprater").getLong("extra_launches", 0));
    }

    @Test
    public void rateFallsBackToTheWebPageWhenNoStoreAppAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        String page = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        // Registers a browser as the only activity answering the web page, so the store intent has
        // nothing to resolve it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        start("apprater", 9, 5);
        // Makes startActivity fail for intents no activity resolves; it is switched on only after
        // the start, so the launch itself is not checked.
        shadowOf(app).checkActivities(true);
        click(rate(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(60 * DAY, prefs("apprater").getLong("extra_days", 0));
    }

    @Test
    public void neverStopsThePromptAndItsCounting() {
        start("apprater", 9, 5);
        // The negative button is the "never" choice.
        click(rate(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs("apprater").getBoolean("dontshowagain", false));
        start("apprater", 50, 50);
        assertNull(rate());
        // The count stays at the seeded 50, so once dontshowagain is set the launch is no longer
        // counted at all.
        assertEquals(50, prefs("apprater").getLong("launch_count", 0));
    }

    @Test
    public void laterPushesThePromptBackTenDaysAndFifteenLaunches() {
        start("apprater", 9, 5);
        click(rate(), DialogInterface.BUTTON_NEUTRAL);
        // "Later" adds 10 days and 15 launches, so the prompt now needs the 25th launch after 15
        // days.
        assertEquals(10 * DAY, prefs("apprater").getLong("extra_days", 0));
        assertEquals(15, prefs("apprater").getLong("extra_launches", 0));
        // 23 earlier is only the 24th launch; then 14 days is too few; 24 earlier at 15 days meets
        // both raised limits.
        start("apprater", 23, 50);
        assertNull(rate());
        start("apprater", 50, 14);
        assertNull(rate());
        start("apprater", 24, 15);
        assertNotNull(rate());
    }

    @Test
    public void welcomeOkOnlyCloses() {
        start("welcome_dialog", 19, 15);
        click(welcome(), DialogInterface.BUTTON_POSITIVE);
        SharedPreferences p = prefs("welcome_dialog");
        assertFalse(p.getBoolean("dontshowagain", false));
        // The sum is zero only if neither extra_days nor extra_launches was written, so OK leaves
        // the thresholds unchanged.
        assertEquals(0, p.getLong("extra_days", 0) + p.getLong("extra_launches", 0));
    }

    @Test
    public void welcomeDontShowAgainStopsTheDialogAndItsCounting() {
        start("welcome_dialog", 19, 15);
        click(welcome(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs("welcome_dialog").getBoolean("dontshowagain", false));
        start("welcome_dialog", 50, 50);
        assertNull(welcome());
        assertEquals(50, prefs("welcome_dialog").getLong("launch_count", 0));
    }

    @Test
    public void welcomeLaterPushesTheDialogBackTenDaysAndFifteenLaunches() {
        start("welcome_dialog", 19, 15);
        click(welcome(), DialogInterface.BUTTON_NEUTRAL);
        // With 10 days and 15 launches added, the welcome dialog needs the 35th launch after 25
        // days.
        assertEquals(10 * DAY, prefs("welcome_dialog").getLong("extra_days", 0));
        assertEquals(15, prefs("welcome_dialog").getLong("extra_launches", 0));
        // 33 earlier gives the 34th launch and fails, 24 days fails, and 34 earlier at 25 days
        // passes.
        start("welcome_dialog", 33, 25);
        assertNull(welcome());
        start("welcome_dialog", 50, 24);
        assertNull(welcome());
        start("welcome_dialog", 34, 25);
        assertNotNull(welcome());
    }
}
