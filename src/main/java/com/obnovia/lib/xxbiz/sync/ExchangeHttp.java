/*
 * Mirrors gift exchanges between the server and ExchangeDao through delete, update and sync
 * requests. onResult dispatches on the op string. A sync reply stores "citems", saves the returned
 * version under "exchange" and sends the DownExchangeData broadcast. A delete reply removes the
 * row named in the reply. An update reply copies finished_time onto the exchange sent with that
 * request and writes it back. The exchange comes back as task data and is placed in mGiftExchange
 * before updateExchangeData reads it.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.GiftExchange;
import com.obnovia.lib.xxbiz.dao.ExchangeDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.Broadcaster;

public class ExchangeHttp extends BaseHttpInterface implements ResultCallback {
	
	/**
	 * Holds the exchange last passed to updateExchange. Before an update reply is handled it is set
	 * to the exchange that was sent with that request, so finished_time is written onto it.
	 */
	private GiftExchange mGiftExchange;
	
	public ExchangeHttp(Context context, Handler handler, int what) {
		super(context, handler, what);
	}
	
	/**
	 * The local row is not touched here; it is removed in onResult only when the reply carries
	 * exchange_id.
	 */
	public void deleteExchange(int exchangeId) {
		
		try {
			ApiHttpRequest ahr = new ApiHttpRequest("act=exchange&op=del_exchange", this, null);
			ahr.addParam("exchange_id", String.valueOf(exchangeId));
			System.out.println("delexchange  exchange_id==" + exchangeId);
			ahr.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateExchange(GiftExchange exchange) {
		mGiftExchange = exchange;
		
		try {
			// The exchange is attached as task data so onResult gets back the exact object sent
			// with this request.
			ApiHttpRequest ahr = new ApiHttpRequest("act=exchange&op=update_exchange", this, exchange);
			JSONObject json = new JSONObject();
			json.put("exchange_id", exchange.exchangeId);
			json.put("exchange_type", exchange.exchangeType);
			ahr.addParam("exchange", json.toString());
			System.out.println("update-exchange:" + json.toString());
			ahr.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A single request: the reply's version is saved directly, with no hasmore paging.
	 */
	public void syncExchange(String version) {
		try {
			ApiHttpRequest ahr = new ApiHttpRequest("act=exchange&op=syn_exchange", this, null);
			ahr.addParam("version", version);
			System.out.println("syn_exchange  version==" + version);
			ahr.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String op, Object taskData, HttpResult result) {
		Bundle data = new Bundle();
		try {
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();
				if ("act=exchange&op=syn_exchange" == op) {
					JSONObject datas = json.getJSONObject("datas");
					// If saveExchanges throws, the version and broadcast lines are skipped, so the
					// stored version does not advance past data that failed to parse; the
					// exception is caught below and the result is delivered unchanged.
					saveExchanges(datas);
					VersionDao.getInstance().setVersion("exchange", json.getString("version"));
					Broadcaster.getInstance().sendBroadcast("com.obnovia.xunxin.biz.ysx.intent.action.DownExchangeData");
				} else if ("act=exchange&op=del_exchange" == op) {
					JSONObject datas = json.getJSONObject("datas");
					deleteExchangeData(datas);
				} else if ("act=exchange&op=update_exchange" == op) {
					JSONObject datas = json.getJSONObject("datas");
					mGiftExchange = (GiftExchange) taskData;
					updateExchangeData(datas);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		deliverResult(data, result);
	}

	/**
	 * getJSONArray throws rather than returning null for a missing or non-array "citems". Such a
	 * JSONException is logged and rethrown as a RuntimeException so that onResult stops before
	 * saving the version.
	 */
	public void saveExchanges(JSONObject datas) {
		try {
			JSONArray citems = datas.getJSONArray("citems");
			if (citems != null) {
				List<GiftExchange> list = new ArrayList<GiftExchange>();
				ExchangeDao dao = ExchangeDao.getInstance();
				for (int i = 0; i < citems.length(); i++) {
					JSONObject json = citems.getJSONObject(i);
					GiftExchange exchange = new GiftExchange(json);
					list.add(exchange);
				}
				dao.syncExchanges(list);
			}
		}catch (JSONException e) {
			System.out.println("同步兑换信息返回数据错误！");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Does nothing when datas is null or exchange_id is absent or null; DAO or parse errors are
	 * logged and swallowed.
	 */
	public void deleteExchangeData(JSONObject datas) {
		try {
			if (datas != null && !datas.isNull("exchange_id")) {
				ExchangeDao.getInstance().deleteExchangeById(datas.getInt("exchange_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * finished_time is read as an int and written onto mGiftExchange, so that field must already
	 * hold the exchange from this reply's task data.
	 */
	public void updateExchangeData(JSONObject datas) {
		try {
			if (datas != null && !datas.isNull("finished_time")) {
				ExchangeDao dao = ExchangeDao.getInstance();
				mGiftExchange.finishedTime = datas.getInt("finished_time");
				dao.updateExchange(mGiftExchange);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
