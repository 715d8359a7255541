/*
 * Sends the user to the store page of the activity's own package when a dialog button is pressed,
 * then dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elrevio.yoursalat.MainActivity;

public class ActivityRateAppClickListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;

	public ActivityRateAppClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
		// Any exception from the market: URI, such as no app to handle it, makes the same intent
		// retry with the https page.
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// Play Store app not available, fall back to the web page
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
			activity.startActivity(intent);
		}
		dialog.dismiss();
	}
}
