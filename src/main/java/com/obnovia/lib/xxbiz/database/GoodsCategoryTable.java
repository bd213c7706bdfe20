/*
 * Converts GoodsClass category records to and from rows of a goods category table, with one column
 * per field for nine fields. fromCursor reads them in columns order from index 1, skipping _id.
 * The cursor must be queried with that array and positioned on a row.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.GoodsClass;

public final class GoodsCategoryTable implements BaseColumns {

    /**
     * Several bean names differ from their columns: memberClassId maps to gc_mb_id, sort to
     * gc_mb_sort, className to gc_name and level to layer.
     */
    public static ContentValues toContentValues(GoodsClass bean) {
        ContentValues values = new ContentValues();
        values.put("gc_mb_id", bean.memberClassId);
        values.put("gc_mb_parent_id", bean.memberParentId);
        values.put("gc_parent_id", bean.parentId);
        values.put("gc_mb_sort", bean.sort);
        values.put("isdelete", bean.isDelete);
        values.put("gc_name", bean.className);
        values.put("gc_id", bean.classId);
        values.put("store_id", bean.storeId);
        values.put("layer", bean.level);
        return values;
    }

    /**
     * Only position 6 (gc_name) is text; every other field is read with getInt.
     */
    public static GoodsClass fromCursor(Cursor cursor) {
        GoodsClass bean = new GoodsClass();
        bean.memberClassId = cursor.getInt(1);
        bean.memberParentId = cursor.getInt(2);
        bean.parentId = cursor.getInt(3);
        bean.sort = cursor.getInt(4);
        bean.isDelete = cursor.getInt(5);
        bean.className = cursor.getString(6);
        bean.classId = cursor.getInt(7);
        bean.storeId = cursor.getInt(8);
        bean.level = cursor.getInt(9);
        return bean;
    }

    /**
     * Ten entries: _id followed by the nine columns in the order fromCursor indexes them.
     */
    public static final String[] columns = new String[]{"_id", "gc_mb_id", "gc_mb_parent_id", "gc_parent_id",
            "gc_mb_sort", "isdelete", "gc_name", "gc_id", "store_id", "layer"};
}
