/*
 * Swaps activity.donateFragment into the main container, records it on the back stack as
 * "MAIN_FRAGMENT", pops any existing top entry and closes the navigation drawer before committing.
 */
package app.core;

import android.view.Gravity;

import androidx.fragment.app.FragmentTransaction;

import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;

public class ShowQuaternaryFragmentRunnable implements Runnable {
	public final MainActivity activity;

	public ShowQuaternaryFragmentRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null fragment skips everything, and the isAdded check stops a repeated run from
		// replacing a fragment that is already added.
		if (activity.donateFragment != null && !activity.donateFragment.isAdded()) {
			final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
			ft.replace(R.id.main_container, activity.donateFragment);
			// "MAIN_FRAGMENT" is the same name every Show runnable uses, so this entry is
			// interchangeable with theirs.
			ft.addToBackStack("MAIN_FRAGMENT");
			if (activity.fragmentManager.getBackStackEntryCount() > 0) {
				activity.fragmentManager.popBackStack();
			}
			activity.drawerLayout.closeDrawer(Gravity.START);
			ft.commit();
		}
	}
}
