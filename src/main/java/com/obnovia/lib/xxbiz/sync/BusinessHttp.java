/*
 * Syncs the business extension list with the server and sends create, update and state change
 * requests for single entries. requestSync asks for changes from a version. onResult checks the
 * paging fields, writes each page through saveBusinessData, saves the "business" version after
 * every written page, and requests the next page while hasmore is true. Replies keyed as ad_case
 * getadpoint store an "adpoint" version instead. Failed syncs replace the HttpResult with a code
 * -1 result before sendResult forwards it.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.BusinessBean;
import com.obnovia.lib.xxbiz.dao.BusinessDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessHttp extends BaseHttpInterface implements ResultCallback {

	public BusinessHttp(Context context, Handler handler, int what) {
		super(context, handler, what);
	}

	/**
	 * Stores the version under the given type key; this file uses the keys "business" and
	 * "adpoint".
	 */
	private void saveVersion(String type, String version) {
		VersionDao versionCache = VersionDao.getInstance();
		versionCache.setVersion(type, version);
	}

	/**
	 * 保存业务扩展同步数据
	 * 
	 * @param datas
	 * @param hasmore
	 * @return
	 */
	private boolean saveBusinessData(JSONObject datas, boolean hasmore) {
		BusinessDao businessDao = BusinessDao.getInstance();
		ArrayList<String> delIds = new ArrayList<String>();
		List<BusinessBean> updateBusinessBeans = new ArrayList<BusinessBean>();
		try {
			// Unlike the other sync savers, both arrays are optional here: a null or missing key
			// skips that step. Each deletion entry is an object whose id is read from a field, not
			// a bare string.
			if (!datas.isNull("ditems")) {
				JSONArray deleteJSONArray = datas.getJSONArray("ditems");
				for (int i = 0; i < deleteJSONArray.length(); i++) {
					JSONObject json = deleteJSONArray.getJSONObject(i);
					delIds.add(json.getString(""));
				}
				// A failed delete returns before any additions run, so onResult neither saves the
				// version nor requests the next page.
				boolean deleteSuccess = businessDao.deleteByIds(delIds);
				if (!deleteSuccess) {
					return false;
				}
			}
			if (!datas.isNull("citems")) {
				JSONArray addJSONArray = datas.getJSONArray("citems");
				for (int i = 0; i < addJSONArray.length(); i++) {
					JSONObject jj = addJSONArray.getJSONObject(i);
					BusinessBean businessBean = new BusinessBean(jj);
					updateBusinessBeans.add(businessBean);
				}
				boolean saveSuccess = businessDao.syncBusiness(updateBusinessBeans);
				if (!saveSuccess) {
					return false;
				}
			}
			// The list refresh broadcast is sent only after the last page is written, not once per
			// page.
			if (!hasmore) {
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshbusinesslist");
				context.sendBroadcast(intent);
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed item counts as a failed save, so onResult reports the insert failure
			// result.
			return false;
		}
	}

	/**
	 * 创建业务扩展
	 * 
	 * @param businessBean
	 */
	public void createBusiness(BusinessBean businessBean) {
		try {
			// All fields travel as one JSON string in the businessbean parameter. Creation sends
			// sort, but updateBusiness does not.
			ApiHttpRequest request = new ApiHttpRequest("act=business_exp&op=create", this, null);
			JSONObject json = new JSONObject();
			json.put("name", businessBean.businessName);
			json.put("detail", businessBean.detail);
			json.put("img", businessBean.image);
			json.put("auto_reply", businessBean.autoReply);
			json.put("sort", businessBean.sort);
			request.addParam("businessbean", json.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestSync(String version) {
		try {
			ApiHttpRequest request = new ApiHttpRequest("act=business_exp&op=sync", this, null);
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String key, Object extra, HttpResult result) {
		Bundle params = new Bundle();
		try {
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();
				if ("act=business_exp&op=sync" == key) {
					// a reply without version that says there is no more data is ignored
					if (!json.isNull("version") || json.isNull("hasmore") || json.getBoolean("hasmore")) {
						// No version while more pages remain makes paging impossible, so the reply
						// becomes a code -1 error and nothing is saved. If both version and
						// hasmore are missing, the else branch runs, getString throws, and the
						// original result is forwarded.
						if (json.isNull("version") && !json.isNull("hasmore") && json.getBoolean("hasmore")) {
							result = new HttpResult(-1, "分页同步时出错");
						} else {
							// version, datas and hasmore are all required here. For example,
							// version "12" with hasmore false saves the page, stores "12" and
							// stops.
							String version = json.getString("version");
							JSONObject datas = json.getJSONObject("datas");
							boolean hasmore = json.getBoolean("hasmore");
							boolean saveSuccess = saveBusinessData(datas, hasmore);
							if (saveSuccess) {
								// The version is saved after each written page, so an interrupted
								// chain resumes after the last page that was stored.
								saveVersion("business", version);
								System.out.println("保存业务扩展的最大版本号  = " + version);
								if (hasmore) {
									requestSync(version);
								}
							} else {
								// The server call succeeded, but the caller receives code -1
								// because the local write failed.
								result = new HttpResult(-1, "同步后插入本地数据库失败");
							}
						}
					}

				} else if ("act=ad_case&op=change" == key) {

				} else if ("act=ad_case&op=getadpoint" == key) {
					// For this key the version sits inside datas, not at the top level. Without
					// it, nothing is stored or broadcast.
					JSONObject datas = json.getJSONObject("datas");
					if (!datas.isNull("version")) {
						String adpointVersion = datas.getString("version");
						saveVersion("adpoint", adpointVersion);
						Intent intent = new Intent();
						intent.setAction("");
						context.sendBroadcast(intent);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This may be the replacement error result created above rather than the server's own
		// result.
		sendResult(params, result);

	}

	/**
	 * 设置业务扩展状态
	 * 
	 * @param businessBean
	 */
	public void changeState(BusinessBean businessBean) {
		try {
			// Only the identifier, state and sort go into the JSON; the other bean fields are not
			// sent.
			ApiHttpRequest request = new ApiHttpRequest("act=business_exp&op=change_state", this, null);
			JSONObject json = new JSONObject();
			json.put("", businessBean.businessId);
			json.put("state", businessBean.state);
			json.put("sort", businessBean.sort);
			request.addParam("businessbean", json.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新业务扩展
	 * 
	 * @param businessBean
	 */
	public void updateBusiness(BusinessBean businessBean) {
		try {
			ApiHttpRequest request = new ApiHttpRequest("act=business_exp&op=change", this, null);
			JSONObject json = new JSONObject();
			json.put("", businessBean.businessId);
			json.put("name", businessBean.businessName);
			json.put("detail", businessBean.detail);
			json.put("img", businessBean.image);
			json.put("auto_reply", businessBean.autoReply);
			request.addParam("businessbean", json.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
