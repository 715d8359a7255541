/*
 * Dismisses the dialog on a button press and does nothing else; the constructor ignores its
 * activity argument.
 */
package app.core;

import android.content.DialogInterface;

import com.elrevio.yoursalat.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
	public DismissDialogListener(MainActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
