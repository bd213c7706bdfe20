/*
 * Sends ad-case, ad-flow, ad-point and store-type requests, each an ApiHttpRequest with this
 * object as callback, and handles the answers in onResult, which picks a branch by apicode and
 * ends every call with one sendResult. Ad-flow sync is paged: each page deletes and upserts flows,
 * stores its version under "adflow", and asks for the next page from that version while hasmore is
 * true. The last page broadcasts a refresh, and failures broadcast a fail action. Ad-point answers
 * update a per-store preference file, and type answers replace the stored industry list.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.AdCase;
import com.obnovia.lib.xxbiz.bean.AdFlow;
import com.obnovia.lib.xxbiz.bean.AdPoint;
import com.obnovia.lib.xxbiz.bean.StoreTypeBean;
import com.obnovia.lib.xxbiz.dao.AdCaseDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCaseRequest extends BaseHttpInterface implements ResultCallback {
	public AdCaseRequest(Context context, Handler handler, int requestId) {
		super(context, handler, requestId);
	}

	/**
	 * Persists a sync version through VersionDao under the given key, such as "adflow" or
	 * "adpoint".
	 */
	private void savePref(String key, String val) {
		VersionDao.getInstance().setVersion(key, val);
	}

	/**
	 * Builds a StoreTypeBean from each array element, then clears and reinserts the stored
	 * industries. Parsing finishes before the clear, so a bad element leaves the old list in
	 * place. Any exception yields false, and a failed insert does too.
	 */
	private boolean handleAdTypes(Object cancelResult, HttpResult httpResult, JSONArray json) {
		boolean r = true;
		StoreTypeBean storeType = null;
		ArrayList<StoreTypeBean> storeTypes = new ArrayList<StoreTypeBean>();
		int length = json.length();
		try {
			for (int i = 0; i < length; i++) {
				storeType = new StoreTypeBean(json.getJSONObject(i));
				storeTypes.add(storeType);
			}
			AdCaseDao.getInstance().clearIndustries();
			r = AdCaseDao.getInstance().insertIndustries(storeTypes);
			storeTypes.clear();
		} catch (Exception e) {
			e.printStackTrace();
			r = false;
		}
		return r;
	}

	/**
	 * Parses each element of "citems" into an AdCase. Returns true when the key is absent or null,
	 * and false only when parsing throws.
	 */
	private boolean parseCommissionItems(JSONObject json) {
		boolean r = false;
		AdCase ck = null;
		List<AdCase> cases = new ArrayList<AdCase>();
		try {
			if (!json.isNull("citems")) {
				JSONArray citems = json.getJSONArray("citems");
				for (int i = 0; i < citems.length(); i++) {
					JSONObject item = citems.getJSONObject(i);
					ck = new AdCase(item);
					cases.add(ck);
				}
			}
			r = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return r;
	}

	/**
	 * Applies one page of ad-flow changes: it first deletes the flows whose ids are listed in
	 * "ditems", then syncs the flows in "citems". A failed DAO call returns false at once, before
	 * the refresh broadcast. A missing flow_id or a bad item throws JSONException and also yields
	 * false.
	 */
	private boolean saveAdFlow(JSONObject json, boolean hasmore) {
		boolean r = false;
		AdFlow adFlow = null;
		ArrayList<String> flowIds = new ArrayList<String>();
		List<AdFlow> adFlows = new ArrayList<AdFlow>();
		try {
			if (!json.isNull("ditems")) {
				JSONArray ditems = json.getJSONArray("ditems");
				for (int i = 0; i < ditems.length(); i++) {
					JSONObject item = ditems.getJSONObject(i);
					flowIds.add(item.getString("flow_id"));
				}
				if (!AdCaseDao.getInstance().deleteFlows(flowIds)) {
					return false;
				}
			}
			if (!json.isNull("citems")) {
				JSONArray citems = json.getJSONArray("citems");
				for (int i = 0; i < citems.length(); i++) {
					JSONObject item = citems.getJSONObject(i);
					adFlow = new AdFlow(item);
					adFlows.add(adFlow);
				}
				if (!AdCaseDao.getInstance().syncFlows(adFlows)) {
					return false;
				}
			}
			r = true;
			// Earlier pages skip this, so a sync of three pages broadcasts once, after the third.
			if(!hasmore){//同步完成后，发出广播通知
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadflow");
				context.sendBroadcast(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return r;
	}

	public void requestMyAds() {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest(
					"act=ad_case&op=getmyad", this, null);
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the ad id and the new state as decimal strings. The answer matches no branch in
	 * onResult, so it is forwarded as received.
	 */
	public void changeAdState(int caseId, int state) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest(
					"act=ad_case&op=change_state", this, null);
			httpRequest.addParam("ad_id", caseId + "");
			httpRequest.addParam("state", state + "");
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void createAd(AdCase ad) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest(
					"act=ad_case&op=create", this, null);
			JSONObject adJson = new JSONObject();
			adJson.put("ad_id", ad.adId);
			adJson.put("picture", ad.picture);
			adJson.put("ad_desc", ad.adDesc);
			adJson.put("commission", ad.commission);
			// The store's child type id is wrapped in pipes, so id 7 becomes "|7|".
			adJson.put("my_industry", "|"
					+ StorePrefs.getInstance().getStoreChildtypeId() + "|");
			adJson.put("industry", ad.industry);
			adJson.put("longitude", ad.longitude);
			adJson.put("latitude", ad.latitude);
			adJson.put("radius", ad.radius);
			adJson.put("longitude_min", ad.getLongitudeMin());
			adJson.put("longitude_max", ad.getLongitudeMax());
			adJson.put("latitude_min", ad.getLatitudeMin());
			adJson.put("latitude_max", ad.getLatitudeMax());
			adJson.put("recharge", ad.amountLimit);
			adJson.put("store_id", ad.storeId);
			adJson.put("store_name", ad.storeName);
			httpRequest.addParam("adbean", adJson.toString());
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the caller's ad-point settings as one JSON string. Its answer shares the getadpoint
	 * branch of onResult with requestAdPoints, so it also rewrites the stored ad-point
	 * preferences.
	 */
	public void requestAdPoint(AdPoint adPoint) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest(
					"act=ad_case&op=getadpoint", this, null);
			JSONObject adpointJson = new JSONObject();
			adpointJson.put("my_industry", adPoint.myIndustry);
			adpointJson.put("industry", adPoint.industry);
			adpointJson.put("hengfu_place", adPoint.hengfuPlace);
			adpointJson.put("zhuanqu_place", adPoint.zhuanquPlace);
			adpointJson.put("show_near", adPoint.showNear);
			httpRequest.addParam("adpointbean", adpointJson.toString());
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the ad-flow page after the given version. onResult calls this again with each
	 * page's version until hasmore is false.
	 */
	public void syncAdFlow(String version) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest(
					"act=ad_flow&op=sync", this, null);
			httpRequest.addParam("version", version);
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String apicode, Object cancelResult, HttpResult res) {
		final Bundle bundle = new Bundle();
		HttpResult httpResult = res;
		try {
			do {
				if (!httpResult.isSuccess())
					break;
				JSONObject jsonObject = httpResult.getJsonData();
				// == tests identity, so a branch is taken only when apicode is the same String
				// object as the literal; identical literals match because Java interns them.
				if ("act=ad_flow&op=sync" == apicode) {
					// 没有版本号且没有更多数据时不做处理
					if (jsonObject.isNull("version")
							&& !jsonObject.isNull("hasmore")
							&& !jsonObject.getBoolean("hasmore")) {
						break;
					}
					// Only one shape reaches the error branch below: version null with hasmore
					// true, as in {"version":null,"hasmore":true}. Inside this branch, getString
					// and getBoolean still throw when version or hasmore is missing. For example,
					// version null with hasmore absent ends in the JSONException handler and its
					// fail broadcast.
					if (!jsonObject.isNull("version")
							|| jsonObject.isNull("hasmore")
							|| !jsonObject.getBoolean("hasmore")) {

						String max_ver = jsonObject
								.getString("version");
						JSONObject data = jsonObject.getJSONObject("datas");
						boolean hasmore = jsonObject.getBoolean("hasmore");
						System.out.println("保存广告流量的最大版本号  = " + max_ver);
						if (saveAdFlow(data, hasmore)) {
							// The version is stored only after the page is applied, so a failed
							// page leaves the previous version for the next sync to start from.
							savePref("adflow", max_ver);
							if (hasmore) {
								// Example: a page with version "40" and hasmore true is saved, and
								// the next request then asks from "40". The chain stops at the
								// first page whose hasmore is false.
								syncAdFlow(max_ver);
							}
						} else {
							//同步失败，发出广播通知
							Intent sintent = new Intent();
							sintent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadflowfail");
							context.sendBroadcast(sintent);
							httpResult = new HttpResult(-1, "同步后插入本地数据库失败");
						}
					} else {
						// 同步失败，发出广播通知
						httpResult = new HttpResult(-1, "分页同步时出错");
						Intent eintent = new Intent();
						eintent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadflowfail");
						context.sendBroadcast(eintent);
					}
				} else if ("act=ad_case&op=change" == apicode) {
					if (!parseCommissionItems(jsonObject
							.getJSONObject("datas")))
						httpResult = new HttpResult(-1,
								"HTTP_METHOD_AD_CHANGE");
				} else if ("act=common_type&op=gettype" == apicode) {
					if (!handleAdTypes(cancelResult, httpResult, 
							jsonObject.getJSONArray("datas")))
						httpResult = new HttpResult(-1, "同步后插入本地数据库失败");
				}else if ("act=ad_case&op=getadpoint" == apicode) {//保存广告位版本和具体内容
					jsonObject = jsonObject.getJSONObject("datas");
					// Without a version the answer is ignored: nothing is saved and no broadcast
					// goes out.
					if (!jsonObject.isNull("version")) {
						savePref("adpoint", jsonObject.getString("version"));
						// The file name is "adpoint" plus the current store id, so each store
						// keeps its own ad-point settings.
						SharedPreferences pref = context.getSharedPreferences("adpoint"+StorePrefs.getInstance().getStoreId(),
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						if (!jsonObject.isNull("my_industry")) {
							String value = jsonObject.getString("my_industry");
							// Each of the seven keys is written only when present and non-empty,
							// so an empty value in the answer leaves the stored one unchanged.
							if(!TextUtils.isEmpty(value)){
								editor.putString("my_industry", value);
							}
						}
						if (!jsonObject.isNull("industry")) {
							String value = jsonObject.getString("industry");
							if(!TextUtils.isEmpty(value)){
								editor.putString("industry", value);
							}
						}
						if (!jsonObject.isNull("hengfu_place")) {
							String value = jsonObject.getString("hengfu_place");
							if(!TextUtils.isEmpty(value)){
								editor.putString("hengfu_place", value);
							}
						}
						if (!jsonObject.isNull("zhuanqu_place")) {
							String value = jsonObject.getString("zhuanqu_place");
							if(!TextUtils.isEmpty(value)){
								editor.putString("zhuanqu_place", value);
							}
						}
						if (!jsonObject.isNull("show_near")) {
							String value = jsonObject.getString("show_near");
							if(!TextUtils.isEmpty(value)){
								editor.putString("show_near", value);
							}
						}
						if (!jsonObject.isNull("state")) {
							String value = jsonObject.getString("state");
							if(!TextUtils.isEmpty(value)){
								editor.putString("state", value);
							}
						}
						if (!jsonObject.isNull("remarks")) {
							String value = jsonObject.getString("remarks");
							if(!TextUtils.isEmpty(value)){
								editor.putString("remarks", value);
							}
						}
						editor.commit();
						//发出广播通知，更新界面
						Intent intent = new Intent();
						intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadpoint");
						context.sendBroadcast(intent);
					}
					
				}
			} while (false);
		} catch (JSONException e) {
			// A parse error turns the result into a failure. For ad-flow sync it also sends the
			// fail broadcast, as the other ad-flow failures do.
			e.printStackTrace();
			httpResult = new HttpResult(-1, "解析数据出错");
			if ("act=ad_flow&op=sync" == apicode) {
				//同步失败，发出广播通知
				Intent jintent = new Intent();
				jintent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadflowfail");
				context.sendBroadcast(jintent);
			}
		} catch (Exception e) {
			// Other exceptions are only logged, and httpResult keeps whatever value it had when
			// the exception was thrown.
			e.printStackTrace();
		}

		// Every call ends here, so each answer yields one sendResult, including the skipped and
		// failed cases.
		sendResult(bundle, httpResult);
	}

	public void requestAdTypes() {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=common_type&op=gettype", this, null);
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same fields as createAd except my_industry, store_id and store_name. The answer is
	 * handled by the change branch of onResult.
	 */
	public void updateAd(AdCase ad) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=ad_case&op=change", this, null);
			JSONObject adJson = new JSONObject();
			adJson.put("ad_id", ad.adId);
			adJson.put("picture", ad.picture);
			adJson.put("ad_desc", ad.adDesc);
			adJson.put("commission", ad.commission);
			adJson.put("industry", ad.industry);
			adJson.put("longitude", ad.longitude);
			adJson.put("latitude", ad.latitude);
			adJson.put("radius", ad.radius);
			adJson.put("longitude_min", ad.getLongitudeMin());
			adJson.put("longitude_max", ad.getLongitudeMax());
			adJson.put("latitude_min", ad.getLatitudeMin());
			adJson.put("latitude_max", ad.getLatitudeMax());
			adJson.put("recharge", ad.amountLimit);
			httpRequest.addParam("adbean", adJson.toString());
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAd(String adid) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=ad_case&op=delete", this, null);
			httpRequest.addParam("ad_id", adid);
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestCommissions() {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=ad_case&op=getcommission", this, null);
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for ad-point settings newer than the given version. The answer is saved by the
	 * getadpoint branch of onResult.
	 */
	public void requestAdPoints(String version) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=ad_case&op=getadpoint", this, null);
			httpRequest.addParam("version", version);
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
