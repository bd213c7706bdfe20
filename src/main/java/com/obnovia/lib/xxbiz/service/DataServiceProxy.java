/*
 * Forwards seller-helper operations to a single SellerRequest, which is built lazily on the first
 * call and kept in storeData for every later call. The constructor arguments of that helper are
 * fixed only at that moment: syncByType and cancelByType build it with no handler and flags 0,
 * while every other method passes the stored handler and flags. Because the instance is reused,
 * whichever method runs first decides whether later calls see the handler at all.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.sync.SellerRequest;

/**
 * 商户助手服务代理类
 * 
 */
public class DataServiceProxy {
	
	/** application context */
	public Context context;
	/**商户助手接口*/
	public SellerRequest storeData = null;
	/**消息回调*/
	public Handler handler = null;
	/** 自定义数据，回调或通知时使用 */
	public int flags = 0;
	
	public DataServiceProxy(Context context){
		this.context = context;
	}
	
	public DataServiceProxy(Context context, Handler handler, int flags){
		this.context = context;
		this.handler = handler;
		this.flags = flags;
	}
	
	/**
	 * 同步商户助手
	 */
	public void syncByType(int sync){
		// Example: if syncByType runs first, a later syncWithCallback reuses this helper built
		// with a null handler, so the handler passed to the constructor never reaches
		// SellerRequest.
		if(storeData == null) storeData = new SellerRequest(this.context, null, 0);
		storeData.syncSeller(sync);
	}
	
	public void syncByRange(int min, int max){
		if(storeData == null) storeData = new SellerRequest(this.context, this.handler, this.flags);
		//删除商户助手
		storeData.deleteSeller(min, max);
	}
	
	public void syncWithCallback(SellerBean bean){
		if(storeData == null) storeData = new SellerRequest(this.context, this.handler, this.flags);
		//添加商户助手
		storeData.addSeller(bean);
	}
	
	public void cancelByType(int refund){
		if(storeData == null) storeData = new SellerRequest(this.context, null, 0);
		//商城商户列表
		storeData.syncMallSellers(refund);
	}
	
	public void cancelByRange(int min, int max){
		if(storeData == null) storeData = new SellerRequest(this.context, this.handler, this.flags);
		storeData.updateConsult(min, max);
	}
	
	public void cancelWithCallback(SellerBean bean){
		if(storeData == null) storeData = new SellerRequest(this.context, this.handler, this.flags);
		//更新商户成员
		storeData.updateSellerMember(bean);
	}
	
	public void queryByRange(int min, int max){
		if(storeData == null) storeData = new SellerRequest(this.context, this.handler, this.flags);
		storeData.updateSeller(min, max);
	}
	
}
