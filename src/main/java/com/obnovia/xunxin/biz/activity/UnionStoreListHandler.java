/*
 * Handles the results of union-store HTTP calls, dispatched by msg.what, with an HttpResult under
 * the bundle key result. Code 100 shows an add-store dialog for a looked-up store. Codes 101, 103
 * and 104 report an action; on success they show the loading layout, send a resync request tagged
 * 102 and post notification 19. Code 102 rebuilds storeList with distances, sorts it and refreshes
 * the adapter. Failures in every code toast the server message.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.AdApplication;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.UnionStoreHttpInterface;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UnionStoreListHandler extends Handler {

	/**
	 * Weak reference, so a message arriving after the activity is gone finds null and is dropped.
	 */
	WeakReference activityRef;

	UnionStoreListHandler(UnionStoreListActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		final UnionStoreListActivity activity = (UnionStoreListActivity) activityRef.get();
		if (activity == null) {
			return;
		}
		
		// Hidden before every case; the resync branches make it visible again.
		activity.emptyLayout.setVisibility(View.GONE);
		Bundle bundle = msg.getData();
		HttpResult result = (HttpResult)bundle.getSerializable("result");

		switch (msg.what) {
		case 100:
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();

				// A null or missing datas ends the case silently, with no dialog and no toast.
				if(json.isNull("datas")){
					break;
				}

				try {
					JSONObject store = json.getJSONObject("datas");
					activity.showAddStoreDialog(store.getString("store_name"));
					activity.storeAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 101:
			if(result.isSuccess()) {
				Toast.makeText(activity, "结盟申请成功!", Toast.LENGTH_SHORT).show();

				activity.emptyLayout.setVisibility(View.VISIBLE);
				// The resync reply is tagged 102, so the list refresh arrives later as a separate
				// message.
				UnionStoreHttpInterface union = new UnionStoreHttpInterface(activity, activity.itemListener, 102);
				union.syncUnionStores();

				// Codes 101 and 104 send the merchant id with code 19; code 103 sends the
				// adapter's selected store id instead.
				XunXinBizApplication.sendMessage(19, activity.merchantId);
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 102:
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();

				if(json.isNull("datas")){
					break;
				}

				try {
					// The list is cleared before parsing, so a JSON error partway through leaves a
					// partial list, which is still sorted and shown below.
					activity.storeList.clear();
					JSONArray jsonArr = json.getJSONArray("datas");

					if (jsonArr.length() > 0) {
						// The own store's location is loaded once and reused for every entry's
						// distance.
						StoreBean store = StorePrefs.getInstance().loadStoreInfo();
						for (int i = 0; i < jsonArr.length(); i++) {
							AdApplication application = new AdApplication((JSONObject)jsonArr.get(i));
							// distance from the own store, used to sort the list
							application.flow.status = (int)UnionStoreListActivity.distance(store.longitude, store.latitude, application.flow.longitude, application.flow.latitude);
							activity.storeList.add(application);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sorting runs after the loop, so the order follows the distances just written
				// into flow.status.
				activity.sortList(activity.storeList);
				activity.storeAdapter.setStores(activity.storeList);
				activity.storeAdapter.notifyDataSetChanged();
				// An empty datas array also lands here and shows the no-ad view.
				if (activity.storeList.size() == 0) {
					activity.noAdView.setVisibility(View.VISIBLE);
				} else {
					activity.noAdView.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 103:
			if (result.isSuccess()) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				UnionStoreHttpInterface union = new UnionStoreHttpInterface(activity, activity.itemListener, 102);
				union.syncUnionStores();

				XunXinBizApplication.sendMessage(19, activity.storeAdapter.getSelectedStoreId());
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 104:
			if (result.isSuccess()) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				UnionStoreHttpInterface union = new UnionStoreHttpInterface(activity, activity.itemListener, 102);
				union.syncUnionStores();

				XunXinBizApplication.sendMessage(19, activity.merchantId);
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
