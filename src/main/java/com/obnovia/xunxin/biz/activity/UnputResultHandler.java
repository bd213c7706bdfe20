/*
 * Applies IncomeHttp balance replies to the withdrawal screen. Code 1 is the balance fetch and
 * code 3 the withdrawal reply. Both read unputmoney and puttingmoney in cents from datas and store
 * them in txCount and offset. They then show the total, in-progress and available amounts in yuan.
 * A successful withdrawal fetches the balance again as code 1, so this handler processes its own
 * follow-up.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.sync.IncomeHttp;

import java.text.DecimalFormat;

import org.json.JSONObject;

class UnputResultHandler extends Handler {

	final UnputActivity activity;

	UnputResultHandler(UnputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle;
		switch (msg.what) {
			case 1:
				activity.loadingLayout.setVisibility(View.GONE);
				bundle = msg.getData();
				HttpResult result1 = (HttpResult) bundle.getSerializable("result");
				if (result1.isSuccess()) {
					try {
						JSONObject json = result1.getJsonData().getJSONObject("datas");
						// txCount holds the available cents; the withdraw button requires at least
						// 100.
						activity.txCount = json.getInt("unputmoney");
						activity.offset = json.getInt("puttingmoney");
						DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
						int sum = activity.txCount + activity.offset;
						// Cents become yuan by dividing by 100.0; for example, 12345 + 500 = 12845
						// shows as 128.45.
						activity.moneyView.setText(decimalFormat.format(sum / 100.0));
						activity.money1View.setText(decimalFormat.format(activity.offset / 100.0));
						activity.money2View.setText(decimalFormat.format(activity.txCount / 100.0));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 3:
				activity.loadingLayout.setVisibility(View.GONE);
				bundle = msg.getData();
				HttpResult result3 = (HttpResult) bundle.getSerializable("result");
				if (result3.isSuccess()){ // 申请提现成功

					try {
						JSONObject json = result3.getJsonData().getJSONObject("datas");
						activity.txCount = json.getInt("unputmoney");
						activity.offset = json.getInt("puttingmoney");
						DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
						int sum = activity.txCount + activity.offset;
						activity.moneyView.setText(decimalFormat.format(sum / 100.0));
						activity.money1View.setText(decimalFormat.format(activity.offset / 100.0));
						activity.money2View.setText(decimalFormat.format(activity.txCount / 100.0));

						// The refetch is tagged 1, so the case above redraws the amounts once
						// more.
						new IncomeHttp(activity.context, activity.handler, 1).fetchUnput();
						Toast.makeText(activity.context, "提现成功！", Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(activity.context, result3.message, Toast.LENGTH_LONG).show();
				}
				break;
		}

	}
}
