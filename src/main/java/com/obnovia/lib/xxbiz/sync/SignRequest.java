/*
 * Syncs sign records with the server. syncSign fetches a list that is handed to SignDao.replaceAll
 * and then triggers a broadcast. deleteSign asks the server to delete one record or all of them.
 * onResult routes successful replies by action string to saveSyncedSigns or handleDeletedSign, and
 * every reply ends in sendResult with an empty bundle.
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
import com.obnovia.lib.xxbiz.bean.SignBean;
import com.obnovia.lib.xxbiz.dao.SignDao;
import com.obnovia.lib.xxbiz.store.Broadcaster;

/** 
 * 类名称：SignRequest.java 
 */
public class SignRequest extends BaseHttpInterface implements ResultCallback {
	public SignRequest(Context context, Handler eventhandler, int seq) {
		super(context, eventhandler, seq);
	}
	
	public void syncSign(int sign_Id){
		ApiHttpRequest request = null;
		try {
			request = new ApiHttpRequest("act=sign&op=syn_sign", this, null);
			request.addParam("sign_id", String.valueOf(sign_Id));
			System.out.println("synsign  sign_id=="+sign_Id);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void deleteSign(int sign_id,int all){
		ApiHttpRequest request = null;
		try {
			request = new ApiHttpRequest("act=sign&op=del_sign", this, null);
			request.addParam("sign_id", String.valueOf(sign_id));
			// The all value is sent as given. On the reply, handleDeletedSign treats a returned
			// all of 1 as delete-everything and any other value as a single-id delete.
			request.addParam("all", String.valueOf(all));
			System.out.println("delsign  sign_id=="+sign_id);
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
				if ("act=sign&op=syn_sign" == action) {
					saveSyncedSigns(jsonObject.getJSONArray("datas"));	
					Broadcaster.getInstance().send("com.obnovia.xunxin.biz.ysx.intent.action.DownSignData");
				} else if ("act=sign&op=del_sign" == action) {
					handleDeletedSign(jsonObject.getJSONObject("datas"));	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(bd, result);
	}
	//同步签到
	public void saveSyncedSigns(final JSONArray sellersDataArray){
		// Every element is parsed into a SignBean first, and the full list goes to replaceAll in
		// one call. A JSONException on any element is caught before replaceAll, so nothing is
		// written.
		try {
			if(null != sellersDataArray){
				ArrayList<SignBean> signList = new ArrayList<SignBean>();
				final SignDao signdao = SignDao.getInstance();
				for(int i = 0;i<sellersDataArray.length();i++){
					final JSONObject jsonObject = sellersDataArray.getJSONObject(i);
					final SignBean bean = new SignBean(jsonObject);
					signList.add(bean);
				}
				signdao.replaceAll(signList);
			}
		} catch (JSONException e) {
			System.out.println("\u540c\u6b65\u7b7e\u5230\u8fd4\u56de\u6570\u636e\u9519\u8bef\uff01");
			e.printStackTrace();
		}
		
	}
	//处理签到的删除信息
	public void handleDeletedSign(JSONObject jsonObject){
		if(null != jsonObject){
			try {
				final SignDao signdao = SignDao.getInstance();
					// The reply's all flag decides the scope: 1 clears the table, and any other
					// value deletes only sign_id. A missing all or sign_id key throws and is only
					// logged.
					if(jsonObject.getInt("all")==1){
						signdao.deleteAll();
					}else{
						int signId = jsonObject.getInt("sign_id");
						signdao.deleteById(signId);
					}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
