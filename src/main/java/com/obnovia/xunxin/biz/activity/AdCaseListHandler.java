/*
 * Handles replies for the ad list screen on the main thread. Each message carries an HttpResult
 * under the key "result", and msg.what picks the branch. Code 0 replaces the in-memory list and
 * the cached ads with the server's ads, then broadcasts a refresh action. Code 1 stores two
 * commission fields in shared preferences. Code 2 removes a deleted ad from the list and refreshes
 * the adapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.AdCase;
import com.obnovia.lib.xxbiz.dao.AdCaseDao;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdCaseListHandler extends Handler {
	
	/**
	 * Weak, so a queued message does not keep a finished activity alive; get() returns null once
	 * it is collected, and the message is then dropped.
	 */
	WeakReference activityRef;

	AdCaseListHandler(AdCaseListActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		final AdCaseListActivity owner = (AdCaseListActivity) activityRef.get();
		if (owner == null) return;
		switch (msg.what) {
		// The loading view is hidden before the result is checked, so it goes away on both success
		// and failure.
		case 0:
			owner.loadingLayout.setVisibility(View.GONE);
			HttpResult result = (HttpResult) msg.getData()
					.getSerializable("result");
			final String message = result.message;
			if (result.isSuccess()) {
				try {
					final JSONObject jsonData = result.getJsonData();

					// A missing or null datas field and an empty array both leave owner.items as
					// it was and show the no-ads toast; only the empty array also clears the
					// cached ads.
					if (!jsonData.isNull("datas")) {
						JSONArray array = jsonData.getJSONArray("datas");
						if (array.length() > 0) {
							owner.items.clear();
							for (int i = 0; i < array.length(); i++) {
								JSONObject itemData = array.getJSONObject(i);
								final AdCase item = new AdCase(itemData);
								owner.items.add(item);
							}
							// The freshly parsed list is handed to the DAO so the cached ads
							// follow what the server returned.
							AdCaseDao.getInstance().replaceAdCases(
									owner.items);
						} else {
							AdCaseDao.getInstance().clearAdCases();
							Toast.makeText(owner.context, "您没有发布广告",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(owner.context, "您没有发布广告",
								Toast.LENGTH_SHORT).show();
					}

					// The refresh broadcast goes out after every parse that completes, including
					// both no-ads cases, but not when parsing throws, because the catch skips it.
					Intent intent = new Intent();
					intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadlist");
					owner.context.sendBroadcast(intent);

				} catch (JSONException e) {
					Toast.makeText(owner.context, "数据解析有误",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			} else {
				Toast.makeText(owner.context, "加载失败" + message,
						Toast.LENGTH_SHORT).show();
			}
			break;
		// A failed result or a missing datas field changes nothing here and shows no message.
		case 1:
			HttpResult result1 = (HttpResult) msg.getData()
					.getSerializable("result");
			if (result1.isSuccess()) {
				JSONObject jsonData = result1.getJsonData();
				// 将数据保存
				if (!jsonData.isNull("datas")) {
					try {
						JSONObject data = jsonData.getJSONObject("datas");
						// Both values are read as strings into the private "commission"
						// preferences file. If either key is missing, getString throws before
						// commit, so neither value is saved.
						SharedPreferences preference = owner.getSharedPreferences(
								"commission",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preference.edit();
						editor.putString(
								"commission",
								data.getString("commission"));
						editor.putString(
								"percent",
								data.getString("percent"));
						editor.commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		// On success, datas holds the removed ad's id as a string, which is compared with each
		// item's adId rendered as text.
		case 2:
			HttpResult result3 = (HttpResult) msg.getData()
					.getSerializable("result");
			if (result3.isSuccess()) {
				JSONObject jsonData = result3.getJsonData();
				// 从列表中移除已删除的广告
				if (!jsonData.isNull("datas")) {
					try {
						String adid = jsonData.getString("datas");
						// -1 means not found. For example, with adIds 5, 9 and 12 and datas "9",
						// position 1 is removed. An id no longer in the list removes nothing.
						int position = -1;
						for (int i = 0; i < owner.items.size(); i++) {
							if (adid.equals(owner.items.get(i).adId + "")) {
								position = i;
								break;
							}
						}
						if (position != -1) {
							owner.items.remove(position);
						}
						// The adapter is refreshed whether or not a row was removed.
						owner.adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				Toast.makeText(owner.context, result3.message, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}
}
