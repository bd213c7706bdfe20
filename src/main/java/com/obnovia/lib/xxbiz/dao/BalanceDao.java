/*
 * Keeps balance records in the balance table, one row per balance_id. insertBalances and
 * syncBalances both skip records whose balance_id is already stored. syncBalances also adds each
 * new record's money to the matching StoreMember's balance through MemberDao. Reads return rows
 * newest create_time first, either all of them or those for one member id.
 */
package com.obnovia.lib.xxbiz.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxbiz.bean.BalanceBean;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.database.BalanceColumns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 余额操作表
 *
 */
public class BalanceDao extends BaseDao{
	private static BalanceDao instance = null;
	
	public BalanceDao(){
		super("balance");
	}
	
	public static BalanceDao getInstance(){
		if(instance==null){
			instance=new BalanceDao();
		}
		return instance;
	}
	//根据会员ID查询余额详单
	public List getBalancesByMid(int mid){
		List balances = new ArrayList();
		SQLiteDatabase db = getReadableDb();
		String[] selectionArgs= new String[]{String.valueOf(mid)};
		Cursor cursor=db.query("balance", BalanceColumns.COLUMNS, "mid=?", selectionArgs, null, null, "create_time desc");
		if(cursor != null)
		{
			while(cursor.moveToNext())
			{
				balances.add(BalanceColumns.fromCursor(cursor));
			}
			cursor.close();
		}
		return balances;
	}
	
	/**
	 * Checks each record for an existing balance_id before inserting. The check runs on the same
	 * connection inside the transaction, so it also sees rows inserted earlier in the same batch:
	 * two records with balance_id 7 store one row. Any exception rolls back the batch.
	 */
	public void insertBalances(List bs){
		SQLiteDatabase db =getWritableDb();
		try{
			db.beginTransaction();
			for(Iterator it=bs.iterator();it.hasNext();){
				BalanceBean b=(BalanceBean)it.next();
				//查询是否重复
				String[] selectionArgs= new String[]{String.valueOf(b.balanceId)};
				Cursor cursor=db.query("balance", BalanceColumns.COLUMNS, 
						"balance_id=?", selectionArgs, null, null, null);
				if(cursor.moveToFirst()){
					Log.v("数据插入","此条数据已插入");
				}else{
					db.insert("balance", null, BalanceColumns.toValues(b));
				}
				//关闭cursor
				if(cursor!=null){
					cursor.close();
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
	 * Each id is deleted separately with no transaction, so an exception part way leaves the
	 * earlier deletes in place.
	 */
	public void deleteBalances(String[] ids){
		SQLiteDatabase db=getWritableDb();
		for(int i=0;i<ids.length;i++){
			db.delete("balance", "balance_id=?", new String[]{ids[i]});
		}
	}
	//查询所有余额操作表
	public List getBalances(){
		List list = new ArrayList();
		Cursor cursor=null;
		SQLiteDatabase db = getReadableDb();
		cursor=db.query("balance", BalanceColumns.COLUMNS, null, null, null, null, "create_time desc");
		if(cursor!=null){
			while(cursor.moveToNext()){
				list.add(BalanceColumns.fromCursor(cursor));
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Adds the member update only for records that were actually inserted, so syncing the same
	 * record twice changes the balance once.
	 */
	public void syncBalances(List bs){
		SQLiteDatabase db =getWritableDb();
		try{
			db.beginTransaction();
			for(Iterator it=bs.iterator();it.hasNext();){
				BalanceBean b=(BalanceBean)it.next();
				//查询是否重复
				String[] selectionArgs= new String[]{String.valueOf(b.balanceId)};
				Cursor cursor=db.query("balance", BalanceColumns.COLUMNS, 
						"balance_id=?", selectionArgs, null, null, null);
				if(cursor.moveToFirst()){
					Log.v("数据插入","此条数据已插入");
				}else{
					db.insert("balance", null, BalanceColumns.toValues(b));
					//更新对应的会员余额
					StoreMember member = new StoreMember();
					member = MemberDao.getInstance().getStoreMember(b.memberId);
					// The record's money is added to the stored balance: 50.0 with a record of
					// -20.0 gives 30.0.
					member.balance = member.balance+b.money;
					MemberDao.getInstance().updateStoreMember(member);
				}
				//关闭cursor
				if(cursor!=null){
					cursor.close();
				}
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}
}
