/*
 * Main-thread handler that applies the outcome of goods operations to the goods-sending screen,
 * chosen by message code. Code 1 refreshes the selected-count label, 5 handles a take-off-shelf
 * result, 6 a promotion cancel result and 7 a category change result. Results arrive as a
 * serialized HttpResult stored under the key "result". After a successful take-down, goods
 * carrying a promotion are handed to SalesSyncHelper with code 6, which matches the case that
 * reports the cancel result. The store broadcast is sent directly only when no promotion is
 * involved.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.service.SalesSyncHelper;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GoodsHandler
 * @Description: 处理已选商品数量、商品下架、取消促销和更改分类的结果
 * 
 */
class GoodsHandler extends Handler {
	/**
	 * Held weakly so that a message still queued after the activity is gone does not keep the
	 * activity in memory; handleMessage drops such messages.
	 */
	WeakReference<SendGoodsActivity> activityRef; // 弱引用

	GoodsHandler(SendGoodsActivity activity) {
		activityRef = new WeakReference<SendGoodsActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SendGoodsActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		Intent intent;
		switch (msg.what) {
		case 1: // 更新已选中商品数量
			// The count comes from the adapter's current selection, not from selectedGoods.
			int count = activity.goodsAdapter.getSelectedCount();
			activity.goodsSelectText.setText("已选中" + count + "件商品");
			break;
		case 5:// 下架商品结果
			// Precondition: the sender puts an HttpResult into the message data under "result".
			HttpResult httpResult = (HttpResult) msg.getData().getSerializable(
					"result");
			if (httpResult.isSuccess()) {

				List promotions = new ArrayList();

				for (int i = 0; i < activity.selectedGoods.size(); i++) {
					activity.selectedGoods.get(i).state = 0; // 更新为下架状态
					// Each good is saved locally right after its state change, before any
					// promotion sync starts.
					GoodsDao.getInstance().saveGoods(activity.selectedGoods.get(i));

					// Goods whose promotion salesId is 0 are skipped; the rest are collected for
					// cancellation.
					if (activity.selectedGoods.get(i).promotion.salesId != 0) {
						promotions.add(activity.selectedGoods.get(i).promotion);
					}
				}

				// Example: three goods are taken down and one has salesId 12, so promotions holds
				// one entry; the sync path runs and the store broadcast is left to case 6.
				if (promotions.size() > 0) {
					SalesSyncHelper helper = new SalesSyncHelper(
							activity.context, activity.goodsCallback);
					helper.syncIdList(promotions, activity.goodsCallback, 6);
				} else {
					// Broadcast errors are caught and printed, so the selection reset and refresh
					// intents below still run.
					try {
						XunXinBizApplication.dispatchBroadcast(
								String.valueOf(AccountSettings.getInstance()
										.getStoreId()), RoleType.all, 106, "商品");
						XunXinBizApplication.broadcastToStaff(11);

					} catch (Exception e) {

						e.printStackTrace();
					}
				}

				// Runs after either branch above: the selection is cleared, the label is zeroed,
				// the activity is re-initialised and two refresh actions are broadcast to any
				// receivers of them.
				activity.goodsAdapter.clearSelection();
				activity.goodsSelectText.setText("已选中0件商品");
				activity.init();
				intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
				activity.context.sendBroadcast(intent);
				intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf");
				activity.context.sendBroadcast(intent);

				activity.loadingLayout.setVisibility(View.GONE);

			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity.context,
						"下架商品失败" + httpResult.message, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// Reply to the promotion cancel started in case 5. If it fails, the goods stay off the
		// shelf and a toast reports only the failed cancel.
		case 6:
			HttpResult httpResult1 = (HttpResult) msg.getData()
					.getSerializable("result");
			if (httpResult1.isSuccess()) {
				intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_sales_editor_success");
				activity.context.sendBroadcast(intent);
				XunXinBizApplication.dispatchBroadcast(
						String.valueOf(AccountSettings.getInstance()
								.getStoreId()), RoleType.all, 106, "商品");
				XunXinBizApplication.broadcastToStaff(11);

			} else {
				Toast.makeText(activity.context,
						"商品下架成功，但取消该商品促销时失败", Toast.LENGTH_SHORT).show();
			}
			break;
		// Writes the chosen category into each selected good and saves it, then reloads through
		// loadGoods, where case 5 uses init instead.
		case 7: // 更改商品类目结果
			HttpResult httpResult2 = (HttpResult) msg.getData()
					.getSerializable("result");
			if (httpResult2.isSuccess()) {
				// 更新商品分类
				for (int i = 0; i < activity.selectedGoods.size(); i++) {
					// typeItem must still hold the chosen category, because its id path is read
					// only now.
					activity.selectedGoods.get(i).categoryId = activity.typeItem.text;
					GoodsDao.getInstance().saveGoods(activity.selectedGoods.get(i));
				}

				activity.goodsAdapter.clearSelection();
				activity.goodsSelectText.setText("已选中0件商品");
				activity.loadGoods();

				intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
				activity.context.sendBroadcast(intent);

				activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity.context, "更改商品分类成功",
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(activity.context, "更改商品分类失败",
						Toast.LENGTH_SHORT).show();
				activity.loadingLayout.setVisibility(View.GONE);
			}
			break;

		}
	}

}
