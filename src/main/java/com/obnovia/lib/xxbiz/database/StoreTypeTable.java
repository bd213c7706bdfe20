/*
 * Maps StoreTypeBean to and from a store type table row with four columns: a type id stored as id,
 * its name, a parent type id and a mixture value. fromCursor reads them from positions 1 to 4 of a
 * cursor queried with columns, skipping _id at 0.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.StoreTypeBean;

public final class StoreTypeTable implements BaseColumns {

    public static ContentValues toContentValues(StoreTypeBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.storeTypeId);
        values.put("store_type_name", bean.storeTypeName);
        values.put("store_parenttype_id", bean.parentTypeId);
        values.put("mixture", bean.mixture);
        return values;
    }

    /**
     * Only store_type_name, at position 2, is text; the cursor must already be on a row.
     */
    public static StoreTypeBean fromCursor(Cursor cursor) {
        StoreTypeBean bean = new StoreTypeBean();
        bean.storeTypeId = cursor.getInt(1);
        bean.storeTypeName = cursor.getString(2);
        bean.parentTypeId = cursor.getInt(3);
        bean.mixture = cursor.getInt(4);
        return bean;
    }

    public static final String[] columns = new String[]{"_id", "id", "store_type_name", "store_parenttype_id",
            "mixture"};
}
