/*
 * Receives the WeChat payment result broadcast for RechargeActivity and branches on its errCode
 * extra. A code of -2 (cancelled) or -1 (failed, and also the default when the extra is missing)
 * shows a dialog and hides the waiting layout. Any other code records lastTime and queries the
 * order with reply code 5. RechargeHandler handles that reply and retries while the server returns
 * -42.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.sync.IncomeHttp;

class RechargeReceiver extends BroadcastReceiver {
	
	private final RechargeActivity activity;
	RechargeReceiver(RechargeActivity act) { this.activity = act; }

	@Override  
    public void onReceive(Context context, Intent intent) {  
       String action = intent.getAction();
       // 微信支付结果通知
       if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.wechat_pay")){
    	   int errorCode = intent.getIntExtra("errCode", -1);
    	   if(errorCode == -2){  //取消微信支付
    		    activity.showConfirmDialog("您已取消支付！",false);
    		    activity.waitingLayout.setVisibility(View.GONE);
    	   }else if(errorCode == -1){
    		    activity.showConfirmDialog("支付失败！",false);
    		    activity.waitingLayout.setVisibility(View.GONE);
    	   }else{
    		   activity.lastTime = System.currentTimeMillis();
    		   IncomeHttp incomeHttp = new IncomeHttp(activity.context,activity.orderHandler,5);
	           incomeHttp.queryIncomeWxPay(activity.orderId);
    	   }
       }
	}
}
