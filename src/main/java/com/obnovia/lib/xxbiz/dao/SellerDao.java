/*
 * Reads and writes rows of the SQLite "seller" table through one lazily created shared instance,
 * with SellerTable converting between SellerBean objects and ContentValues or Cursor rows. Write
 * methods catch and log exceptions rather than throwing them, so callers get no failure signal.
 * Most reads likewise fall back to false, 0, an empty list or a blank SellerBean, but findByName
 * returns null and lets query errors propagate. The two replace methods swap every row of one mall
 * value (0 or 1) inside a transaction. updateConsult moves the is_consult flag that
 * findConsultByMall reads, and hasAdmin links the table to the current account through
 * AccountSettings.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.database.SellerTable;
import com.obnovia.srv.im.account.AccountSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 卖家表
 */
public class SellerDao extends BaseDao {

    /**
     * Built on the first getInstance call and returned on every later call.
     */
    private static SellerDao instance = null;

    public SellerDao() {
        super("seller");
    }

    public static SellerDao getInstance() {
        if (instance == null) {
            instance = new SellerDao();
        }
        return instance;
    }

    public void deleteById(int sellerId) {
        SQLiteDatabase db = getWritableDb();
        try {
            // Removes every row with a matching seller_id; if no row matches, nothing changes and
            // the success message is still logged.
            db.delete("seller", "seller_id=?",
                    new String[]{String.valueOf(sellerId)});
            Log.i("SellerDao", "删除数据库兑换成功！");
        } catch (Exception e) {
            Log.i("SellerDao", "删除数据库兑换失败！");
            e.printStackTrace();
        }
    }

    /**
     * Changes only the isserver column. listByMall(1) returns only rows whose isserver is 1, so
     * this value decides whether a mall-1 seller is listed there.
     */
    public void updateServerState(int sellerId, int state) {
        SQLiteDatabase db = getWritableDb();
        try {
            ContentValues values = new ContentValues();
            values.put("isserver", state);
            db.update("seller", values, "seller_id=?",
                    new String[]{String.valueOf(sellerId)});
            Log.i("SellerDao", "更新卖家到数据库成功！");
        } catch (Exception e) {
            Log.i("SellerDao", "更新卖家到数据库失败！");
            e.printStackTrace();
        }
    }

    public void insert(SellerBean seller) {
        SQLiteDatabase db = getWritableDb();
        try {
            // SQLiteDatabase.insert reports a constraint failure by returning -1 rather than
            // throwing, so the catch block sees only other errors.
            db.insert("seller", null, SellerTable.toContentValues(seller));
            Log.i("SellerDao", "插入卖家到数据库成功！");
        } catch (Exception e) {
            Log.i("SellerDao", "插入卖家到数据库失败！");
            e.printStackTrace();
        }
    }

    public void replaceMall0Sellers(List sellerList) {
        SQLiteDatabase db = getWritableDb();
        try {
            // The delete and all the inserts share one transaction. If any step throws,
            // setTransactionSuccessful is skipped and the delete is rolled back with the inserts,
            // so the old mall-0 rows remain.
            db.beginTransaction();
            db.execSQL("delete from seller where mall = 0 ");
            Iterator iter = sellerList.iterator();
            while (iter.hasNext()) {
                SellerBean item = (SellerBean) iter.next();
                // Sets mall to 0 on the caller's own bean before it is converted, so every
                // inserted row falls into the set that was just cleared.
                item.mall = 0;
                db.insert("seller", null, SellerTable.toContentValues(item));
            }
            db.setTransactionSuccessful();
            Log.i("SellerDao", "更新卖家会员到数据库成功！");
        } catch (Exception e) {
            Log.i("SellerDao", "更新卖家会员到数据库失败！");
            e.printStackTrace();
        } finally {
            // In finally so the transaction always ends; it commits only if
            // setTransactionSuccessful was reached.
            db.endTransaction();
        }
    }

