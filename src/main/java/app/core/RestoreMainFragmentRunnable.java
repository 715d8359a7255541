package app.core;

import android.view.Gravity;

import androidx.fragment.app.Fragment;

import b.k.d.z;

import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;

public class RestoreMainFragmentRunnable implements Runnable {
	public final MainActivity activity;

	public RestoreMainFragmentRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Fragment fragment = activity.n().I("MAIN_FRAGMENT");
		// Looks up "MAIN_FRAGMENT", the string the Show*FragmentRunnable classes pass to c(); it
		// does nothing when no fragment comes back.
		if (fragment != null && !fragment.E()) {
			final z ft = new b.k.d.a_2(activity.n());
			// enter/exit animations, no pop animations
			ft.b_4 = R.anim.slide_in_left;
			ft.c_4 = R.anim.slide_out_right;
			// Zero here, where the Show runnables pass enter_from_right to g().
			ft.d = 0;
			ft.e = 0;
			ft.f(R.id.main_container, fragment);
			if (activity.fragmentManager.L() > 0) {
				activity.fragmentManager.Y();
			}
			activity.drawerLayout.b(Gravity.START);
			ft.d();
		}
	}
}
