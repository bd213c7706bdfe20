/*
 * Sends create, change, delete and sync requests for areas, with every reply handled in this
 * object's onResult. Only sync replies are processed locally: saveAreaData applies the page's
 * deletions and changes through AreaDao. Then either the next page is requested with the returned
 * version, or that version is stored under "area". A refresh broadcast goes out once the last page
 * is applied, or when the server reports the version as "null". Every reply, success or failure,
 * is passed to deliverResult with an empty Bundle.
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
import com.obnovia.lib.xxbiz.bean.AreaBean;
import com.obnovia.lib.xxbiz.dao.AreaDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;

public class AreaHttp extends BaseHttpInterface implements ResultCallback {
	
	public AreaHttp(Context context, Handler handler, int taskId) {
		super(context, handler, taskId);
	}
	
	private void saveVersion(String key, String value) {
        VersionDao dao = VersionDao.getInstance();
        dao.setVersion(key, value);
    }
	
	/**
	 * Deletes every area whose area_id appears in "ditems", then turns each "citems" object into
	 * an AreaBean and passes the list to syncAreas. It returns false as soon as a DAO step fails
	 * or the JSON cannot be read; "ditems" is required, so a reply without it ends in the
	 * JSONException path. The refresh is sent only when hasmoread is false, so listeners refresh
	 * once per sync rather than once per page.
	 */
	private boolean saveAreaData(JSONObject datas, boolean hasmoread) {
		List<String> ditemIds = new ArrayList<String>();
		List<AreaBean> updateitems = new ArrayList<AreaBean>();
		try {
			JSONArray ditems = datas.getJSONArray("ditems");
			for (int i = 0; i < ditems.length(); i++) {
				JSONObject object = ditems.getJSONObject(i);
				ditemIds.add(object.getString("area_id"));
			}
			boolean success = AreaDao.getInstance().deleteAreas(ditemIds);
			if (!success) {
				return false;
			}
			// isNull is true for both a missing key and a JSON null, so a page that only carries
			// deletions skips syncAreas.
			if (!datas.isNull("citems")) {
				JSONArray citems = datas.getJSONArray("citems");
				for (int i = 0; i < citems.length(); i++) {
					JSONObject object = citems.getJSONObject(i);
					updateitems.add(new AreaBean(object));
				}
				if (!AreaDao.getInstance().syncAreas(updateitems)) {
					return false;
				}
			}
			if (!hasmoread) {
				GoodsBroadcaster.getInstance().sendZhuanquRefresh();
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public void createArea(AreaBean area) {
		try {
			// Passing this as the callback routes the reply to onResult, which identifies the
			// request by this op string.
			ApiHttpRequest ahr = new ApiHttpRequest("act=area&op=create", this, null);
			JSONObject json = new JSONObject();
			json.put("area_name", area.areaName);
			json.put("area_figure", area.areaFigure);
			json.put("area_label", area.getAreaLabels());
			ahr.addParam("areabean", json.toString());
			ahr.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts or continues a sync from the given version. Example: syncArea("0") returns version
	 * "15" with hasmore true, so syncArea("15") runs; that returns "30" with hasmore false, so
	 * "30" is saved under "area".
	 */
	public void syncArea(String version) {
		try {
			ApiHttpRequest ahr = new ApiHttpRequest("act=area&op=sync", this, null);
			ahr.addParam("version", version);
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
				if ("act=area&op=sync" == op) {
					// The version arrives as the text "null" rather than a JSON null: nothing is
					// applied or saved, and listeners are only told to refresh.
					if ("null".equals(json.getString("version"))) {
						GoodsBroadcaster.getInstance().sendZhuanquRefresh();
					} else {
						String version = json.getString("version");
						JSONObject datas = json.getJSONObject("datas");
						boolean hasmore = json.getBoolean("hasmore");
						// The next page is requested, or the final version is saved, only after this
						// page's data is written successfully.
						boolean success = saveAreaData(datas, hasmore);
						if (success && hasmore) {
							syncArea(version);
						} else if (success) {
							saveVersion("area", version);
							System.out.println("保存专区的最大版本号  = " + version);
						}
						if (!success) {
							// Replacing the result makes the caller see code -1 instead of the
							// server's success when local storage failed.
							result = new HttpResult(-1, "同步后插入本地数据库失败");
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = new HttpResult(-1, "同步返回数据解析失败");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on every path, including after the next page is requested, so the handler receives
		// one result per page.
		deliverResult(data, result);
	}
	
	public void changeArea(AreaBean area) {
		try {
			ApiHttpRequest ahr = new ApiHttpRequest("act=area&op=change", this, null);
			JSONObject json = new JSONObject();
			json.put("area_id", String.valueOf(area.areaId));
			json.put("area_name", area.areaName);
			json.put("area_figure", area.areaFigure);
			json.put("area_label", area.getAreaLabels());
			ahr.addParam("areabean", json.toString());
			ahr.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void deleteArea(String areaId) {
		try {
			ApiHttpRequest ahr = new ApiHttpRequest("act=area&op=delete", this, null);
			ahr.addParam("area_id", areaId);
			ahr.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
