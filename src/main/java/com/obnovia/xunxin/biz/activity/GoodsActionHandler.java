/*
 * Receives sync results on the main thread and updates GoodsFragment, keyed by msg.what: 5 is the
 * goods sync, 3 the promotion-cancel step after delisting, 4 a drag sort, 6 the default class
 * import and 7 the class upload. Each case reads an HttpResult stored under the "result" key of
 * the message data. The fragment is held weakly, so messages that arrive after it has been
 * collected are dropped. Case 6 starts the upload and tags it with code 7, the code that case 7
 * handles.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.sync.GoodsClassSync;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;
import java.util.List;

class GoodsActionHandler extends Handler {

	/**
	 * Weak so that a pending message does not keep the fragment alive; handleMessage checks for
	 * null before any use.
	 */
	WeakReference activityRef;

	GoodsActionHandler(GoodsFragment activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		GoodsFragment activity = (GoodsFragment) activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 5:
			HttpResult getUserGoodsResult = (HttpResult) msg.getData()
					.getSerializable("result");
			// On success the goods list is refreshed and reloaded. The refresh spinner and loading
			// views are hidden whatever the outcome.
			if (getUserGoodsResult.isSuccess()) {
				activity.refreshGoods();
				activity.loadGoods();
			} else {
				Toast.makeText(activity.context, "商品扩展表同步失败", Toast.LENGTH_SHORT)
						.show();
			}
			activity.swipeRefresh.setRefreshing(false);
			activity.loadingText.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.GONE);
			break;

		case 3:
			HttpResult getResult = (HttpResult) msg.getData().getSerializable(
					"result");
			// On success, a broadcast with the update-success action is sent. Then a 106 notice
			// goes to all roles and code 11 to staff, with the store id as sender. Failures in
			// that dispatch are only logged.
			if (getResult.isSuccess()) {
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_sales_editor_success");
				activity.context.sendBroadcast(intent);

				try {
					String senderName = String.valueOf(AccountSettings.getInstance().getStoreId());
					XunXinBizApplication.dispatchBroadcast(senderName, RoleType.all, 106, "商品");
					XunXinBizApplication.broadcastToStaff(11);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity.context, "商品下架成功，但取消该商品促销时失败", Toast.LENGTH_SHORT)
				.show();
			}
			break;

		case 4:
			HttpResult goodsResult = (HttpResult) msg.getData().getSerializable(
					"result");
			if (goodsResult.isSuccess()) {
				Toast.makeText(activity.context, "商品排序成功", Toast.LENGTH_SHORT)
						.show();
				// Success keeps the new order by saving the dragged item locally.
				GoodsDao.getInstance().saveGoods(activity.lastDraggedItem);
			} else {
				Toast.makeText(activity.context, "商品排序失败", Toast.LENGTH_SHORT)
						.show();
				// restore the previous sort values of the dragged item
				for (int i = 0; i < activity.goodsItems.size(); i++) {
					if (activity.goodsItems.get(i).goodsId == activity.lastDraggedItem.goodsId) {
						activity.goodsItems.get(i).sort = activity.dragSortKeyA;
						activity.goodsItems.get(i).top = activity.dragSortKeyB;
					}
				}
				// After the dragged item's sort and top keys are restored, the list is re-sorted
				// in the current mode and rebound.
				activity.sortByMode(activity.goodsItems);
				activity.goodsAdapter.setItems(activity.goodsItems);
				activity.goodsAdapter.notifyDataSetChanged();
			}
			break;
		case 6:
			HttpResult verifyResult = (HttpResult) msg.getData().getSerializable(
					"result");
			if (verifyResult.isSuccess()) {
				List<GoodsClass> goodsClasses = ClassDao
						.getInstance().getStoreSubClasses();
				if (goodsClasses.size() > 0) {
					// Each class is stamped with the local store id before upload; the id defaults
					// to 1 when store_id is unset.
					int localStoreId = activity.perfs.getInt("store_id", 1);
					for (int i = 0; i < goodsClasses.size(); i++) {
						goodsClasses.get(i).storeId = localStoreId;
					}
					GoodsClassSync classSync = new GoodsClassSync(
							activity.context, activity.syncHandler, 7);
					classSync.uploadNewClasses(goodsClasses);
				} else {
					// With no local classes, the loading UI is stopped and the user is asked to
					// create classes; the dialog's confirm button opens the class editor.
					activity.swipeRefresh.setRefreshing(false);
					activity.loadingText.setVisibility(View.GONE);
					activity.loadingLayout.setVisibility(View.GONE);
					CommonDialog dialog = new CommonDialog(MainActivity.getInstance(), "GoodsFragment", 1);
					dialog.setTitle("目前没有默认分类数据！\n请手动添加分类");
					dialog.setMessage("");
					dialog.setConfirmButton(new ConfirmClassEditListener(this, dialog), "确定");
					dialog.showNext();
				}
			} else {
				activity.swipeRefresh.setRefreshing(false);
				activity.loadingText.setVisibility(View.GONE);
				activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity.context, "导入默认分类失败！", Toast.LENGTH_SHORT)
				.show();
			}
			break;
		case 7:
			HttpResult classUpResult = (HttpResult) msg.getData().getSerializable(
					"result");
			// Both outcomes stop the loading UI; only the toast differs.
			if (classUpResult.isSuccess()) {
				activity.swipeRefresh.setRefreshing(false);
				activity.loadingText.setVisibility(View.GONE);
				activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity.context, "导入默认分类成功！", Toast.LENGTH_SHORT)
				.show();
			} else {
				activity.swipeRefresh.setRefreshing(false);
				activity.loadingText.setVisibility(View.GONE);
				activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity.context, "上传默认分类失败！", Toast.LENGTH_SHORT)
				.show();
			}
			break;
		default:
			break;
		}
	}
}
