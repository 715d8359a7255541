package app.core;

import android.content.DialogInterface;

public final class RateLaterListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Pushes the rating prompt back by 10 days and 15 launches, then closes.
		AppRater.setDaysUntilPrompt(10);
		AppRater.setLaunchesUntilPrompt(15);
		dialog.dismiss();
	}
}
