/*
 * Mirrors sales promotions between the server and SalesDao. syncSales starts a paged download.
 * Each successful reply deletes the listed ids and passes the changed items to updateAll, and
 * while hasmore is true it requests the next page with the returned version; that version is saved
 * only after the last page. A sync chain ends in a sendDownSalesData broadcast whether it finishes
 * normally or fails on any page. Update, add and delete replies apply the record in datas, and
 * every reply is forwarded through sendResult with an empty Bundle.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.SalesBean;
import com.obnovia.lib.xxbiz.dao.SalesDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.SalesBroadcaster;

public class SalesHttp extends BaseHttpInterface implements ResultCallback {

	private static final String ACT_Sales_SyncData = "act=sales&op=syncdata";
	private static final String ACT_Sales_Add = "act=sales&op=addsales";
	private static final String ACT_Sales_Delete = "act=sales&op=delete";
	private static final String ACT_Sales_Update = "act=sales&op=update";
	
	public SalesHttp(Context context, Handler handler, int task_id) {
		super(context, handler, task_id);
	}


	/**
	 * 应用协议返回的同步促销记录。
	 *@param result
	 */
	private boolean applySyncedSales(JSONObject result) throws JSONException {
		// Returns true once both steps finish; a malformed reply reaches onResult as a
		// JSONException instead.
		boolean success = false;
		SalesDao salesDao = SalesDao.getInstance();
		// 删除删除项
		JSONArray ditems = result.getJSONArray("ditems");
		// Ids are kept as strings: ditems [3, 8] becomes {"3","8"} for a single deleteByIds call.
		String [] deletingIds = new String[ditems.length()];
		for ( int i = 0; i < ditems.length(); i++ ) {
			deletingIds[i] = ditems.getString(i);
		}
		// Deletions run first, and only then are the changed items written.
		salesDao.deleteByIds(deletingIds);
		// 插入更新项
		List<SalesBean> salesList = new ArrayList<SalesBean>();
		JSONArray citems = result.getJSONArray("citems");
		for (int i = 0; i < citems.length(); i++) {
			JSONObject citem = citems.getJSONObject(i);
			SalesBean sales = new SalesBean(citem);
			salesList.add(sales);
		}
		salesDao.updateAll(salesList);
		success = true;
		return success;
	}


	@Override
	public void onResult(String action, Object reqExt, HttpResult result) {
		
		Bundle data = new Bundle();
		
		// Set when any sync step fails, so that the chain still ends in the download broadcast
		// below.
		boolean shouldFetchSalesData = false;
		
		try {
			if ( result.isSuccess() ) {
				JSONObject json = result.getJsonData();
				// datas is read for every action before dispatch; if it is missing, the
				// JSONException path flags a sync failure.
				JSONObject bizData = json.getJSONObject("datas");
				System.out.println("sales数据来了"+json.toString());
				if ( ACT_Sales_SyncData == action ) {
					shouldFetchSalesData = !applySyncedSales(bizData);
					if ( shouldFetchSalesData ) {
						Log.v("SalesHttpInterface", "插入数据库失败");
					} else {
						// The next page is requested with the reply's version, but the version is
						// stored only on the last page, so an interrupted chain leaves the
						// previously saved version in place.
						final String version = json.getString("version");
		    			final boolean hasMore = json.getBoolean("hasmore");
		    			if ( hasMore ) {
		    				syncSales(version);
		    			} else {
		    				VersionDao.getInstance().setVersion("sales", json.getString("version"));
		    				SalesBroadcaster.getInstance().sendDownSalesData();
		    			}
					}
				} else if ( ACT_Sales_Update == action ) {
					if ( !applyUpdatedSales(bizData) ) {
						Log.v("SalesHttpInterface", "插入数据库失败");
					}
				} else if ( ACT_Sales_Add == action ){
					if( !applyAddedSales(bizData) ){
						Log.v("SalesHttpInterface", "插入数据库失败");
					}
				} else if ( ACT_Sales_Delete == action ) {
					if ( !applyDeletedSales(bizData) ) {
						Log.v("SalesHttpInterface", "插入数据库失败");
					}
				}
			}
		} catch ( JSONException e ){
			e.printStackTrace();
			if( ACT_Sales_SyncData == action ){
				shouldFetchSalesData = true;
			}
		} catch ( Exception e ){
			e.printStackTrace();
			if( ACT_Sales_SyncData == action ){
				shouldFetchSalesData = true;
			}
		}
		// A failed HTTP result skips the try block's work entirely, so a failed sync is flagged
		// here.
		if ( !result.isSuccess() && ACT_Sales_SyncData==action ) {
			shouldFetchSalesData = true;
		}
		
		// 每次同步请求结束都发送促销数据下载广播
		if( ACT_Sales_SyncData==action && shouldFetchSalesData ){
			SalesBroadcaster.getInstance().sendDownSalesData();
		}
		
		sendResult(data, result);
	}

	/** 修改一条促销记录。
	*@param result
	*/
	private boolean applyUpdatedSales(JSONObject result) {
		// Only the price, time window, count and isLongTime are passed to updateSale; the other
		// fields of the reply are ignored.
		SalesDao salesDao = SalesDao.getInstance();
		SalesBean sales = new SalesBean(result);
		salesDao.updateSale(sales.salesId, sales.newPrice, sales.startTime, sales.endTime, sales.num, sales.isLongTime);
		return true;
	}


	public void syncSales(String version) {
		try {
			System.out.println("sales开始发送"+version);
			ApiHttpRequest req = new ApiHttpRequest(ACT_Sales_SyncData, this, null);
			req.addParam("version", version);
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * 应用上一次请求添加操作的结果。
	 *@param json
	 *@return
	 */
	private boolean applyAddedSales(JSONObject json) {
		SalesDao dao = SalesDao.getInstance();
		List<SalesBean> sales = new ArrayList<SalesBean>();
		// The single returned record is wrapped in a list so that insertAll can be used.
		sales.add(new SalesBean(json));
		dao.insertAll(sales);
		return true;
	}


	/**
	 *@param result
	 */
	private boolean applyDeletedSales(JSONObject result) throws JSONException {
		// Here citems is one comma-separated string, not an array: "4,9" deletes ids "4" and "9",
		// one call each.
		final String deleteIds = result.getString("citems");
		String ids[] = deleteIds.split(",");
		SalesDao dao = SalesDao.getInstance();
		for ( int i = 0; i < ids.length; i++ ) {
			dao.deleteById(ids[i]);
		}
		return true;
	}


	/**
	 * 请求接口修改促销数据
	 *@param update
	 */
	public void updateSales(String update) {
		// Unlike syncSales, the three write requests have no try/catch, so an exception from
		// building or starting the request reaches the caller. content is sent exactly as given.
		ApiHttpRequest req = new ApiHttpRequest(ACT_Sales_Update, this, null);
		req.addParam("content", update);
		req.start();
	}


	public void addSales(String add) {
		ApiHttpRequest req = new ApiHttpRequest(ACT_Sales_Add, this, null);
		req.addParam("content", add);
		req.start();
	}


	public void deleteSales(String content) {
		ApiHttpRequest req = new ApiHttpRequest(ACT_Sales_Delete, this, null);
		req.addParam("content", content);
		req.start();
	}
}
