/*
 * Sends a text message to the server's push endpoint and relays the reply through sendResult.
 * sendPushMessage starts the request with this object as callback. On a successful push reply,
 * onResult prints the datas object and then forwards an empty bundle with the result.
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

public class PushMessageRequest extends BaseHttpInterface implements ResultCallback{
	public PushMessageRequest(Context context, Handler eventhandler, int seq) {
		super(context, eventhandler, seq);
	}
	
	public void sendPushMessage(String mesg){
		ApiHttpRequest request = null;
		try {
			request = new ApiHttpRequest("act=push&op=index", this, null);
			request.addParam("pushtype", "message");
			request.addParam("message", mesg);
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
				// A reply without a datas object throws here. Both catches only log it, so
				// sendResult below is still reached.
				final JSONObject jsonObject = result.getJsonData().getJSONObject("datas");
				if ("act=push&op=index" == action){
					System.out.println(jsonObject.toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(bd, result);
	}
}
