/*
 * Starts background syncs. Each sync method creates one new thread of a fixed class, starts it and
 * returns at once without waiting. The threads read the static appContext, so init must run first
 * to set it and to hand it to the five broadcasters. syncByType maps a numeric type to one or more
 * of these starts, and type 0 runs syncAll. Method names do not match the threads they start, so
 * the method bodies are the map to check.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.util.Log;
import com.obnovia.lib.xxbiz.store.Broadcaster;
import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;
import com.obnovia.lib.xxbiz.store.NoticeBroadcaster;
import com.obnovia.lib.xxbiz.store.OrderBroadcaster;
import com.obnovia.lib.xxbiz.store.SalesBroadcaster;

/**
 * 处理各种类型业务同步的后台服务，通过创建独立线程完成业务
 *
 */
public class SyncService {
	
	/**
	 * Read directly by the sync threads of this package; it stays null until init runs.
	 */
	static Context appContext;
	private static SyncService instance = null;
	
	//获取单例
	public static SyncService getInstance(){
		// Created lazily on the first call and then kept. SyncService has no instance fields, so
		// every instance behaves the same.
		if(instance == null)
			instance = new SyncService();
		return instance;
	}

	/**
	 * 保存上下文并传给各广播器
	 * @param appContext
	 */
	public static void init(Context appContext){
		// The static field is set before the broadcasters receive it. Calling init again replaces
		// the context in all five broadcasters.
		SyncService.appContext = appContext;
		GoodsBroadcaster.getInstance().setContext(SyncService.appContext);
		NoticeBroadcaster.getInstance().setContext(SyncService.appContext);
		SalesBroadcaster.getInstance().setContext(SyncService.appContext);
		OrderBroadcaster.getInstance().setContext(SyncService.appContext);
		Broadcaster.getInstance().setContext(SyncService.appContext);
	}
	
	public void syncMemberCaseStart(){
		new MemberVersionSyncThread(this).start();
	}
	
	private int syncMemberCase(){
		new OrderSyncThread(this).start();
		// The int these methods return is always 0 and reports nothing about the sync, which is
		// still running on its thread.
		return 0;
	}
	
	public int syncOrderCaseCount(){
		new NoticeSyncThread(this).start();
		return 0;
	}
	
	private void syncNoticeCase(){
		new SalesSyncThread(this).start();
	}
	
	private int syncPresentCase(){
		new PresentSyncThread(this).start();
		return 0;
	}
	
	private int syncFacePayCase(){
		new FacePaySyncThread(this).start();
		return 0;
	}
	
	private int syncSalesCase() {
		new CreditsSyncThread(this).start();
		return 0;
	}
	
	private void syncAdvertiseCase() {
		new AreaSyncThread(this).start();
	}
	
	private void syncAdPoint() {
		new BusinessSyncThread(this).start();
	}
	
	private void syncCommonType() {
		new AdPointSyncThread(this).start();
	}
	
	private int syncBalanceCase() {
		new FacePayOrderSyncThread(this).start();
		return 0;
	}
	
	private void syncOrderCase(){
		new AdFlowSyncThread(this).start();
	}
	
	public void syncGoodsCase(){
		new ExtraSyncThread(this).start();
	}
	
	public void syncClassCase(){
		new GoodsInfoSyncThread(this).start();
	}
	
	private int syncCouponsCase(){
		new GoodsSyncThread(this).start();
		return 0;
	}
	
	private int syncCreditsCase(){
		new BalanceSyncThread(this).start();
		return 0;
	}
	
	private void syncMallSellerCase(){
		new MemberCouponSyncThread(this).start();
	}
	
	private void syncSellerCase(){
		new ImSyncThread(this).start();
	}
	
	private void syncExchangeCase(){
		new ImStatusSyncThread(this).start();
	}
	
	private void syncPhraseCaseMall(){
		new SyncCountThread(this).start();
	}
	
	private void syncSignCase(){
		new ExchangeSyncThread(this).start();
	}
	
	private void syncAreaCase(){
		new MaxIdSyncThread(this).start();
	}
	
	private int syncPhraseCase(){
		new PhraseSyncThread(this).start();
		return 0;
	}
	
