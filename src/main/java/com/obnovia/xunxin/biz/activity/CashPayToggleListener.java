/*
 * Click handler that asks the server to flip the store's cashPay flag, with the reply going to the
 * activity handler as what 1.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;

class CashPayToggleListener implements View.OnClickListener {

	final StorePayActivity activity;

	CashPayToggleListener(StorePayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		StoreHttpInterface storeHttpInterface=new StoreHttpInterface(activity.context, activity.handler, 1);
		// Turning cash off is sent only while wxPay is 1, so one method stays on. The local flag
		// is flipped later, by the handler on success.
		if(activity.storeBean.cashPay==1){
			//关闭
			if(activity.storeBean.wxPay==1){
				storeHttpInterface.updateStoreField("cashpay", "0");
			}else{
				Toast.makeText(activity,"必须至少开启一种支付方式！", Toast.LENGTH_LONG).show();
			}
		}else{
			storeHttpInterface.updateStoreField("cashpay", "1");
		}
	}
}
