/*
 * Maps a MemberStatus record to and from a location table row: member id, position text,
 * coordinates, last login date and network type. toContentValues writes the six fields by name,
 * and fromCursor reads them back from positions 1 to 6 of a cursor queried with columns.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.MemberStatus;

public final class LocationTable implements BaseColumns {

    public static ContentValues toContentValues(MemberStatus bean) {
        ContentValues values = new ContentValues();
        values.put("member_id", bean.memberId);
        values.put("position", bean.position);
        values.put("longitude", bean.longitude);
        values.put("latitude", bean.latitude);
        values.put("last_login_date", bean.lastLoginDate);
        values.put("nettype", bean.netType);
        return values;
    }

    /**
     * longitude and latitude, at positions 3 and 4, are read with getDouble; lastLoginDate at 5 is
     * read as an int.
     */
    public static MemberStatus fromCursor(Cursor cursor) {
        MemberStatus bean = new MemberStatus();
        bean.memberId = cursor.getInt(1);
        bean.position = cursor.getString(2);
        bean.longitude =  cursor.getDouble(3);
       bean.latitude =  cursor.getDouble(4);
        bean.lastLoginDate = cursor.getInt(5);
        bean.netType = cursor.getInt(6);
        return bean;
    }

    public static final String[] columns = new String[]{"_id", "member_id", "position", "longitude", "latitude",
            "last_login_date", "nettype"};
}
