/*
 * Sends two code-library requests, one fetching the full list and one submitting a scanned QR code
 * string. Replies are not parsed: onResult forwards every result, successful or not, to sendResult
 * with an empty Bundle.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;

public class CodeLibraryHttp extends BaseHttpInterface implements ResultCallback {
	
	public CodeLibraryHttp(Context context, Handler handler, int task_id) {
		super(context, handler, task_id);
	}

	@Override
	public void onResult(String action, Object reqExt, HttpResult result) {
		
		Bundle response = new Bundle();
		
		sendResult(response, result);
	}
	
	public void request() {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Code_Get, this, null);
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * The qrcode text is sent unchanged as the qrcode parameter; any exception while building or
	 * starting the request is printed and not rethrown.
	 */
	public void receiveCode(String qrcode) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Code_Receive, this, null);
			req.addParam("qrcode", qrcode);
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	private static final String Act_Code_Get = "act=code_library&op=getall";
	private static final String Act_Code_Receive = "act=code_library&op=receive";
}
