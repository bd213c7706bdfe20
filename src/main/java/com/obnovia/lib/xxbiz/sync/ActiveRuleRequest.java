/*
 * Asks the server to sync active rules for the channel and union channel ids held in StorePrefs,
 * then forwards the server's answer to the handler through sendResult.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.store.StorePrefs;

public class ActiveRuleRequest extends BaseHttpInterface implements ResultCallback {
	public ActiveRuleRequest(Context context, Handler handler, int requestId) {
		super(context, handler, requestId);
	}

	public void syncActiveRule() {
		try {
			ApiHttpRequest httpRequest = new ApiHttpRequest("act=active_rule&op=sync_activerule", this, null);
			httpRequest.addParam("channel_id", String.valueOf(StorePrefs.getInstance().getChannelId()));
			httpRequest.addParam("union_channel_id", String.valueOf(StorePrefs.getInstance().getUnionChannelId()));
			httpRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String apicode, Object cancelResult, HttpResult httpResult) {
		final Bundle bundle = new Bundle();
		if (httpResult.isSuccess()) {
			httpResult.getJsonData();
		}
		// The result goes out on success and failure alike, with an empty bundle.
		sendResult(bundle, httpResult);
	}
}
