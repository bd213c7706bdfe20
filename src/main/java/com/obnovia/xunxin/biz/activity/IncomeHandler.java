/*
 * Main-thread handler for the income screen's network replies. Each message carries an HttpResult
 * under the "result" key: code 1 is the income summary and code 2 the WeChat bind reply. Both hide
 * the loading layout first, then either fill the owner's fields and texts from the "datas" object
 * or toast the server message on failure. The orderCount set here is what WxBindClickListener
 * reads to choose between a first bind and a rebind.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收益网络请求后的回调Handler
 */
class IncomeHandler extends Handler {
	
	final MyIncomeActivity owner;

	IncomeHandler(MyIncomeActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			owner.loadingLayout.setVisibility(View.GONE);
			
			Bundle data = msg.getData();
			HttpResult result = (HttpResult) data.getSerializable("result");
			if (result.isSuccess()) {
				try {
					JSONObject objDatas = result.getJsonData().getJSONObject("datas");
					
					// Amounts arrive as integers in hundredths; dividing by 100 and formatting
					// with "0.00" turns 12345 into "123.45".
					owner.unputCount = objDatas.getInt("unputmoney");
					owner.putedCount = objDatas.getInt("putedmoney");
					// orderCount holds the "bind" flag; 1 is read as bound and any other value as
					// not bound.
					owner.orderCount = objDatas.getInt("bind");
					
					// 设置数值显示格式
					DecimalFormat format = new DecimalFormat("0.00");
					
					owner.unputMoneyText.setText(format.format(((double) owner.unputCount) / 100));
					owner.putedMoneyText.setText(format.format(((double) owner.putedCount) / 100));
					
					if (owner.orderCount == 1) {// 已绑定
						String wxName = objDatas.getString("wx_nickname");
						// 如果绑定用户为空
						if (TextUtils.isEmpty(wxName) || wxName.equals("null")) {
							owner.bindText.setText("已绑定");
						} else {
							owner.bindText.setText("已绑定－" + wxName);
						}
					} else {// 未绑定
						owner.bindText.setText("未绑定");
					}
					
				} catch (Exception e) {
					Toast.makeText(owner.context, "数据解析错误！", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			} else {// 请求错误处理
				Toast.makeText(owner.context, result.message, Toast.LENGTH_LONG).show();
			}
			break;
		case 2:// 绑定微信返回
			owner.loadingLayout.setVisibility(View.GONE);
			
			Bundle data2 = msg.getData();
			HttpResult result2 = (HttpResult) data2.getSerializable("result");
			if (result2.isSuccess()) {
				try {
					JSONObject objRoot = result2.getJsonData();
					JSONObject objDatas = objRoot.getJSONObject("datas");
					
					// 微信用户名
					String wxName = objDatas.getString("wx_nickname");
					
					// 绑定后，第二次就是修改绑定了
					owner.orderCount = 1;
					
					// 如果绑定用户为空
					if (TextUtils.isEmpty(wxName) || wxName.equals("null")) {
						owner.bindText.setText("已绑定");
					} else {
						owner.bindText.setText("已绑定－" + wxName);
					}
					
					Toast.makeText(owner.context, "绑定成功！", Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					Toast.makeText(owner.context, "数据解析错误！", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			} else {
				Toast.makeText(owner.context, result2.message, Toast.LENGTH_LONG).show();
			}
			break;
		}
	} // end handleMessage
}
