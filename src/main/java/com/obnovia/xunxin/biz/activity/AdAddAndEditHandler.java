/*
 * Handles the results that arrive on the ad add/edit screen's handler: saving the ad, changing its
 * state, fetching WeChat and Alipay payment parameters, and polling the server for payment status.
 * The HttpResult stored under "result" in the message bundle is used by every case except 13 and
 * 15. Most successful paths write the ad to AdCaseDao and broadcast refreshadlist so the ad list
 * reloads. In an Alipay payment, case 14 applies the fetched settings and starts the recharge, and
 * case 15 receives the outcome and queries status (11); case 13 re-sends that query each second
 * while the server answers -42. The activity's openType, adBean and lastActionTime are shared
 * state that this handler reads and writes.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.dao.AdCaseDao;
import com.obnovia.lib.xxbiz.sync.IncomeHttp;
import com.obnovia.xunxin.biz.pay.AlipayConfig;
import com.obnovia.xunxin.biz.pay.AlipayResult;
import com.obnovia.xunxin.biz.ysx.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺广告编辑页面的消息处理
 */
class AdAddAndEditHandler extends Handler {

	/** 当前activity */
	WeakReference activityRef;

	/**
	 * Holds the activity weakly so a queued message does not keep a closed screen alive; once it
	 * has been collected, handleMessage drops every message.
	 */
	AdAddAndEditHandler(AdAddAndEditActivity activity) {
		this.activityRef = new WeakReference<AdAddAndEditActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {

		AdAddAndEditActivity activity = (AdAddAndEditActivity) activityRef.get();
		if (activity == null) {
			return;
		}

		// Messages sent without data, such as the delayed 13, get an empty bundle here, so result
		// is null; only cases that never read result may receive them.
		Bundle data = msg.getData();
		HttpResult result = (HttpResult) data.getSerializable("result");
		switch (msg.what) {
		case 1:
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();
				try {
					JSONObject jsonObject = json.getJSONObject("datas");
					// openType 1 is a new ad, so the server-assigned id and creation time are
					// taken as well; any other type only refreshes edit time and state.
					if (activity.openType == 1) {
						activity.adBean.adId = Integer
								.valueOf(jsonObject.getString("ad_id"));
						activity.adBean.createTime = Integer.valueOf(jsonObject
								.getString("time"));
						activity.adBean.editTime = Integer.valueOf(jsonObject
								.getString("time"));
						activity.adBean.state = Integer.valueOf(jsonObject
								.getString("state"));
					} else {

						activity.adBean.editTime = Integer.valueOf(jsonObject
								.getString("time"));
						activity.adBean.state = Integer.valueOf(jsonObject
								.getString("state"));
					}

					// 保存本地数据
					AdCaseDao.getInstance().saveAdCase(activity.adBean);

					// 发送广播刷新广告列表
					Intent it = new Intent();
					it.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadlist");
					activity.context.sendBroadcast(it);

				} catch (NumberFormatException e) {
					// A parse failure here keeps the server change but not the local copy. For a
					// new ad, the break leaves the whole switch so no payment dialog opens, while
					// an edit falls through to the payment check below.
					e.printStackTrace();
					Toast.makeText(activity.context, "上传成功，本地数据同步失败", Toast.LENGTH_SHORT).show();
					if (activity.openType == 1) {
						activity.loadingLayout.setVisibility(View.GONE);
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity.context, "上传成功，本地数据同步失败", Toast.LENGTH_SHORT).show();
					if (activity.openType == 1) {
						activity.loadingLayout.setVisibility(View.GONE);
						break;
					}

				}

				// 修改广告且充值金额为0时无需付款，直接完成
				if (activity.openType == 2 && activity.adBean.amountLimit == 0) {
					activity.loadingLayout.setVisibility(View.GONE);
					activity.finish();
				} else {
					// Example: an edit with amountLimit 0 finishes the screen, but adding always
					// reaches showPayDialog, even with amountLimit 0, because only openType 2 is
					// exempt.
					activity.showPayDialog(activity.adBean.adId,
							String.valueOf(activity.adBean.amountLimit));
				}
			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity.context, "上传失败，" + result.message, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// 广告状态变更
		case 2:
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();
				try {
					JSONObject jsonObject = json.getJSONObject("datas");
					// A response without a state key changes nothing locally, though the loading
					// layer is still hidden below.
					if (!jsonObject.isNull("state")) {
						activity.adBean.state = Integer.valueOf(jsonObject
								.getString("state"));

						// 保存本地数据
						AdCaseDao.getInstance().saveAdCase(activity.adBean);

						// 发送广播刷新广告列表
						Intent it = new Intent();
						it.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadlist");
						activity.context.sendBroadcast(it);

						// States 1, 2, 3, 5 and 6 restyle the badge; 4 closes the screen; 8
						// reports a refund and closes; any other value leaves the badge unchanged.
						if (activity.adBean.state == 1) {
							activity.adStateLayout
									.setBackgroundResource(R.drawable.ad_yellow_bg);
							activity.adStateText.setText("余额不足");
						} else if (activity.adBean.state == 2) {
							activity.adStateLayout
									.setBackgroundResource(R.drawable.ad_gray_bg);
							activity.adStateText.setText("未通过");
						} else if (activity.adBean.state == 3) {
							activity.adStateLayout
									.setBackgroundResource(R.drawable.ad_greed_bg);
							activity.adStateText.setText("开启投放");
						} else if (activity.adBean.state == 5) {
							activity.adStateLayout
									.setBackgroundResource(R.drawable.ad_gray_bg);
							activity.adStateText.setText("已被暂停");
						} else if (activity.adBean.state == 6) {
							activity.adStateLayout
									.setBackgroundResource(R.drawable.ad_yellow_bg);
							activity.adStateText.setText("暂停投放");
						} else if (activity.adBean.state == 4) {
							activity.finish();
						} else if (activity.adBean.state == 8) {
							Toast.makeText(activity.context, "退款成功", Toast.LENGTH_SHORT).show();
							activity.finish();
						}
					}
				} catch (JSONException e) {

					Toast.makeText(activity.context, "操作失败，数据解析异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			} else {
				// The server's message is compared case-insensitively; on a match, a long toast
				// tells the user to bind WeChat from the workbench income-withdrawal page before
				// refunding.
				if (result.message.equalsIgnoreCase("您暂未绑定微信账号")) {
					Toast.makeText(activity.context,
							"您还没有绑定微信，无法退款，请移步“工作台”－>“收入提现”绑定微信", Toast.LENGTH_LONG)
							.show();

				} else {
					Toast.makeText(activity.context, result.message,
							Toast.LENGTH_SHORT).show();
				}
			}
			// This runs after success, parse failure and server failure alike.
			activity.loadingLayout.setVisibility(View.GONE);
			break;
		case 12:
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();// 返回正确
				try {
					JSONObject jsonObject = json.getJSONObject("datas");

					// Every field of datas is copied into a PayReq and handed to the WeChat SDK. A
					// missing key throws and is caught below, which hides the loading layer; after
					// a successful sendReq the loading layer stays visible.
					PayReq req = new PayReq();
					req.appId = jsonObject.getString("appid");
					req.partnerId = jsonObject.getString("partnerid");
					req.prepayId = jsonObject.getString("prepayid");
					req.nonceStr = jsonObject.getString("noncestr");
					req.timeStamp = jsonObject.getString("timestamp");
					req.packageValue = jsonObject.getString("package");
					req.sign = jsonObject.getString("sign");
					activity.wxApi.sendReq(req);
				} catch (Exception e) {
					Toast.makeText(activity.context, "JSON解析错误", Toast.LENGTH_SHORT).show();
					activity.loadingLayout.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(activity.context, "返回错误" + result.message, Toast.LENGTH_SHORT)
						.show();
				activity.loadingLayout.setVisibility(View.GONE);
			}
			break;

		case 11:// 获取广告付款状态
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();// 返回正确
				try {

					JSONObject jsonObject = json.getJSONObject("datas");
					if (!jsonObject.isNull("state")) {
						// On success the ad's state, balance and total investment are stored, the
						// list is refreshed and the screen closes; without a state key nothing
						// changes and the screen stays open.
						int memberState = jsonObject.getInt("state");
						activity.adBean.state = memberState;
						activity.adBean.balance = jsonObject
								.getDouble("balance");
						activity.adBean.totalInvest = jsonObject
								.getDouble("total_invest");
						AdCaseDao.getInstance().saveAdCase(activity.adBean);

						// 发送广播刷新广告列表
						Intent it = new Intent();
						it.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadlist");
						activity.context.sendBroadcast(it);

						activity.finish();

					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity.context, "本地数据修改失败", Toast.LENGTH_SHORT).show();
				}
			} else {

				// Minutes since lastActionTime are truncated to whole minutes. With lastActionTime
				// set 19 min 59 s ago, minute is 19 and another query is scheduled 1000 ms later;
				// at 20 or more, or for any other code, the server message is shown instead.
				if (result.code == -42) {
					int minute = (int) ((System.currentTimeMillis() - activity.lastActionTime) / 1000 / 60);
					// 20分钟内每秒重新查询一次
					if (minute < 20) {
						activity.handler.sendEmptyMessageDelayed(13, 1000);
						break;
					}
				}
				Toast.makeText(activity.context, result.message,
						Toast.LENGTH_LONG).show();
			}
			break;

		case 13: // 延时查询广告付款状态
			// Re-issues the payment query with reply code 11, which feeds back into the -42 branch
			// of case 11.
			new IncomeHttp(activity.context, activity.handler, 11)
					.queryAdPay(activity.userId);
			break;
		case 14:
			if (result.isSuccess()) {
				JSONObject json = result.getJsonData();// 返回正确
				try {

					JSONObject jsonObject = json.getJSONObject("datas");

					// These static AlipayConfig fields are shared beyond this handler, and each
					// successful case 14 reply overwrites them before submitRecharge is called.
					AlipayConfig.partner = jsonObject.getString("partner");
					AlipayConfig.sellerEmail = jsonObject
							.getString("seller_email");
					AlipayConfig.rsaPrivate = jsonObject
							.getString("rsa_private");
					AlipayConfig.alipayPublic = jsonObject
							.getString("alipay_public");

					activity.submitRecharge(jsonObject.getString("notify_url"));
				} catch (Exception e) {
					Toast.makeText(activity.context, "JSON解析错误", Toast.LENGTH_SHORT).show();
					activity.loadingLayout.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(activity.context, "返回错误" + result.message, Toast.LENGTH_SHORT)
						.show();
				activity.loadingLayout.setVisibility(View.GONE);
			}
			break;
		case 15:
			// msg.obj carries the raw Alipay result string. "9000" stamps lastActionTime, opening
			// the 20-minute retry window of case 11, and starts the status query; "8000" and every
			// other status hide the loading layer and show a message dialog instead.
			String rawResult = (String) msg.obj;
			AlipayResult payResult = new AlipayResult(rawResult);
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.lastActionTime = System.currentTimeMillis();
				new IncomeHttp(activity.context, activity.handler, 11)
						.queryAdPay(activity.userId);// 查询广告状态是否已付款
			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				if (TextUtils.equals(resultStatus, "8000")) {
					activity.showMessageDialog("支付结果确认中！", false);
				} else {
					activity.showMessageDialog("支付失败！", false);
				}
			}
			break;
		}
	}
}
