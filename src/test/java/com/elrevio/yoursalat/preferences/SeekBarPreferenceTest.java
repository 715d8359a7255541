/*
 * Opens the settings screen through the main activity's drawer handler and checks three of its
 * rows against the default shared preferences: the switch at position 0, the Arabic font list at 1
 * and the text-size seek bar at 2. Rows are reached by laying the preference list out at a fixed
 * size so its view holders exist. Effects are read back from preferences or, for keep-screen-on,
 * from a reader activity started afresh.
 */
package com.elrevio.yoursalat.preferences;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DatabaseHelper;
import com.elrevio.yoursalat.AppTestSupport;
import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;
import com.elrevio.yoursalat.viewer.ViewerActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SeekBarPreferenceTest {
    MainActivity main;
    SharedPreferences prefs;

    @Before
    public void openSettings() {
        // Drops any DatabaseHelper instance left by an earlier test before the app starts.
        DatabaseHelper.instance = null;
        main = AppTestSupport.startMain();
        prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // Selects the settings item as a drawer tap would; idling then runs the queued fragment
        // work, so the settings list exists.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_settings));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measuring and laying out at 480 by 2000 pixels makes the RecyclerView bind its rows; without
     * a layout the lookup finds no holder.
     */
    View row(int position) {
        RecyclerView list = ((PreferenceFragmentCompat) main.settingsFragment).getListView();
        list.measure(exactly(480), exactly(2000));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int exactly(int px) {
        return View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void seekBarShowsBengaliDigitsMapsFifteenToThirtyAndSavesOnStop() {
        // Progress is shown as progress plus 15: the default 4 displays as 19 in Bengali digits,
        // and the maximum 15 displays as 30.
        View row = row(2);
        SeekBar bar = row.findViewById(R.id.seekbar);
        TextView number = row.findViewById(R.id.tvNumber);
        TextView preview = row.findViewById(R.id.seekbar_value);
        assertEquals("১৯", number.getText().toString());
        assertEquals(15, bar.getMax());
        assertEquals(4, bar.getProgress());
        // The sample text stays hidden until the bar moves, then appears at the chosen size, 30.
        assertEquals(View.GONE, preview.getVisibility());

        bar.setProgress(15);
        assertEquals("৩০", number.getText().toString());
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(30f, preview.getTextSize(), 0.01);
        // Moving the bar stores nothing; the value is saved as an int only when tracking stops.
        assertFalse(prefs.contains("mMySeekBarWeb"));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(30, prefs.getInt("mMySeekBarWeb", 0));
    }

    @Test
    public void keepScreenOnSwitchReachesTheReader() {
        // Each readerFlags() call starts a new reader, so the flag reflects the preference at the
        // moment the reader was created.
        assertEquals(0, readerFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        row(0).performClick();
        assertTrue(prefs.getBoolean("KeepScreenOn", false));
        assertNotEquals(0, readerFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void fontListStoresTheChosenFontFile() {
        // The default font file is already stored before any choice is made.
        assertEquals("Amiri_Regular.ttf", prefs.getString("ARABIC_FONT", null));
        row(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking list item 2 stores its font file name, not its label.
        shadowOf(dialog.getListView()).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Me_Quran.ttf", prefs.getString("ARABIC_FONT", null));
    }

    /**
     * Starts a separate reader and returns its window flags.
     */
    int readerFlags() {
        ViewerActivity reader = Robolectric.buildActivity(ViewerActivity.class).setup().get();
        return reader.getWindow().getAttributes().flags;
    }
}
