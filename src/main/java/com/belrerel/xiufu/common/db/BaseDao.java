/*
 * Lazily creates one DatabaseHelper and one writable SQLiteDatabase shared by all subclasses,
 * using MyApplication's instance as the context.
 */
package com.belrerel.xiufu.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.belrerel.xiufu.common.application.MyApplication;

public class BaseDao {
	protected static DatabaseHelper helper;

	public BaseDao() {
		// Every construction calls open, but the helper and the database are each built only once.
		open();
	}

	protected static SQLiteDatabase database;

	public static void open() {
		if (helper == null) {
			helper = new DatabaseHelper(MyApplication
					.getInstance());
		}
		if (database == null && helper != null) {
			database = helper.getWritableDatabase();
		}
	}

}
