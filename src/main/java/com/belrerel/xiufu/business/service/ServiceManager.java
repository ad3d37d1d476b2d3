/*
 * Lazily created singleton over the database handle inherited from BaseDao. saveItem writes one
 * row per call, and getLastItem reads the row with the highest _id back into a NoticeItem.
 */
package com.belrerel.xiufu.business.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.belrerel.xiufu.business.model.NoticeItem;
import com.belrerel.xiufu.common.db.BaseDao;

/**
 * Keeps notice items in the notice table and reads back the newest one.
 */
public class ServiceManager extends BaseDao {

	private static ServiceManager instance;

	public static ServiceManager getInstance() {
		if (instance == null) {
			instance = new ServiceManager();
		}
		return instance;
	}

	/**
	 * Stores the item stamped with the current time.
	 */
	public void saveItem(NoticeItem noticeItem) {
		// Overwrites any time the caller set, so the stored time is always the save moment; the
		// passed object is changed too.
		noticeItem.setTime(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		values.put("title", noticeItem.getTitle());
		values.put("detail", noticeItem.getDetail());
		values.put("summary", noticeItem.getSummary());
		values.put("time", noticeItem.getTime());
		database.insert("notice", null, values);
	}

	/**
	 * The newest stored item, or null when there is none.
	 */
	public NoticeItem getLastItem() {
		// Newest means last inserted, because sorting is on _id and not on time, so a row whose
		// time is later edited keeps its place; columns are read by their index in this
		// projection.
		Cursor cursor = database.query("notice", new String[] { "title", "detail", "summary", "time" },
				null, null, null, null, "_id DESC", "1");
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			NoticeItem noticeItem = new NoticeItem();
			noticeItem.setTitle(cursor.getString(0));
			noticeItem.setDetail(cursor.getString(1));
			noticeItem.setSummary(cursor.getString(2));
			noticeItem.setTime(cursor.getLong(3));
			return noticeItem;
		} finally {
			// Closing in finally also covers the early null return on an empty table.
			cursor.close();
		}
	}
}
