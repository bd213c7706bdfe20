/*
 * Sends member-coupon requests and mirrors the coupon sync into MemberCouponsDao. syncCoupons
 * starts a paged sync, and onResult continues it with each returned version while hasmore is true.
 * Only the final page's version is stored in VersionDao. The DownMemberCouponsData broadcast is
 * sent after the last page, and also when a syncdata reply fails or cannot be parsed. A reply to
 * addCoupon inserts the returned coupon, and every reply is then passed on through sendResult.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.content.Intent;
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
import com.obnovia.lib.xxbiz.bean.CouponBean;
import com.obnovia.lib.xxbiz.dao.MemberCouponsDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;

public class MemberCouponsHttpInterface extends BaseHttpInterface implements ResultCallback {

	public MemberCouponsHttpInterface(Context context, Handler mHandler, int httpRequestCode) {
		super(context, mHandler, httpRequestCode);
	}

	// 赠送优惠券
	public void addCoupon(int coupons_id, int member_id) {
		try {
			String operation = "act=member_coupons&op=addcoupons";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			request.addParam("coupons_id", String.valueOf(coupons_id));
			request.addParam("member_id", String.valueOf(member_id));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 群发优惠券
	public void sendCoupons(int coupons_id,List list) {
		// Each element must be a String and is wrapped as an object, so ["3","9"] is sent as
		// [{"member_id":"3"},{"member_id":"9"}]. onResult has no branch for this tag.
		try {
			String operation = "act=member_coupons&op=sendcoupons";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			request.addParam("coupons_id", String.valueOf(coupons_id));
			JSONArray memberIds = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				JSONObject jObj = new JSONObject();
				jObj.put("member_id", (String) list.get(i));
				memberIds.put(jObj);
			}
			request.addParam("member_data", memberIds.toString());
			System.out.println("群发礼券："+memberIds.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void syncCoupons(String version) {
		try {
			String operation = "act=member_coupons&op=syncdata";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * datas is read before the tag is checked, so any successful reply without it becomes a -1
	 * result. While hasmore is true the version is only handed to the next syncCoupons call, so a
	 * chain that stops midway leaves the older version stored.
	 */
	@Override
	public void onResult(String tag, Object data, HttpResult hResult) {
		boolean flag = false;
		Bundle bundle = new Bundle();
		try {
			if (hResult.isSuccess()) {
				JSONObject json = hResult.getJsonData();
				JSONObject dataObject = json.getJSONObject("datas");

				if ("act=member_coupons&op=syncdata" == tag) {
					boolean apply = saveCouponData(dataObject);
					if (apply) {
						String version = json.getString("version");
						boolean hasmore = json.getBoolean("hasmore");
						if (hasmore) {
							syncCoupons(version);
						} else {
							VersionDao.getInstance().setVersion("membercoupons",json.getString("version"));
							Intent downCoupons = new Intent();
							downCoupons.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberCouponsData");
							context.sendBroadcast(downCoupons);
						}
					} else {
						Log.v("MemberCouponsHttpInterface", "操作数据库失败");
					}
				} else if ("act=member_coupons&op=addcoupons" == tag) {
					saveCoupon(dataObject);
				}
				flag = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			hResult = new HttpResult(-1, "解析数据出错");
		} catch (Exception e) {
			e.printStackTrace();
			hResult = new HttpResult(-1, "解析数据出错");
		}
		
		// flag stays false when the reply was unsuccessful or threw, so DownMemberCouponsData is
		// still broadcast for a failed syncdata reply.
		if (!flag && "act=member_coupons&op=syncdata" == tag) {
			Intent downCoupons = new Intent();
			downCoupons.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberCouponsData");
			context.sendBroadcast(downCoupons);
		}
		
		sendResult(bundle, hResult);
	}

	/**
	 * ditems is an array of plain id strings, deleted before citems are saved as CouponBeans. Both
	 * arrays must be present, because getJSONArray otherwise throws into onResult's catch after
	 * any deletions already made.
	 */
	private boolean saveCouponData(JSONObject data) throws JSONException {
		boolean impSucc = true;
		MemberCouponsDao memberCouponsDao = MemberCouponsDao.getInstance();
		// 删除数据
		JSONArray jd = data.getJSONArray("ditems");
		String[] delIds = new String[jd.length()];
		for (int i = 0; i < jd.length(); i++) {
			delIds[i] = jd.getString(i);
		}
		memberCouponsDao.deleteByIds(delIds);
		// 新增数据
		JSONArray jc = data.getJSONArray("citems");
		ArrayList citems = new ArrayList();
		for (int i = 0; i < jc.length(); i++) {
			JSONObject jObj = jc.getJSONObject(i);
			CouponBean memberCoupons = new CouponBean(jObj);
			citems.add(memberCoupons);
		}
		memberCouponsDao.saveAll(citems);
		return impSucc;
	}

	/**
	 * For addcoupons, the datas object itself is the coupon row.
	 */
	private boolean saveCoupon(JSONObject jObj) {
		CouponBean memberCoupons = new CouponBean(jObj);
		MemberCouponsDao dao = MemberCouponsDao.getInstance();
		dao.insert(memberCoupons);
		return true;
	}

}
