/*
 * Stores gift exchange records in the "exchange" table as GiftExchange objects mapped by
 * ExchangeTable. It supports keyword search over member and present names, single lookups by id or
 * code, newest-first listing, and an upsert sync keyed on exchange_id. Two counters join with the
 * "present" table to count today's exchanges by present type, putting types 0 and 2 in one count
 * and types 1 and 3 in the other. The write methods log success or failure and swallow exceptions.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.GiftExchange;
import com.obnovia.lib.xxbiz.database.ExchangeTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExchangeDao extends BaseDao {
	private static ExchangeDao instance = null;
	
	public ExchangeDao() {
		super("exchange");
	}
	
	public static ExchangeDao getInstance() {
		if (instance == null) {
			instance = new ExchangeDao();
		}
		
		return instance;
	}

	/**
	 * The keyword is wrapped in % on both sides, so "tea" matches any member or present name
	 * containing tea. Any % or _ inside the keyword also acts as a LIKE wildcard.
	 */
	public List searchExchanges(String keyword) {
		List exchanges = new ArrayList();

		SQLiteDatabase db = getReadableDb();
		
		String selection = "member_name like ? or present_name like ?";
		String[] selectionArgs = { "%" + keyword + "%", "%" + keyword + "%" };
		
		Cursor c = db.query("exchange", ExchangeTable.columns, selection, selectionArgs, null, null, null);

		if (c != null) {
			while (c.moveToNext()) {
				GiftExchange exchange = ExchangeTable.fromCursor(c);
				exchanges.add(exchange);
			}

			c.close();
		}

		return exchanges;
	}

	/**
	 * The success message is logged even when no row had that id, because the delete count is not
	 * checked.
	 */
	public void deleteExchangeById(int id) {
		SQLiteDatabase db = getWritableDb();

		try
		{
			db.delete("exchange", "exchange_id=?", new String[] { String.valueOf(id) });
			Log.i("ExchangeDao", "删除数据库兑换成功！");
		}catch (Exception ex){
			Log.i("ExchangeDao", "删除数据库兑换失败！");
			ex.printStackTrace();
		}
	}

	/**
	 * Only updates existing rows; an exchange not yet stored is not inserted here.
	 */
	public void updateExchange(GiftExchange exchange) {
		SQLiteDatabase db = getWritableDb();
		
		try
		{
			db.update("exchange", ExchangeTable.toContentValues(exchange), "exchange_id=?", new String[] { String.valueOf(exchange.exchangeId) });
			Log.i("ExchangeDao", "更新兑换信息到数据库成功！");
		}catch (Exception ex){
			Log.i("ExchangeDao", "更新兑换信息到数据库失败！");
			ex.printStackTrace();
		}
	}
	
	/**
	 * Upserts each record: it updates by exchange_id and inserts when nothing matched. An
	 * exception skips setTransactionSuccessful and rolls back the whole batch.
	 */
	public void syncExchanges(List exchanges) {
		SQLiteDatabase db = getWritableDb();

		try {
			db.beginTransaction();
			
			for (Iterator i = exchanges.iterator(); i.hasNext();) {
				GiftExchange exchange = (GiftExchange) i.next();
				ContentValues values = ExchangeTable.toContentValues(exchange);

				int effectedNum = db.update("exchange", values, "exchange_id=?", new String[] {String.valueOf(exchange.exchangeId) });

				if (effectedNum == 0) {
					db.insert("exchange", null, values);
				}
			}
			
			db.setTransactionSuccessful(); 
			Log.i("ExchangeDao", "同步兑换到数据库成功！");
		} catch (Exception e) {
			Log.i("ExchangeDao", "同步兑换到数据库失败！");
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		
	}
	
	/**
	 * Returns an empty GiftExchange when nothing matches. The loop overwrites the result on every
	 * row, so with duplicate ids the last row read wins.
	 */
	public GiftExchange getExchangeById(int id) {
		GiftExchange exchange = new GiftExchange();
		
		SQLiteDatabase db = getReadableDb();
		
		String selection = "exchange_id = ?";
		String[] selectionArgs = { String.valueOf(id) };
		Cursor c = db.query("exchange", ExchangeTable.columns, selection, selectionArgs, null, null, null);
		
		if (c != null) {
			while (c.moveToNext()) {
				exchange = ExchangeTable.fromCursor(c);
			}
			
			c.close();
		}
		
		return exchange;
	}
	
	/**
	 * Same rules as getExchangeById, but matched on exchange_code.
	 */
	public GiftExchange getExchangeByCode(String code) {
		GiftExchange exchange = new GiftExchange();
		
		SQLiteDatabase db = getReadableDb();
		
		String selection = "exchange_code = ?";
		String[] selectionArgs = { code };
		Cursor c = db.query("exchange", ExchangeTable.columns, selection, selectionArgs, null, null, null);
		
		if (c != null) {
			while (c.moveToNext()) {
				exchange = ExchangeTable.fromCursor(c);
			}
			
			c.close();
		}
		
		return exchange;
	}
	
	public List getAllExchanges() {
		List exchanges = new ArrayList();
		
		SQLiteDatabase db = getReadableDb();  

		String orderBy = "exchange_time desc";
		Cursor c = db.query("exchange", ExchangeTable.columns, null, null, null, null, orderBy);
		
		while (c.moveToNext()) {
			GiftExchange exchange = ExchangeTable.fromCursor(c);
			exchanges.add(exchange);
        }
		
		if (c != null) {
			c.close();
		}
		
		return exchanges;
	}
	
	/**
	 * Counts exchanges after today's start time whose present type is 0 or 2, using the join on
	 * present_id. An exchange whose present is missing from the present table is not counted.
	 */
	public int countPhysicalExchangesSince() {
		int count = 0;
		SQLiteDatabase db = getReadableDb();
		String sql = "select exchange_id from exchange,present where present.present_id=exchange.present_id and (present.type = 0 or present.type = 2)  and exchange_time > ?";
		
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(DateUtil.getTodayStartTime())});
		
		if (c != null) {
			count = c.getCount();
			
			c.close();
		}
		
		return count;
	}
	
	/**
	 * Same count for present types 1 and 3; types outside these four fall into neither count.
	 */
	public int countVirtualExchangesSince() {
		int count = 0;
		SQLiteDatabase db = getReadableDb();
		String sql = "select exchange_id from exchange,present where present.present_id=exchange.present_id and ( present.type = 1 or present.type = 3 ) and exchange_time > ?";
		
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(DateUtil.getTodayStartTime())});
		
		if (c != null) {
			count = c.getCount();
			
			c.close();
		}
		
		return count;
	}
}
