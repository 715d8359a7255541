/*
 * Opens the store listing for AppRater's package name through AppRater's static context, falling
 * back from the market: URI to the https page if starting it throws.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class RateAppClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			AppRater.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppRater.packageName)));
		} catch (Exception e) {
			// Play Store app not available, fall back to the web page
			AppRater.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppRater.packageName)));
		}
		// Runs after either store path: passes 60 days and 30 launches to AppRater's prompt
		// setters, then dismisses the dialog.
		AppRater.setDaysUntilPrompt(60);
		AppRater.setLaunchesUntilPrompt(30);
		dialog.dismiss();
	}
}
