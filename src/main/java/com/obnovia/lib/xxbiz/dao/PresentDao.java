/*
 * Stores and fetches PresentBean rows in the present table through PresentTable conversions,
 * behind one lazily created shared instance. Lookups return a single present by id, or lists split
 * by type codes: 0 and 2 versus 1 and 3. The writes are single insert, update and delete, plus a
 * batch upsert in one transaction in replaceAll. Every write method catches its exceptions and
 * logs them rather than passing them to the caller.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.database.PresentTable;

import java.util.ArrayList;
import java.util.List;

public class PresentDao extends BaseDao {

    private static PresentDao instance = null;

    public PresentDao() {
        super("present");
    }

    public static PresentDao getInstance() {
        if (null == instance) {
            instance = new PresentDao();
        }

        return instance;
    }

    public void deleteById(int presentId) {
        SQLiteDatabase sqldb = this.getWritableDb();
        String where = "present_id=?";
        String[] whereArgs = new String[]{String.valueOf(presentId)};
        try {
            sqldb.delete("present", where, whereArgs);
            Log.i("PresentDao", "删除数据库礼品成功！");
        } catch (Exception e) {
            Log.i("PresentDao", "删除数据库礼品失败！");
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no present has this id, unlike OrderDao.findById, which returns an empty
     * bean.
     */
    public PresentBean findById(int presentId) {
        PresentBean pi = null;
        SQLiteDatabase sqldb = this.getReadableDb();
        String where = "present_id=?";
        String[] whereArgs = new String[]{String.valueOf(presentId)};

        Cursor cur = sqldb.query("present", PresentTable.columns, where, whereArgs, null, null, null);
        if (cur != null && cur.moveToNext()) {
            pi = PresentTable.fromCursor(cur);
        }
        if (cur != null) {
            cur.close();
        }
        return pi;
    }

    public List findTypeZeroOrTwo() {
        List piList = new ArrayList();
        SQLiteDatabase sqldb = this.getReadableDb();
        // The type values are fixed in the SQL text, so nothing is bound. Rows come back with no
        // ordering.
        Cursor cur = sqldb.query("present", PresentTable.columns, "type = 0 or type = 2", null, null, null, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                PresentBean pi = PresentTable.fromCursor(cur);
                piList.add(pi);
            }
            cur.close();
        }
        return piList;
    }

    public List findTypeOneOrThree() {
        List piList = new ArrayList();
        SQLiteDatabase sqldb = this.getReadableDb();
        // The trailing null is the limit argument of the eight-parameter query overload, so no
        // limit applies.
        Cursor cur = sqldb.query("present", PresentTable.columns, "type = 1 or type = 3", null, null, null, null, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                PresentBean pi = PresentTable.fromCursor(cur);
                piList.add(pi);
            }
            cur.close();
        }
        return piList;
    }

    public void insert(PresentBean presentBean) {
        SQLiteDatabase sqldb = this.getWritableDb();
        try {
            sqldb.insert("present", null, PresentTable.toContentValues(presentBean));
            Log.i("PresentDao", "插入礼品到数据库成功！");
        } catch (Exception e) {
            Log.i("PresentDao", "插入礼品到数据库失败！");
            e.printStackTrace();
        }
    }

    public void replaceAll(List presentList) {
        SQLiteDatabase sqldb = this.getWritableDb();
        try {
            sqldb.beginTransaction();
            // Rows whose present_id is absent from presentList stay in place. With stored ids 1
            // and 2 and a list holding 2 and 3, row 1 is kept, row 2 is overwritten and row 3 is
            // added.
            for (int i = 0; i < presentList.size(); i++) {
                PresentBean pb = (PresentBean) presentList.get(i);
                // The same full ContentValues serve both the update and the fallback insert, so an
                // updated row gets every column from the bean.
                ContentValues cv = PresentTable.toContentValues(pb);
                int impacted = sqldb.update("present", cv, "present_id=?", new String[]{String.valueOf(pb.presentId)});
                if (impacted == 0) {// 已存在，就更新，否则就插入
                    sqldb.insert("present", null, cv);
                }
            }
            sqldb.setTransactionSuccessful();
            Log.i("PresentDao", "更新礼品到数据库成功！");
        } catch (Exception e) {
            Log.i("PresentDao", "更新礼品到数据库失败！");
            e.printStackTrace();
        } finally {
            sqldb.endTransaction();
        }
    }

    public void update(PresentBean presentBean) {
        SQLiteDatabase sqldb = this.getWritableDb();
        String where = "present_id=?";
        String[] whereArgs = new String[]{String.valueOf(presentBean.presentId)};
        try {
            // Replaces all columns of the row whose present_id equals the bean's presentId; when
            // no row matches, nothing is written.
            sqldb.update("present", PresentTable.toContentValues(presentBean), where, whereArgs);
            Log.i("PresentDao", "更新礼品到数据库成功！");
        } catch (Exception e) {
            Log.i("PresentDao", "更新礼品到数据库失败！");
            e.printStackTrace();
        }
    }
}
