/*
 * Syncs coupons with the server and sends coupon creation and deletion requests. requestSync
 * fetches one page from a version. onResult writes that page through saveCouponData, then either
 * requests the next page with the returned version or broadcasts DownCouponsData when hasmore is
 * false. Replies to delete and add requests update CouponDao through deleteCoupons and
 * addCouponLocal. Each result is then forwarded by sendResult.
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
import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsHttp extends BaseHttpInterface implements ResultCallback {
	public CouponsHttp(Context context, Handler handler, int what) {
		super(context, handler, what);
	}

	/**
	 * 保存优惠券同步数据
	 * 
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private boolean saveCouponData(JSONObject jsonObject) throws JSONException {
		CouponDao couponDao = CouponDao.getInstance();
		// Both ditems and citems are required; a missing key throws a JSONException, which
		// onResult catches. Deletions run before the new and changed coupons are synced.
		JSONArray deleteJSONArray = jsonObject.getJSONArray("ditems");
		String ids[] = new String[deleteJSONArray.length()];
		for (int i = 0; i < deleteJSONArray.length(); i++) {
			String id = deleteJSONArray.getString(i);
			ids[i] = id;
		}
		couponDao.deleteCouponsByIds(ids);
		ArrayList<Coupon> coupons = new ArrayList<Coupon>();
		JSONArray c = jsonObject.getJSONArray("citems");
		for (int i = 0; i < c.length(); i++) {
			JSONObject jj = c.getJSONObject(i);
			Coupon couponsBean = new Coupon(jj);
			coupons.add(couponsBean);
		}
		couponDao.syncCoupons(coupons);
		return true;
	}

	/**
	 * 保存删除优惠券
	 * 
	 * @param jsonObject
	 * @return
	 */
	private boolean deleteCoupons(JSONObject jsonObject) throws JSONException {
		// The id comes back as one comma-separated string; for example, "3,8" splits into two ids
		// that are deleted in one call.
		String couponId = jsonObject.getString("coupons_id");
		String couponIds[] = couponId.split(",");
		CouponDao couponsDao = CouponDao.getInstance();
		couponsDao.deleteCouponsByIds(couponIds);
		return true;
	}

	/**
	 * 保存添加优惠券到本地数据库
	 * 
	 * @param jsonObject
	 * @return
	 */
	private boolean addCouponLocal(JSONObject jsonObject) {
		CouponDao couponDao = CouponDao.getInstance();
		List<Coupon> couponsBeans = new ArrayList<Coupon>();
		// The reply describes one coupon, so it is wrapped in a one-element list for syncCoupons.
		Coupon couponBean = new Coupon(jsonObject);
		couponsBeans.add(couponBean);
		couponDao.syncCoupons(couponsBeans);
		return true;
	}

	/**
	 * 请求同步优惠券数据
	 */
	public void requestSync(String version) {
		try {
			ApiHttpRequest request = new ApiHttpRequest("act=coupons&op=syncdata", this, null);
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除优惠券
	 * 
	 * @param id
	 */
	public void deleteCoupon(int id) {
		// This method has no try/catch, so an exception while building or starting the request
		// reaches the caller.
		ApiHttpRequest request = new ApiHttpRequest("act=coupons&op=delete", this, null);
		request.addParam("coupons_id", String.valueOf(id));
		request.start();
	}

	/**
	 * 创建优惠券
	 * 
	 * @param couponsBean
	 */
	public void addCoupon(Coupon couponsBean) {
		// Store name and label come from StorePrefs, not from the bean. If a put throws, the error
		// is printed and the request still goes out with the fields added before it.
		JSONObject json = new JSONObject();
		try {
			json.put("store_name", StorePrefs.getInstance().getStoreName());
			json.put("store_head", StorePrefs.getInstance().getStoreLabel());
			json.put("coupons_name", couponsBean.couponsName);
			json.put("coupons_money", couponsBean.couponsMoney);
			json.put("limit_time", couponsBean.limitTime);
			json.put("limit_money", couponsBean.limitMoney);
			json.put("limit_sales", couponsBean.limitSales);
			json.put("limit_class", couponsBean.limitClass);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ApiHttpRequest request = new ApiHttpRequest("act=coupons&op=addcoupons", this, null);
		request.addParam("content", json.toString());
		request.start();
	}

	@Override
	public void onResult(String key, Object extra, HttpResult result) {
		boolean sendBroadcast = true;
		Bundle params = new Bundle();
		try {
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();
				// datas is read before the key is checked, so every successful reply must contain
				// it, or the catch blocks take over.
				JSONObject jsonObject = json.getJSONObject("datas");
				if ("act=coupons&op=syncdata" == key) {
					boolean saveSuccess = saveCouponData(jsonObject);
					if (saveSuccess) {
						// version has no fallback here; if it is missing, the JSONException skips
						// the paging step, and only the broadcast below runs.
						String version = json.getString("version");
						if (json.getBoolean("hasmore")) {
							// The next page is requested from the version just returned.
							requestSync(version);
							System.out.println("version=" + version);
							System.out.println("");
						} else {
							Intent intent = new Intent();
							intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCouponsData");
							context.sendBroadcast(intent);
						}
					} else {
						Log.v("CouponsHttpInterface", "操作数据库失败");
					}
				} else if ("act=coupons&op=delete" == key) {
					boolean deleteSuccess = deleteCoupons(jsonObject);
					if (!deleteSuccess) {
						Log.v("CouponsHttpInterface", "操作数据库失败");
					}
				} else if ("act=coupons&op=addcoupons" == key) {
					boolean addSuccess = addCouponLocal(jsonObject);
					if (!addSuccess) {
						Log.v("CouponsHttpInterface", "操作数据库失败");
					}
				}
				sendBroadcast = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// a sync reply always ends with this broadcast, also after errors
		if (sendBroadcast && "act=coupons&op=syncdata" == key) {
			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCouponsData");
			context.sendBroadcast(intent);
		}
		// Runs after success and after caught exceptions alike, forwarding the result with an
		// empty Bundle.
		sendResult(params, result);

	}

}
