/*
 * Converts AreaBean objects to and from rows of the xxarea table. toValues keys each field by its
 * column constant, while fromCursor reads by position. Queries must therefore use COLUMNS as the
 * projection for the indices to line up. The row id at position 0 is neither written nor read.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.AreaBean;

public final class AreaColumns implements BaseColumns {

    /**
     * Projection
     */
    public static final String[] COLUMNS = new String[] {
            AreaColumns._ID,// 0
            AreaColumns.AREA_ID,// 1
            AreaColumns.AREA_NAME,// 2
            AreaColumns.AREA_FIGURE,// 3
            AreaColumns.AREA_LABEL,// 4
            AreaColumns.AREA_STATE,// 5
            AreaColumns.BROWSE_VOL,// 6
            AreaColumns.AREA_ADDTIME,// 7
            AreaColumns.AREA_EDITTIME,// 8
            AreaColumns.SORT,// 9
            AreaColumns.TOP,// 10
            AreaColumns.DROP,// 11
    };

    /**
     * 专区id
     */
    public static final String AREA_ID = "area_id";
    /**
     * 专区名称
     */
    public static final String AREA_NAME = "area_name";
    /**
     * 专区长图
     */
    public static final String AREA_FIGURE = "area_figure";
    /**
     * 专区封面
     */
    public static final String AREA_LABEL = "area_label";
    /**
     * 专区状态
     */
    public static final String AREA_STATE = "area_state";
    /**
     * 浏览数量
     */
    public static final String BROWSE_VOL = "browse_vol";
    /**
     * 创建时间
     */
    public static final String AREA_ADDTIME = "area_addtime";
    /**
     * 最后编辑时间
     */
    public static final String AREA_EDITTIME = "area_edittime";
    /**
     * 排序
     */
    public static final String SORT = "sort";

    public static final String TOP = "top";

    /**
     * The constant is called DROP but the column in the xxarea create statement is drop_sort; use
     * the constant rather than the literal name in queries and sort clauses.
     */
    public static final String DROP = "drop_sort";

    /**
     * Writes all eleven area fields; sort and top go into the double columns of xxarea, and the
     * rest into its integer or text columns.
     */
    public static ContentValues toValues(AreaBean bean) {
        ContentValues values = new ContentValues();

        values.put(AREA_ID, bean.areaId);
        values.put(AREA_NAME, bean.areaName);
        values.put(AREA_FIGURE, bean.areaFigure);
        values.put(AREA_LABEL, bean.areaLabel);
        values.put(AREA_STATE, bean.areaState);
        values.put(BROWSE_VOL, bean.browseVol);
        values.put(AREA_ADDTIME, bean.areaAddtime);
        values.put(AREA_EDITTIME, bean.areaEdittime);
        values.put(SORT, bean.sort);
        values.put(TOP, bean.top);
        values.put(DROP, bean.drop);

        return values;
    }

    /**
     * Indices follow COLUMNS, so reordering COLUMNS means renumbering these reads. For example,
     * position 9 is SORT and position 11 is DROP.
     */
    public static AreaBean fromCursor(Cursor cursor) {
        AreaBean bean = new AreaBean();

        bean.areaId = cursor.getInt(1);
        bean.areaName = cursor.getString(2);
        bean.areaFigure = cursor.getString(3);
        bean.areaLabel = cursor.getString(4);
        bean.areaState = cursor.getInt(5);
        bean.browseVol = cursor.getInt(6);
        bean.areaAddtime = cursor.getInt(7);
        bean.areaEdittime = cursor.getInt(8);
        // sort and top are read as doubles to match their double columns, whereas drop at position
        // 11 is read as an int.
        bean.sort = cursor.getDouble(9);
        bean.top = cursor.getDouble(10);
        bean.drop = cursor.getInt(11);

        return bean;
    }
}
