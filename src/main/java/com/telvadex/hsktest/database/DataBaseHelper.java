package com.telvadex.hsktest.database;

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
 * One SQLite file in the app's databases folder, first copied there from the file of the same name
 * in assets/.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private final Context mContext;
	private final String mDbName;

	public DataBaseHelper(Context context, String dbName, int version) {
		super(context, dbName, null, version);
		mContext = context;
		mDbName = dbName;
	}

	/**
	 * Copies the bundled database from assets/ when the databases folder has no file of that name.
	 */
	public void createDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(mDbName);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		InputStream input = mContext.getAssets().open(mDbName);
		OutputStream output = new FileOutputStream(dbFile);
		byte[] buffer = new byte[8192];
		int length;
		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		output.close();
		input.close();
	}

	public boolean openDataBase() throws SQLException {
		return getWritableDatabase() != null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
