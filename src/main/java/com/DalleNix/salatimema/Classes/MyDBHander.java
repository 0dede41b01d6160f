/*
 * Opens the app's SQLite database file, salatimema.db, at schema version 1.
 */
package com.DalleNix.salatimema.Classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The app's database; no code reads a table yet.
public class MyDBHander extends SQLiteOpenHelper {

	public MyDBHander(Context context) {
		super(context, "salatimema.db", null, 1);
	}

	/**
	 * Runs only when the file does not exist yet; it creates no tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
