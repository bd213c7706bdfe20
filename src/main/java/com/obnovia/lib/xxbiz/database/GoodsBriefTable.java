/*
 * Handles a reduced goods row holding only name, price, description, barcode, figure and category
 * id, sharing GoodsBean with the full goods table. toContentValues writes those six fields by
 * name. fromCursor fills the same six from positions 1 to 6 of a cursor queried with columns, and
 * leaves the other bean fields as a new GoodsBean has them.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.GoodsBean;

public final class GoodsBriefTable implements BaseColumns {

    /**
     * Here goods_name comes before goods_price, the reverse of the put order in toContentValues;
     * fromCursor follows this array, not that method.
     */
    public static final String[] columns = new String[]{"_id", "goods_name", "goods_price", "goods_desc",
            "goods_barcode", "goods_figure", "gc_id"};

    public static ContentValues toContentValues(GoodsBean bean) {
        ContentValues values = new ContentValues();
        values.put("goods_price", bean.price);
        values.put("goods_name", bean.goodsName);
        values.put("goods_desc", bean.desc);
        values.put("goods_barcode", bean.barcode);
        values.put("goods_figure", bean.figure);
        values.put("gc_id", bean.categoryId);
        return values;
    }

    /**
     * categoryId is read as text from gc_id at position 6.
     */
    public static GoodsBean fromCursor(Cursor cursor) {
        GoodsBean bean = new GoodsBean();
        bean.goodsName = cursor.getString(1);
       bean.price = cursor.getDouble(2);
        bean.desc = cursor.getString(3);
        bean.barcode = cursor.getString(4);
        bean.figure = cursor.getString(5);
        bean.categoryId = cursor.getString(6);
        return bean;
    }
}
