package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The book's database, shipped as the asset your_salat.db and copied to the app's database folder
 * on the first start (MainActivity.DatabaseCopyTask). One instance, on the application context.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "your_salat.db";
	public static DatabaseHelper instance;
	public final Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		this.context = context;
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Whether the database file is in place.
	 */
	public boolean checkDatabase() {
		return context.getDatabasePath(DATABASE_NAME).exists();
	}

	/**
	 * Copies the asset over the database file; a failed copy comes out as an SQLException.
	 */
	public void createDatabase() {
		File file = context.getDatabasePath(DATABASE_NAME);
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DATABASE_NAME);
			 OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			throw new SQLException("Could not copy " + DATABASE_NAME, e);
		}
	}

	/**
	 * Opens the database file to check it; a file that is no database throws an SQLException.
	 */
	public void openDatabase() {
		SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY).close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The tables come with the copied asset.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A new book version is copied over the old file (MainActivity's dbVersion).
	}
}
