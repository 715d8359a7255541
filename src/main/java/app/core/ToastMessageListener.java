/*
 * Shows a short toast from the main activity when a dialog button is pressed; it does not call
 * dismiss, leaving that to the dialog's own button handling.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elrevio.yoursalat.MainActivity;

public class ToastMessageListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;

	public ToastMessageListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(activity, "জাযাকাল্লাহ!", Toast.LENGTH_SHORT).show();
	}
}
