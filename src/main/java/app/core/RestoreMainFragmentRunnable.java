package app.core;

import android.view.Gravity;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;

public class RestoreMainFragmentRunnable implements Runnable {
	public final MainActivity activity;

	public RestoreMainFragmentRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
		// Looks up "MAIN_FRAGMENT", the back stack name of the Show*FragmentRunnable classes; it
		// does nothing when no fragment comes back.
		if (fragment != null && !fragment.isAdded()) {
			final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			// enter/exit animations, no pop animations
			// Zero pop animations here, where the Show runnables pass enter_from_right.
			ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
			ft.replace(R.id.main_container, fragment);
			if (activity.fragmentManager.getBackStackEntryCount() > 0) {
				activity.fragmentManager.popBackStack();
			}
			activity.drawerLayout.closeDrawer(Gravity.START);
			ft.commit();
		}
	}
}
