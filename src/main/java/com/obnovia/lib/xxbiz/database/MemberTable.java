/*
 * Maps MemberBean profile data to and from a member table row. toContentValues writes the profile
 * fields and adds member_id only when the id is non-negative. fromCursor reads all eleven fields
 * by position from a cursor built with the columns array.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.MemberBean;

public final class MemberTable implements BaseColumns {


    public static ContentValues toContentValues(MemberBean bean) {
        ContentValues values = new ContentValues();
        // With memberId -1, no member_id key is put, so an insert leaves that column to the table
        // default and an update keeps the stored value. Ids of 0 and above are written.
        if (bean.memberId >= 0) {// negative ids are left out
            values.put("member_id", bean.memberId);
        }
        values.put("member_name", bean.memberName);
        values.put("member_nickname", bean.nickname);
        values.put("member_truename", bean.trueName);
        values.put("member_avatar", bean.avatar);
        values.put("member_sex", bean.sex);
        values.put("member_birthday", bean.birthday);
        values.put("member_email", bean.email);
        values.put("member_tel", bean.tel);
        values.put("member_address", bean.address);
        values.put("member_gdtel", bean.gdTel);
        return values;
    }

    /**
     * member_id comes back from position 1 whatever was written. sex, at position 6, is the only
     * other int, and birthday is read as text.
     */
    public static MemberBean fromCursor(Cursor cursor) {
        MemberBean bean = new MemberBean();
        bean.memberId = cursor.getInt(1);
        bean.memberName = cursor.getString(2);
        bean.nickname = cursor.getString(3);
        bean.trueName = cursor.getString(4);
        bean.avatar = cursor.getString(5);
        bean.sex = cursor.getInt(6);
        bean.birthday = cursor.getString(7);
        bean.email = cursor.getString(8);
        bean.tel = cursor.getString(9);
        bean.address = cursor.getString(10);
        bean.gdTel = cursor.getString(11);
        return bean;
    }

    public static final String[] columns = new String[]{"_id", "member_id", "member_name", "member_nickname",
            "member_truename", "member_avatar", "member_sex", "member_birthday", "member_email", "member_tel",
            "member_address", "member_gdtel"};


}
