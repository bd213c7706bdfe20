/*
 * Manages the sales table, where each row ties a goods id (gid) to newprice, a start and end time,
 * num and an islongtime flag. Single-row edits and deletes go straight to the database. updateAll
 * upserts a batch and insertAll appends one, each in a transaction. load joins sales with xxgoods
 * to attach the goods name, price and first image URL to each SalesBean. countActive counts the
 * sales inside the DateUtil window or marked long-time.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.SalesBean;
import com.obnovia.lib.xxbiz.database.SalesTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesDao extends BaseDao {
    private static SalesDao instance = null;

    public SalesDao() {
        super("sales");
    }

    public static SalesDao getInstance() {
        if (instance == null) {
            instance = new SalesDao();
        }
        return instance;
    }

    /**
     * 保存/编辑 单个临时活动
     */
    public void updateSale(int salesId, double newPrice, int startTime, int endTime, int num, int isLongtime) {
        // Only changes an existing row; when no row has this salesId, nothing is written, unlike
        // updateAll, which inserts then.
        SQLiteDatabase sqldb = this.getWritableDb();
        ContentValues cv = new ContentValues();
        cv.put("newprice", newPrice);
        cv.put("start_time", startTime);
        cv.put("end_time", endTime);
        cv.put("num", num);
        cv.put("islongtime", isLongtime);
        String where = "sales_id=?";
        String[] whereArgs = new String[]{String.valueOf(salesId)};
        sqldb.update("sales", cv, where, whereArgs);
    }

    /**
     * 删除单个临时活动
     */
    public void deleteById(String salesId) {
        SQLiteDatabase sqldb = this.getWritableDb();
        // The id is bound as given and compared with sales_id.
        sqldb.delete("sales", "sales_id=?", new String[]{salesId});
    }


    public void updateAll(List salesBeans) {
        SQLiteDatabase sqldb = this.getWritableDb();
        try {
            // An exception anywhere in the loop skips setTransactionSuccessful, so the whole batch
            // is rolled back; the exception is only printed.
            sqldb.beginTransaction();
            for (int i = 0; i < salesBeans.size(); i++) {
                SalesBean salesBean = (SalesBean) salesBeans.get(i);
                ContentValues cv = new ContentValues();
                cv.put("newprice", salesBean.newPrice);
                cv.put("start_time", salesBean.startTime);
                cv.put("end_time", salesBean.endTime);
                cv.put("islongtime", salesBean.isLongTime);
                cv.put("num", salesBean.num);

                cv.put("sales_num", salesBean.salesNum);
                // The update writes only the six columns set above. Only a sales_id with no row
                // leads to the full-bean insert below.
                int impacted = sqldb.update("sales", cv,
                        "sales_id=?", new String[]{String.valueOf(salesBean.salesId)});

                // 插入
                if (impacted == 0) {
                    sqldb.insert("sales", null,
                            SalesTable.toContentValues(salesBean));
                }

            }
            sqldb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqldb.endTransaction();
        }

    }

    public void deleteByIds(String[] ids) {
        SQLiteDatabase sqldb = this.getWritableDb();
        // Each delete runs on its own, outside any transaction, so deletes done before a failure
        // stay done.
        for (int i = 0; i < ids.length; i++) {
            sqldb.delete("sales", "sales_id=?", new String[]{ids[i]});
        }
    }

    public void insertAll(List salesBeans) {
        SQLiteDatabase sqldb = this.getWritableDb();
        try {
            sqldb.beginTransaction();
            for (int i = 0; i < salesBeans.size(); i++) {
                // Inserts every bean straight away, with no update attempt first, unlike
                // updateAll.
                sqldb.insert("sales", null,
                        SalesTable.toContentValues((SalesBean) salesBeans
                                .get(i)));
            }
            sqldb.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqldb.endTransaction();
        }
    }

    /**
     * 从数据库查出所有的sales数据，并关联其商品信息
     */
    public List load() {
        List ls = new ArrayList();
        SQLiteDatabase sqldb = this.getReadableDb();
        try {
            sqldb.beginTransaction();
            // The inner join drops any sale whose gid has no xxgoods row. Columns from both tables
            // come back in one row, so goods_figure, goods_name and goods_price can be read from
            // the same cursor.
            String sql = "select * from sales inner join xxgoods on gid = goods_id";
            String[] args = new String[]{};
            Cursor c = sqldb.rawQuery(sql, args);
            if (c != null) {
                while (c.moveToNext()) {
                    SalesBean sb = SalesTable.fromCursor(c);
                    String figureUrl = c.getString(c
                            .getColumnIndex("goods_figure"));
                    String likeCount = c.getString(c
                            .getColumnIndex("goods_name"));
                    double price = c.getDouble(c
                            .getColumnIndex("goods_price"));
                    // 商品名称存在remark上，商品价格存到discount上
                    sb.remark = likeCount;
                    sb.discount = price;
                    // Only the url of the first array element is used. Invalid JSON or an empty
                    // array leaves goodsUrl as fromCursor set it, and the sale is still added.
                    if (figureUrl != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(figureUrl);
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                sb.goodsUrl = jsonObject.getString("url");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ls.add(sb);
                }
                c.close();
            }
            sqldb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqldb.endTransaction();
        }
        return ls;
    }

    public int countActive() {
        int count = 0;
        SQLiteDatabase db = getReadableDb();
        // The window bounds are read once, so all four placeholders share the same start and end
        // values.
        long startTime = DateUtil.getStartTime();
        long endTime = DateUtil.getEndTime();
        // The placeholders bind, in order, start, end, start and end. A sale counts if it lies
        // strictly inside the window, spans the whole window, or has islongtime = 1. With a window
        // of 100 to 200, a sale from 120 to 180 counts, and so does one from 50 to 250. A sale
        // from 50 to 150 counts only if it is long-time.
        Cursor cur = db
                .rawQuery(
                        "select sales_id from sales where ( start_time > ? and end_time<? ) or (start_time< ? and end_time> ?) or islongtime = 1",
                        new String[]{String.valueOf(startTime),
                                String.valueOf(endTime),
                                String.valueOf(startTime),
                                String.valueOf(endTime)});
        if (cur != null) {
            // The result is the number of matching rows, or 0 when the query returns a null
            // cursor.
            count = cur.getCount();
            cur.close();
        }
        return count;
    }
}
