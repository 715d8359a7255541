package app.core;

import android.view.Gravity;

import b.k.d.z;

import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;

public class ShowSecondaryFragmentRunnable implements Runnable {
	public final MainActivity activity;

	public ShowSecondaryFragmentRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skipped while quranFragment is null. The steps match the other Show runnables and only
		// the fragment differs, so change them together.
		if (activity.quranFragment != null && !activity.quranFragment.E()) {
			final z ft = new b.k.d.a_2(activity.n());
			// The last animation argument is 0, so that slot gets no animation resource.
			ft.g(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
			ft.f(R.id.main_container, activity.quranFragment);
			ft.c("MAIN_FRAGMENT");
			if (activity.fragmentManager.L() > 0) {
				activity.fragmentManager.Y();
			}
			activity.drawerLayout.b(Gravity.START);
			ft.d();
		}
	}
}
