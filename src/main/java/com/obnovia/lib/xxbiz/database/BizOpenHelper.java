/*
 * Creates, opens and upgrades one SQLite database file per numeric index, holding the tables that
 * the column classes in this package read and write. forIndex sets the shared static database name
 * and then constructs the helper, whose constructor reads that name, so the two steps must happen
 * in that order. onCreate issues one create statement per table. onUpgrade drops every table
 * through dropTables and calls onCreate again, so any version change discards all stored rows.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obnovia.lib.util.AppLogger;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate when the file has no tables yet,
 * onUpgrade when the stored version is lower than VERSION, and onOpen after every open.
 */
public class BizOpenHelper extends SQLiteOpenHelper {

    /**
     * Static and shared by all instances: it holds the name set by the most recent forIndex call
     * and is null until the first call.
     */
    private static String databaseName = null;
    private static final String TAG = "XunXinBizDBOpenHelper";

    /**
     * Raising this number makes the framework call onUpgrade on existing files, and onUpgrade
     * deletes and recreates every table, so all rows already stored are lost.
     */
    private static final int VERSION = 27;

    /**
     * The name comes from the static databaseName rather than from a parameter. Constructing
     * directly before any forIndex call therefore passes null, which SQLiteOpenHelper treats as an
     * in-memory database.
     */
    public BizOpenHelper(Context context) {
        super(context, databaseName, null, VERSION);
    }

    /**
     * Each index gets its own file: index 0 gives xunxinbiz_0.db and index 12 gives
     * xunxinbiz_12.db. The returned helper is only a handle; the file is created or opened when
     * getWritableDatabase or getReadableDatabase is first called on it.
     */
    public static BizOpenHelper forIndex(int index, Context context) {
        // A negative index produces no helper, so callers must handle a null result.
        if (index < 0) {
            return null;
        }

        // This assignment is what selects the file for the constructor on the next line; another
        // forIndex call between the two would change which name that constructor reads.
        databaseName = "xunxinbiz_" + index + ".db";

        return new BizOpenHelper(context);
    }

