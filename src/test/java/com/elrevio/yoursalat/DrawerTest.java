/*
 * Robolectric tests of the navigation drawer and what its items do. Each item must show its own
 * screen with a matching title and checked item. The donate cards copy an account number and show
 * a snackbar. Last-read reopens the page the reader saved, and the rate item opens the store with
 * a web fallback. Back closes the drawer before it pops the stack, and the storage permission is
 * asked for only until it is granted. choose opens the drawer, fires a menu item and then steps
 * the drawer's closing by hand, because assertScreen requires a closed drawer.
 */
package com.elrevio.yoursalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.elrevio.yoursalat.viewer.ViewerActivity;

import app.menu.AboutFragment;
import app.menu.BookInfoFragment;
import app.menu.DonateFragment;
import app.menu.MainMenuFragment;
import app.salat.core.settings.SettingsFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * The drawer is opened without animation, and performIdentifierAction then goes through the
     * same item listener that a tap would.
     */
    static void choose(MainActivity activity, int itemId) {
        activity.drawerLayout.openDrawer(Gravity.START, false);
        MainActivity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        settle(activity);
    }

    /** Runs the drawer's closing slide, which Robolectric never draws. */
    static void settle(MainActivity activity) {
        // Thirty steps of 20 ms, 600 ms in all, each followed by computeScroll to advance the
        // drawer's slide.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.drawerLayout.computeScroll();
        }
    }

    static void assertScreen(MainActivity activity, Class<? extends Fragment> type, int titleId, int index) {
        // index is the position in the drawer menu, the one each screen checks in onResume: home
        // 0, book info 1, settings 2, donate 3 and about 4 in this test.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(type, shown.getClass());
        assertEquals(activity.getString(titleId), activity.getSupportActionBar().getTitle());
        Menu menu = MainActivity.navigationView.getMenu();
        assertTrue(menu.getItem(index).isChecked());
        assertTrue(MainActivity.drawerToggle.isDrawerIndicatorEnabled());
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void eachDrawerItemShowsItsScreen() {
        MainActivity activity = AppTestSupport.startMain();
        choose(activity, R.id.nav_book_info);
        assertScreen(activity, BookInfoFragment.class, R.string.menu_book_info, 1);
        choose(activity, R.id.nav_settings);
        assertScreen(activity, SettingsFragment.class, R.string.menu_settings, 2);
        choose(activity, R.id.nav_donate);
        assertScreen(activity, DonateFragment.class, R.string.donate, 3);
        choose(activity, R.id.nav_about);
        assertScreen(activity, AboutFragment.class, R.string.menu_about, 4);
        choose(activity, R.id.nav_home);
        assertScreen(activity, MainMenuFragment.class, R.string.app_name, 0);
        // Choosing home must leave the back stack empty instead of adding an entry.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void donateCardCopiesItsAccount() {
        MainActivity activity = AppTestSupport.startMain();
        choose(activity, R.id.nav_donate);
        // Both the copy button and the whole card copy a number to the clipboard, and a snackbar
        // in the app's colour confirms it.
        activity.findViewById(R.id.copy_roket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("017000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("রকেট একাউন্ট কপি হয়েছে", message.getText().toString());
        // The snackbar's background belongs to the view two levels above its text view.
        View bar = (View) message.getParent().getParent();
        assertEquals(activity.getColor(R.color.snackbarBackground), ((ColorDrawable) bar.getBackground()).getColor());
        activity.findViewById(R.id.card_naghad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01700000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void lastReadOpensThePageTheReaderSaved() {
        MainActivity activity = AppTestSupport.startMain();
        BrowseTest.clickRow(activity, R.id.subListRecyclerView, 8);
        BrowseTest.clickRow(activity, R.id.subListRecyclerView, 5);
        ActivityController<ViewerActivity> reader = BrowseTest.openReader(activity);
        // Pausing the reader stores its current page; last-read must then send that page, 90, as
        // the position extra.
        reader.get().viewPager.setCurrentItem(90, false);
        reader.pause();

        choose(activity, R.id.nav_last_read);
        assertEquals(90, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
    }

    /**
     * Accepting the rating dialog must dismiss it and leave a started intent, which the caller
     * checks.
     */
    static Intent rate(MainActivity activity) {
        choose(activity, R.id.nav_rate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void ratingDialogOpensTheStoreOrElseTheWebPage() {
        MainActivity activity = AppTestSupport.startMain();
        assertEquals(Uri.parse("market://details?id=com.elrevio.yoursalat"), rate(activity).getData());

        // With checkActivities on, Robolectric starts only intents that something resolves; only
        // the web intent is registered, so the store link fails and the web page is used.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.elrevio.yoursalat"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        assertEquals(web.getData(), rate(activity).getData());
    }

    @Test
    public void backClosesTheDrawerThenPops() {
        MainActivity activity = AppTestSupport.startMain();
        choose(activity, R.id.nav_settings);
        // Back with the drawer open only closes the drawer, so the settings entry stays on the
        // stack until the next Back.
        activity.drawerLayout.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        BrowseTest.back(activity);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storagePermissionIsAskedUntilGranted() {
        MainActivity activity = AppTestSupport.startMain();
        // The request uses code 101 and carries the write permission as its second entry.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);

        // A denial leaves the hasRun_dialog flag unset, and a grant sets it.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.getSharedPreferences("hasRunBefore", 0).contains("hasRun_dialog"));
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.getSharedPreferences("hasRunBefore", 0).getBoolean("hasRun_dialog", false));

        // With the flag set, a new activity asks for nothing, and KeepScreenOn set to true adds
        // FLAG_KEEP_SCREEN_ON to its window.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("KeepScreenOn", true).commit();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // storage granted elsewhere: not asked, though the flag is unset
        activity.getSharedPreferences("hasRunBefore", 0).edit().clear().commit();
        // With the flag cleared but both storage permissions granted, no request is made either.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
    }
}
