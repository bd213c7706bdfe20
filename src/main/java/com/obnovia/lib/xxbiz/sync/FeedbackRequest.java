/*
 * Submits user feedback as one JSON string holding the email and content, then hands the server's
 * answer to the handler unchanged.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequest extends BaseHttpInterface implements ResultCallback {
	public FeedbackRequest(Context context, Handler handler, int requestId) {
		super(context, handler, requestId);
	}

	public void submitFeedback(String email, String content) {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=yijian&op=addyijian", this, null);
			JSONObject json = new JSONObject();
			try {
				// The store id field is always sent as 0.
				json.put("yijian_storeid", 0);
				json.put("yijian_email", email);
				json.put("yijian_content", content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			System.out.println("yijian:" + json.toString());
			httpRequest.addParam("content", json.toString());
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String apicode, Object cancelResult, HttpResult httpResult) {
		final Bundle bundle = new Bundle();
		// There is no parsing here: the bundle is empty and the result is passed on as received.
		sendResult(bundle, httpResult);
	}
}
