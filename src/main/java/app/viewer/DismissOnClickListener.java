/*
 * A dialog click listener that dismisses the dialog for any button; the constructor takes the
 * viewer activity but stores nothing from it.
 */
package app.viewer;

import android.content.DialogInterface;

import com.elrevio.yoursalat.viewer.ViewerActivity;

public class DismissOnClickListener implements DialogInterface.OnClickListener {

    public DismissOnClickListener(ViewerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
