package app.core;

import android.view.Gravity;

import androidx.fragment.app.FragmentTransaction;

import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;

public class ShowSecondaryFragmentRunnable implements Runnable {
	public final MainActivity activity;

	public ShowSecondaryFragmentRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skipped while bookInfoFragment is null. The steps match the other Show runnables and only
		// the fragment differs, so change them together.
		if (activity.bookInfoFragment != null && !activity.bookInfoFragment.isAdded()) {
			final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			// The last animation argument is 0, so that slot gets no animation resource.
			ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
			ft.replace(R.id.main_container, activity.bookInfoFragment);
			ft.addToBackStack("MAIN_FRAGMENT");
			if (activity.fragmentManager.getBackStackEntryCount() > 0) {
				activity.fragmentManager.popBackStack();
			}
			activity.drawerLayout.closeDrawer(Gravity.START);
			ft.commit();
		}
	}
}
