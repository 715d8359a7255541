package app.db;

import android.database.Cursor;

/**
 * Holds the cursor that ViewerActivity.loadChapters reads the pages through.
 */
public class CursorHolder {
	public static Cursor cursor;
}
