/*
 * Builds the income and payment requests for the current store and starts each through
 * ApiHttpRequest. Store name, member name and member id are read from the StorePrefs and
 * AccountSettings singletons at call time rather than passed in. Every request method follows one
 * pattern: pick an action constant, add string parameters, start the request, and print and
 * swallow any exception so callers never see one. Replies come back through onResult, which does
 * no action-specific work and forwards each result with an empty Bundle. The wxpay and alipay
 * income variants send identical parameters and differ only in the action string.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;

public class IncomeHttp extends BaseHttpInterface implements ResultCallback {
	
	public IncomeHttp(Context context, Handler handler, int task_id) {
		super(context, handler, task_id);
	}

	/**
	 * Every reply, success or failure, goes to sendResult with an empty Bundle, whichever request
	 * produced it.
	 */
	@Override
	public void onResult(String action, Object reqExt, HttpResult result) {
		
		Bundle response = new Bundle();
		
		sendResult(response, result);
	}
	
	public void queryIncome() {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Income_Query, this, null);
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * finishTime is sent as decimal text under finish_time; for example, 1500 becomes "1500".
	 */
	public void syncTrade(int finishTime) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Income_SyncTrade, this, null);
			req.addParam("finish_time", String.valueOf(finishTime));
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes adId 0, so a call with month 1 still sends ad_id "0", while any other month omits
	 * ad_id.
	 */
	public void companyPay(int grade, int month) {
		companyPay(grade, month, 0);
	}
	
	/**
	 * grade goes out as mtype and month as cash_kind. ad_id is attached only when month is exactly
	 * 1: companyPay(2, 1, 7) sends mtype 2, cash_kind 1 and ad_id 7, while companyPay(2, 3, 7)
	 * drops the 7.
	 */
	public void companyPay(int grade, int month, int adId) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Income_CompanyPay, this, null);
			// Names are read fresh on every call, so they reflect the store and account active
			// when the request is made.
			String storeName = StorePrefs.getInstance().getStoreName();
			String member_name = AccountSettings.getInstance().getUsername();
			req.addParam("store_name", storeName);
			req.addParam("member_name", member_name);
			req.addParam("mtype", String.valueOf(grade));
			req.addParam("cash_kind", String.valueOf(month));
			if ( month == 1 ) {
				req.addParam("ad_id", String.valueOf(adId));
			}
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * payType 0 selects the adpay wxpay endpoint; every other value, not just 1, selects the adpay
	 * alipay endpoint.
	 */
	public void adPay(int adId, String product, String fee, int payType) {
		try {
			ApiHttpRequest req;
			if ( payType == 0 ) {
				req = new ApiHttpRequest(Act_AdPay_WxPay, this, null);
			} else {
				req = new ApiHttpRequest(Act_AdPay_AliPay, this, null);
			}
			String storeName = StorePrefs.getInstance().getStoreName();
			String member_name = AccountSettings.getInstance().getUsername();
			int member_id = AccountSettings.getInstance().getUserId();
			req.addParam("ad_id", String.valueOf(adId));
			// product is sent as out_trade_no, the same parameter queryAdPay sends; fee is
			// forwarded as text without any check or formatting.
			req.addParam("out_trade_no", product);
			req.addParam("total_fee", fee);
			req.addParam("store_name", storeName);
			req.addParam("member_id", String.valueOf(member_id));
			req.addParam("member_name", member_name);
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	public void bindWx(String code) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Income_BindWx, this, null);
			req.addParam("code", code);
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * The parameters match incomeAliPay field for field. amount is forwarded verbatim as
	 * total_fee, and grade is sent as newgrade.
	 */
	public void incomeWxPay(String subject, String outTrade, String amount, int grade) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Income_WxPay, this, null);
			String storeName = StorePrefs.getInstance().getStoreName();
			String member_name = AccountSettings.getInstance().getUsername();
			int member_id = AccountSettings.getInstance().getUserId();
			req.addParam("store_name", storeName);
			req.addParam("member_id", String.valueOf(member_id));
			req.addParam("member_name", member_name);
			req.addParam("product_name", subject);
			req.addParam("out_trade_no", outTrade);
			req.addParam("total_fee", amount);
			req.addParam("newgrade", String.valueOf(grade));
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends out_trade_no under the income action; queryAdPay sends the same parameter under the
	 * adpay action.
	 */
	public void queryIncomeWxPay(String outTrade) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Income_QueryWxPay, this, null);
			req.addParam("out_trade_no", outTrade);
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	public void queryAdPay(String outTrade) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_AdPay_QueryWxPay, this, null);
			req.addParam("out_trade_no", outTrade);
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	public void incomeAliPay(String subject, String outTrade, String amount, int grade) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Income_AliPay, this, null);
			String storeName = StorePrefs.getInstance().getStoreName();
			String member_name = AccountSettings.getInstance().getUsername();
			int member_id = AccountSettings.getInstance().getUserId();
			req.addParam("store_name", storeName);
			req.addParam("member_id", String.valueOf(member_id));
			req.addParam("member_name", member_name);
			req.addParam("product_name", subject);
			req.addParam("out_trade_no", outTrade);
			req.addParam("total_fee", amount);
			req.addParam("newgrade", String.valueOf(grade));
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	public void fetchUnput() {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Income_Unput, this, null);
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * The grade argument is sent as income_time; for example, fetchIncome(3) sends income_time=3.
	 */
	public void fetchIncome(int grade) {
		try {
			ApiHttpRequest req = new ApiHttpRequest(Act_Income_GetIncome, this, null);
			req.addParam("income_time", String.valueOf(grade));
			req.start();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}

	/**
	 * Each constant is passed to ApiHttpRequest as-is and carries both the act and op fields.
	 */
	private static final String Act_Income_Query = "act=income&op=query";
	private static final String Act_Income_GetIncome = "act=income&op=getincome";
	private static final String Act_Income_SyncTrade = "act=income&op=synctrade";
	private static final String Act_Income_BindWx = "act=income&op=bindwx";
	private static final String Act_Income_Unput = "act=income&op=unput";
	private static final String Act_Income_CompanyPay = "act=income&op=companypay";
	private static final String Act_Income_WxPay = "act=income&op=wxpay";
	private static final String Act_Income_QueryWxPay = "act=income&op=wxpayquest";
	private static final String Act_Income_AliPay = "act=income&op=alipay";
	
	private static final String Act_AdPay_WxPay = "act=adpay&op=wxpay";
	private static final String Act_AdPay_AliPay = "act=adpay&op=alipay";
	private static final String Act_AdPay_QueryWxPay = "act=adpay&op=wxpayquest";
}
