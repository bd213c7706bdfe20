/*
 * Sends member-group requests that read group data or partner details, or change a partner's
 * group. Replies are not parsed here: onResult forwards each one unchanged, with an empty Bundle,
 * through sendResult.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;

public class MemberGroupHttpInterface extends BaseHttpInterface implements ResultCallback {
	
	public MemberGroupHttpInterface(Context context, Handler mHandler, int httpRequestCode) {
		super(context, mHandler, httpRequestCode);
	}
	
	// 获取分组数据
	public void fetchGroupData() {
		// Only the operation is sent; no parameters are added.
		try {
			String operation = "act=membergroup&op=getdata";
			new ApiHttpRequest(operation, this, null).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 获取伙伴信息
	public void getPartnerInfo(int mid,int sid) {
		// mid and sid are sent as decimal strings.
		try {
			String operation = "act=membergroup&op=partnerinfo";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			request.addParam("mid", String.valueOf(mid));
			request.addParam("sid", String.valueOf(sid));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 设置伙伴分组
	public void updatePartnerGroup(int id,int group_id,String group_name,String member_name,int through) {
		// The three int arguments are sent as decimal strings, and group_name and member_name as
		// given.
		try {
			String operation = "act=membergroup&op=updatepartnergroup";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			request.addParam("id", String.valueOf(id));
			request.addParam("group_id", String.valueOf(group_id));
			request.addParam("group_name", group_name);
			request.addParam("member_name", member_name);
			request.addParam("through", String.valueOf(through));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	@Override
	public void onResult(String tag, Object data, HttpResult hResult) {
		Bundle bundle = new Bundle();
		sendResult(bundle, hResult);
	}
}
