/*
 * Starts ViewerActivity from the main activity with the stored position as the "position" extra;
 * the position is fixed at construction, so every run sends the same value.
 */
package app.core;

import android.content.Intent;

import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.viewer.ViewerActivity;

public class OpenViewerRunnable implements Runnable {
	public final MainActivity activity;
	public final int position;

	public OpenViewerRunnable(MainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		final Intent intent = new Intent(activity, ViewerActivity.class);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
