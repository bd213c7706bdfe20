/*
 * Keeps the SQLite "storegroup" table of StoreGroup records in step with a caller-supplied list,
 * through one lazily created shared instance and GroupTable conversion. replaceAll clears the
 * table and inserts the new list in one transaction. Reads sort by group_id, and findById hands
 * back a blank StoreGroup when no row matches.
 */
package com.obnovia.lib.xxbiz.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.lib.xxbiz.database.GroupTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StoreGroupDao extends BaseDao {

    private static StoreGroupDao instance = null;

    public StoreGroupDao() {
        super("storegroup");
    }

    public static StoreGroupDao getInstance() {
        if (instance == null) {
            instance = new StoreGroupDao();
        }
        return instance;
    }

    /**
     * Deletes the group with this id and logs the outcome; exceptions are caught and logged, not
     * thrown.
     */
    public void deleteById(int groupId) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.delete("storegroup", "group_id=?",
                    new String[]{String.valueOf(groupId)});
            Log.i("StoreGroupDao", "删除数据库分组成功！");
        } catch (Exception e) {
            Log.i("StoreGroupDao", "删除数据库分组失败！");
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the columns from GroupTable.toContentValues for the row keyed by
     * storeGroup.groupId; if no row has that id, nothing is inserted.
     */
    public void update(StoreGroup storeGroup) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.update("storegroup", GroupTable.toContentValues(storeGroup),
                    "group_id=?", new String[]{String.valueOf(storeGroup.groupId)});
            Log.i("StoreGroupDao", "更新分组信息到数据库成功！");
        } catch (Exception e) {
            Log.i("StoreGroupDao", "更新分组信息到数据库失败！");
            e.printStackTrace();
        }
    }

    /**
     * The table is emptied first, then each group is added with insertOrThrow. Any exception skips
     * setTransactionSuccessful, so the delete is rolled back too and the previous groups stay in
     * place.
     */
    public void replaceAll(List storeGroupList) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            db.delete("storegroup", null, null);
            Iterator iter = storeGroupList.iterator();
            while (iter.hasNext()) {
                StoreGroup item = (StoreGroup) iter.next();
                db.insertOrThrow("storegroup", null, GroupTable.toContentValues(item));
            }
            db.setTransactionSuccessful();
            Log.i("StoreGroupDao", "更新分组到数据库成功！");
        } catch (Exception e) {
            Log.i("StoreGroupDao", "更新分组到数据库失败！");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public StoreGroup findById(int groupId) {
        // The default object is returned when no row matches, so callers never receive null from
        // this method. Query exceptions are not caught.
        StoreGroup g = new StoreGroup();
        SQLiteDatabase db = getReadableDb();
        String[] selectionArgs = new String[]{String.valueOf(groupId)};
        Cursor cursor = db.query("storegroup", GroupTable.columns,
                "group_id=?", selectionArgs, null, null,
                "group_id");
        if (cursor.moveToNext()) {
            g = GroupTable.fromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return g;
    }

    /**
     * Returns all groups in ascending group_id order; an empty table gives an empty list.
     */
    public List findAll() {
        List list = new ArrayList();
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = db.query("storegroup", GroupTable.columns, null, null, null, null,
                "group_id");
        while (cursor.moveToNext()) {
            list.add(GroupTable.fromCursor(cursor));
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
}