	/**
	 * 同步所有数据
	 */
	private void syncAll() {
		// Starts 25 threads one after another without waiting, so these syncs run at the same time
		// and may finish in any order. AdFlowSyncThread and SecondaryMemberSyncThread are not
		// among them; they start only through types 16 and 6, or through the public
		// syncUnionOrder.
		syncCouponsCase();
		Log.d("SyncService", "====>sync Coupons case...");
		this.syncGoodsLog();
		Log.d("SyncService", "====>sync GengXin case...");
		syncGoodsCase();
		Log.d("SyncService", "====>sync syncClassCase case...");
		syncClassCase();
		Log.d("SyncService", "====>sync syncGoodsCase case...");
		this.syncMemberCaseStart();
		Log.d("SyncService", "====>sync syncMemberCase case...");
		this.syncMemberCase();
		Log.d("SyncService", "====>sync order case...");
		syncOrderCaseCount();
		Log.d("SyncService", "====>sync notice case...");
		this.syncNoticeCase();
		Log.d("SyncService", "====>sync sales case...");
		this.syncSalesCase();
		Log.d("SyncService", "====>sync Credits case...");
		syncCreditsCase();
		Log.d("SyncService", "====>sync Balance case...");
		this.syncBalanceCase();
		Log.d("SyncService", "====>sync syncFacePayCase case...");
		this.syncFacePayCase();
		Log.d("SyncService", "====>sync syncPresentCase case...");
		this.syncPresentCase();
		Log.d("SyncService", "====>sync syncAdvertiseCase case...");
		this.syncAdvertiseCase();
		Log.d("SyncService", "====>sync syncAreaCase case...");
		this.syncAreaCase();
		Log.d("SyncService", "====>sync syncSignCase case...");
		this.syncSignCase();
		Log.d("SyncService", "====>sync syncExchangeCase case...");
		this.syncExchangeCase();
		Log.d("SyncService", "====>sync syncSellerCase case...");
		this.syncSellerCase();
		Log.d("SyncService", "====>sync syncPhraseCase case...");
		this.syncPhraseCase();
		Log.d("SyncService", "====>sync syncPhraseCase case...");
		this.syncPhraseCaseMall();
		Log.d("SyncService", "====>sync syncMallSellerCase case...");
		this.syncMallSellerCase();
		Log.d("SyncService", "====>sync membercoupons case...");
		this.syncMemberCoupons();
		Log.d("SyncService", "====>sync syncCommonType case...");
		this.syncCommonType();
		Log.d("SyncService", "====>sync syncAdPoint case...");
		this.syncAdPoint();
		Log.d("SyncService", "====>sync syncBusinessExp case...");
		this.syncBusinessExp();
	}
	
	public void syncByType(int type){
		// Unknown types, including negatives and values above 18, reach default and start nothing.
		// Example: type 2 calls syncSalesCase, which starts CreditsSyncThread, and type 17 starts
		// BalanceSyncThread.
		switch (type) {
		case 0:this.syncAll();
			break;
		case 1:this.syncMemberCase();
			break;
		case 2:this.syncSalesCase();
			break;
		case 3:this.syncMemberCaseStart();
			break;
		case 4:this.syncSignCase();
			break;
		// Type 5 starts ExtraSyncThread, then GoodsInfoSyncThread.
		case 5:
			this.syncGoodsCase();
			Log.d("SyncService", "====>sync syncClassCase case...");
			this.syncClassCase();
			Log.d("SyncService", "====>sync syncGoodsCase case...");
			break;
		case 6:
			// Same start as the public syncUnionOrder: one SecondaryMemberSyncThread.
			this.syncUnionOrder();
			break;
		case 7:
			this.syncFacePayCase();
			break;
		case 8:
			// Type 8 starts PendingSyncThread alone; type 0 also starts it, as the second thread
			// in syncAll.
			this.syncGoodsLog();
			break;
		case 9:
			// Cases 9 to 13 have no break, so each runs on through the cases below until 15. For
			// example, type 12 starts ExtraSyncThread, GoodsInfoSyncThread, SalesSyncThread and
			// MemberCouponSyncThread. Type 9 starts those four plus NoticeSyncThread and
			// MaxIdSyncThread.
			this.syncOrderCaseCount();
		case 10:
			this.syncAreaCase();
		// Labels run in written order, not numeric order. Type 10 falls through 12 and then 11, so
		// moving a label here changes what types 9 to 13 start.
		case 12:
			this.syncGoodsCase();
		// Type 11 enters here and starts GoodsInfoSyncThread, SalesSyncThread and
		// MemberCouponSyncThread.
		case 11:
			this.syncClassCase();
		case 13:
			this.syncNoticeCase();
		// Type 15 starts only MemberCouponSyncThread, and every fall-through path above stops at
		// this break.
		case 15:
			this.syncMallSellerCase();
			break;
		case 14:
			this.syncCouponsCase();
			break;
		case 16:
			this.syncOrderCase();
			break;
		case 17:
			this.syncCreditsCase();
			break;
		case 18:
			// Starts UnionOrderSyncThread, which syncAll also starts as its last thread.
			this.syncBusinessExp();
			break;
		default:
			break;
		}
	}
	
	private void syncMemberCoupons(){
		new CouponSyncThread(this).start();
	}
	
	public void syncUnionOrder(){
		new SecondaryMemberSyncThread(this).start();
	}
	
	private int syncBusinessExp(){
		new UnionOrderSyncThread(this).start();
		return 0;
	}
	private void syncGoodsLog() {
		Log.d("SyncService","");
		new PendingSyncThread(this).start();
	}
}
