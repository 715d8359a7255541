/*
 * Robolectric test that starts the main activity and checks that its home list offers exactly
 * thirteen entries.
 */
package com.elrevio.yoursalat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeListShowsTheThirteenSections() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs all work queued on the main looper during setup, so any list filling posted there
        // has finished before the items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.subListRecyclerView);
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
