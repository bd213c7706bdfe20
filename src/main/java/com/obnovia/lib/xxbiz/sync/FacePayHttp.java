/*
 * Syncs face-to-face pay orders for the current store from the server into FacePayDao, one page
 * per request. syncFacePay sends the last version together with the store id from StorePrefs.
 * onResult applies each page through saveFacePayData, then requests the next page with the
 * returned version while hasmore is true. Otherwise it stores that version under "facepay". Each
 * reply goes to deliverResult with an empty Bundle.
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
import com.obnovia.lib.xxbiz.bean.FacePayOrder;
import com.obnovia.lib.xxbiz.dao.FacePayDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;

public class FacePayHttp extends BaseHttpInterface implements ResultCallback {

	public FacePayHttp(Context context, Handler handler, int taskId) {
		super(context, handler, taskId);
	}
	
	/**
	 * "ditems" holds plain id strings, all deleted in one deleteByIds call before the "citems"
	 * orders are saved with saveAll. Both keys are required: a missing one throws to onResult. The
	 * method returns true whenever no exception is thrown.
	 */
	private boolean saveFacePayData(JSONObject datas) throws JSONException{
		//更新本地数据库
		FacePayDao dao = FacePayDao.getInstance();
		//第一步    删除订单
		JSONArray ditems = datas.getJSONArray("ditems");
		String[] index = new String[ditems.length()];
		for (int i = 0; i < ditems.length(); i++) {
			index[i] = ditems.getString(i);
		}
		dao.deleteByIds(index);
		//第二步    保存订单
		List<FacePayOrder> mFacePayOrderList = new ArrayList<FacePayOrder>();
		JSONArray citems = datas.getJSONArray("citems");
		for (int j = 0; j < citems.length(); j++) {
			JSONObject json = citems.getJSONObject(j);
			FacePayOrder order = new FacePayOrder(json);
			mFacePayOrderList.add(order);
		}
		dao.saveAll(mFacePayOrderList);
		return true;
	}

	/**
	 * 同步面对面支付数据
	 * @param version
	 */
	public void syncFacePay(String version) {
		try {
			ApiHttpRequest ahr = new ApiHttpRequest("act=facepay&op=synfacepaydata", this, null);
			ahr.addParam("version", version);
			ahr.addParam("storeid", String.valueOf(StorePrefs.getInstance().getStoreId()));
			ahr.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String op, Object taskData, HttpResult result) {
		Bundle data = new Bundle();
		boolean isSuccess = false;
		try {
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();
				// datas is read before the op check, so a successful reply without "datas" skips
				// all sync handling.
				JSONObject datas = json.getJSONObject("datas");
				/**
				 * 同步面对面支付数据
				 */
				if ("act=facepay&op=synfacepaydata" == op) {
					if(saveFacePayData(datas)){
						// A missing or JSON-null version falls back to "0". For example, a last
						// page with a null version stores "0", and the next sync starts from the
						// beginning.
						String version = "0";
						if (!json.isNull("version")) {
							version = json.getString("version");
						}
						boolean hasmore = json.getBoolean("hasmore");
						if (hasmore) {
							System.out.println("version="+version);
							System.out.println("还有下一页");
							// Example: syncFacePay("0") returns version "120" with hasmore true,
							// so syncFacePay("120") runs; the version from the page where hasmore
							// is false is the one stored.
							syncFacePay(version);
						} else {
							System.out.println("保存最大版本号");
							VersionDao.getInstance().setVersion("facepay", version);
						}
					}else{
						Log.v("FacePayHttpInterface", "插入数据库失败");
					}
				}
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (result.code == -1
					&& "act=facepay&op=synfacepaydata" == op) {
				isSuccess = true;
			}
			if ("act=facepay&op=synfacepaydata" == op) {}
		}
		// Runs once per page, so a multi-page sync delivers several results to the handler.
		deliverResult(data, result);
	}

}
