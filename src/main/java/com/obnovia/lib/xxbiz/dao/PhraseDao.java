/*
 * Keeps the phrase table in step with PhraseBean objects, converting both ways through
 * PhraseTable. The single-row insert, update and delete methods log success or failure and catch
 * their exceptions. replaceAll swaps the whole table for a new list in one transaction, and
 * findAll reads every row with no ordering.
 */
package com.obnovia.lib.xxbiz.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxbiz.bean.PhraseBean;
import com.obnovia.lib.xxbiz.database.PhraseTable;

import java.util.ArrayList;
import java.util.List;

public class PhraseDao extends BaseDao {

    /**
     * Created on the first getInstance call; unlike OrderDao.getInstance, this getInstance is not
     * synchronized.
     */
    private static PhraseDao instance = null;

    public PhraseDao() {
        super("phrase");
    }

    public static PhraseDao getInstance() {
        if (null == instance) {
            instance = new PhraseDao();
        }
        return instance;
    }

    public void deleteById(int phraseId) {
        SQLiteDatabase sqldb = this.getWritableDb();
        String where = "phrase_id=?";
        String[] whereArgs = new String[]{String.valueOf(phraseId)};
        try {
            // SQLiteDatabase.delete reports no matching row by returning 0, not by throwing, so
            // the success message is logged whenever the call returns.
            sqldb.delete("phrase", where, whereArgs);
            Log.i("PhraseDao", "删除数据库短语成功！");
        } catch (Exception e) {
            Log.i("PhraseDao", "删除数据库短语失败！");
            e.printStackTrace();
        }

    }

    public void insert(PhraseBean phraseBean) {
        SQLiteDatabase sqldb = this.getWritableDb();
        try {
            sqldb.insert("phrase", null, PhraseTable.toContentValues(phraseBean));
            Log.i("PhraseDao", "插入短语信息到数据库成功！");
        } catch (Exception e) {
            Log.i("PhraseDao", "插入短语信息到数据库失败！");
            e.printStackTrace();
        }
    }

    public void replaceAll(List phraseList) {
        SQLiteDatabase sqldb = this.getWritableDb();
        try {
            sqldb.beginTransaction();
            // Clears the table, then inserts with insertOrThrow. A failed row throws, skips
            // setTransactionSuccessful, and lets endTransaction bring back the old rows. An empty
            // list leaves the table empty.
            sqldb.delete("phrase", null, null);
            for (int i = 0; i < phraseList.size(); i++) {
                sqldb.insertOrThrow("phrase", null, PhraseTable.toContentValues((PhraseBean) phraseList.get(i)));
            }
            sqldb.setTransactionSuccessful();
            Log.i("PhraseDao", "更新短语到数据库成功！");
        } catch (Exception e) {
            Log.i("PhraseDao", "更新短语到数据库失败！");
            e.printStackTrace();
        } finally {
            sqldb.endTransaction();
        }
    }

    /**
     * Builds beans in whatever order the query returns, since no sort is given.
     */
    public List findAll() {
        List phraseList = new ArrayList();
        SQLiteDatabase sqldb = this.getReadableDb();
        Cursor cur = sqldb.query("phrase", PhraseTable.columns, null, null, null, null, null);
        while (cur.moveToNext()) {
            PhraseBean pb = PhraseTable.fromCursor(cur);
            phraseList.add(pb);
        }
        if (null != cur) {
            cur.close();
        }
        return phraseList;
    }

    public void update(PhraseBean phraseBean) {
        SQLiteDatabase sqldb = this.getWritableDb();
        String where = "phrase_id=?";
        String[] whereArgs = new String[]{String.valueOf(phraseBean.phraseId)};
        try {
            // Overwrites every column from toContentValues on the row whose phrase_id matches the
            // bean's phraseId.
            sqldb.update("phrase", PhraseTable.toContentValues(phraseBean), where, whereArgs);
            Log.i("PhraseDao", "更新短语信息到数据库成功！");
        } catch (Exception e) {
            Log.i("PhraseDao", "更新短语信息到数据库失败！");
            e.printStackTrace();
        }
    }
}
