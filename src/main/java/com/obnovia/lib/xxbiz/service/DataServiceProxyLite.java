/*
 * Forwards sign requests to a single SignRequest, which is created on first use with the handler
 * and flags given at construction and then kept in dataHelper. Both methods build it the same way,
 * so call order does not change its arguments. A dataHelper assigned from outside is used as it
 * is.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;
import com.obnovia.lib.xxbiz.sync.SignRequest;

/**
 * 商户助手服务代理(Lite)
 * 
 */
public class DataServiceProxyLite {
	
	/** application context */
	public Context context;
	/**消息回调*/
	private Handler handler = null;
	/** 自定义数据，回调或通知时使用 */
	private int flags = 0;
	/** 商户助手LITE接口 */
	public SignRequest dataHelper = null;

	public DataServiceProxyLite(Context context) {
		this.context = context;
	}
	
	public DataServiceProxyLite(Context context, Handler handler, int flags){
		this.context = context;
		this.handler = handler;
		this.flags = flags;
	}

	/**
	 * 同步商户助手(Lite)
	 */
	public void syncByType(int sync){
		if(dataHelper == null) dataHelper = new SignRequest(this.context, this.handler, this.flags);
		dataHelper.syncSign(sync);
	}

	public void syncByRange(int min, int max){
		if(dataHelper == null) dataHelper = new SignRequest(this.context, this.handler, this.flags);
		//删除商户助手(Lite)
		dataHelper.deleteSign(min, max);
	}

	
}
