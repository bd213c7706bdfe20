/*
 * Names the columns of the xxversion table created in BizOpenHelper and gives their projection
 * order. Only names and the projection are defined here; there is no toValues or fromCursor.
 * Callers therefore build ContentValues and read cursor positions themselves, with position n
 * being COLUMNS[n] when COLUMNS is the projection.
 */
package com.obnovia.lib.xxbiz.database;

import android.provider.BaseColumns;

/**
 * mid is an integer column; every other column is text with default 0. Most of those share their
 * name with a table in BizOpenHelper, for example xxorder, notice and unionorder.
 */
public final class VersionColumns implements BaseColumns {

    /**
     * Projection
     */
    public static final String[] COLUMNS = new String[] {
            VersionColumns._ID, // 0
            VersionColumns.MID, // 1
            VersionColumns.GOODS, // 2
            VersionColumns.GOODS_EXP, // 3
            VersionColumns.GOODS_HOUSE, // 4
            VersionColumns.MEMBERVER, // 5
            VersionColumns.SMEMBERVER, // 6
            VersionColumns.CMEMBERVER, // 7
            VersionColumns.XXORDER, // 8
            VersionColumns.NOTICE, // 9
            VersionColumns.SALES, // 10
            VersionColumns.CREDITS, // 11
            VersionColumns.CREDITSTYPE, // 12
            VersionColumns.ADVERTISE, // 13
            VersionColumns.PRESENT, // 14
            VersionColumns.AREA, // 15
            VersionColumns.EXCHANGE, // 16
            VersionColumns.MEMBERCOUPONS, // 17
            VersionColumns.ADFLOW, // 18
            VersionColumns.ADPOINT, // 19
            VersionColumns.BUSINESS, // 20
            VersionColumns.BALANCE, // 21
            VersionColumns.FACEPAY, // 22
            VersionColumns.UNIONORDER, // 23
    };

    /**
     * Read it with getInt, unlike the text columns that follow.
     */
    public static final String MID = "mid";

    public static final String GOODS = "goods";

    public static final String GOODS_EXP = "goodsexp";

    public static final String GOODS_HOUSE = "goodshouse";

    public static final String MEMBERVER = "memberver";

    public static final String SMEMBERVER = "smemberver";

    public static final String CMEMBERVER = "cmemberver";

    public static final String XXORDER = "xxorder";

    public static final String NOTICE = "notice";

    public static final String SALES = "sales";

    public static final String CREDITS = "credits";

    public static final String CREDITSTYPE = "creditstype";

    public static final String ADVERTISE = "advertise";

    public static final String PRESENT = "present";

    public static final String AREA = "area";

    public static final String EXCHANGE = "exchange";

    public static final String MEMBERCOUPONS = "membercoupons";

    public static final String ADFLOW = "adflow";

    public static final String ADPOINT = "adpoint";

    public static final String BUSINESS = "business";

    public static final String BALANCE = "balance";

    public static final String FACEPAY = "facepay";

    /**
     * A new entry after UNIONORDER also needs a matching column in the xxversion create statement.
     * Existing files only gain that column once VERSION is raised and onUpgrade rebuilds every
     * table.
     */
    public static final String UNIONORDER = "unionorder";
}
