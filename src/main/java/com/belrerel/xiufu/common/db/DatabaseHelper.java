/*
 * Opens xiufu.db at version 1 and, on first creation, makes the single notice table, whose
 * autoincrement _id orders ServiceManager's newest-row query. onUpgrade does nothing, so raising
 * DB_VERSION leaves the existing tables as they are.
 */
package com.belrerel.xiufu.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "xiufu.db";

	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE notice (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "title TEXT, detail TEXT, summary TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
