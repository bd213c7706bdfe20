/*
 * Drives the membership recharge flow of RechargeActivity from server replies and payment results,
 * dispatched by message code. Code 1 loads store stats and the available pay methods, and code 0
 * loads the price and the new end time for the target grade. Codes 4 and 6 start a WeChat or
 * Alipay payment, and a successful Alipay result (code 7) leads to code 5, which confirms the
 * order with the server. While the server answers -42 within twenty minutes, code 5 retries
 * through code 3. On success, codes 2 and 5 update the grade, end time and next target, then
 * request fresh pricing.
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
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.StoreStats;
import com.obnovia.lib.xxbiz.service.StoreCenterService;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.IncomeHttp;
import com.obnovia.xunxin.biz.pay.AlipayConfig;
import com.obnovia.xunxin.biz.pay.AlipayResult;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RechargeHandler extends Handler{

	private final RechargeActivity activity;
	RechargeHandler(RechargeActivity act) { this.activity = act; }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();  
		// The result is read before the switch for every code; codes 3 and 7 do not use it, and
		// code 7 reads msg.obj instead.
		HttpResult result = (HttpResult) bundle.getSerializable("result");
		switch(msg.what){
		    case 0: //付费信息
		    	if(result.isSuccess()){
		    		try {  
		    			JSONObject data = result.getJsonData().getJSONObject("datas");
		    			// allcount is the number of grades, and the target is clamped to it: a
		    			// target of 5 with allcount 4 becomes 4.
		    			if(!data.isNull("allcount")){
		    				activity.gradeCount = data.getInt("allcount");
		    				if(activity.targetGrade > activity.gradeCount ){
		    					activity.targetGrade = activity.gradeCount;
		    				}
		    			}
		    			if(!data.isNull("price")){
		    				activity.amount = data.getDouble("price");
		    				// The price is kept as a two-decimal string in storeId (98.5 becomes
		    				// "98.50"). It is shown as renewal text when the current grade equals
		    				// the target, and as upgrade text otherwise.
		    				DecimalFormat df = new DecimalFormat("0.00"); 
		    				activity.storeId = df.format(activity.amount);
		    				if(activity.currentGrade == activity.targetGrade){
		    					activity.price.setText("您目前等级为V"+activity.currentGrade+"，续费1年需要支付"+activity.storeId+"元。");
		    				}else{
		    					activity.price.setText("您目前等级为V"+activity.currentGrade+"升级到V"+activity.targetGrade+"还需充值："+activity.storeId+"元。");
		    				}
		    			
		    				
		    			}
		    			if(!data.isNull("endtime")){
		    				// endtime is kept in retryCount and shown as a date; code 5 later
		    				// copies it into pendingCount as the end time after payment.
		    				activity.retryCount = data.getInt("endtime");
		    				activity.newTime.setText("支付后套餐到期时间：" + DateUtil.format(activity.retryCount, "yyyy-MM-dd"));
		    			}
		    			
		    			// Set only after a successful price reply and before refreshGradeViews;
		    			// codes 2 and 5 reset it to false once payment is confirmed.
		    			activity.payInProgress = true;
		    			activity.refreshGradeViews();
		    			activity.startTime = System.currentTimeMillis();
		    		} catch (JSONException e) {  
		    			Toast.makeText(activity.context, "数据解析错误", Toast.LENGTH_LONG).show();
		    		}  
		    	}else{
		    		Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
		    	}
	            break;
		    case 1: //获取店铺统计
		    	activity.waitingLayout.setVisibility(View.GONE);
		    	if(result.isSuccess()){
		    		try {  
		    			JSONArray array = result.getJsonData().getJSONArray("datas");  
		    			// Only the first element of datas is used, and an empty array leaves every
		    			// view unchanged.
		    			if(array.length()>0){
		    				JSONObject info = array.getJSONObject(0);
		    				StoreStats store = new StoreStats(info);
	                		// The stats are saved before the fields below are read from the same
	                		// object.
	                		StorePrefs.getInstance().saveStoreStats(store);
	                		
	                		//支付方式
	                		if(!info.isNull("grade_wxpay"))
	                			activity.wxPayAvailable = info.getInt("grade_wxpay");
	                		if(!info.isNull("grade_alipay"))
	                			activity.alipayAvailable = info.getInt("grade_alipay");
	                		// Each pay flag keeps its previous value when its key is null, and
	                		// both are applied together here.
	                		activity.updatePayMethodViews();
	                		
	                		if(!info.isNull("store_grade"))
	                			activity.currentGrade = info.getInt("store_grade");
	                		if(!info.isNull("vip_endtime")){
	                			activity.pendingCount = info.getInt("vip_endtime");
	                		}
		    				// Grade N uses vipIconIds[N-1], so grade 3 with four icons uses index
		    				// 2; grades outside 1 to length leave the icon unchanged.
		    				if(activity.currentGrade > 0 && activity.currentGrade <= activity.vipIconIds.length) activity.vipIcon.setImageResource(activity.vipIconIds[activity.currentGrade-1]);
		    				// pendingCount keeps its previous value when vip_endtime is absent.
		    				activity.endTime.setText("套餐到期时间：" + DateUtil.format(activity.pendingCount, "yyyy-MM-dd"));
		    				
		    			}
		    		} catch (JSONException e) {
		    			Toast.makeText(activity.context, "数据解析错误", Toast.LENGTH_LONG).show();
		    		}  
		    	}else{
		    		Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
		    	}
	            break;
		    case 2:   //会员续费处理结果
		    	activity.waitingLayout.setVisibility(View.GONE);
	    		if(result.isSuccess()){
	    			try {
	    				JSONObject json = result.getJsonData().getJSONObject("datas");
	    				// Reset to 0 first, so a reply without vip_endtime formats 0 rather than
	    				// an older end time.
	    				activity.pendingCount = 0;
	            		if(!json.isNull("vip_endtime")){
	            			activity.pendingCount = json.getInt("vip_endtime");
	            		}
	            		String endTime = DateUtil.format(activity.pendingCount, "yyyy-MM-dd");
	    		    	// The message is built from the grades before storegrade updates
	    		    	// currentGrade, so it describes the renewal or upgrade just paid for.
	    		    	String tipMsg = activity.currentGrade == activity.targetGrade ? "恭喜您，您的套餐Vip"+activity.currentGrade+"已续费1年，套餐到期时间:"+endTime : "恭喜您，您的套餐已升级为VIP"+activity.targetGrade+"，套餐到期时间:"+endTime;
	    				if(!json.isNull("storegrade")){
	    					JSONObject grade = json.getJSONObject("storegrade");
	    					StoreStats store = new StoreStats(grade);
	                		StorePrefs.getInstance().saveStoreStats(store); ////更新店铺等级
	                		if(!grade.isNull("store_grade")){
	                			activity.currentGrade = grade.getInt("store_grade");
	                			// The refreshgrade broadcast is sent only when the reply carries a
	                			// new store_grade.
	                			Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.refreshgrade");
	                			activity.context.sendBroadcast(intent);
	                		}
	    				}
	    				if(activity.currentGrade > 0 && activity.currentGrade <= activity.vipIconIds.length) activity.vipIcon.setImageResource(activity.vipIconIds[activity.currentGrade-1]);
	    				activity.endTime.setText("套餐到期时间：" + endTime);
	    				// The next target is one grade above the new current grade, capped at
	    				// gradeCount: V3 of 4 gives 4, and V4 of 4 stays at 4.
	    				activity.targetGrade = activity.currentGrade + 1;
	    				if(activity.targetGrade > activity.gradeCount ){
		    				activity.targetGrade = activity.gradeCount;
	    				}
	    				activity.payInProgress = false;
	    				
	    				//重新请求最新付费信息
	    				StoreCenterService storeService = new StoreCenterService(activity.context,activity.orderHandler,0);
	    				// The service is bound to orderHandler with code 0, the pricing case
	    				// above, and setMode gives it the new target.
	    				storeService.setMode(activity.targetGrade);

	    				//充值成功&续费
	    				activity.showConfirmDialog(tipMsg,true);
	    			} catch (JSONException e) {
	    				Toast.makeText(activity.context, "服务繁忙，请稍后重试！", Toast.LENGTH_LONG).show();
	    			} 
	    		}else{
	    			Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
	    		}
		    	break;
		    case 3:
		    	// Code 3 is the delayed retry sent by case 5; it queries the same orderId again
		    	// with reply code 5.
		    	IncomeHttp incomeHttp3 = new IncomeHttp(activity.context,activity.orderHandler,5);
	            incomeHttp3.queryIncomeWxPay(activity.orderId);
		    	break;
		    case 4://微信支付信息返回
		    	if(result.isSuccess()){
		    		try {
    	    			JSONObject json = result.getJsonData().getJSONObject("datas");
    	    			// Every field comes from datas. Any missing key throws into the catch,
    	    			// which hides the waiting layout because no payment will start.
    	    			PayReq req = new PayReq();
    	                req.appId			= json.getString("appid");
    	                req.partnerId		= json.getString("partnerid");
    	                req.prepayId		= json.getString("prepayid");
    	                req.nonceStr		= json.getString("noncestr");
    	                req.timeStamp		= json.getString("timestamp");
    	                req.packageValue	= json.getString("package");
    	                req.sign			= json.getString("sign");
	                    // On success the waiting layout stays visible; the WeChat result arrives
	                    // later through RechargeReceiver.
	                    activity.wxApi.sendReq(req);
	                } catch (Exception e) {  
	        			Toast.makeText(activity.context, "JSON解析错误", Toast.LENGTH_SHORT).show();
	        			activity.waitingLayout.setVisibility(View.GONE);
	                }
		    	}else{
		    		Toast.makeText(activity.context, result.message, Toast.LENGTH_SHORT).show();
		    		activity.waitingLayout.setVisibility(View.GONE);
		    	}
		    	break;
		   case 5:
			   activity.waitingLayout.setVisibility(View.GONE);
			   if(result.isSuccess()){
				   try {
					   JSONObject json = result.getJsonData().getJSONObject("datas");
					    // The new end time is the endtime from the price reply kept in retryCount,
					    // not a value from this reply.
					    activity.pendingCount = activity.retryCount;
            			String endTime = DateUtil.format(activity.pendingCount, "yyyy-MM-dd");
            			
    	    			String tipMsg = activity.currentGrade == activity.targetGrade ? "恭喜您，您的套餐Vip"+activity.currentGrade+"已续费1年，套餐到期时间:"+endTime : "恭喜您，您的套餐已升级为VIP"+activity.targetGrade+"，套餐到期时间:"+endTime;
    		    		
            			
            			
            			// Here datas itself is the stats object, unlike code 2, where the stats
            			// sit under storegrade.
            			StoreStats store = new StoreStats(json);
                		StorePrefs.getInstance().saveStoreStats(store); ////更新店铺等级
                		if(!json.isNull("store_grade")){
                			activity.currentGrade = json.getInt("store_grade");
                			Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.refreshgrade");
                			activity.context.sendBroadcast(intent);
                		}
				   
	    				if(activity.currentGrade <= activity.vipIconIds.length) activity.vipIcon.setImageResource(activity.vipIconIds[activity.currentGrade-1]);
	    				activity.endTime.setText("套餐到期时间：" + endTime);
	    				activity.targetGrade = activity.currentGrade + 1;
	    				if(activity.targetGrade > activity.gradeCount ){
		    				activity.targetGrade = activity.gradeCount;
	    				}
	    				activity.payInProgress = false;
	    				
	    				//重新请求最新付费信息
	    				StoreCenterService storeService = new StoreCenterService(activity.context,activity.orderHandler,0);
	    				storeService.setMode(activity.targetGrade);

	    				//充值成功&续费
	    				activity.showConfirmDialog(tipMsg,true);
	    				
					} catch (JSONException e) {
	    				Toast.makeText(activity.context, "服务繁忙，请稍后重试！", Toast.LENGTH_LONG).show();
	    			} 
    				
			   }else if(result.code == -42){
				   long currentTime = System.currentTimeMillis();
				   long pastMinute = (currentTime - activity.lastTime)/(1000*60);
				   if(pastMinute <20){
					   activity.orderHandler.sendEmptyMessageDelayed(3,1000);
				   }else{
					   Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();  
				   }
			   }else{
				   Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();  
			   }
			  
			   break;
		   case 6: //支付宝支付信息返回
			   if(result.isSuccess()){
		    		try {
    	    			JSONObject json = result.getJsonData().getJSONObject("datas");
    	    			// These values go into static AlipayConfig fields shared across the
    	    			// process, all set before startPay is called with the callback address.
    	    			AlipayConfig.partner = json.getString("partner");
    	    			AlipayConfig.sellerEmail = json.getString("seller_email");
    	    			AlipayConfig.rsaPrivate = json.getString("rsa_private");
    	    			AlipayConfig.alipayPublic = json.getString("alipay_public");
	                    String notifyUrl	= json.getString("notify_url");//回调地址
	                    activity.startPay(notifyUrl); 
	                } catch (Exception e) {  
	        			Toast.makeText(activity.context, "JSON解析错误", Toast.LENGTH_SHORT).show();
	        			activity.waitingLayout.setVisibility(View.GONE);
	                }
		    	}else{
		    		Toast.makeText(activity.context, result.message, Toast.LENGTH_SHORT).show();
		    		activity.waitingLayout.setVisibility(View.GONE);
		    	}
			   break;
		   case 7:   //支付宝支付结果返回
			   // For this code, msg.obj holds the raw Alipay result string rather than an
			   // HttpResult.
			   String resultStatus = new AlipayResult((String)msg.obj).getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// Recording lastTime starts the 20-minute window that case 5 uses for -42
					// retries.
					activity.lastTime = System.currentTimeMillis();
					IncomeHttp incomeHttp = new IncomeHttp(activity.context,activity.orderHandler,5);
		            incomeHttp.queryIncomeWxPay(activity.orderId);
				}else{
					// The waiting layout is hidden only when the status is not success; on success
					// it stays until case 5 replies.
					activity.waitingLayout.setVisibility(View.GONE);
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						activity.showConfirmDialog("支付结果确认中！",false);
					} else {
						activity.showConfirmDialog("支付失败！",false);
					}
				}
			   break;
		}
	}

}
