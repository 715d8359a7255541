/*
 * Robolectric tests of browsing, from the home list into section and nested lists, then into
 * ViewerActivity at the expected page, and back out. Nothing is drawn, so the helpers lay views
 * out at a fixed 1080x1920 size. They tap rows by adapter position and run the main looper after
 * each action, so fragment transactions and started activities take effect. openReader builds the
 * reader from the intent that MainActivity recorded and waits until its pages have loaded.
 */
package com.elrevio.yoursalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.yoursalat.viewer.ViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import yoursalat.adapter.SubItemAdapter;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * RecyclerView creates view holders only during layout; without this measure and layout pass,
     * findViewHolderForAdapterPosition returns null.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps a row of the list on screen and returns the row's text. */
    static String clickRow(MainActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The row text is read from the adapter's list before the tap, because the tap can replace
        // the screen.
        String text = ((SubItemAdapter) list.getAdapter()).items.get(position).name;
        list.scrollToPosition(position);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /** Opens the reader that the activity started, once its pages are loaded and laid out. */
    static ActivityController<ViewerActivity> openReader(MainActivity activity) {
        // Robolectric does not launch the activity, it only records the intent, so this takes that
        // intent and checks that it targets the reader.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ViewerActivity> controller = Robolectric.buildActivity(ViewerActivity.class, intent).setup();
        ViewerActivity reader = controller.get();
        long end = System.currentTimeMillis() + 10000;
        // Runs posted tasks until the adapter has pages or 10 s have passed; if no pages ever
        // arrive, the caller's asserts fail.
        while (reader.adapter.getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(reader.viewPager);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static String pageTitle(ViewerActivity reader) {
        return ((TextView) reader.findViewById(R.id.viewer_title)).getText().toString();
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeRowOpensSectionListThenReaderAtItsPage() {
        MainActivity activity = AppTestSupport.startMain();
        // Home row 3 has a ROW_COUNTS entry of 6, so its list must show six rows, and its title
        // becomes the toolbar title.
        String section = clickRow(activity, R.id.subListRecyclerView, 3);
        assertEquals(section, activity.getSupportActionBar().getTitle());
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.subListRecyclerView)).getAdapter().getItemCount());
        String row = clickRow(activity, R.id.subListRecyclerView, 2);

        ViewerActivity reader = openReader(activity).get();
        // Row 2 of section 3 must open page 34, whose page title equals the tapped row's text
        // while the toolbar keeps the section title.
        assertEquals(34, reader.viewPager.getCurrentItem());
        assertEquals(row, pageTitle(reader));
        assertEquals(section, reader.getSupportActionBar().getTitle());
    }

    @Test
    public void nestedListRowOpensItsPage() {
        MainActivity activity = AppTestSupport.startMain();
        // Section 1's row 10 is one of the rows rows() renames, and it opens the nested list
        // recycler_SubListTwo; row 3 of that list maps to page 21.
        clickRow(activity, R.id.subListRecyclerView, 1);
        clickRow(activity, R.id.subListRecyclerView, 10);
        String row = clickRow(activity, R.id.recycler_SubListTwo, 3);

        ViewerActivity reader = openReader(activity).get();
        assertEquals(21, reader.viewPager.getCurrentItem());
        assertEquals(row, pageTitle(reader));
    }

    @Test
    public void onePageSectionOpensReaderWhoseTitleFollowsTheSection() {
        MainActivity activity = AppTestSupport.startMain();
        String[] sections = activity.getResources().getStringArray(R.array.your_salat_view_title);
        clickRow(activity, R.id.subListRecyclerView, 2);
        ViewerActivity reader = openReader(activity).get();
        assertEquals(31, reader.viewPager.getCurrentItem());
        assertEquals(sections[2], reader.getSupportActionBar().getTitle());

        // Pages 111 and 30 belong to sections 12 and 1, so the toolbar title follows the current
        // page, not the row that was opened; the pager is laid out again before each check.
        reader.viewPager.setCurrentItem(111, false);
        layout(reader.viewPager);
        assertEquals(sections[12], reader.getSupportActionBar().getTitle());
        reader.viewPager.setCurrentItem(30, false);
        layout(reader.viewPager);
        assertEquals(sections[1], reader.getSupportActionBar().getTitle());

        // The toolbar's home button must finish the reader.
        shadowOf(reader).clickMenuItem(android.R.id.home);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void databaseIsCopiedOnFirstResumeOnly() {
        MainActivity activity = AppTestSupport.startMain();
        File file = activity.getDatabasePath("your_salat.db");
        assertTrue(file.exists());
        assertEquals(2, activity.appPrefs.getInt("dbVersion", 0));

        // dbVersion is already stored, so a new MainActivity must not copy again and the deleted
        // file stays missing.
        file.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
    }

    @Test
    public void backLeadsFromNestedListToHome() {
        MainActivity activity = AppTestSupport.startMain();
        // Row 1 of section 4 is a nested list, because rows() renames that row; there the drawer
        // icon is off.
        String section = clickRow(activity, R.id.subListRecyclerView, 4);
        clickRow(activity, R.id.subListRecyclerView, 1);
        assertFalse(MainActivity.drawerToggle.isDrawerIndicatorEnabled());

        // The toolbar's navigation button is an ImageButton child; clicking it goes up one level
        // to the section list.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(section, activity.getSupportActionBar().getTitle());
        // Back from the section list reaches home, which restores the title and icon; one more
        // Back with an empty stack finishes the activity.
        back(activity);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertTrue(MainActivity.drawerToggle.isDrawerIndicatorEnabled());
        back(activity);
        assertTrue(activity.isFinishing());
    }
}
