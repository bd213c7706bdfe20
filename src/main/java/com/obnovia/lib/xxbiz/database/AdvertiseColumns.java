/*
 * Converts Present beans to and from rows of the advertise table, using the Present fields
 * advertiseId, advertiseName, advertiseLink, purl and state. fromCursor reads by position, so the
 * cursor must be queried with COLUMNS or with the same column order.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.Present;

public final class AdvertiseColumns implements BaseColumns {

    /**
     * Projection
     */
    public static final String[] COLUMNS = new String[] {
            AdvertiseColumns._ID, // 0
            AdvertiseColumns.ADVERTISE_ID, // 1
            AdvertiseColumns.ADVERTISE_NAME, // 2
            AdvertiseColumns.ADVERTISE_LINK, // 3
            AdvertiseColumns.PURL, // 4
            AdvertiseColumns.STATE // 5
    };

    public static final String ADVERTISE_ID = "advertise_id";

    public static final String ADVERTISE_NAME = "advertise_name";

    public static final String ADVERTISE_LINK = "advertise_link";

    public static final String PURL = "purl";

    public static final String STATE = "state";

    /**
     * Leaves _ID out so that SQLite assigns it on insert; the other five columns always come from
     * the bean.
     */
    public static ContentValues toValues(Present present) {
        ContentValues values = new ContentValues();

        values.put(ADVERTISE_ID, present.advertiseId);
        values.put(ADVERTISE_NAME, present.advertiseName);
        values.put(ADVERTISE_LINK, present.advertiseLink);
        values.put(PURL, present.purl);
        values.put(STATE, present.state);

        return values;
    }
    
    /**
     * Positions 1 to 5 follow COLUMNS, where position 0 is _ID and is not read back into the bean.
     */
    public static Present fromCursor(Cursor cursor) {
        Present present = new Present();
        
        present.advertiseId = cursor.getInt(1);
        present.advertiseName = cursor.getString(2);
        present.advertiseLink = cursor.getString(3);
        present.purl = cursor.getString(4);
        present.state = cursor.getInt(5);
        
        return present;
    }
}
