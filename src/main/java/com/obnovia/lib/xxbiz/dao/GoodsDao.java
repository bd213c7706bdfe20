/*
 * Reads and writes goods rows in the xxgoods SQLite table, joining the sales table on gid=goods_id
 * to attach promotion data to each GoodsBean. The joined queries order rows by goods_id and then
 * sales_id descending, derive a stateFlag from the promotion columns, and copy the promotion price
 * onto the first spec. Most list queries then keep only the first joined row per goods.
 * Single-goods lookups report a miss by setting reserved to 1 on an empty bean instead of
 * returning null. Batch writes run their update-or-insert or delete work inside one transaction
 * per call, while the single-row delete and the category reset run without one.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.SpecBean;
import com.obnovia.lib.xxbiz.database.GoodsTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Database handles come from the inherited getReadableDb and getWritableDb, and the constructor
 * hands the table name to the base class.
 */
public class GoodsDao extends BaseDao {
	
	/**
	 * Set by getInstance on its first call and reused by every later call.
	 */
	private static GoodsDao instance = null;

	public GoodsDao() {
		super("xxgoods");
	}
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static GoodsDao getInstance() {
		if (instance == null) {
			instance = new GoodsDao();
		}
		return instance;
	}
	
	public GoodsBean queryGoods(long goodsId){
		// Converted to seconds so it can be compared with end_time below; a promotion whose
		// end_time is at or before this moment counts as expired.
		long now = System.currentTimeMillis() / 1000l;
		GoodsBean bean = new GoodsBean();
		SQLiteDatabase db = getReadableDb();
		// Because of ORDER BY sales_id DESC, the single row read below carries the sale with the
		// highest sales_id when several sales exist for this goods.
		Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id "
				+" where  goods_id = ? ORDER BY goods_id,sales_id DESC", new String[]{String.valueOf(goodsId)});
		if(cursor != null){
			if(cursor.moveToNext()){
				bean = GoodsTable.fromCursor(cursor);
				bean.promotion.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
				bean.promotion.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
				bean.promotion.num = cursor.getInt(cursor.getColumnIndex("num"));
				bean.promotion.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
				bean.promotion.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
				bean.promotion.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
				bean.promotion.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
				bean.promotion.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
				//活动信息
				if (bean.promotion.salesId != 0) {
					bean.stateFlag = 1;
				}
				// The checks run in order and each may overwrite stateFlag: a joined sale gives 1,
				// a non-zero num gives 2 unless salesNum has reached num, and expiry gives -1
				// last. For example, num 10 with salesNum 4 gives 2, salesNum 10 drops it back to
				// 1, and an end_time in the past with islongtime not 1 yields -1 whatever came
				// before.
				if (bean.promotion.num != 0) {
					bean.stateFlag = 2;
					if (bean.promotion.num <= bean.promotion.salesNum) {
						bean.stateFlag = 1;
					}
				}
				// islongtime equal to 1 exempts the sale from expiry regardless of end_time.
				if (bean.promotion.endTime <= now && bean.promotion.isLongTime != 1) {
					bean.stateFlag = -1;
				}
				// Only the first spec receives the promotion price, even when no sale row was
				// joined; other specs keep what fromCursor gave them, and an empty spec list is
				// left untouched.
				if(bean.getSpecs().size() > 0){
					bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
				}
			}else{
				// No row for this id: the caller gets a fresh bean with reserved set to 1 rather
				// than null.
				bean.reserved = 1;
			}
			cursor.close();
		}else{
			bean.reserved = 1;
		}
		return bean;
	}
	
	//根据分类id获取商品列表
	public List queryByCategory(String id){
		// gc_id holds category ids separated by '|'; the four patterns match id as the last,
		// first, middle or only entry. For id 7, "3|7", "7|9", "3|7|9" and "7" match, while "17|3"
		// does not. Rows with goods_state 0 are not filtered out here, unlike
		// queryVisibleByCategory.
		ArrayList<GoodsBean> goodsList = new ArrayList<GoodsBean>();
		// This placeholder is never compared with the first row, because the first flag handles
		// that row separately.
		GoodsBean last = new GoodsBean();
		boolean first = true;
		long now = System.currentTimeMillis()/1000l;
		SQLiteDatabase db = getReadableDb();
		Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id "
				+" where gc_id like ? or gc_id like ? or gc_id like ? or gc_id = ? ORDER BY goods_id,sales_id DESC", 
				new String[]{"%|"+id,id+"|"+"%","%|"+id+"|%",id});
		if(cursor != null){
			// Rows arrive grouped by goods_id, so a goods with several sales shows up in
			// consecutive rows, and only the first of them, the one with the highest sales_id, is
			// kept.
			while(cursor.moveToNext()){
				GoodsBean bean = GoodsTable.fromCursor(cursor); 
				bean.promotion.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
				bean.promotion.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
				bean.promotion.num = cursor.getInt(cursor.getColumnIndex("num"));
				bean.promotion.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
				bean.promotion.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
				bean.promotion.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
				bean.promotion.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
				bean.promotion.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
				//活动信息
				if (bean.promotion.salesId != 0) {
					bean.stateFlag = 1;
				}
				if (bean.promotion.num != 0) {
					bean.stateFlag = 2;
					if (bean.promotion.num <= bean.promotion.salesNum) {
						bean.stateFlag = 1;
					}
				}
				if (bean.promotion.endTime <= now && bean.promotion.isLongTime != 1) {
					bean.stateFlag = -1;
				}
				if(first){
					if(bean.getSpecs().size() > 0){
						bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
					}
					goodsList.add(bean);
					first = false;
				}else{
					// Same goods as the previous row, so it is skipped; last still advances below.
					if(bean.goodsId == last.goodsId){
					}else{
						if(bean.getSpecs().size() > 0){
							bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
						}
						goodsList.add(bean);
					}
				}
				last = bean;
			}
			cursor.close();
		}
		return goodsList;
	}
	
	/**
	 * Collects goods with goods_state not 0 in the same category as gcId, excluding goodsId
	 * itself, then adds goods from other categories when the first query returned fewer than three
	 * rows.
	 */
	public List queryRelatedGoods(String gcId,String goodsId){
		ArrayList<GoodsBean> goodsList = new ArrayList<GoodsBean>();
		// "goods_id != null" matches no row
		if(goodsId == null){
			return goodsList;
		}
		GoodsBean last = new GoodsBean();
		boolean first = true;
		long now = System.currentTimeMillis()/1000l;
		SQLiteDatabase db = getReadableDb();
		Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id "
				+" where goods_state!=0 and goods_id != ? and (gc_id like ? or gc_id like ? or gc_id like ? or gc_id = ?) ORDER BY goods_id,sales_id DESC", 
				new String[]{goodsId,"%|"+gcId,gcId+"|"+"%","%|"+gcId+"|%",gcId});
		if(cursor != null){
			while(cursor.moveToNext()){
				GoodsBean bean = GoodsTable.fromCursor(cursor); 
				bean.promotion.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
				bean.promotion.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
				bean.promotion.num = cursor.getInt(cursor.getColumnIndex("num"));
				bean.promotion.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
				bean.promotion.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
				bean.promotion.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
				bean.promotion.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
				bean.promotion.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
				//活动信息
				if (bean.promotion.salesId != 0) {
					bean.stateFlag = 1;
				}
				if (bean.promotion.num != 0) {
					bean.stateFlag = 2;
					if (bean.promotion.num <= bean.promotion.salesNum) {
						bean.stateFlag = 1;
					}
				}
				if (bean.promotion.endTime <= now && bean.promotion.isLongTime != 1) {
					bean.stateFlag = -1;
				}
				if(first){
					if(bean.getSpecs().size() > 0){
						bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
					}
					goodsList.add(bean);
					first = false;
				}else{
					if(bean.goodsId == last.goodsId){
					}else{
						if(bean.getSpecs().size() > 0){
							bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
						}
						goodsList.add(bean);
					}
				}
				last = bean;
			}
			// getCount counts joined rows, not distinct goods, so one goods with two sales rows
			// counts twice toward the threshold of three.
			if(cursor.getCount()<3){
				cursor.close();
				// The first cursor is closed before the variable is reassigned, and the close
				// after this block then closes the second one. "not like %gcId%" is a plain
				// substring test, so with gcId 7 a goods whose gc_id is "17" is also left out of
				// this fallback, even though the first query did not match it.
				cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id "
						+" where goods_state!=0 and goods_id != ? and gc_id not like ? ORDER BY goods_id,sales_id DESC", 
						new String[]{goodsId,"%"+gcId+"%"});
				if(cursor!=null){
					while(cursor.moveToNext()){
						GoodsBean bean = GoodsTable.fromCursor(cursor); 
						bean.promotion.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
						bean.promotion.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
						bean.promotion.num = cursor.getInt(cursor.getColumnIndex("num"));
						bean.promotion.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
						bean.promotion.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
						bean.promotion.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
						bean.promotion.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
						bean.promotion.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
						//活动信息
						if (bean.promotion.salesId != 0) {
							bean.stateFlag = 1;
						}
						if (bean.promotion.num != 0) {
							bean.stateFlag = 2;
							if (bean.promotion.num <= bean.promotion.salesNum) {
								bean.stateFlag = 1;
							}
						}
						if (bean.promotion.endTime <= now && bean.promotion.isLongTime != 1) {
							bean.stateFlag = -1;
						}
						// first is still true here only if the first query produced no rows.
						if(first){
							if(bean.getSpecs().size() > 0){
								bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
							}
							goodsList.add(bean);
							first = false;
						}else{
							// Besides the previous-row check, contains is consulted against every
							// bean gathered so far, including those from the first query; its
							// result depends on how GoodsBean defines equals.
							if(bean.goodsId == last.goodsId || goodsList.contains(bean)){
							}else{
								if(bean.getSpecs().size() > 0){
									bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
								}
								goodsList.add(bean);
							}
						}
						last = bean;
					}
				}
			}
			cursor.close();
		}
		return goodsList;
	}
	
	/**
	 * Update-or-insert keyed by goods_id: the update runs first, and an insert happens only when
	 * no row matched.
	 */
	public void saveGoods(GoodsBean bean){
		SQLiteDatabase db = this.getWritableDb();
		try{
			db.beginTransaction();
			ContentValues cv = GoodsTable.toContentValues(bean);
			int row = db.update("xxgoods", cv, "goods_id=?", new String[]{String.valueOf(bean.goodsId)});
			if(row < 1){
				long result = db.insert("xxgoods", null, cv);
				if(result < 0){
					AppLogger.logErrorTagged("GoodsDao","updateGoodsBean return "+result);
					// Returning here skips setTransactionSuccessful, so the finally block ends the
					// transaction without committing; the caller only sees the log entry, and
					// exceptions are printed and swallowed.
					return;
				}
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * All deletes share one transaction; an exception ends it without success, so none of the
	 * deletes are kept and false is returned. An empty list commits nothing and returns true, and
	 * ids that match no row are not treated as errors.
	 */
	public boolean deleteGoodsByIds(ArrayList<String> goodIds){
		SQLiteDatabase db = this.getWritableDb();
		try{
			db.beginTransaction();
			for(String key : goodIds){
				db.delete("xxgoods", "goods_id=?", new String[]{key});
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			return true;
		}catch(Exception e){
			db.endTransaction();
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Upserts every bean in one transaction; if any insert fails, the transaction ends without
	 * success, so the updates already made in this call are rolled back and false is returned.
	 */
	public boolean syncAllGoods(List<GoodsBean> goods){
		SQLiteDatabase db = this.getWritableDb();
		try{
			db.beginTransaction();
			for(GoodsBean bean : goods){
				ContentValues cv = GoodsTable.toContentValues(bean);
				int row = db.update("xxgoods", cv, "goods_id=?", new String[]{String.valueOf(bean.goodsId)});
				if(row < 1){
					Long result = db.insert("xxgoods", null, cv);
					if(result < 0){
						db.endTransaction();
						AppLogger.logErrorTagged("GoodsDao","syncAllGoods return "+result);
						return false;
					}
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			return true;
		}catch(Exception e){
			db.endTransaction();
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns goods with goods_state 0, highest id first, without joining sales, so promotion
	 * fields and stateFlag stay as fromCursor set them. An empty result gives an empty list.
	 */
	public List queryHiddenGoods() {
		ArrayList<GoodsBean> goodsList = new ArrayList<GoodsBean>();
		SQLiteDatabase db = this.getReadableDb();
		Cursor cursor = db.query("xxgoods", GoodsTable.columns, "goods_state=?",
				new String[]{"0"}, null, null, "goods_id DESC");
		if(cursor != null){
			if(cursor.moveToFirst()){
				do{
					GoodsBean bean = GoodsTable.fromCursor(cursor);
					goodsList.add(bean);
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		return goodsList;
	}

	/**
	 * Same matching, stateFlag and per-goods handling as queryByCategory, plus the goods_state!=0
	 * filter.
	 */
	public List queryVisibleByCategory(String id) {
		ArrayList<GoodsBean> goodsList = new ArrayList<GoodsBean>();
		GoodsBean last = new GoodsBean();
		boolean first = true;
		long now = System.currentTimeMillis()/1000l;
		SQLiteDatabase db = getReadableDb();
		Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id "
				+" where goods_state!=0 and (gc_id like ? or gc_id like ? or gc_id like ? or gc_id = ?) ORDER BY goods_id,sales_id DESC", 
				new String[]{"%|"+id,id+"|"+"%","%|"+id+"|%",id});
		if(cursor != null){
			while(cursor.moveToNext()){
				GoodsBean bean = GoodsTable.fromCursor(cursor); 
				bean.promotion.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
				bean.promotion.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
				bean.promotion.num = cursor.getInt(cursor.getColumnIndex("num"));
				bean.promotion.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
				bean.promotion.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
				bean.promotion.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
				bean.promotion.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
				bean.promotion.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
				//活动信息
				if (bean.promotion.salesId != 0) {
					bean.stateFlag = 1;
				}
				if (bean.promotion.num != 0) {
					bean.stateFlag = 2;
					if (bean.promotion.num <= bean.promotion.salesNum) {
						bean.stateFlag = 1;
					}
				}
				if (bean.promotion.endTime <= now && bean.promotion.isLongTime != 1) {
					bean.stateFlag = -1;
				}
				if(first){
					if(bean.getSpecs().size() > 0){
						bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
					}
					goodsList.add(bean);
					first = false;
				}else{
					if(bean.goodsId == last.goodsId){
					}else{
						if(bean.getSpecs().size() > 0){
							bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
						}
						goodsList.add(bean);
					}
				}
				last = bean;
			}
			cursor.close();
		}
		return goodsList;
	}

	/**
	 * Same upsert and rollback pattern as syncAllGoods, but it writes only the values
	 * toStatisticsValues builds, so on update any column outside that set keeps its stored value.
	 */
	public boolean syncAllExpiry(List<GoodsBean> beans) {
		SQLiteDatabase db = this.getWritableDb();
		try{
			db.beginTransaction();
			for(GoodsBean bean : beans){
				ContentValues cv = GoodsTable.toStatisticsValues(bean);
				int row = db.update("xxgoods", cv, "goods_id=?", new String[]{String.valueOf(bean.goodsId)});
				if(row < 1){
					long result = db.insert("xxgoods", null, cv);
					if(result < 0){
						db.endTransaction();
						AppLogger.logErrorTagged("GoodsDao","syncAllExp return "+result);
						return false;
					}
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			return true;
		}catch(Exception e){
			db.endTransaction();
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sorts the whole table by top descending and reads the first row; an empty table gives 0.
	 */
	public double getMaxTop() {
		SQLiteDatabase db = this.getReadableDb();
		Cursor cursor = db.query("xxgoods", GoodsTable.columns, null, null, null, null, "top DESC");
		if(cursor != null){
			if(cursor.moveToFirst()){
				double top = cursor.getDouble(cursor.getColumnIndex("top"));
				cursor.close();
				return top;
			}
			cursor.close();
		}
		return 0;
	}

	/**
	 * A null or empty code returns a reserved bean without touching the database. The code is
	 * matched against both the QR code and the barcode; when several goods match, the lowest
	 * goods_id wins because of the ordering.
	 */
	public GoodsBean getGoodsByCode(String code) {
		long now = System.currentTimeMillis() / 1000l;
		GoodsBean bean = new GoodsBean();
		if(TextUtils.isEmpty(code)){
			bean.reserved = 1;
		}else{
			SQLiteDatabase db = getReadableDb();
			Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id "
					+" where  goods_qrcode = ? or goods_barcode = ?  ORDER BY goods_id,sales_id DESC", new String[]{code, code});
			if(cursor != null){
				if(cursor.moveToNext()){
					bean = GoodsTable.fromCursor(cursor);
					bean.promotion.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
					bean.promotion.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
					bean.promotion.num = cursor.getInt(cursor.getColumnIndex("num"));
					bean.promotion.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
					bean.promotion.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
					bean.promotion.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
					bean.promotion.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
					bean.promotion.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
					//活动信息
					if (bean.promotion.salesId != 0) {
						bean.stateFlag = 1;
					}
					if (bean.promotion.num != 0) {
						bean.stateFlag = 2;
						if (bean.promotion.num <= bean.promotion.salesNum) {
							bean.stateFlag = 1;
						}
					}
					if (bean.promotion.endTime <= now && bean.promotion.isLongTime != 1) {
						bean.stateFlag = -1;
					}
					if(bean.getSpecs().size() > 0){
						bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
					}
				}else{
					bean.reserved = 1;
				}
				cursor.close();
			}else{
				bean.reserved = 1;
			}
		}
		return bean;
	}

	/**
	 * Plain inserts with no update step. An insert returning below 0, or a bean that fails the
	 * GoodsBean cast, ends the transaction without setTransactionSuccessful, discarding every
	 * insert of this call.
	 */
	public void insertGoods(List goods) {
		SQLiteDatabase db = this.getWritableDb();
		try{
			db.beginTransaction();
			for(int i=0; i<goods.size(); i++){
				ContentValues cv = GoodsTable.toContentValues((GoodsBean) goods.get(i));
				long result = db.insert("xxgoods", null, cv);
				if(result < 0){
					AppLogger.logErrorTagged("GoodsDao","updateGoodsBeans return "+result);
					return;
				}
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}

	/**
	 * Same approach as getMaxTop, applied to the sort column.
	 */
	public double getMaxSort() {
		SQLiteDatabase db = this.getReadableDb();
		Cursor cursor = db.query("xxgoods", GoodsTable.columns, null, null, null, null, "sort DESC");
		if(cursor != null){
			if(cursor.moveToFirst()){
				double sort = cursor.getDouble(cursor.getColumnIndex("sort"));
				cursor.close();
				return sort;
			}
			cursor.close();
		}
		return 0;
	}

	/**
	 * Runs without an explicit transaction; errors are only printed, and the caller is not told
	 * whether a row was removed.
	 */
	public void deleteGoodsById(String id) {
		SQLiteDatabase db = getWritableDb();
		try{
			db.delete("xxgoods", "goods_id=?", new String[]{id});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Picks goods with goods_state not 0 whose gc_id is at or below 0, a range that includes the
	 * -1 written by clearGoodsClass, then keeps one bean per goods as the other list queries do.
	 */
	public List queryUnclassifiedGoods() {
		ArrayList<GoodsBean> goodsList = new ArrayList<GoodsBean>();
		GoodsBean last = new GoodsBean();
		boolean first = true;
		long now = System.currentTimeMillis()/1000l;
		SQLiteDatabase db = getReadableDb();
		Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id "
				+" where goods_state!=0 and gc_id <= ? ORDER BY goods_id,sales_id DESC",
				new String[]{"0"});
		if(cursor != null){
			while(cursor.moveToNext()){
				GoodsBean bean = GoodsTable.fromCursor(cursor);
				bean.promotion.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
				bean.promotion.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
				bean.promotion.num = cursor.getInt(cursor.getColumnIndex("num"));
				bean.promotion.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
				bean.promotion.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
				bean.promotion.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
				bean.promotion.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
				bean.promotion.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
				//活动信息
				if (bean.promotion.salesId != 0) {
					bean.stateFlag = 1;
				}
				if (bean.promotion.num != 0) {
					bean.stateFlag = 2;
					if (bean.promotion.num <= bean.promotion.salesNum) {
						bean.stateFlag = 1;
					}
				}
				if (bean.promotion.endTime <= now && bean.promotion.isLongTime != 1) {
					bean.stateFlag = -1;
				}
				if(first){
					if(bean.getSpecs().size() > 0){
						bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
					}
					goodsList.add(bean);
					first = false;
				}else{
					if(bean.goodsId == last.goodsId){
					}else{
						if(bean.getSpecs().size() > 0){
							bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
						}
						goodsList.add(bean);
					}
				}
				last = bean;
			}
			cursor.close();
		}
		return goodsList;
	}

	/**
	 * Writing -1 puts the goods in the set queryUnclassifiedGoods returns; a goods_id that matches
	 * no row is logged, not thrown.
	 */
	public void clearGoodsClass(String goodsId) {
		SQLiteDatabase db = getWritableDb();
		try{
			ContentValues cv = new ContentValues();
			cv.put("gc_id",-1);
			int ret = db.update("xxgoods",cv,"goods_id=?",new String[]{goodsId});
			if(ret<1){
				AppLogger.logErrorTagged("GoodsDao","updateGoodsClassToNull 设置商品为未分类失败，影响行数为0");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Unlike most list queries there is no per-goods check, so a goods joined to several sales
	 * appears once per sales row. Any % or _ inside desc acts as a LIKE wildcard.
	 */
	public List searchByDesc(String desc) {
		ArrayList<GoodsBean> goodsList = new ArrayList<GoodsBean>();
		long now = System.currentTimeMillis()/1000l;
		SQLiteDatabase db = getReadableDb();
		Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id "
				+" where goods_state !=0 and goods_desc like ? ORDER BY goods_id,sales_id DESC",
				new String[]{"%"+desc+"%"});
		if(cursor != null){
			while(cursor.moveToNext()){
				GoodsBean bean = GoodsTable.fromCursor(cursor);
				bean.promotion.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
				bean.promotion.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
				bean.promotion.num = cursor.getInt(cursor.getColumnIndex("num"));
				bean.promotion.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
				bean.promotion.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
				bean.promotion.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
				bean.promotion.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
				bean.promotion.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
				//活动信息
				if (bean.promotion.salesId != 0) {
					bean.stateFlag = 1;
				}
				if (bean.promotion.num != 0) {
					bean.stateFlag = 2;
					if (bean.promotion.num <= bean.promotion.salesNum) {
						bean.stateFlag = 1;
					}
				}
				if (bean.promotion.endTime <= now && bean.promotion.isLongTime != 1) {
					bean.stateFlag = -1;
				}
				if(bean.getSpecs().size() > 0){
					bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
				}
				goodsList.add(bean);
			}
			cursor.close();
		}
		return goodsList;
	}

    /**
     * Deletes every row of xxgoods, but only when the inherited tableName is non-empty.
     */
    @Override
    public void clearTable() {
        SQLiteDatabase db = this.getWritableDb();
        if(!TextUtils.isEmpty(tableName)){
            db.delete("xxgoods", null,null);
        }
    }

	/**
	 * Every goods with goods_state not 0, with the same stateFlag, price and one-bean-per-goods
	 * handling as queryByCategory.
	 */
	public List queryAllVisible() {
		ArrayList<GoodsBean> goodsList = new ArrayList<GoodsBean>();
		GoodsBean last = new GoodsBean();
		boolean first = true;
		long now = System.currentTimeMillis()/1000l;
		SQLiteDatabase db = getReadableDb();
		Cursor cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id "
				+" where goods_state!=0 ORDER BY goods_id,sales_id DESC",
				null);
		if(cursor != null){
			while(cursor.moveToNext()){
				GoodsBean bean = GoodsTable.fromCursor(cursor);
				bean.promotion.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
				bean.promotion.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
				bean.promotion.num = cursor.getInt(cursor.getColumnIndex("num"));
				bean.promotion.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
				bean.promotion.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
				bean.promotion.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
				bean.promotion.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
				bean.promotion.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
				//活动信息
				if (bean.promotion.salesId != 0) {
					bean.stateFlag = 1;
				}
				if (bean.promotion.num != 0) {
					bean.stateFlag = 2;
					if (bean.promotion.num <= bean.promotion.salesNum) {
						bean.stateFlag = 1;
					}
				}
				if (bean.promotion.endTime <= now && bean.promotion.isLongTime != 1) {
					bean.stateFlag = -1;
				}
				if(first){
					if(bean.getSpecs().size() > 0){
						bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
					}
					goodsList.add(bean);
					first = false;
				}else{
					if(bean.goodsId == last.goodsId){
					}else{
						if(bean.getSpecs().size() > 0){
							bean.getSpecs().get(0).marketPrice = bean.promotion.newPrice;
						}
						goodsList.add(bean);
					}
				}
				last = bean;
			}
			cursor.close();
		}
		return goodsList;
	}

	/**
	 * Counts by loading the rows and taking getCount; sales are not joined here, so each goods row
	 * counts once.
	 */
	public int countVisible() {
		int count = 0;
		SQLiteDatabase db = getReadableDb();
		Cursor cursor = db.rawQuery("select * from xxgoods where goods_state!=0",null);
		if(cursor != null){
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	public int countWithQrcode() {
		int count = 0;
		SQLiteDatabase db = getReadableDb();
		// A NULL goods_qrcode compares as unknown against the empty string, so such rows are left
		// out along with empty ones.
		Cursor cursor = db.rawQuery("select * from xxgoods where goods_state !=0 and goods_qrcode != ?",new String[]{""});
		if(cursor != null){
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}
}