    /**
     * Removes each table that onCreate creates. IF EXISTS lets this run on a file where some
     * tables were never created. A table added to onCreate must also be added here; otherwise the
     * onCreate call in onUpgrade hits an existing table, throws, and skips every create statement
     * after it.
     */
    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS xxversion");
        db.execSQL("DROP TABLE IF EXISTS xxorder");
        db.execSQL("DROP TABLE IF EXISTS notice");
        db.execSQL("DROP TABLE IF EXISTS sales");
        db.execSQL("DROP TABLE IF EXISTS credits");
        db.execSQL("DROP TABLE IF EXISTS credits_type");
        db.execSQL("DROP TABLE IF EXISTS member");
        db.execSQL("DROP TABLE IF EXISTS storemember");
        db.execSQL("DROP TABLE IF EXISTS changemember");
        db.execSQL("DROP TABLE IF EXISTS present");
        db.execSQL("DROP TABLE IF EXISTS advertise");
        db.execSQL("DROP TABLE IF EXISTS sign");
        db.execSQL("DROP TABLE IF EXISTS exchange");
        db.execSQL("DROP TABLE IF EXISTS seller");
        db.execSQL("DROP TABLE IF EXISTS phrase");
        db.execSQL("DROP TABLE IF EXISTS xxclass");
        db.execSQL("DROP TABLE IF EXISTS xxgoods");
        db.execSQL("DROP TABLE IF EXISTS goods_house");
        db.execSQL("DROP TABLE IF EXISTS xxarea");
        db.execSQL("DROP TABLE IF EXISTS coupons");
        db.execSQL("DROP TABLE IF EXISTS membercoupons");
        db.execSQL("DROP TABLE IF EXISTS myadcase");
        db.execSQL("DROP TABLE IF EXISTS nearadcase");
        db.execSQL("DROP TABLE IF EXISTS adflow");
        db.execSQL("DROP TABLE IF EXISTS industry");
        db.execSQL("DROP TABLE IF EXISTS business");
        db.execSQL("DROP TABLE IF EXISTS balance");
        db.execSQL("DROP TABLE IF EXISTS facepay");
        db.execSQL("DROP TABLE IF EXISTS device");
        db.execSQL("DROP TABLE IF EXISTS storegroup");
        db.execSQL("DROP TABLE IF EXISTS unionorder");
    }

    /**
     * Logs, then lets SQLiteOpenHelper close any database it has open.
     */
    @Override
    public void close() {
        Log.d(TAG, "close database");
        super.close();
    }

    /**
     * Tables are created in the order listed inside one try block. If any statement throws, the
     * statements after it are skipped and the exception is only logged, so onCreate still returns
     * normally.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "create database");
        try {
            // xxversion: mid is an integer and every other column is text with default 0. Each is
            // named after the matching VersionColumns constant, in the same order as
            // VersionColumns.COLUMNS.
            db.execSQL("create table xxversion ( _id integer not null primary key autoincrement, mid integer default 0, goods text default 0, goodsexp text  default 0, goodshouse text  default 0, memberver text default 0, smemberver text default 0, cmemberver text default 0, xxorder text default 0, notice text default 0, sales text default 0, credits text default 0, creditstype text default 0, advertise text default 0, present text  default 0, area text  default 0, exchange text  default 0, membercoupons text  default 0, adflow text  default 0, adpoint text  default 0, business text  default 0, balance text  default 0, facepay text  default 0, unionorder text  default 0 )");

            db.execSQL("create table xxorder (_id integer not null primary key autoincrement, order_id integer, create_time integer, order_state integer, buyer_id integer, order_msg text, close_reason text, totalprice double, member_name text, member_tel text, address text, delivery_time integer, top integer, order_content text, jiedan_time integer, close_time integer, order_membername text, order_membertel text ,longitude double, latitude double, pay_type integer, pay_id text, pay_name text, pay_isfinish integer, gou_type integer,gou_info text, balance double, platform_balance double, get_to_store integer, waybill_num text )");

            db.execSQL("create table notice ( _id integer not null primary key autoincrement ,notice_id integer, notice_type integer, title text, create_time text, content text, voiceurl text, voicelong Integer, storeid Integer, notice_figure text, voice_automatic Integer )");

            db.execSQL("create table sales (_id integer not null primary key autoincrement, sales_id integer, gid integer, newprice double, start_time integer, end_time integer, num integer, goodsurl text, sales_num integer, islongtime integer, create_time integer )");

            db.execSQL("create table credits ( _id integer not null primary key autoincrement ,credits_id integer, mid integer, tid integer, create_time integer, give_reason text, score integer, credits_name text, member_name text )");

            db.execSQL("create table credits_type ( _id integer not null primary key autoincrement ,type_id integer, name text, score integer )");

            db.execSQL("create table member (_id integer not null primary key autoincrement, member_id integer, member_name text, member_nickname text, member_truename text, member_avatar text, member_sex integer, member_birthday text, member_email text, member_tel text, member_address text, member_gdtel text )");

            db.execSQL("create table storemember (_id integer not null primary key autoincrement, member_id integer, othername text, othertel text, remarks text, remarks_pic text, local_pic text, register_date integer, sum_score integer, level integer, shield integer, isdelete integer, confirm integer, confirm_info text, balance Double, group_id integer )");

            db.execSQL("create table changemember (_id integer not null primary key autoincrement, member_id integer, position text, longitude double, latitude double, last_login_date integer, nettype integer )");

            db.execSQL("create table present (_id integer not null primary key autoincrement, present_id integer, name text, descript text, purl text, score integer, num integer, type integer ,store_id integer, pnum integer, commom_num integer ,commom_switch integer, prize_switch integer, hnum integer, cnum integer, chnum integer, coupons_id integer, day integer, lowest_grade integer )");

            // Column names must match the AdvertiseColumns constants. The cursor order that
            // AdvertiseColumns.fromCursor depends on comes from its projection, not from this
            // statement.
            db.execSQL("create table advertise (_id integer not null primary key autoincrement, advertise_id integer, advertise_name text, advertise_link text, purl text, state integer )");

            db.execSQL("create table sign (_id integer not null primary key autoincrement, sign_id integer, store_id integer, member_id integer, member_name text, sign_type integer, sign_score integer, sign_time integer )");

            db.execSQL("create table exchange (_id integer not null primary key autoincrement, exchange_id integer, store_id integer, present_id integer, present_name text, member_id integer, member_name text, exchange_type integer, exchange_time integer, finished_time integer, exchange_code text, present_url text, type integer, day integer )");

            db.execSQL("create table seller (_id integer not null primary key autoincrement, seller_id integer, seller_name text, member_id integer, member_name text, member_nickname text, member_avatar text, member_sex integer, member_tel text, seller_role text, isserver integer, member_truename text, is_admin integer, member_gdtel text, member_birthday text, allow_order integer, allow_store integer, is_consult integer, description text, mall integer )");

            db.execSQL("create table phrase (_id integer not null primary key autoincrement, phrase_id integer, store_id integer, member_id integer, phrase_content text )");

            db.execSQL("create table xxclass (_id integer not null primary key autoincrement, gc_mb_id integer, gc_mb_parent_id integer, gc_parent_id integer, gc_mb_sort integer, isdelete integer, gc_name text, gc_id integer, store_id integer, layer integer )");

            db.execSQL("create table xxgoods (_id integer not null primary key autoincrement, goods_id integer, store_id integer, gc_id text, onshelf_time integer, sort double, top double, goods_state integer, goods_price double, goods_name text, goods_desc text, goods_qrcode text, goods_barcode text, goods_attention text, goods_serve text, goods_link text, goods_audio text, goods_figure text, is_hot integer, browse_vol integer, sales_vol integer, goodsdrop integer, goods_storage integer, goods_addtime integer, goods_edittime integer, goods_spec text, goods_pv double, wx_share_text text, wx_share_figure text, sales_base integer )");

            db.execSQL("create table goods_house (_id integer not null primary key autoincrement, goods_name text, goods_price double, goods_desc text, goods_barcode text, goods_figure text, gc_id text )");

            // The last column is drop_sort, which AreaColumns exposes as DROP. sort and top are
            // doubles here and are read with getDouble.
            db.execSQL("create table xxarea (_id integer not null primary key autoincrement, area_id integer, area_name text, area_figure text, area_label text, area_state integer, browse_vol integer, area_addtime integer, area_edittime integer, sort double, top double, drop_sort integer )");

            db.execSQL("create table coupons ( _id integer not null primary key autoincrement ,coupons_id integer, store_id integer, coupons_name text, coupons_money integer, limit_time integer, use_num integer, send_num Integer, create_time Integer, limit_money Integer, limit_sales Integer, limit_class text )");

            db.execSQL("create table membercoupons ( _id integer not null primary key autoincrement ,membercoupons_id integer, store_id integer, member_id integer, coupons_id integer, coupons_name text, coupons_money integer, limit_time Integer, limit_money Integer, create_time integer, end_time Integer, remark Integer, state Integer, bindorder Integer, store_head text, store_name text, limit_sales Integer, limit_class text )");

            db.execSQL("create table myadcase (_id integer not null primary key autoincrement, ad_id integer, picture double, ad_desc text, commission double, industry text, longitude double, latitude double, radius integer, balance double, total_invest double, state integer, create_time integer, edit_time integer, remarks text )");

            db.execSQL("create table nearadcase (_id integer not null primary key autoincrement, ad_id integer, picture double, ad_desc text, commission double, industry text, longitude double, latitude double, radius integer, balance double, total_invest double, store_id integer, store_name text, state integer, create_time integer, edit_time integer, remarks text )");

            // Column names and types line up with AdFlowColumns: commission, percent and outlay
            // are doubles, and the ids, time and flags are integers.
            db.execSQL("create table adflow (_id integer not null primary key autoincrement, flow_id integer, ad_id integer, ad_store_id integer, ad_store_name text, flow_store_id integer, flow_store_name text, user_id integer, user_account text, time integer, commission double, percent double, outlay double, state integer, source integer, type integer, remarks text )");

            db.execSQL("create table industry (_id integer not null primary key autoincrement, id integer, store_type_name integer, store_parenttype_id integer, mixture integer )");

            db.execSQL("create table business (_id integer not null primary key autoincrement, id integer, state integer, store_id integer, name text, create_time integer, detail text, edit_time integer, img text, sort double, is_delete integer, auto_reply text )");

            // Uses the short column names mid, sid, tid and ps that BalanceColumns maps to
            // memberId, storeId, typeId and remark.
            db.execSQL("create table balance ( _id integer not null primary key autoincrement ,balance_id integer, mid integer, sid integer, tid integer, money double, type_name text, ps text, orderid integer, member_name text, create_time text )");

            db.execSQL("create table facepay ( _id integer not null primary key autoincrement ,facepay_id integer, store_id integer, buyer_id integer, paymoney double, allmoney double, discount double, pay_type integer, pay_name text, pay_id text, pay_success integer, create_time integer, usecoupons integer, coupons_info text, member_name text, PS text )");

            db.execSQL("create table storegroup (_id integer not null primary key autoincrement, group_id integer, store_id integer, group_name text, discount double )");

            // Columns match the UnionOrderColumns constants; unionorder_id is an ordinary integer
            // column with no unique constraint, separate from _id.
            db.execSQL("create table unionorder (_id integer not null primary key autoincrement, unionorder_id integer, order_id integer, order_state integer, create_time integer, jiedan_time integer, delivery_time integer, cancel_time integer, close_time integer, buyer_id integer, cancel_reason text, totalprice double, order_content text, storeid integer, agent_storeid integer, agent_owner text, agent_storetel text, unionorder_state integer, agent_storename text )");

            // device differs from the other tables: it uses IF NOT EXISTS and an id column rather
            // than _id, so a repeated onCreate leaves an existing device table in place instead of
            // throwing.
            db.execSQL("create table if not exists device(id INTEGER PRIMARY KEY AUTOINCREMENT, username VARCHAR(20),devicename VARCHAR(32),deviceaddress VARCHAR(32),isdefault VARCHAR(3))");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "create database exception");
        }
    }

    /**
     * Logs each open and then runs the default onOpen.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        Log.d(TAG, "open database");
        super.onOpen(db);
    }

    /**
     * oldVersion and newVersion are only logged: moving from 26 to 27 or from 1 to 27 both end
     * with every table dropped and recreated empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.logDebugTagged(TAG, "db onUpgrade: from " + oldVersion + " to "
                + newVersion);
        // Dropping must come first, because the create statements other than device have no IF NOT
        // EXISTS and would throw on tables that still exist.
        dropTables(db);
        // Rebuilds the schema for the current VERSION on the same connection, using the same
        // create statements as a new file.
        onCreate(db);
    }

}
