package app.core;

import android.content.DialogInterface;

public final class NeverRateListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The rating prompt is not shown again.
		AppRater.editor.putBoolean("dontshowagain", true);
		AppRater.editor.commit();
		dialog.dismiss();
	}
}
