/*
 * Maps CreditRecord beans to and from a credits table row. toContentValues keys each field by
 * column name, while fromCursor reads by position, so any cursor passed to it must come from a
 * query that uses the columns array.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.CreditRecord;

public class CreditsTable implements BaseColumns {

    /**
     * Bean names differ from column names here: memberId goes to mid and typeId to tid. _id is not
     * written.
     */
    public static ContentValues toContentValues(CreditRecord bean) {
        ContentValues values = new ContentValues();
        values.put("credits_id", bean.creditsId);
        values.put("mid", bean.memberId);
        values.put("tid", bean.typeId);
        values.put("create_time", bean.createTime);
        values.put("give_reason", bean.giveReason);
        values.put("score", bean.score);
        values.put("credits_name", bean.creditsName);
        values.put("member_name", bean.memberName);
        return values;
    }

    /**
     * Index n matches the position of the same column in columns, for example 2 is mid and 8 is
     * member_name; index 0 (_id) is never read.
     */
    public static CreditRecord fromCursor(Cursor cursor) {
        CreditRecord bean = new CreditRecord();
        bean.creditsId = cursor.getInt(1);
        bean.memberId = cursor.getInt(2);
        bean.typeId = cursor.getInt(3);
        bean.createTime = cursor.getInt(4);
        bean.giveReason = cursor.getString(5);
        bean.score = cursor.getInt(6);
        bean.creditsName = cursor.getString(7);
        bean.memberName = cursor.getString(8);
        return bean;
    }

    /**
     * This order must stay in step with the indices used in fromCursor.
     */
    public static final String[] columns = new String[]{"_id", "credits_id", "mid", "tid", "create_time",
            "give_reason", "score", "credits_name", "member_name"};
}
