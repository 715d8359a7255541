package app.menu;

import com.elrevio.yoursalat.R;

/**
 * The about screen: a text screen like BookInfoFragment, on drawer item 4.
 */
public class AboutFragment extends BookInfoFragment {

    public AboutFragment() {
        textId = R.string.about_text;
        titleId = R.string.menu_about;
        menuIndex = 4;
    }
}
