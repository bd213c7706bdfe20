/*
 * Manages the SQLite "sign" table of SignBean records through one lazily created shared instance,
 * with SignTable handling the conversion to and from rows. replaceAll only inserts, inside a
 * transaction where one failing row rolls back the whole batch; clearing the table is left to
 * deleteAll. The read methods list or count rows per member, list every row, take the largest
 * sign_id and count rows from the start of today, which DateUtil supplies.
 */
package com.obnovia.lib.xxbiz.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.SignBean;
import com.obnovia.lib.xxbiz.database.SignTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 签到类
 */
public class SignDao extends BaseDao {

    private static SignDao instance = null;

    public SignDao() {
        super("sign");
    }

    public static SignDao getInstance() {
        if (instance == null) {
            instance = new SignDao();
        }
        return instance;
    }

    public void deleteById(int signId) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.delete("sign", "sign_id=?",
                    new String[]{String.valueOf(signId)});
            Log.i("SignDao", "删除数据库签到成功！");
        } catch (Exception e) {
            Log.i("SignDao", "删除数据库签到失败！");
            e.printStackTrace();
        }
    }

    /**
     * Adds the given signs without deleting any existing rows; a caller who wants the table to
     * hold only this list must call deleteAll first.
     */
    public void replaceAll(List signList) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            Iterator iter = signList.iterator();
            while (iter.hasNext()) {
                SignBean item = (SignBean) iter.next();
                // insertOrThrow throws on a constraint failure. Control then jumps to the catch
                // block and skips setTransactionSuccessful, so none of this call's inserts are
                // kept.
                db.insertOrThrow("sign", null, SignTable.toContentValues(item));
            }
            db.setTransactionSuccessful();
            Log.i("SignDao", "更新签到到数据库成功！");
        } catch (Exception e) {
            Log.i("SignDao", "更新签到到数据库失败！");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * No try block here, so query errors reach the caller; when no row matches, the list comes
     * back empty.
     */
    public List findByMemberId(int memberId) {
        List list = new ArrayList();
        SQLiteDatabase db = getReadableDb();
        String[] selectionArgs = new String[]{String.valueOf(memberId)};
        Cursor cursor = db.query("sign", SignTable.columns,
                "member_id=?", selectionArgs, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(SignTable.fromCursor(cursor));
            }
            cursor.close();
        }
        return list;
    }

    public void deleteAll() {
        SQLiteDatabase db = getWritableDb();
        try {
            db.delete("sign", null, null);
            Log.i("SignDao", "删除数据库签到成功！");
        } catch (Exception e) {
            Log.i("SignDao", "删除数据库签到失败！");
            e.printStackTrace();
        }
    }

    public int getSignCount(int memberId) {
        SQLiteDatabase db = getReadableDb();
        String[] selectionArgs = new String[]{String.valueOf(memberId)};
        // Counts by loading every matching row and reading getCount, so the result equals the size
        // of findByMemberId for the same id.
        Cursor cursor = db.query("sign", SignTable.columns,
                "member_id=?", selectionArgs, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    public List findAll() {
        List list = new ArrayList();
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("sign", SignTable.columns, null, null, null, null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(SignTable.fromCursor(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the largest sign_id. It falls back to 0 when the query throws or gives no row.
     */
    public int findMaxId() {
        try {
            SQLiteDatabase db = getReadableDb();
            Cursor cursor = db.rawQuery("select max(sign_id) as mid from sign", null);// sqlite的聚合函数用法,取别名
            if (cursor.moveToNext()) {
                int i = cursor.getInt(cursor.getColumnIndex("mid"));
                cursor.close();
                return i;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public int countToday() {
        SQLiteDatabase db = getReadableDb();
        // Compares sign_time with the value from DateUtil.getTodayStartTime, passed as a string
        // argument, and counts the rows at or after it.
        Cursor cursor = db.rawQuery("select sign_id from sign where sign_time >= ?", new String[]{String.valueOf(DateUtil.getTodayStartTime())});
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }
}
