/*
 * Builds and starts a single account-registration request and passes every reply back through
 * sendResult without reading it. addAccount packs its eight arguments into one JSON object and
 * registers this object as the callback for the reply.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;

/** 
 * 类名称：AccountRequest.java 
 */
public class AccountRequest extends BaseHttpInterface implements ResultCallback {
	public AccountRequest(Context context, Handler eventhandler, int seq) {
		super(context, eventhandler, seq);
	}
	
	@Override
	public void onResult(String action, Object datatag, HttpResult result) {
		Bundle bd = new Bundle();
		// The reply body is not parsed. An empty bundle and the raw result are forwarded whether
		// the request succeeded or not.
		sendResult(bd, result);
	}
	
	/**
	 * 添加商家信息到服务器
	 */
	public void addAccount(String store_name,String store_address,String member_name,String member_tel
			,String member_email,String tuijian_ma,String registerno,String register_name){
		ApiHttpRequest request = null;
		try{
			request = new ApiHttpRequest("act=account&op=addaccount", this, null);
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("account_storename", store_name);
				jsonObj.put("account_storeaddress", store_address);
				jsonObj.put("account_membername", member_name);
				jsonObj.put("account_membertel",member_tel);
				jsonObj.put("account_memberemail",member_email);
				jsonObj.put("account_tuijianma", tuijian_ma);
				jsonObj.put("account_zhucehao", registerno);
				jsonObj.put("recommend_name", register_name);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			System.out.println("yijian:"+jsonObj.toString());
			// All eight fields travel as one JSON string in the content parameter, not as separate
			// form fields. registerno goes under account_zhucehao and register_name under
			// recommend_name.
			request.addParam("content", jsonObj.toString());
			request.start();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
