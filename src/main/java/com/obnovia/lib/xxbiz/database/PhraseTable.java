/*
 * Converts PhraseBean objects to ContentValues for the phrase table and rebuilds them from a
 * cursor row, reading positions 1 to 4 in the order of columns and skipping _ID at 0.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.PhraseBean;

/**
 * 商家虚拟对话表
 */
public final class PhraseTable implements BaseColumns {

	/** 表列 **/
	public static final String[] columns = new String[] {
		_ID, 
		"phrase_id",
		"store_id",
		"member_id",
		"phrase_content"
		};
	
	/**
	 * 获取填充好的 ContentValues
	 * @param data 要用来填充的POJO
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(PhraseBean data){
		ContentValues cv = new ContentValues();
		cv.put("phrase_id", data.phraseId);
		cv.put("store_id", data.storeId);
		cv.put("member_id", data.memberId);
		cv.put("phrase_content", data.phraseContent);
		return cv;
	}

	/** 由Cursor生成pojo,要求cursor的列顺序要与columns中的一致 **/
	public static PhraseBean fromCursor(Cursor cursor) {
		// Only positions are used here, so a cursor with a different projection order would, for
		// example, put member_id's value into storeId without any error.
		PhraseBean data = new PhraseBean();
		data.phraseId = cursor.getInt(1);
		data.storeId = cursor.getInt(2);
		data.memberId = cursor.getInt(3);
		data.phraseContent = cursor.getString(4);
		return data;
	}

	
}
