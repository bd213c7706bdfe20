/*
 * Receives the replies to the fragment's sales sync requests on the UI thread and updates the
 * list, adapter and headers. Code 0x64 answers SalesRefreshCallback, which sent the whole
 * salesList, and success empties the list; 0x65 answers SalesDeleteCallback with selectedList and
 * removes those items; 0x66 removes the single row at adapter.deletePosition. Every branch hides
 * StoreFragment's sellerHeader, which the callbacks show before sending, and failures show the
 * server message in a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class SalesActionHandler extends Handler {

	final GoodsSalesFragment fragment;
	
	SalesActionHandler(final GoodsSalesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpResult result = (HttpResult)msg.getData().getSerializable("result");
		switch (msg.what) {
		case 0x64:
			if (result.isSuccess()) {
				fragment.salesList.clear();
				fragment.adapter.count = 0;
				fragment.adapter.notifyDataSetChanged();
				StoreFragment.getInstance().sellerHeader.setVisibility(View.GONE);
				// Notifying other roles and staff is wrapped so a failure there is only logged and
				// the local list stays cleared.
				try {
					XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),RoleType.all, 109,"促销");
					XunXinBizApplication.broadcastToStaff(12);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.wordspace");
				fragment.getActivity().sendBroadcast(intent);
			} else {
				StoreFragment.getInstance().sellerHeader.setVisibility(View.GONE);
				Toast.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 0x65:
			if (result.isSuccess()) {
				// removeAll matches by equals, so it drops every sale equal to one in
				// selectedList.
				fragment.salesList.removeAll(fragment.selectedList);
				fragment.adapter.setItems(fragment.salesList);
				fragment.adapter.notifyDataSetChanged();
				StoreFragment.getInstance().sellerHeader.setVisibility(View.GONE);
			} else {
				StoreFragment.getInstance().sellerHeader.setVisibility(View.GONE);
				Toast.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 0x66:
			if (result.isSuccess()) {
				// 0xffffffff is the int -1, so a deletePosition of -1 skips the removal but still
				// runs the rest of the success path.
				if (fragment.adapter.deletePosition != 0xffffffff) {
					fragment.adapter.getItems().remove(fragment.adapter.deletePosition);
					// count drops only when the list no longer exceeds it. For example, size 5
					// and count 5 become size 4 and count 4.
					if (fragment.adapter.getItems().size() <= fragment.adapter.count) {
						fragment.adapter.count--;
					}
				}
				if (fragment.adapter.getItems().size() == 0) {
					fragment.noContentView.setVisibility(View.VISIBLE);
				}
				StoreFragment.getInstance().sellerHeader.setVisibility(View.GONE);
				fragment.adapter.notifyDataSetChanged();
				Intent intent = new Intent();
				// SalesBroadcastReceiver handles this action by setting
				// GoodsFragment.refreshPending and reloading once salesDataReady is 1.
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods");
				fragment.getActivity().sendBroadcast(intent);
				try {
					XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),RoleType.all, 109,"促销");
					XunXinBizApplication.broadcastToStaff(12);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				StoreFragment.getInstance().sellerHeader.setVisibility(View.GONE);
				Toast.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
