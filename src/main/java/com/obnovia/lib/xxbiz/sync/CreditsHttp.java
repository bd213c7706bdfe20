/*
 * Syncs credit consumption records with the server and sends requests to add credits. requestSync
 * fetches one page of changes from a version. onResult applies the page through saveCreditData,
 * then either asks for the next page or stores the final version under "credits" in VersionDao.
 * Replies to add and delete requests update CreditDao through addCreditLocal and deleteCredits.
 * Sync replies end with a DownCreditsData broadcast, and every result is passed to sendResult.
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
import com.obnovia.lib.xxbiz.bean.CreditRecord;
import com.obnovia.lib.xxbiz.dao.CreditDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditsHttp extends BaseHttpInterface implements ResultCallback {

	public CreditsHttp(Context context, Handler handler, int what) {
		super(context, handler, what);
	}

	/**
	 * 保存积分消费记录同步数据
	 * 
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private boolean saveCreditData(JSONObject jsonObject) throws JSONException {
		CreditDao creditDao = CreditDao.getInstance();
		// Both arrays are required. Deletions go through before the new records are inserted, so a
		// missing citems leaves the deletions applied without any version being stored.
		JSONArray deleteJSONArray = jsonObject.getJSONArray("ditems");
		String ids[] = new String[deleteJSONArray.length()];
		for (int i = 0; i < deleteJSONArray.length(); i++) {
			String id = deleteJSONArray.getString(i);
			ids[i] = id;
		}
		creditDao.deleteCreditsByIds(ids);
		ArrayList<CreditRecord> credits = new ArrayList<CreditRecord>();
		JSONArray coupons = jsonObject.getJSONArray("citems");
		for (int i = 0; i < coupons.length(); i++) {
			JSONObject jj = coupons.getJSONObject(i);
			CreditRecord couponsBean = new CreditRecord(jj);
			credits.add(couponsBean);
		}
		creditDao.insertCredits(credits);
		return true;
	}

	/**
	 * 保存删除我的积分消费记录
	 * 
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private boolean deleteCredits(JSONObject jsonObject) throws JSONException {
		// For delete replies, citems is a comma-separated string rather than an array. For
		// example, "4,9" deletes record 4 and then record 9 with separate calls.
		String creditsId = jsonObject.getString("citems");
		String creditsIds[] = creditsId.split(",");
		CreditDao creditDao = CreditDao.getInstance();
		for (int i = 0; i < creditsIds.length; i++) {
			creditDao.deleteCreditById(creditsIds[i]);
		}
		return true;
	}

	/**
	 * 保存添加积分操作
	 * 
	 * @param jsonObject
	 * @return
	 */
	private boolean addCreditLocal(JSONObject jsonObject) {
		CreditDao creditDao = CreditDao.getInstance();
		List<CreditRecord> creditRecords = new ArrayList<CreditRecord>();
		// The reply holds one record, so it is wrapped in a one-element list for syncCredits.
		CreditRecord creditRecord = new CreditRecord(jsonObject);
		creditRecords.add(creditRecord);
		creditDao.syncCredits(creditRecords);
		return true;
	}

	/**
	 * 请求同步积分消费记录数据
	 */
	public void requestSync(String version) {
		try {
			ApiHttpRequest request = new ApiHttpRequest("act=credits&op=syncdata", this, null);
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存添加积分
	 * 
	 * @param content
	 */
	public void addCredits(String content) {
		// The content string is sent exactly as the caller built it, and there is no try/catch, so
		// exceptions reach the caller.
		ApiHttpRequest request = new ApiHttpRequest("act=credits&op=addcredits", this, null);
		request.addParam("content", content);
		request.start();
	}

	@Override
	public void onResult(String key, Object extra, HttpResult result) {
		boolean sendBroadcast = true;
		Bundle params = new Bundle();
		try {
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();
				JSONObject jsonObject = json.getJSONObject("datas");
				System.out.println(json.toString() + "");
				if ("act=credits&op=syncdata" == key) {
					boolean saveSuccess = saveCreditData(jsonObject);
					if (saveSuccess) {
						// A missing version stays an empty string. That empty string is then sent
						// as the next page's version, or stored as the credits version.
						String version = "";
						if (!json.isNull("version")) {
							version = json.getString("version");
						}
						// hasmore is required; if it is true, the next page is requested from the
						// version just read, and the chain repeats until a page says false.
						if (json.getBoolean("hasmore")) {
							System.out.println("version=" + version);
							System.out.println("");
							requestSync(version);
						} else {
							System.out.println("保存最大版本号");
							// Only the final page stores the version, so an interrupted chain
							// restarts from the version stored before it.
							VersionDao.getInstance().setVersion("credits", version);
						}
					} else {
						Log.v("CreditsHttpInterface", "");
					}
				} else if ("act=credits&op=addcredits" == key) {
					boolean saveSuccess = addCreditLocal(jsonObject);
					if (!saveSuccess) {
						Log.v("CreditsHttpInterface", "");
					}
				} else if ("act=credits&op=delete" == key) {
					boolean deleteSuccess = deleteCredits(jsonObject);
					if (!deleteSuccess) {
						Log.v("CreditsHttpInterface", "");
					}
				}
				sendBroadcast = true;
			}
			if (result.code == -1) {
				if ("act=credits&op=syncdata" == key) {
					sendBroadcast = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if ("act=credits&op=syncdata" == key) {
				sendBroadcast = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if ("act=credits&op=syncdata" == key) {
				sendBroadcast = true;
			}
		}
		// a sync reply always ends with this broadcast, also after errors
		if (sendBroadcast && "act=credits&op=syncdata" == key) {
			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsData");
			context.sendBroadcast(intent);
		}
		// Runs for every outcome, including caught exceptions, and forwards the result with an
		// empty Bundle.
		sendResult(params, result);

	}

}
