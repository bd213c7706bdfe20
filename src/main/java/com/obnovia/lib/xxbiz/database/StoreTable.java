/*
 * Converts BusinessBean records to and from a store table row. toContentValues writes eleven
 * fields by name, and fromCursor reads the same eleven from positions 1 to 11 of a cursor whose
 * projection is columns. The array therefore fixes the index each field is read from.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.BusinessBean;

public final class StoreTable implements BaseColumns {

    public static ContentValues toContentValues(BusinessBean bean) {
        ContentValues values = new ContentValues();
        // businessId goes to a column named id, which is separate from the BaseColumns _id;
        // neither method touches _id.
        values.put("id", bean.businessId);
        values.put("state", bean.state);
        values.put("store_id", bean.storeId);
        values.put("name", bean.businessName);
        values.put("create_time", bean.createTime);
        values.put("detail", bean.detail);
        values.put("edit_time", bean.editTime);
        values.put("img", bean.image);
        values.put("sort", bean.sort);
        values.put("is_delete", bean.isDelete);
        values.put("auto_reply", bean.autoReply);

        return values;
    }

    /**
     * sort, at position 9, is read with getDouble. name, detail, img and auto_reply are read as
     * text.
     */
    public static BusinessBean fromCursor(Cursor cursor) {
        BusinessBean bean = new BusinessBean();
        bean.businessId = cursor.getInt(1);
        bean.state = cursor.getInt(2);
        bean.storeId = cursor.getInt(3);
        bean.businessName = cursor.getString(4);
        bean.createTime = cursor.getInt(5);
        bean.detail = cursor.getString(6);
        bean.editTime = cursor.getInt(7);
        bean.image = cursor.getString(8);
        bean.sort = cursor.getDouble(9);
        bean.isDelete = cursor.getInt(10);
        bean.autoReply = cursor.getString(11);
        return bean;
    }

    /**
     * Both id and _id appear: _id at index 0 is skipped, and id at index 1 fills businessId.
     */
    public static final String[] columns = new String[]{"_id", "id", "state", "store_id", "name", "create_time",
            "detail", "edit_time", "img", "sort", "is_delete", "auto_reply"};
}
