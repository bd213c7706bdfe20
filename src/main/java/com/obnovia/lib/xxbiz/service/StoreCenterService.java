/*
 * Forwards store operations to a single StoreHttpInterface, which is created on the first call
 * from the static context and this instance's handler and flags, then reused by all later calls.
 * Because appContext is static, each constructor replaces the context for every
 * StoreCenterService. A helper built later by any instance therefore uses the context passed to
 * the most recent constructor. Each method makes one helper call and returns nothing.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;

/**
 * 微店管理器
 * 
 */
public class StoreCenterService {
	
	/**应用上下文*/
	public static Context appContext;
	/**日志标识 */
	public final String logTag = "StoreCenterService"; 
	/**微店中心管理接口 */
	public StoreHttpInterface storeHelper = null;
	/**消息处理接口*/
	private Handler handler = null;
	/**回调或通知时使用的参数*/
	private int flags = 0;
	
	
	public StoreCenterService(Context context){
		appContext = context;
	}
	
	public StoreCenterService(Context context, Handler handler, int flags){
		super();
		appContext = context;
		this.handler = handler;
		this.flags = flags;
	}
	
	public void start(){
		if(this.storeHelper == null)
			this.storeHelper = new StoreHttpInterface(appContext, this.handler, this.flags);
		this.storeHelper.loadGrades();
	}
	
	public void setMode(int mode){
		if(this.storeHelper == null)
			this.storeHelper = new StoreHttpInterface(appContext, this.handler, this.flags);
		this.storeHelper.loadAllGrades(mode);
	}
	
	public void setModeWithValue(int parentId, String gradeName){
		if(this.storeHelper == null)
			this.storeHelper = new StoreHttpInterface(appContext, this.handler, this.flags);
		this.storeHelper.updateGrade(parentId, gradeName);
	}
	
	public void setCallback(StoreBean bean){
		if(this.storeHelper == null)
			this.storeHelper = new StoreHttpInterface(appContext, this.handler, this.flags);
		this.storeHelper.updateStore(bean);
	}
	
	public void putValue(String name, String value){
		if(this.storeHelper == null)
			this.storeHelper = new StoreHttpInterface(appContext, this.handler, this.flags);
		this.storeHelper.updateStoreField(name, value);
	}
	
	/**
	 * stop() has no shutdown step: like the other methods, it builds the helper if needed and then
	 * issues checkUpdate with argument 0.
	 */
	public void stop(){
		if(this.storeHelper == null)
			this.storeHelper = new StoreHttpInterface(appContext, this.handler, this.flags);
		this.storeHelper.checkUpdate(0);
	}
	
	
}
