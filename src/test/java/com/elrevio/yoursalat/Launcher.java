package com.elrevio.yoursalat;

import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yoursalat.adapter.SubItemAdapter;
import yoursalat.model.Chapter;

/**
 * Starts the app in Robolectric as Android's launcher would and prints the home screen. Not a
 * test (the test command leaves it out); the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity activity = AppTestSupport.startMain();
        StringBuilder screen = new StringBuilder("\n== " + activity.getSupportActionBar().getTitle() + " ==\n");
        screen.append("Drawer:\n");
        Menu menu = MainActivity.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            screen.append("  ").append(menu.getItem(i).getTitle()).append('\n');
        }
        screen.append("Home:\n");
        RecyclerView list = activity.findViewById(R.id.subListRecyclerView);
        for (Chapter section : ((SubItemAdapter) list.getAdapter()).items) {
            screen.append("  ").append(section.name).append('\n');
        }
        System.out.println(screen);
    }
}
