/*
 * Converts NoticeBean objects to ContentValues for the notice table and rebuilds them from a
 * cursor row. toContentValues fills the ten named columns after _ID. fromCursor reads the same ten
 * by position, so the cursor must come from a query that uses columns as its projection, in that
 * order.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.NoticeBean;

/**
 * 公告表
 */
public class NoticeTable implements BaseColumns {
	/** 表列 **/
	public static final String[] columns = new String[] {
		_ID,
		"notice_id",
		"notice_type",
		"title",
		"create_time",
		"content",
		"voiceurl",
		"voicelong",		
		"storeid",
		"notice_figure",
		"voice_automatic"
	};

	/**
	 * 获取填充好的 ContentValues
	 * @param data 要用来填充的POJO
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(NoticeBean data){
		// Several keys differ from the field names: voicelong takes voiceLength, notice_figure
		// takes figure and storeid takes storeId. A rename must therefore touch both methods and
		// columns.
		ContentValues cv = new ContentValues();
		cv.put("notice_id", data.noticeId);
		cv.put("notice_type", data.noticeType);
		cv.put("title", data.title);
		cv.put("create_time", data.createTime);
		cv.put("content", data.content);
		cv.put("voiceurl", data.voiceUrl);
		cv.put("voicelong", data.voiceLength);
		cv.put("storeid", data.storeId);
		cv.put("notice_figure", data.figure);
		cv.put("voice_automatic", data.voiceAutomatic);
		return cv;
	}

	/** 由Cursor生成pojo,要求cursor的列顺序要与columns中的一致 **/
	public static NoticeBean fromCursor(Cursor cursor) {
		NoticeBean data = new NoticeBean();
		data.noticeId = cursor.getInt(1);
		data.noticeType = cursor.getInt(2);
		data.title = cursor.getString(3);
		data.createTime = cursor.getInt(4);
		data.content = cursor.getString(5);
		data.voiceUrl = cursor.getString(6);
		data.voiceLength = cursor.getInt(7);
		data.storeId = cursor.getInt(8);
		data.figure = cursor.getString(9);
		data.voiceAutomatic = cursor.getInt(10);
		return data;
	}

	
}
