/*
 * Closes the welcome dialog on its button and writes no preference.
 */
package app.core;

import android.content.DialogInterface;

public final class WelcomePositiveListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
