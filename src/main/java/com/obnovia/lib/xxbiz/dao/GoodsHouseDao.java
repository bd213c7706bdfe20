/*
 * Reads and writes the "goods_house" catalogue table and tags each catalogue item by whether its
 * barcode also appears in the local "xxgoods" table. Every finder runs its filtered catalogue
 * query, then loads all non-empty xxgoods barcodes into a list and sets stateFlag to 3 for items
 * found there and -1 otherwise. syncAll upserts by goods_barcode inside one transaction,
 * deleteByBarcodes removes a batch in one transaction, and clearTable empties the table. A shared
 * instance comes from getInstance.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.database.GoodsBriefTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoodsHouseDao extends BaseDao {
	

	private static GoodsHouseDao instance = null;
	
	public static GoodsHouseDao getInstance(){
		if(instance == null){
			instance = new GoodsHouseDao();
		}
		return instance;
	}

	public GoodsHouseDao() {
		super("goods_house");

	}

	public List findAll() {
		List items = new ArrayList();
		List goodsItems = new ArrayList();

		SQLiteDatabase db = getReadableDb();
		Cursor cursor = db
				.rawQuery("select * from goods_house",null);
		
		if (cursor != null) {
			// The != '' filter also drops NULL barcodes, because a NULL comparison is not true in
			// SQL, so the list never holds null or "" and an item without a barcode gets -1.
			Cursor goodsCursor = db
					.rawQuery("select goods_barcode from xxgoods where goods_barcode != ?",
							new String[]{""});
			
			if(goodsCursor!=null){
				while(goodsCursor.moveToNext()){
					goodsItems.add(goodsCursor.getString(0));
				}
				goodsCursor.close();
			}
			
			while (cursor.moveToNext()) {
				GoodsBean item = GoodsBriefTable.fromCursor(cursor);
				if (goodsItems.contains(item.barcode)) {
					item.stateFlag = 3;
				}
				else
					item.stateFlag = -1;
				items.add(item);
			}

			cursor.close();
		}
		return items;
	}
	
	
	
	/**
	 * Upserts each item by barcode, trying an update first and inserting when no row matched; it
	 * returns true only when every item was written and the transaction committed.
	 */
	public boolean syncAll(List items) {

		SQLiteDatabase db = getWritableDb();

		try {
			db.beginTransaction();
			for (Object obj : items) {
				GoodsBean goodsItem = (GoodsBean) obj;

				ContentValues values = GoodsBriefTable.toContentValues(goodsItem);

				int rowCount = db
						.update("goods_house",
								values,
								"goods_barcode=?",
								new String[]{String.valueOf(goodsItem.barcode)});

				if (rowCount < 1) {
					// 更新数据不存在，插入数据
					long rowId = db.insert("goods_house", null, values);
					// insert returns -1 on failure, and ending the transaction without
					// setTransactionSuccessful rolls back all rows this batch has written so far.
					if (rowId < 0) {
						db.endTransaction();
						AppLogger.logErrorTagged("GoodsDao",
								"syncAllGoodsHouse" + "return " + rowId);
						return false;
					}
				}
			}

			db.setTransactionSuccessful();
			db.endTransaction();

			return true;
		} catch (Exception e) {
			// Any exception, such as a ClassCastException from an element that is not a GoodsBean,
			// also ends the transaction uncommitted and falls through to return false.
			db.endTransaction();
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void clearTable() {
		SQLiteDatabase db = getWritableDb();
		try {
			// Rows are deleted only when the inherited tableName is non-empty; the delete itself
			// targets "goods_house".
			if (!TextUtils.isEmpty(tableName)) {
				db.delete("goods_house", null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Deletes every listed barcode in one transaction, so either all deletes commit and true is
	 * returned, or an exception rolls them back and false is returned.
	 */
	public boolean deleteByBarcodes(ArrayList barcodes) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();
			
			for(Iterator iterator = barcodes.iterator(); iterator.hasNext();){
				String barcode = (String)iterator.next();
				db.delete("goods_house", "goods_barcode=?",
						new String[] { barcode });				
			}
			
			db.setTransactionSuccessful();
			db.endTransaction();
			return true;
		} catch (Exception e) {
			db.endTransaction();
			e.printStackTrace();

		}
		return false;
	}
	
	/** 根据Barcode查找商品 */
	public GoodsBean findByBarcode(String barcode) {
		// Returns a bean even when nothing matches: reserved is set to 1 when no catalogue row has
		// the barcode, and stateFlag is set only when a row is found.
		GoodsBean goodsBean = new GoodsBean();
		List items = new ArrayList();
		SQLiteDatabase db = getReadableDb();
		Cursor cursor = db
				.rawQuery("select * from goods_house where  goods_barcode = ? ",
								new String[]{barcode});
		
		if (cursor != null) {
			Cursor goodsCursor = db
					.rawQuery("select goods_barcode from xxgoods where goods_barcode != ?",
							new String[]{""});
			
			if(goodsCursor!=null){
				while(goodsCursor.moveToNext()){
					items.add(goodsCursor.getString(0));
				}
				goodsCursor.close();
			}
			
			if(cursor.moveToNext()) {
				goodsBean = GoodsBriefTable.fromCursor(cursor);
				
				if(items.contains(goodsBean.barcode)){//商品已存在于本地
					goodsBean.stateFlag = 3;
				}else{
					goodsBean.stateFlag = -1;
				}
			}
			else {
				goodsBean.reserved = 1;//reserved为1，说明商品库中没找到该商品
			}
			
			cursor.close();
		}
		else {
			goodsBean.reserved = 1;//reserved为1，说明商品库中没找到该商品
		}
		
		return goodsBean;
	}
	
	/**
	 * 按商品名称查找商品
	 */
	public List findByName(String goodsName) {
		List items = new ArrayList();
		List goodsItems = new ArrayList();

		SQLiteDatabase db = getReadableDb();
		// goodsName is wrapped in % wildcards for a substring match, so an empty name matches
		// every row whose goods_name is not NULL.
		Cursor cursor = db.rawQuery("select * from goods_house where goods_name like ?", new String[] { "%" + goodsName + "%" });

		if (cursor != null) {// 查询成功
			Cursor goodsCursor = db.rawQuery("select goods_barcode from xxgoods where goods_barcode != ?",
							new String[]{""});
			if(goodsCursor != null){
				while(goodsCursor.moveToNext()){
					goodsItems.add(goodsCursor.getString(0));
				}
				goodsCursor.close();
			}
			while (cursor.moveToNext()) {
				GoodsBean item = GoodsBriefTable.fromCursor(cursor);
				if(goodsItems.contains(item.barcode)){
					item.stateFlag = 3;
				}
				else
					item.stateFlag = -1;
				items.add(item);
			}
			cursor.close();
		}

		return items;
	}
	
	
	/**
	 * 根据商品分类查找商品库
	 */
	public List findByGcId(String gcId) {
		List items = new ArrayList();
		List goodsItems = new ArrayList();
		
		SQLiteDatabase db = getReadableDb();
		// gc_id holds category ids separated by "|", and the four patterns match gcId as the last,
		// first, middle or only entry; for example, gcId "5" matches "3|5", "5|7", "3|5|7" and
		// "5", but not "15" or "3|52".
		Cursor cursor = db.rawQuery("select * from goods_house where gc_id like ? or gc_id like ? or gc_id like ? or gc_id = ?", new String[] 
						{ "%" + "|" + gcId, gcId + "|" + "%", "%" + "|" + gcId + "|" + "%", gcId});

		if (cursor != null) {
			Cursor goodsCursor = db.rawQuery("select goods_barcode from xxgoods where goods_barcode != ?",
							new String[]{""});
			
			if(goodsCursor!=null){
				while(goodsCursor.moveToNext()){
					goodsItems.add(goodsCursor.getString(0));
				}
				goodsCursor.close();
			}
			
			while (cursor.moveToNext()) {
				GoodsBean item = GoodsBriefTable.fromCursor(cursor);
				if(goodsItems.contains(item.barcode)){//商品已存在于本地
					item.stateFlag = 3;
				}
				else
					item.stateFlag = -1;
				items.add(item);
			}

			cursor.close();
		}

		return items;
	}
	
	
	public List findUncategorized() {
		List items = new ArrayList();
		List goodsItems = new ArrayList();
		SQLiteDatabase db = getReadableDb();
		// A gc_id of zero or below counts as uncategorized; rows whose gc_id is NULL fail the
		// comparison and are not returned.
		Cursor cursor = db.rawQuery("select * from goods_house where gc_id <= 0", null);
		if (cursor != null) {
			Cursor goodsCursor = db
					.rawQuery("select goods_barcode from xxgoods where goods_barcode != ?",
							new String[]{""});
			
			if(goodsCursor!=null){
				while(goodsCursor.moveToNext()){
					goodsItems.add(goodsCursor.getString(0));
				}
				goodsCursor.close();
			}
			
			while (cursor.moveToNext()) {
				GoodsBean item = GoodsBriefTable.fromCursor(cursor);
				if(goodsItems.contains(item.barcode)){
					item.stateFlag = 3;
				}
				else
					item.stateFlag = -1;
				items.add(item);
			}
			cursor.close();
		}

		return items;
	}

}
