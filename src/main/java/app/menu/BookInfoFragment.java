/*
 * Shows one string resource as a text screen and, on each resume, sets the toolbar title, checks a
 * drawer item and turns the drawer icon back on. The three fields default to the book-info screen;
 * a subclass such as AboutFragment overwrites them in its constructor, before onCreateView or
 * onResume reads them.
 */
package app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;

/**
 * A text screen of the drawer: the text, the toolbar title and the drawer item it checks.
 */
public class BookInfoFragment extends Fragment {

    public int textId = R.string.book_info_text;
    public int titleId = R.string.menu_book_info;
    public int menuIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text, container, false);
        ((TextView) root.findViewById(R.id.text)).setText(textId);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(titleId);
        ((MainActivity) getActivity()).selectMenuItem(menuIndex);
        // Turns the drawer icon back on in case the previous screen had switched it off.
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
    }
}
