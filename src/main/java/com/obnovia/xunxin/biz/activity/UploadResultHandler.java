/*
 * Finishes saving a business on the main thread after its upload request returns. On success it
 * copies the server's id and time into the activity's business, saves it locally, broadcasts a
 * business-list refresh and closes the screen. On failure it hides the loading view and toasts the
 * server message.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.dao.BusinessDao;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultHandler extends Handler {
	/**
	 * Held weakly so a pending message doesn't keep a closed activity alive; messages that arrive
	 * after it is collected are dropped.
	 */
	WeakReference activityRef;
	UploadResultHandler(BusinessAddOrEditActivity act){
		activityRef = new WeakReference(act);
	}
	@Override
	public void handleMessage(Message msg) {
		BusinessAddOrEditActivity bar = (BusinessAddOrEditActivity)activityRef.get();
		if (bar == null) return;
		switch (msg.what) {
		case 0:
			HttpResult result = (HttpResult)msg.getData().getSerializable(
					"result");
			if (result.isSuccess()) {
				JSONObject data = result.getJsonData();
				// Starts as an empty object, so a missing datas key turns the reads below into
				// caught JSONExceptions.
				JSONObject datas = new JSONObject();
				try {
					datas = data.getJSONObject("datas");
				} catch (JSONException e3) {
					e3.printStackTrace();
				}
				try {
					// In add mode the server returns the new id and a time that becomes both
					// createTime and editTime. In edit mode only editTime changes.
					if (bar.addMode) {
						bar.business.businessId = Integer.valueOf(datas.getString("id"));
						bar.business.createTime = Integer.valueOf(datas.getString("time"));
						bar.business.editTime = Integer.valueOf(datas.getString("time"));
					}
					else {
						bar.business.editTime = Integer.valueOf(datas.getString("time"));
					}
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				// Saving, broadcasting and finishing run even when parsing failed, so the business
				// keeps whichever fields were set before the failure.
				BusinessDao.getInstance().updateBusiness(bar.business);
				Intent i = new Intent();
				i.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshbusinesslist");
				bar.context.sendBroadcast(i);
				bar.loadingView.setVisibility(View.GONE);
				bar.finish();
			} else {
				bar.loadingView.setVisibility(View.GONE);
				Toast.makeText(bar.context,
						"上传失败，" + result.message, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}
}
