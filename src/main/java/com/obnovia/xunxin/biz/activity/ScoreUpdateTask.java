/*
 * Runs a store health scan as a chain of asynchronous tasks, one numbered check per task, and
 * turns failed checks into point deductions on the shared StoreExaminationActivity. Each run
 * evaluates check params[0] (0 to 46) on a background thread against the stored StoreBean,
 * preferences and DAOs, appends one ActionItem to activity.pendingItems and returns that number,
 * or -1 past the last check. On the main thread, onCheckDone reports the item before it, deducts
 * that item's index from the score text when its level is 0, collects it into optimizeItems and
 * starts a new task for the next number. The -1 result finishes the scan screen. The chain expects
 * to begin with check 0 and an empty pendingItems list. With a second parameter of 1, a single
 * check is rerun instead, and its result is merged back into optimizeItems and the score without
 * continuing the chain.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.ActionItem;
import com.obnovia.lib.xxbiz.bean.AreaBean;
import com.obnovia.lib.xxbiz.bean.DeliveryInfo;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.dao.AdvertiseDao;
import com.obnovia.lib.xxbiz.dao.AreaDao;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.NoticeDao;
import com.obnovia.lib.xxbiz.dao.PresentDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;

/**
 * One instance evaluates exactly one check. The sequential scan is a chain of instances, each
 * created in the onCheckDone of the one before. The activity's lists, score text and views are the
 * only state they share.
 */
@SuppressWarnings("rawtypes")
public class ScoreUpdateTask extends AsyncTask{

	/**
	 * Activity whose pendingItems, optimizeItems, adapter, scoreText and scan views every step
	 * reads and writes. runCheck adds to pendingItems off the main thread, and onCheckDone updates
	 * the rest on it.
	 */
	final StoreExaminationActivity activity;
	/**
	 * Only runCheck sets this, from an optional second parameter. Tasks started by the sequential
	 * chain pass one parameter and keep 0.
	 */
	int mode = 0; //0表示依次自动检查;1表示单项复查;
	public ScoreUpdateTask(StoreExaminationActivity activity) {
		this.activity = activity;
	}
	/**
	 * Runs on the AsyncTask worker thread. execute must be given an Integer array, such as new
	 * Integer[]{n} or new Integer[]{n, 1}, for the cast to hold.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return runCheck((Integer[])params);
	}
	/**
	 * Hands the check code, or -1, to onCheckDone on the main thread.
	 */
	@Override
	protected void onPostExecute(Object result) {
		onCheckDone((Integer)result);
	}
	