    /**
     * Returns true when at least one row has this member_name. Any exception is swallowed and
     * gives false.
     */
    public boolean existsByName(String memberName) {
        boolean exists = false;
        try {
            SQLiteDatabase db = getReadableDb();
            String[] selectionArgs = new String[]{memberName};
            Cursor cursor = db.query("seller", SellerTable.columns,
                    "member_name=?", selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                exists = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return exists;
    }

    public boolean existsByNameAndMall(String memberName, int mall) {
        boolean exists = false;
        try {
            SQLiteDatabase db = getReadableDb();
            String[] selectionArgs = new String[]{memberName, String.valueOf(mall)};
            Cursor cursor = db.query("seller", SellerTable.columns,
                    "member_name=? and mall=?",
                    selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                exists = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return exists;
    }

    /**
     * Unlike the sibling lookups, this one has no try block, so query errors reach the caller. It
     * returns null when no row matches.
     */
    public SellerBean findByName(String memberName) {
        SellerBean s = null;
        SQLiteDatabase db = getReadableDb();
        String[] selectionArgs = new String[]{memberName};
        Cursor cursor = db.query("seller", SellerTable.columns,
                "member_name=?", selectionArgs, null, null, null);
        if (cursor != null) {
            // Each pass overwrites s, so with several matching rows the last one read is returned.
            while (cursor.moveToNext()) {
                s = SellerTable.fromCursor(cursor);
            }
            cursor.close();
        }
        return s;
    }

    public List listByMall(int mall) {
        List list = new ArrayList();
        try {
            SQLiteDatabase db = getReadableDb();
            Cursor cursor = null;
            // Mall 1 also requires isserver = 1. For example, a mall-1 row with isserver 0 is left
            // out of listByMall(1), while listByMall(0) returns every mall-0 row.
            if (mall == 1) {
                cursor = db.query("seller", SellerTable.columns,
                        "mall=? and isserver =1", new String[]{String.valueOf(mall)}, null, null, null);
            } else {
                cursor = db.query("seller", SellerTable.columns,
                        "mall=?", new String[]{String.valueOf(mall)}, null, null, null);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(SellerTable.fromCursor(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Clears is_consult on the old seller and sets it on the new one in one transaction, so a
     * failure leaves both flags unchanged. If both ids are equal, the second update wins and the
     * seller ends up with is_consult 1.
     */
    public void updateConsult(int oldSellerId, int newSellerId) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            ContentValues cv0 = new ContentValues();
            cv0.put("is_consult", 0);
            db.update("seller", cv0, "seller_id=?", new String[]{String.valueOf(oldSellerId)});

            ContentValues cv1 = new ContentValues();
            cv1.put("is_consult", 1);
            db.update("seller", cv1, "seller_id=?", new String[]{String.valueOf(newSellerId)});
            db.setTransactionSuccessful();

            Log.i("SellerDao", "更新卖家会员到数据库成功！");
        } catch (Exception e) {
            Log.i("SellerDao", "更新卖家会员到数据库失败！");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void update(SellerBean seller) {
        SQLiteDatabase db = getWritableDb();
        try {
            // Overwrites every column that toContentValues supplies for the row keyed by
            // seller.sellerId. If no row has that id, nothing is inserted.
            db.update("seller", SellerTable.toContentValues(seller), "seller_id=?",
                    new String[]{String.valueOf(seller.sellerId)});
            Log.i("SellerDao", "更新卖家到数据库成功！");
        } catch (Exception e) {
            Log.i("SellerDao", "更新卖家到数据库失败！");
            e.printStackTrace();
        }
    }

    /**
     * Works like replaceMall0Sellers, but for mall 1: it clears the mall-1 rows, forces mall to 1
     * on each bean and inserts them, and everything rolls back together on any exception.
     */
    public void replaceMall1Sellers(List sellerList) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            db.execSQL("delete from seller where mall = 1");
            Iterator iter = sellerList.iterator();
            while (iter.hasNext()) {
                SellerBean item = (SellerBean) iter.next();
                item.mall = 1;
                db.insert("seller", null, SellerTable.toContentValues(item));
            }
            db.setTransactionSuccessful();
            Log.i("SellerDao", "更新卖家会员到数据库成功！");
        } catch (Exception e) {
            Log.i("SellerDao", "更新卖家会员到数据库失败！");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public boolean hasAdmin() {
        boolean exists = false;
        try {
            SQLiteDatabase db = getReadableDb();
            // Matches the logged-in user's id from AccountSettings against member_id, so the
            // result is true only when that user has a row with is_admin 1.
            String[] selectionArgs = new String[]{String.valueOf(AccountSettings.getInstance().getUserId())};
            Cursor cursor = db.query("seller", SellerTable.columns,
                    "member_id=? and is_admin = 1", selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                exists = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return exists;
    }

    public int countByMall(int mall) {
        int count = 0;
        try {
            SQLiteDatabase db = getReadableDb();
            String[] selectionArgs = new String[]{String.valueOf(mall)};
            // Counts every row with this mall value without the isserver filter, so countByMall(1)
            // can be larger than the size of listByMall(1).
            Cursor cursor = db.query("seller", SellerTable.columns,
                    "mall=?", selectionArgs, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }
        return count;
    }

    /**
     * Returns is_admin from the first row with this name, or 0 when no row matches. A null cursor
     * throws at moveToNext; the catch turns that into 0 as well.
     */
    public int isAdminByName(String memberName) {
        int isAdmin = 0;
        try {
            SQLiteDatabase db = getReadableDb();
            String[] selectionArgs = new String[]{memberName};
            Cursor cursor = db.query("seller",
                    new String[]{"is_admin"}, "member_name=?", selectionArgs, null, null, null);
            if (cursor.moveToNext()) {
                isAdmin = cursor.getInt(cursor.getColumnIndex("is_admin"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            isAdmin = 0;
        }
        return isAdmin;
    }

    public SellerBean findById(int sellerId) {
        // Starts from a new blank SellerBean, so the caller gets that default object rather than
        // null when no row matches or the query fails.
        SellerBean seller = new SellerBean();
        try {
            SQLiteDatabase db = getReadableDb();
            String[] selectionArgs = new String[]{String.valueOf(sellerId)};
            Cursor cursor = db.query("seller", SellerTable.columns,
                    "seller_id=?", selectionArgs, null, null, null);
            if (cursor != null) {
                // If several rows share this seller_id, the last one read is returned.
                while (cursor.moveToNext()) {
                    seller = SellerTable.fromCursor(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seller;
    }

    public SellerBean findConsultByMall(int mall) {
        SellerBean seller = new SellerBean();
        try {
            SQLiteDatabase db = getReadableDb();
            // Picks the seller in this mall flagged by updateConsult; if several are flagged, the
            // last row read wins.
            Cursor cursor = db.query("seller", SellerTable.columns, "is_consult = 1 and mall = ?", new String[]{String.valueOf(mall)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    seller = SellerTable.fromCursor(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seller;
    }

    public SellerBean findByMemberId(int memberId) {
        SellerBean seller = new SellerBean();
        try {
            SQLiteDatabase db = getReadableDb();
            String[] selectionArgs = new String[]{String.valueOf(memberId)};
            Cursor cursor = db.query("seller", SellerTable.columns,
                    "member_id=?", selectionArgs, null, null, null);
            // Takes only the first matching row, whereas findById and findConsultByMall keep the
            // last one.
            if (cursor != null && cursor.moveToNext()) {
                seller = SellerTable.fromCursor(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seller;
    }
}
