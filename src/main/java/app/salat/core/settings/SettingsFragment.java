package app.salat.core.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;

/**
 * Settings: keep the screen on, the Arabic font and the text size of the viewer.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.menu_settings);
        ((MainActivity) getActivity()).selectMenuItem(2);
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
    }
}
