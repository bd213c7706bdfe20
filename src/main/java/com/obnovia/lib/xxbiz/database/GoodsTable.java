/*
 * Maps a full GoodsBean to the goods table and back, with the statistics columns written
 * separately. toContentValues writes the catalogue fields, while toStatisticsValues writes only
 * goods_id with is_hot, browse_vol and sales_vol, so a caller saving both must apply both value
 * sets. fromCursor reads all twenty-nine fields by position, statistics included, from a cursor
 * whose projection is the columns array.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.GoodsBean;

public final class GoodsTable implements BaseColumns {

    /**
     * Twenty-six columns are written; is_hot, browse_vol and sales_vol are not, so an update with
     * these values leaves those three columns as they were.
     */
    public static ContentValues toContentValues(GoodsBean bean) {
        ContentValues values = new ContentValues();
        values.put("goods_id", bean.goodsId);
        values.put("store_id", bean.storeId);
        values.put("gc_id", bean.categoryId);
        values.put("onshelf_time", bean.onshelfTime);
        values.put("sort", bean.sort);
        values.put("top", bean.top);
        // goodsdrop is put here among the early fields, but in columns and fromCursor it sits at
        // position 21, after the statistics. ContentValues is keyed by name, so only the array
        // order matters for reading.
        values.put("goodsdrop", bean.goodsDrop);
        values.put("goods_state", bean.state);
        values.put("goods_price", bean.price);
        values.put("goods_name", bean.goodsName);
        values.put("goods_desc", bean.desc);
        values.put("goods_qrcode", bean.qrcode);
        values.put("goods_barcode", bean.barcode);
        values.put("goods_attention", bean.attention);
        values.put("goods_serve", bean.serve);
        values.put("goods_link", bean.link);
        values.put("goods_audio", bean.audio);
        values.put("goods_figure", bean.figure);
        values.put("goods_storage", bean.storage);
        values.put("goods_addtime", bean.addTime);
        values.put("goods_edittime", bean.editTime);
        values.put("goods_spec", bean.specJson);
        values.put("goods_pv", bean.goodsPv);
        values.put("wx_share_text", bean.wxShareText);
        values.put("wx_share_figure", bean.wxShareFigure);
        values.put("sales_base", bean.salesBase);

        return values;
    }

    /**
     * Reads in columns order: positions 18 to 20 are is_hot, browse_vol and sales_vol, and 21 is
     * goodsdrop. A projection other than columns would assign wrong values to every field from the
     * first mismatch on.
     */
    public static GoodsBean fromCursor(Cursor cursor) {
        GoodsBean bean = new GoodsBean();
        bean.goodsId = cursor.getInt(1);
        bean.storeId = cursor.getInt(2);
        // gc_id is read as text into categoryId, as GoodsBriefTable also does.
        bean.categoryId = cursor.getString(3);
        bean.onshelfTime = cursor.getInt(4);
        // sort and top, like goods_pv at position 26, are read with getDouble.
        bean.sort = cursor.getDouble(5);
        bean.top = cursor.getDouble(6);
        bean.state = cursor.getInt(7);
        bean.price = cursor.getDouble(8);
        bean.goodsName = cursor.getString(9);
        bean.desc = cursor.getString(10);
        bean.qrcode = cursor.getString(11);
        bean.barcode = cursor.getString(12);
        bean.attention = cursor.getString(13);
        bean.serve = cursor.getString(14);
        bean.link = cursor.getString(15);
        bean.audio = cursor.getString(16);
        bean.figure = cursor.getString(17);
        // These three statistics come back from the same row, although only toStatisticsValues
        // writes them.
        bean.isHot = cursor.getInt(18);
        bean.browseVol = cursor.getInt(19);
        bean.salesVol = cursor.getInt(20);
        bean.goodsDrop = cursor.getInt(21);
        bean.storage = cursor.getInt(22);
        bean.addTime = cursor.getInt(23);
        bean.editTime = cursor.getInt(24);
        bean.specJson = cursor.getString(25);
        bean.goodsPv = cursor.getDouble(26);
        bean.wxShareText = cursor.getString(27);
        bean.wxShareFigure = cursor.getString(28);
        bean.salesBase = cursor.getInt(29);
        return bean;
    }

    /**
     * Thirty names; the index of each is the getter position in fromCursor, for example goods_name
     * is 9 and sales_base is 29.
     */
    public static final String[] columns = new String[]{
            "_id", "goods_id", "store_id", "gc_id", "onshelf_time", "sort", "top",
            "goods_state", "goods_price", "goods_name", "goods_desc", "goods_qrcode", "goods_barcode",
            "goods_attention", "goods_serve", "goods_link", "goods_audio", "goods_figure",
            "is_hot", "browse_vol", "sales_vol", "goodsdrop", "goods_storage", "goods_addtime", "goods_edittime",
            "goods_spec", "goods_pv", "wx_share_text", "wx_share_figure", "sales_base"
    };

    /**
     * Carries goods_id alongside the three counters. No other goods column is included, so an
     * update with these values touches only these four columns.
     */
    public static ContentValues toStatisticsValues(GoodsBean bean) {
        ContentValues values = new ContentValues();
        values.put("goods_id", bean.goodsId);
        values.put("is_hot", bean.isHot);
        values.put("browse_vol", bean.browseVol);
        values.put("sales_vol", bean.salesVol);
        return values;
    }

}
