/*
 * Downloads the advertise list and replaces the local copy, and uploads edited advertises, writing
 * the ids the server returns back onto them. updateAdvertises keeps the list it sends in a field.
 * When the update answer reaches onResult, the returned ids are matched to that list by position
 * and the list is stored again. The download broadcasts DownAdvertiseData after saving.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.Present;
import com.obnovia.lib.xxbiz.dao.AdvertiseDao;
import com.obnovia.lib.xxbiz.store.Broadcaster;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseRequest extends BaseHttpInterface implements ResultCallback {
	/**
	 * Set by updateAdvertises and read when the update answer arrives. A second update started
	 * before the first answer overwrites it.
	 */
	private ArrayList advertises;

	public AdvertiseRequest(Context context, Handler handler, int requestId) {
		super(context, handler, requestId);
	}

	/**
	 * A null array saves nothing. A bad element throws before replaceAdvertises, so the stored
	 * list stays as it was.
	 */
	private void saveAdvertises(JSONArray json) {
		try {
			if (json != null) {
				Present advertise;
				ArrayList<Present> advertises = new ArrayList<Present>();
				AdvertiseDao advertiseDao = AdvertiseDao.getInstance();
				for (int i = 0; i < json.length(); i++) {
					JSONObject item = json.getJSONObject(i);
					advertise = new Present(item);
					advertises.add(advertise);
				}
				advertiseDao.replaceAdvertises(advertises);
			}
		} catch (JSONException e) {
			System.out.println("同步广告返回数据错误！");
			e.printStackTrace();
		}
	}

	private void updateAdvertiseIds(JSONArray json) {
		try {
			if (json != null) {
				// The answer must hold one id per sent advertise. On a count mismatch nothing is
				// changed or saved.
				if (advertises.size() != json.length()) {
					return;
				}
				AdvertiseDao advertiseDao = AdvertiseDao.getInstance();
				// Ids are assigned by position: sending three advertises and getting [11,12,13]
				// gives the first id 11, the second 12 and the third 13.
				for (int i = 0; i < json.length(); i++) {
					((Present) advertises.get(i)).advertiseId = json.getInt(i);
				}
				advertiseDao.replaceAdvertises(advertises);
			}
		} catch (JSONException e) {
			System.out.println("更新广告返回数据错误！");
			e.printStackTrace();
		}
	}

	public void syncAdvertise() {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest(
					"act=advertise&op=syncdata", this, null);
			System.out.println("同步广告:synadvertise");
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String apicode, Object cancelResult,
			HttpResult httpResult) {
		Bundle bundle = new Bundle();
		try {
			if (httpResult.isSuccess()) {
				JSONObject jsonObject = httpResult.getJsonData();
				// A missing "datas" array throws here. The exception is only logged, and the
				// original result is still sent.
				JSONArray data = jsonObject
						.getJSONArray("datas");
				if ("act=advertise&op=syncdata" == apicode) {
					saveAdvertises(data);
					// Sent after saveAdvertises returns, including when it swallowed a parse
					// error.
					Broadcaster.getInstance().sendBroadcast(
							"com.obnovia.xunxin.biz.ysx.intent.action.DownAdvertiseData");
				} else if ("act=advertise&op=update" == apicode) {
					updateAdvertiseIds(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(bundle, httpResult);
	}

	public void updateAdvertises(ArrayList advertises) {
		this.advertises = advertises;
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest(
					"act=advertise&op=update", this, null);
			JSONArray array = new JSONArray();
			for (int i = 0; i < advertises.size(); i++) {
				JSONObject ad = new JSONObject();
				Present advertise = (Present) advertises.get(i);
				ad.put("advertise_id", advertise.advertiseId);
				ad.put("advertise_name", advertise.advertiseName);
				// 123 is the code of '{'. Only links that start with it are sent, parsed as a JSON
				// object; other links are left out. A link that fails to parse is left out as
				// well.
				if (!TextUtils.isEmpty(advertise.advertiseLink)
						&& advertise.advertiseLink.indexOf(123) == 0) {
					try {
						ad.put("advertise_link", new JSONObject(
								advertise.advertiseLink));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				ad.put("purl", advertise.purl);
				ad.put("state", advertise.state);
				array.put(ad);
			}
			httpRequest.addParam("advertise", array.toString());
			System.out.println("广告更新：" + array.toString());
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
