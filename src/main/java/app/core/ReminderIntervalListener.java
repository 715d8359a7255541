/*
 * Sets AdsManager's prompt thresholds to 10 days and 15 launches, then dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;

public final class ReminderIntervalListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AdsManager.setDaysUntilPrompt(10);
		AdsManager.setLaunchesUntilPrompt(15);
		dialog.dismiss();
	}
}
