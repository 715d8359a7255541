/*
 * Sets "dontshowagain" to true through AdsManager's shared editor and commits it, skipping that
 * when the editor is null; the dialog closes either way.
 */
package app.core;

import android.content.DialogInterface;

public final class DontShowAgainListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (AdsManager.editor != null) {
			AdsManager.editor.putBoolean("dontshowagain", true);
			AdsManager.editor.commit();
		}
		dialog.dismiss();
	}
}