	/**
	 * Evaluates the check numbered by params[0] and returns that number, or -1 when it is outside
	 * 0 to 46. Every recognised check appends exactly one ActionItem carrying its code and label,
	 * so during a scan the list index matches the code. A failing check sets level 0 and index,
	 * which is the number of points the next step deducts. It also sets url and value messages, an
	 * optional hint, a target activity and sometimes params. Checks that set only code and label
	 * leave level at the ActionItem default.
	 */
	protected Integer runCheck(Integer... params){
		
		int msg = params[0];
		// A second parameter switches this task to recheck mode, which changes how onCheckDone
		// treats the result.
		if(params.length>1) mode = params[1];
		
		// Loaded once and reused by the store-field checks. Checks guarded by store!=null treat a
		// missing store as passing.
		final StoreBean store = StorePrefs.getInstance().loadStoreInfo();
		if(msg == 0){//检查店铺是否上传头像
			final ActionItem item = new ActionItem();
			item.code = 0;
			item.label = "店铺是否上传头像";
			// Only an empty label string fails this check, costing 1 point. Here the target is set
			// only on failure, while check 1 sets it on every outcome.
			if(store!=null&&store.label.equals("")){
				item.level = 0;
				item.index = 1;
				item.url = "您的店铺还没有头像哦";
				item.value = "上传头像，展示真实自己";
				item.hint = "同行中，店主一般会将自己的门店照片作为头像，这样既可以让顾客放心，又可以让顾客快速找到自己。";
				item.target = StoreInformationEditorActivity.class;	
			}
	        activity.pendingItems.add(item); 
	        try {
				// Holding the worker thread delays this result, and so the start of the next
				// check, by one second. The other sleeps below pace their steps the same way, and
				// checks without one hand over at once.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 1){//检查联系方式是否完善
			final ActionItem item = new ActionItem();
			item.code = 1;
			item.label = "联系方式是否完善";
			item.target = StoreInformationEditorActivity.class;	
			if(store!=null&&store.tel.equals("")){
				item.level = 0;
				item.index = 1;
				item.url = "联系方式未填写";
				item.value = "正确填写，不来店也来电";
				item.hint = "规范的联系方式可以方便顾客一键拨号，快速地联系到您";
				
			}
	        activity.pendingItems.add(item);   
	        try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 2){//检查所填地址是否完整
			final ActionItem item = new ActionItem();
			item.code = 2;
			item.label = "所填地址是否完整";
			if(store!=null&&store.address.equals("")){
				item.level = 0;
				item.index = 1;
				item.url = "您的地址不够完整";
				item.value = "顾客可能会以为你失踪了";
				item.hint = "完整详细的地址可让顾客快速地找到你";
				item.target = StoreInformationEditorActivity.class;
			}
			activity.pendingItems.add(item);
	        try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
		}
		else if(msg == 3){//检查地址是否贴合地图标注
			final ActionItem item = new ActionItem();
			item.code = 3;
			item.label = "地址是否贴合地图标注";
			activity.pendingItems.add(item);
	        try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 4){//检查营业时间是否合理
			final ActionItem item = new ActionItem();
			item.code = 4;
			item.label = "营业时间是否合理";
			activity.pendingItems.add(item);
		}
		else if(msg == 5){//检查订单提醒电话是否设置
			final ActionItem item = new ActionItem();
			item.code = 5;
			item.label = "订单提醒电话是否设置";
			// Only an empty bindOrderTel fails this check, costing 3 points.
			if(store!=null&&store.bindOrderTel.equals("")){
				item.level = 0;
				item.index = 3;
				item.url = "建议填写订单提醒电话";
				item.value = "该电话专门用于订单未接时提醒";
				item.hint = "建议填写订单提醒电话，若您的订单超过5分钟未接单，示例平台将会自动拨打该电话提醒您接单（该电话前台不会显示，仅用于订单提醒）";
				item.target = StoreInformationEditorActivity.class;
			}
			activity.pendingItems.add(item);
		}
		else if(msg == 6){//检查起送价是否合理
			final ActionItem item = new ActionItem();
			item.code = 6;
			item.label = "起送价是否合理";
			item.target = StoreInformationEditorActivity.class;
			// Needs at least four goodsList entries, read as DeliveryInfo. With fewer entries, or
			// no list, the check passes.
			if(store!=null&&store.goodsList!=null&&store.goodsList.size()>3){
				// Fails when the first four money values are not in non-decreasing order, such as
				// 10, 15, 12, 20, where 15 exceeds 12. Only when they are in order is the first
				// value compared with 25. So 30, 35, 40, 45 fails with the second message, and 20,
				// 25, 30, 35 passes.
				if(((DeliveryInfo)store.goodsList.get(0)).money>((DeliveryInfo)store.goodsList.get(1)).money||
				   ((DeliveryInfo)store.goodsList.get(1)).money>((DeliveryInfo)store.goodsList.get(2)).money||
				   ((DeliveryInfo)store.goodsList.get(2)).money>((DeliveryInfo)store.goodsList.get(3)).money){
					item.level = 0;
					item.index = 2;
					item.url = "建议起送价设置按照距离越远价格越高的标准";
					item.value = "随着距离越远价格越高比较符合人工成本基本需求";
					item.hint = "距离近的话起送价低一些吧，我保证您收到的大部分订单都是您周边的客人。";
				}else if(((DeliveryInfo)store.goodsList.get(0)).money>25){
					item.level = 0;
					item.index = 2;
					item.url = "最近距离的起送价过高";
					item.value = "这会让你错失很多顾客";
					item.hint = "距离近的话起送价低一些吧，我保证您收到的大部分订单都是您周边的客人。";
				}
			}
			activity.pendingItems.add(item);
		}
		else if(msg == 7){//检查主营业务是否填写完整
			final ActionItem item = new ActionItem();
			item.code = 7;
			item.label = "主营业务是否填写完整";
			if(store!=null&&store.description.equals("")){
				item.level = 0;
				item.index = 1;
				item.url = "尚未填写主营业务";
				item.value = "这是你给顾客的第一印象哦";
				item.hint = "写明您的主营业务，能最直观地告诉顾客您是干嘛的。";
				item.target = StoreInformationEditorActivity.class;
			}
			activity.pendingItems.add(item);
		}
		else if(msg == 8){//检查店长签名是否填写
			final ActionItem item = new ActionItem();
			item.code = 8; 
			item.label = "是否填写店主签名";
			if(store!=null&&store.signInfo.equals("")){
				item.level = 0;
				item.index = 2;
				item.url = "尚未填写店主签名";
				item.value = "这能让顾客懂你";
				item.hint = "有句走心的签名，能让顾客在打开您的下载页那一刻好感暴增！";
				item.target = StoreInformationEditorActivity.class;
			}
			activity.pendingItems.add(item);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 9){//检查主营业务是否贴合行业/地区
			final ActionItem item = new ActionItem();
			item.code = 9;
			item.label = "主营业务是否贴合行业";
			activity.pendingItems.add(item);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 10){//检查是否设置优惠券
			final ActionItem item = new ActionItem();
			item.code = 10;
			item.label = "是否设置优惠券";
			item.index = 4;
			// Any coupon at all passes. Index 4 is set on every outcome, but it only counts when
			// level is 0.
			if(CouponDao.getInstance().getAllCoupons().size()==0){
				item.level = 0;
				item.url = "您还未设置优惠券";
				item.value = "常发优惠券是提升活跃度的法宝";
				item.count = 1;
				item.target = StoreCouponsManageActivity.class;
			}
			activity.pendingItems.add(item);
		}
		else if(msg == 11){//检查是否设置摇奖活动
			final ActionItem item = new ActionItem();
			item.code = 11;
			item.label = "是否设置摇奖活动";
			item.index = 3;
			item.count = 1;
			item.target = StoreYaoYaoManageActivity.class;
			// An empty present list fails outright. Otherwise the list is queried again and
			// scanned.
			if(PresentDao.getInstance().findTypeOneOrThree().size()==0){
				item.level = 0;
				item.url = "您还未设置摇奖活动";
				item.value = "摇奖活动会提升会员的依存度";
			}
			else{
				List<PresentBean> presents = PresentDao.getInstance().findTypeOneOrThree();
				boolean hasPrize = false;
				for (int i = 0; i < presents.size(); i++) {
					// The first present that has prizeSwitch 1 and a positive num ends the scan.
					// If none does, the check fails with the out-of-prizes message.
					if(presents.get(i).prizeSwitch==1&&presents.get(i).num>0){
						hasPrize = true;
						break;
					}
				}
				if(!hasPrize){
					item.level = 0;
					item.url = "您设置的摇奖活动没有奖品了";
					item.value = "没有奖品的摇奖活动相当于没有活动";
				}
			}
			activity.pendingItems.add(item);
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 12){//检查是否设置积分商城
			final ActionItem item = new ActionItem();
			item.code = 12;
			item.label = "是否设置积分商城";
			activity.pendingItems.add(item);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		else if(msg == 13){//检查是否设置会员等级
			final ActionItem item = new ActionItem();
			item.code = 13;
			item.label = "是否设置会员等级";
			// A member VIP setting of 0 fails the check, costing 1 point.
			if(StorePrefs.getInstance().getMemberVip()==0){
				item.level = 0;
				item.index = 1;
				item.url = "您还未设置会员等级";
				item.value = "会员等级是留住会员的制胜法宝";
				item.count = 1;
				item.target = MemberSettingActivity.class;
			}
			 
			activity.pendingItems.add(item);
			
		}
		else if(msg == 14){//检查是否设置商品促销
			final ActionItem item = new ActionItem();
			item.code = 14;
			item.label = "是否设置商品促销";
     		List<GoodsBean> goodslist = GoodsDao.getInstance().queryAllVisible();
			int salesCount = 0;
			// Counts visible goods with a positive stateFlag. With none, the check costs 10
			// points. count is 2 on every outcome.
			for (int i = 0; i < goodslist.size(); i++) {
				if(goodslist.get(i).stateFlag>0){
					salesCount++;
				}
			}
			if(salesCount==0){
				item.index = 10;
				item.level = 0;
				item.url = "您还未设置商品促销";
				item.value = "适当的商品促销能提升会员积极性";
				item.hint = "您没有任何促销商品,适当的商品促销能提升会员购买积极性,建议设置商品促销";
			}
			else{
				// From 1 to 9 promoted goods, the cost is 10 minus the count, so 4 goods cost 6
				// points. With 10 or more, the check passes.
				if(salesCount<10){
					item.index = 10-salesCount;
					item.level = 0;
					item.url = "您的商品促销数量低于同行平均值";
					item.value = "建议增加商品促销数量";
					item.hint = "您的商品促销数量低于同行平均值（10个），建议增加促销商品的数量";
				}
			}
			item.count = 2;
			activity.pendingItems.add(item);
		}
		else if(msg == 15){//检查促销商品是否合理
			final ActionItem item = new ActionItem();
			item.code = 15;
			item.label = "促销商品是否合理";
			activity.pendingItems.add(item);
			try {
				Thread.sleep(700);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 16){//检查促销价格是否合理
			final ActionItem item = new ActionItem();
			item.code = 16;
			item.label = "促销价格是否合理";
			activity.pendingItems.add(item);
		}
		else if(msg == 17){//检查是否有设置限时抢购
			final ActionItem item = new ActionItem();
			item.code = 17;
			item.label = "是否有设置限时抢购";

     		List<GoodsBean> goodslist = GoodsDao.getInstance().queryAllVisible();
			int salesLimitedCount = 0;
			for (int i = 0; i < goodslist.size(); i++) {
				// A visible promoted item counts as a time-limited sale unless its promotion's
				// isLongTime is 1. Zero such items cost 6 points and one costs 3, while two or
				// more pass.
				if(goodslist.get(i).stateFlag>0&&goodslist.get(i).promotion.isLongTime!=1){
					salesLimitedCount++;
				}
			}
			if(salesLimitedCount==0){
				item.index = 6;
				item.level = 0;
				item.url = "您没有任何限时抢购商品";
				item.value = "限时抢购活动可以增加用户活跃度";
				item.hint = "您没有任何限时抢购商品，限时抢购活动可以增加用户活跃度，建议设置商品限时抢购（只要在设置促销时有开启时间限制，就属于限时抢购商品）";
			}
			else{
				if(salesLimitedCount<2){
					item.index = 3;
					item.level = 0;
					item.url = "您的商品限时抢购数量低于同行平均值";
					item.value = "建议增加商品限时抢购数量";
					item.hint = "您的商品限时抢购数量低于同行平均值（2个），限时抢购活动可以增加用户活跃度，建议增加商品限时抢购数量";
				}
			}
			item.count = 2;
			// target is null on every outcome, so this item names no screen to open.
			item.target = null;
			activity.pendingItems.add(item);
		}
		else if(msg == 18){//检查限时抢购时间是否过长
			final ActionItem item = new ActionItem();
			item.code = 18;
			item.label = "限时抢购时间是否过长";
			// Seconds since the epoch, which is the unit endTime is compared in.
			long currentTime = System.currentTimeMillis()/1000;
     		List<GoodsBean> goodslist = GoodsDao.getInstance().queryAllVisible();
			// Only the first visible, promoted, time-limited good whose endTime lies more than 3
			// days (259200 seconds) ahead fails the check, and the loop stops there.
			for (int i = 0; i < goodslist.size(); i++) {
				if(goodslist.get(i).stateFlag>0&&goodslist.get(i).promotion.isLongTime!=1){
					if(goodslist.get(i).promotion.endTime-currentTime>3*86400){
						item.level = 0;
						item.index = 1;
						item.url = "建议缩短限时抢购的时间";
						item.value = "限时抢购的剩余时间越少，越是能激发用户购买欲";
						item.hint = "限时抢购的剩余时间越少，越是能激发用户购买欲，所以建议缩短"+goodslist.get(i).goodsName+"限时抢购的时间";
						// Before the promotion is passed on, its remark is overwritten with the
						// goods name and its discount with the goods price. It then goes into
						// params under salesone for SalesEditorActivity.
						goodslist.get(i).promotion.remark = goodslist.get(i).goodsName;
						goodslist.get(i).promotion.discount = goodslist.get(i).price;
						Hashtable<String,Object> extras = new Hashtable<String,Object>();
						extras.put("salesone", goodslist.get(i).promotion);
						item.params = extras;
						item.target = SalesEditorActivity.class;
						break;
					}
				}
			}
			activity.pendingItems.add(item);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 19){//检查是否有对会员消息群发
			final ActionItem item = new ActionItem();
			item.code = 19;
			item.label = "是否有对会员消息群发";
			activity.pendingItems.add(item);
		}
		else if(msg == 20){//检查是否有对会员短信群发
			final ActionItem item = new ActionItem();
			item.code = 20;
			item.label = "是否有对会员短信群发";
			activity.pendingItems.add(item);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 21){//检查是否有发布公告
			final ActionItem item = new ActionItem();
			item.code = 21;
			item.label = "是否有发布公告";
			// When notice is 0, the check is skipped and the item passes.
			if(StorePrefs.getInstance().loadStoreInfo().notice!=0){
				// noticeList.get(0) is treated as the newest notice and get(1) as the one before
				// it.
				long currentTime = System.currentTimeMillis()/1000;
				List<NoticeBean> noticeList = NoticeDao.getInstance().getAllNotices();
				// The age thresholds are tested longest first, so each age lands in exactly one
				// band. A notice 8 days old gives the one-week message. At 6 days it passes 432000
				// seconds and gives the five-day message. At 4 days it passes 259200 seconds and
				// gives the three-day message.
				if(noticeList.size()<=0){
					item.index = 3;
					item.level = 0;
					item.count = 1;
					item.url = "从未发布公告";
					item.value = "天啦撸，您是不知道这功能吗？";
					item.target = NewNoticeActivity.class;
				}
				else if((currentTime-noticeList.get(0).createTime)>604800){
					item.index = 1;
					item.level = 0;
					item.count = 1;
					item.url = "距离上次发公告已经超过一周了";
					item.value = "公告发布频率合适，可激活用户哦！";
					item.target = NewNoticeActivity.class;
				}
				else if((currentTime-noticeList.get(0).createTime)>86400*5){
					item.index = 1;
					item.level = 0;
					item.count = 1;
					item.url = "距离上次发公告已经超过5天了";
					item.value = "公告发布频率合适，可激活用户哦！";
					item.target = NewNoticeActivity.class;
				}
				else if((currentTime-noticeList.get(0).createTime)>86400*3){
					item.index = 1;
					item.level = 0;
					item.count = 1;
					item.url = "距离上次发公告已经超过3天了";
					item.value = "公告发布频率合适，可激活用户哦！";
					item.target = NewNoticeActivity.class;
				}
				else if(noticeList.size()>1&&(noticeList.get(0).createTime-noticeList.get(1).createTime)<3600*6){
					item.index = 1;
					item.level = 0;
					item.count = 2;
					item.url = "最近两次发公告的间隔太短";
					item.value = "发布公告频率太高，怕会让用户反感呢！";
					item.hint = "最近两次发公告的间隔不足6个小时，频率太高，用户有可能会反感！";
				}
			}
			activity.pendingItems.add(item);
		}
		else if(msg == 22){//检查会员签到率
			final ActionItem item = new ActionItem();
			item.code = 22;
			item.label = "会员签到率相比同行";
			activity.pendingItems.add(item);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 23){//检查店主分享店铺次数是否达标
			final ActionItem item = new ActionItem();
			item.code = 23;
			item.label = "店主分享店铺次数是否达标";
			activity.pendingItems.add(item);
		}
		else if(msg == 24){//检查与用户即时沟通效率是否达标
			final ActionItem item = new ActionItem();
			item.code = 24;
			item.label = "与用户即时沟通效率是否达标";
			activity.pendingItems.add(item);
		}
		else if(msg == 25){//检查会员数量是否达到同行均值
			final ActionItem item = new ActionItem();
			item.code = 25;
			item.label = "会员数量是否达到同行均值";
			// Fewer than 100 active members fails, costing 3 points. target is null on every
			// outcome.
			if(MemberDao.getInstance().countActiveStoreMembers()<100){
				item.level = 0;
				item.index = 3;
				item.url = "会员数量未达行业水平";
				item.value = "会员数量是带来订单的关键因素";
				item.hint = "会员数量未达行业水平，会员数量是带来订单的关键因素。作为老板有必要用尽一切办法来提高店铺会员数量";
			}
			item.count = 2;
			item.target = null;
			activity.pendingItems.add(item);
		}
		else if(msg == 26){//检查会员活跃率是否到达同行均值
			final ActionItem item = new ActionItem();
			item.code = 26;
			item.label = "会员活跃率是否到达同行均值";
			activity.pendingItems.add(item);
			try {
				Thread.sleep(800);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 27){//检查会员等级划分是否合理
			final ActionItem item = new ActionItem();
			item.code = 27;
			item.label = "会员等级划分是否合理";
			activity.pendingItems.add(item);
		}
		else if(msg == 28){//检查会员折扣是否合理
			final ActionItem item = new ActionItem();
			item.code = 28;
			item.label = "会员折扣是否合理";
			activity.pendingItems.add(item);
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 29){//检查新会员加入有无优惠券
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "新会员加入有无优惠券";
			
			item.index = 2;
			// A registerCoupons of 0 fails. So does an id whose looked-up coupon has couponsId 0.
			// target is set on every outcome.
			if(store!=null&&store.registerCoupons==0){
				item.level = 0;
				item.url = "新会员加入无优惠券";
				item.value = "新会员送优惠券，才会刺激其消费";
				item.count = 1;
			}else if(store!=null&&CouponDao.getInstance().getCouponById(store.registerCoupons).couponsId==0){
				item.level = 0;
				item.url = "新会员加入无优惠券";
				item.value = "新会员送优惠券，才会刺激其消费";
				item.count = 1;
			}
			item.target = StoreInformationEditorActivity.class;
			activity.pendingItems.add(item);
		}
		else if(msg == 30){//检查推荐会员加入有无优惠券
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "推荐会员加入有无优惠券";
			item.index = 2;
			item.count = 1;
			// Uses the same two-step test as check 29, applied to recommendCoupons, but count is 1
			// on every outcome.
			if(store!=null&&store.recommendCoupons==0){
				item.level = 0;
				item.url = "推荐会员加入无优惠券";
				item.value = "推荐有奖，才会让会员多多益善";
			}else if(store!=null&&CouponDao.getInstance().getCouponById(store.recommendCoupons).couponsId==0){
				item.level = 0;
				item.url = "推荐会员加入无优惠券";
				item.value = "推荐有奖，才会让会员多多益善";

			}
			item.target = StoreInformationEditorActivity.class;
			activity.pendingItems.add(item);
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 31){//检查有无订单满多少送摇奖活动
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "有无订单满多少送摇奖活动";
			
			item.index = 2;
			// An orderSharkNum of 0 fails, costing 2 points.
			if(store!=null&&store.orderSharkNum==0){
				item.level = 0;
				item.url = "建议设置订单满多少送摇奖活动";
				item.value = "此举有助于提高客单价";
				item.hint = "建议设置订单满多少送摇奖活动，比如满20元送1次摇奖机会，这样一来有助于提高客单价喔～";
			}
			item.target = StoreInformationEditorActivity.class;
			activity.pendingItems.add(item);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 32){//其他问题
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "其他问题";

			activity.pendingItems.add(item);
		}
		else if(msg == 33){//其他问题
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "其他问题";

			activity.pendingItems.add(item);
		}
		else if(msg == 34){//其他问题
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "其他问题";

			activity.pendingItems.add(item);
		}
		else if(msg == 35){//检查商品数量对比同行是否合理
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "商品数量对比同行是否合理";
			// Fewer than 50 visible goods fails, costing 3 points.
			if(GoodsDao.getInstance().queryAllVisible().size()<50){
				item.level = 0;
				item.index = 3;
				item.url = "商品数量比同行少";
				item.value = "同行均值50，这也会导致会员流失";
				item.count = 1;
				item.target = GoodsAddActivity.class;
			}
			activity.pendingItems.add(item);
		}
		else if(msg == 36){//检查商品详情是否完善
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "商品详情是否完善";
			
			activity.pendingItems.add(item);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 37){//检查商品分类是否明了
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "商品分类是否明了";
			
			// Having no store sub-classes fails, costing 3 points.
			if(ClassDao.getInstance().getStoreSubClasses().size()==0){
				item.level = 0;
				item.index = 3;
				item.url = "建议设置商品分类";
				item.value = "您未设置任何分类";
				item.count = 1;
				item.target = GoodsClassActivity.class;
			}
			activity.pendingItems.add(item);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 38){//检查促销商品是否达标
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "促销商品是否达标";
			activity.pendingItems.add(item);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 39){//检查热卖商品是否达标
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "热卖商品是否达标";

     		List<GoodsBean> goodslist = GoodsDao.getInstance().queryAllVisible();
			int hotbuyCount = 0;
			// Counts goods with isHot 1. None, or fewer than 8, fails with index 3, and the two
			// cases differ only in their texts. Eight or more passes.
			for (int i = 0; i < goodslist.size(); i++) {
				if(goodslist.get(i).isHot==1){
					hotbuyCount++;
				}
			}
			if(hotbuyCount==0){
				item.level = 0;
				item.index = 3;
				item.url = "没有热卖商品";
				item.value = "设置几个热卖的，吊吊顾客胃口";
				item.hint = "您没有设置热卖商品，至少设置八个吧，只需八秒教你设置热卖：您只需到商品列表就可以看到每个商品左下角有个灰色的“热”字，点亮它，就算是标记为热卖成功";
				item.count = 2;
			}else if(hotbuyCount<8){
				item.level = 0;
				item.index = 3;
				item.url = "您的热卖商品太少了";
				item.value = "设置几个热卖的，吊吊顾客胃口";
				item.hint = "热卖商品太少了，至少设置八个吧，只需八秒教你设置热卖：您只需到商品列表就可以看到每个商品左下角有个灰色的“热”字，点亮它，就算是标记为热卖成功";
				item.count = 2;
			}
			
			activity.pendingItems.add(item);
		}
		else if(msg == 40){//检查日订单量是否达到行业均值
			final ActionItem item = new ActionItem();
			item.code = msg; 
			item.label = "日订单量是否达到行业均值";
			activity.pendingItems.add(item);
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 41){//检查客单价是否达到行业均值
			final ActionItem item = new ActionItem();
			item.code = msg; 
			item.label = "客单价是否达到行业均值";
			activity.pendingItems.add(item);
		}
		else if(msg == 42){//检查退单率是否处于行业均值
			final ActionItem item = new ActionItem();
			item.code = msg; 
			item.label = "退单率是否处于行业均值";
			activity.pendingItems.add(item);
		}
		else if(msg == 43){//检查广告位是否合理利用
			final ActionItem item = new ActionItem();
			item.code = msg; 
			item.label = "广告位是否合理利用";
			// Compares the advertise count in prefs with the DAO's count. If the DAO count is 0
			// and prefs is positive, the check costs 4 points. Otherwise a gap above 1 costs 2
			// points, so 5 against 3 fails while 4 against 3 passes. With 0 in both, both tests
			// are false and the check passes.
			if(AdvertiseDao.getInstance().getAdvertiseCount()==0&&StorePrefs.getInstance().getAdvertiseCount()>0){
				item.level = 0;
				item.index = 4;
				item.url = "广告位全部闲置";
				item.value = "弄个广告，展现不一样的你";
				item.count = 1;
				item.target = AdvertiseManageActivity.class;
			}else if((StorePrefs.getInstance().getAdvertiseCount()-AdvertiseDao.getInstance().getAdvertiseCount())>1){
				item.level = 0;
				item.index = 2;
				item.url = "广告位没有合理利用";
				item.value = "广告位闲置达到2个以上";
				item.count = 1;
				item.target = AdvertiseManageActivity.class;
			}
			activity.pendingItems.add(item);
		}
		else if(msg == 44){//检查楼层专区是否合理利用
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "楼层专区是否合理利用";
			List<AreaBean> areas = AreaDao.getInstance().getAreas();
			// Follows the shape of check 43, using the prefs zhuanqu count against the area list
			// size. No areas with a positive prefs count costs 3 points. Otherwise a gap above 3
			// costs 2, so 6 against 2 fails while 5 against 2 passes.
			if(areas.size()==0&&StorePrefs.getInstance().getZhuanquCount()>0){
				item.level = 0;
				item.index = 3;
				item.url = "没有利用好楼层专区";
				item.value = "专区就像店铺的货架，绕啊绕";
				item.count = 1;
				item.target = GoodsZhuanquAddActivity.class;
			}else if((StorePrefs.getInstance().getZhuanquCount()-areas.size())>3){
				item.level = 0;
				item.index = 2;
				item.url = "楼层专区没有合理利用";
				item.value = "楼层专区闲置达到3个以上";
				item.count = 1;
				item.target = GoodsZhuanquAddActivity.class;
			}
			activity.pendingItems.add(item);
			try {
				Thread.sleep(700);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 45){//检查已有楼层专区标签是否合理利用
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "已有楼层专区标签是否合理利用";
			List<AreaBean> areas = AreaDao.getInstance().getAreas();
			// Scans areas in order and stops at the first whose label list is null, unreadable or
			// shorter than 3. With no areas, the check passes.
			if(areas.size()>0){
				List<String> zhuanquLabel = null;
				for (int i = 0; i < areas.size(); i++) {
					try {
						// A JSONException while reading the labels is treated like a missing list,
						// so that area fails.
						zhuanquLabel = areas.get(i).getLabelList();
					} catch (JSONException e) {
						e.printStackTrace();
						zhuanquLabel = null;
					}
					if(zhuanquLabel==null||(zhuanquLabel!=null&&zhuanquLabel.size()<3)){
						item.level = 0;
						item.index = 1;
						item.url = "货架空空、摆放不全、不行啊";
						// The message numbers the area from 1, while pos holds the zero-based loop
						// index i. So the third area gives 3 in the text and 2 in params.
						item.value = "建议完善"+(i+1)+"楼专区的标签为至少三个";
						item.count = 1;
						item.target = GoodsZhuanquAddActivity.class;
						Hashtable<String,Object> extras = new Hashtable<String,Object>();
						extras.put("pos", i-1+1);
						item.params = extras;
						break;
					}
				}
			}
			activity.pendingItems.add(item);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(msg == 46){//体检完成
			// The last recognised check sets only code and label and returns 46. The follow-up
			// task runs 47 and gets -1.
			final ActionItem item = new ActionItem();
			item.code = msg;
			item.label = "体检完成"; 
			activity.pendingItems.add(item);
		}
		else{
			// Any code outside 0 to 46 returns -1 without adding an item, which tells onCheckDone
			// that the sequential scan is over.
			return -1;
		}
		
		return msg;
	}

	/**
	 * Runs on the main thread. In recheck mode it merges the single result into optimizeItems and
	 * returns. Otherwise a result of 0 to 46 reports the item before it and launches the next
	 * check, and -1 finishes the scan.
	 */
	protected void onCheckDone(Integer result){
		
		super.onPostExecute(result);
		
		if(mode == 1){//单项复查：只刷新对应检查项的状态
			ActionItem item = null;
			// Searches from the end, so the item found is the one this recheck just appended, not
			// an earlier item with the same code.
			for (int i = activity.pendingItems.size()-1; i >= 0; i--) {
				if(activity.pendingItems.get(i).code==result.intValue()){
					item = activity.pendingItems.get(i);
					break;
				}
			}
			// A recheck that now reports level 1 copies that level onto the matching optimize rows
			// and adds the failed rows' index back to the score. For example, 72 plus an index of 3 gives 75,
			// which falls in the 60–79 message band.
			if(item!=null&&item.level==1){
				// unfinishCount covers every optimize row still at level 0 after the update,
				// including rows from other checks.
				int unfinishCount = 0;
				int restored = 0;
				for (int i = 0; i <activity.optimizeItems.size(); i++) {
					if(activity.optimizeItems.get(i).code==item.code){
						if(activity.optimizeItems.get(i).level==0){
							restored += activity.optimizeItems.get(i).index;
						}
						activity.optimizeItems.get(i).level = item.level;
					}
					if(activity.optimizeItems.get(i).level==0){
						unfinishCount++;
					}
				}
				activity.adapter.setItems(activity.optimizeItems);
				activity.adapter.notifyDataSetChanged();
				
				// The running score is kept only in scoreText and is parsed back from it, so that
				// text must stay a plain integer.
				int score = Integer.valueOf(activity.scoreText.getText().toString());
			 	score = score+restored;
			 	activity.scoreText.setText(String.valueOf(score));
			 	// The bands are exactly 100, 80 and up, 60 and up, and below 60. A score of 85
			 	// gives the good-state message with the unfinished count.
			 	if((score)==100){
			 		activity.endToastText.setText("店铺状态极好，请继续保持");
			 	}else if((score)>=80){
			 		activity.endToastText.setText("店铺状态良好，建议优化"+unfinishCount+"个手动优化项");
			 	}else if((score)>=60){
			 		activity.endToastText.setText("店铺状态一般，建议优化"+unfinishCount+"个手动优化项");
			 	}else{
			 		activity.endToastText.setText("店铺状态极差，建议优化"+unfinishCount+"个手动优化项");
			 	}
			}else if(item!=null&&item.level==0&&item.target==GoodsZhuanquAddActivity.class){
				for (int i = 0; i <activity.optimizeItems.size(); i++) {
					if(activity.optimizeItems.get(i).code==item.code){
						activity.optimizeItems.get(i).value = item.value;
						activity.optimizeItems.get(i).params = item.params;
					}
				}
				activity.adapter.setItems(activity.optimizeItems);
				activity.adapter.notifyDataSetChanged();
			}
			return;
		}
		
		// A result from 0 to 46 means a check has just run in the sequential scan.
		if(result>=0){//未体检完毕
			
			// Relies on the list index matching the code, which holds only if pendingItems was
			// empty when check 0 ran. A list shorter than that shows the initialisation-failed
			// message, and the chain stops.
			if(activity.pendingItems.size() > result){
				ActionItem item = activity.pendingItems.get(result);
				activity.countText.setText("正在检查"+item.label);
				
				// Scoring lags one step: the item just added is only announced, while the one
				// before it is reported and scored here. For result 5, the text shows check 5 as
				// running, and check 4 is listed as done, losing its index if its level is 0.
				if(result>0){
					ActionItem item2 = activity.pendingItems.get(result-1);
					 TextView text = new TextView(activity);
				  	 text.setTextSize(12);
				  	 text.setTextColor(Color.rgb(94, 94, 94));
				  	 text.setText(item2.label+"已检查");
				  	 activity.scanTextLayout.addView(text,0);
				  	 if(item2.level==0){
				  		int score = Integer.valueOf(activity.scoreText.getText().toString())-item2.index;
						activity.scoreText.setText(String.valueOf(score));
						activity.scoreText.setTextSize(42);
				  		activity.optimizeItems.add(item2);
				  	 }
			  	 }
				//依次执行下一项检查
				Integer parm = result+1;
				// Starts the next check with a single parameter, so the new task stays in
				// sequential mode.
				new ScoreUpdateTask(activity).execute(new Integer[]{parm});
			}
			else{
				activity.countText.setText("初始化失败，请重新开始体检");
			}
		}else{
			// Reached when the chain gets -1 after check 46. Handler messages 1 and 2 are dropped,
			// scanning is set to true, and the scan images are hidden.
			activity.handler.removeMessages(1);
			activity.handler.removeMessages(2);
			activity.scanning = true;
        	// The background fades to transparent over 1000 ms and keeps that state. The scan
        	// image gets a zero-length fade that does not persist and is also set to GONE.
        	AlphaAnimation hiddenAlpha = new AlphaAnimation(1.0f, 0.0f);
        	hiddenAlpha.setDuration(1000);
        	hiddenAlpha.setFillAfter(true);
        	
        	AlphaAnimation hidden = new AlphaAnimation(1.0f, 0.0f);
        	hidden.setDuration(0);
        	hidden.setFillAfter(false);
        	
        	activity.scanImage.setVisibility(View.GONE);
        	activity.scanImage.setAnimation(hidden);
        	activity.scanBgImage.setAnimation(hiddenAlpha);
        	
        	// The last pending item, check 46 in a full scan, is still unreported because of the
        	// one-step lag. It is listed as done and collected if its level is 0, but no points
        	// are deducted here.
        	if(activity.pendingItems.size()>0){
	    		ActionItem item = activity.pendingItems.get(activity.pendingItems.size()-1);
			  	 TextView text = new TextView(activity);
			  	 text.setTextSize(12);
				 text.setTextColor(Color.rgb(94, 94, 94));
			  	 text.setText(item.label+"已检查");
			  	 activity.scanTextLayout.addView(text, 0);
			  	 if(item.level==0){
			  		activity.optimizeItems.add(item);
			  	 }
			  	 activity.showResultState();
	    	}
	    	else{
			  	 TextView text = new TextView(activity);
			  	 text.setTextSize(12);
				 text.setTextColor(Color.rgb(94, 94, 94));
			  	 text.setText("扫描完毕");
			  	 activity.scanTextLayout.addView(text, 0);
			  	 activity.showResultState();
	    	}
		}
	}

}
