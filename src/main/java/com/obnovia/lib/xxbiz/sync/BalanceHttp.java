/*
 * Keeps the local stored-value balance records in step with the server and passes each server
 * reply to sendResult. requestSync fetches one page of changes starting from a version. onResult
 * applies that page through saveBalanceData, then either requests the next page with the returned
 * version or, once hasmore is false, stores that version under "balance" in VersionDao.
 * sendOperationBalance posts one balance operation, and its reply is written locally as a single
 * record by saveOperationBalance. Sync replies are followed by a DownBalanceData broadcast.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.BalanceBean;
import com.obnovia.lib.xxbiz.dao.BalanceDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceHttp extends BaseHttpInterface implements ResultCallback {

	public BalanceHttp(Context context, Handler handler, int what) {
		super(context, handler, what);
	}

	/**
	 * 保存储值余额消费记录同步数据
	 * 
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private boolean saveBalanceData(JSONObject jsonObject) throws JSONException {
		// Deletions are applied before additions. Both ditems and citems must exist, or
		// getJSONArray throws a JSONException. If citems is missing, the deletions have already
		// run, but no version is stored.
		BalanceDao balanceDao = BalanceDao.getInstance();
		JSONArray deleteJSONArray = jsonObject.getJSONArray("ditems");
		// Copies the ids in order; an empty ditems array gives a zero-length array to
		// deleteBalances.
		String ids[] = new String[deleteJSONArray.length()];
		for (int i = 0; i < deleteJSONArray.length(); i++) {
			String id = deleteJSONArray.getString(i);
			ids[i] = id;
		}
		balanceDao.deleteBalances(ids);
		ArrayList<BalanceBean> balances = new ArrayList<BalanceBean>();
		JSONArray coupons = jsonObject.getJSONArray("citems");
		for (int i = 0; i < coupons.length(); i++) {
			JSONObject jj = coupons.getJSONObject(i);
			BalanceBean couponsBean = new BalanceBean(jj);
			balances.add(couponsBean);
		}
		balanceDao.insertBalances(balances);
		return true;
	}

	/**
	 * 保存操作储值余额服务端返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 */
	private boolean saveOperationBalance(JSONObject jsonObject) {
		// The reply is one object, so it is wrapped in a one-element list for the list-based
		// syncBalances.
		BalanceDao balanceDao = BalanceDao.getInstance();
		List<BalanceBean> b = new ArrayList<BalanceBean>();
		BalanceBean balance = new BalanceBean(jsonObject);
		b.add(balance);
		balanceDao.syncBalances(b);
		return true;
	}

	/**
	 * 请求同步储值余额消费记录数据
	 */
	public void requestSync(String version) {
		try {
			// The store id is read from StorePrefs each time a page is requested, so every page of
			// one sync chain carries the current store.
			ApiHttpRequest request = new ApiHttpRequest("act=balance&op=syncdata", this, null);
			request.addParam("version", version);
			request.addParam("storeid", String.valueOf(StorePrefs.getInstance().getStoreId()));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向服务器发送储值余额操作请求
	 * 
	 * @param storeid
	 * @param memberId
	 * @param operation
	 * @param shopId
	 * @param money
	 * @param bType
	 */
	public void sendOperationBalance(String storeid, String memberId, String operation, String shopId,
			String money, String bType) {
		// This method has no try/catch, unlike requestSync, so an exception while building or
		// starting the request reaches the caller.
		ApiHttpRequest request = new ApiHttpRequest("act=balance&op=operationBalance", this, null);
		request.addParam("storeid", storeid);
		request.addParam("memberid", memberId);
		request.addParam("", operation);
		request.addParam("", shopId);
		request.addParam("money", money);
		request.addParam("", bType);
		request.start();
	}

	@Override
	public void onResult(String key, Object extra, HttpResult result) {
		boolean sendBroadcast = true;
		Bundle params = new Bundle();
		try {
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();
				// datas is read before the key is checked, so a successful reply of either key
				// that lacks datas goes straight to the catch blocks.
				JSONObject jsonObject = json.getJSONObject("datas");
				System.out.println(json.toString() + "");
				if ("act=balance&op=syncdata" == key) {
					boolean saveSuccess = saveBalanceData(jsonObject);
					if (saveSuccess) {
						// A missing version falls back to "0", which is then used either for the
						// next page request or as the stored version.
						String version = "0";
						if (!json.isNull("version")) {
							version = json.getString("version");
						}
						// If hasmore is true with version "57", requestSync("57") fetches the next
						// page, and the chain repeats until a page says false. A missing hasmore
						// throws, and no version is saved.
						if (json.getBoolean("hasmore")) {
							System.out.println("version=" + version);
							System.out.println("");
							requestSync(version);
						} else {
							System.out.println("保存最大版本号");
							// The version is stored only on the final page, so an interrupted
							// chain later restarts from the previously stored version.
							VersionDao.getInstance().setVersion("balance", version);
						}
					} else {
						Log.v("BalanceHttpInterface", "");
					}
				} else if ("act=balance&op=operationBalance" == key) {
					boolean deleteSuccess = saveOperationBalance(jsonObject);
					if (!deleteSuccess) {
						Log.v("BalanceHttpInterface", "");
					}
				}
				sendBroadcast = true;
			}
			if (result.code == -1) {
				if ("act=balance&op=syncdata" == key) {
					sendBroadcast = true;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if ("act=balance&op=syncdata" == key) {
				sendBroadcast = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if ("act=balance&op=syncdata" == key) {
				sendBroadcast = true;
			}
		}
		// a sync reply always ends with this broadcast, also after errors
		if (sendBroadcast && "act=balance&op=syncdata" == key) {
			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownBalanceData");
			context.sendBroadcast(intent);
		}
		// Runs after every branch, including the caught exceptions, and forwards the result with
		// an empty Bundle.
		sendResult(params, result);

	}
}
