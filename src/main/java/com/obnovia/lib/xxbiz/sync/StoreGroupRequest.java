/*
 * Talks to the server's store-group endpoints: fetch, delete, update and add each start one
 * ApiHttpRequest with this object as callback. Only a successful fetch reply is written locally,
 * with saveStoreGroups passing all parsed groups to StoreGroupDao.replaceAll. Replies to the other
 * three are forwarded through sendResult without touching local storage.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.lib.xxbiz.dao.StoreGroupDao;

/** 
 * 类名称：StoreGroupRequest.java 
 * 类描述：商店分组请求 
 */
public class StoreGroupRequest extends BaseHttpInterface implements ResultCallback {
	public StoreGroupRequest(Context context, Handler eventhandler, int seq) {
		super(context, eventhandler, seq);
	}
	
	/**
	 * 获取商店分组信息
	 */
	public void fetchStoreGroups(){
		ApiHttpRequest request = null;
		try {
			// No parameters are sent. The reply is expected to hold the group array under datas.
			request = new ApiHttpRequest("act=storegroup&op=getdata", this, null);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除商店分组
	 * @param groupId
	 */
	public void deleteStoreGroup(int groupId){
		ApiHttpRequest request = null;
		try{
			request = new ApiHttpRequest("act=storegroup&op=delgroup", this, null);
			request.addParam("group_id", String.valueOf(groupId));
			request.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	public void updateGroup(int groupId, String group_name, double discount) {
		ApiHttpRequest request = null;
		try {
			request = new ApiHttpRequest("act=storegroup&op=updategroup", this, null);
			//参数直接放在请求中
			request.addParam("group_id", String.valueOf(groupId));
			request.addParam("group_name", group_name);
			// The discount is sent as String.valueOf(double), so 0.85 becomes "0.85" and 1 becomes
			// "1.0".
			request.addParam("discount", String.valueOf(discount));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void addGroup( String group_name, double discount) {
		ApiHttpRequest request = null;
		try {
			request = new ApiHttpRequest("act=storegroup&op=addgroup", this, null);
			//参数直接放在请求中
			request.addParam("group_name", group_name);
			request.addParam("discount", String.valueOf(discount));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String action, Object datatag, HttpResult result) {
		Bundle bd = new Bundle();
		try {
			if (result.isSuccess()) {
				JSONObject jsonObject = result.getJsonData();
				// Only getdata writes to StoreGroupDao. The other actions go straight to
				// sendResult.
				if ("act=storegroup&op=getdata" == action) {
					saveStoreGroups(jsonObject.getJSONArray("datas"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(bd, result);
	}
	
	public void saveStoreGroups(final JSONArray jsonArray){
		try {
			// The whole array is parsed before StoreGroupDao is touched, so a JSONException on any
			// element skips replaceAll. An empty array hands over an empty list.
			if(null != jsonArray){
				final ArrayList<StoreGroup> groups= new ArrayList<StoreGroup>();
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject jsonObject = jsonArray.getJSONObject(i);
					final StoreGroup group = new StoreGroup(jsonObject);
					groups.add(group);
				}
				final StoreGroupDao storeGroupDao = StoreGroupDao.getInstance();
				storeGroupDao.replaceAll(groups);
			}
		} catch (JSONException e) {
			System.out.println("\u540c\u6b65\u5206\u7ec4\u8fd4\u56de\u6570\u636e\u9519\u8bef\uff01");
			e.printStackTrace();
		}
	}
}
