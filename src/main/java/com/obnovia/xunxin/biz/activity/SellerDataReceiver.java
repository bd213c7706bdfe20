/*
 * Keeps the WorkspaceFragment dashboard current by mapping broadcast actions to partial refreshes.
 * Each Down...Data action rereads one DAO and rewrites the matching counter views, using the same
 * queries that DataLoadTask runs in bulk; the wordspace action starts a DataLoadTask to refresh
 * all counters at once. Other actions recompute the user's admin role and rebuild the workspace,
 * update the VIP grade icon, mark a preference and redraw the list, or drive the swipe-refresh
 * spinner, which DownOrderDatastart turns on and DownOrderData turns off. Every DAO query here
 * runs synchronously inside onReceive.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.CreditDao;
import com.obnovia.lib.xxbiz.dao.ExchangeDao;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.lib.xxbiz.dao.SalesDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.dao.SignDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;

import java.text.DecimalFormat;

class SellerDataReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownSellerData")) {
			SellerDao sellerDao = SellerDao.getInstance();
			// The role is looked up by the logged-in account name from AccountSettings.
			String account = AccountSettings.getInstance().getUsername();
			int role = sellerDao.isAdminByName(account);
			owner.userRole = role;
			
			owner.populateWorkspace();
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshgrade")) {
			owner.vipLevel = StorePrefs.getInstance().getStoreGrade();
			// Grades are 1-based: with 5 icons, grade 1 shows vipIcons[0] and grade 5 shows
			// vipIcons[4], while grade 0, a negative grade or grade 6 leaves the current icon
			// unchanged.
			if (owner.vipLevel > 0 && owner.vipLevel <= WorkspaceFragment.vipIcons.length)
				owner.storeVip.setImageResource(WorkspaceFragment.vipIcons[owner.vipLevel - 1]);
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData")) {
			MemberDao memberDao = MemberDao.getInstance();
			int count = memberDao.countTodayRegistrations();
			owner.memberNumTv.setText(String.valueOf(count));
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownSignData")) {
			SignDao signDao = SignDao.getInstance();
			int signCount = signDao.countToday();
			owner.signNumTv.setText(String.valueOf(signCount));
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownExchangeData")) {
			ExchangeDao exchangeDao = ExchangeDao.getInstance();
			int physicalCount = exchangeDao.countPhysicalExchangesSince(), virtualCount = exchangeDao
					.countVirtualExchangesSince();
			owner.creditExchangeNumTv.setText(String.valueOf(physicalCount));
			owner.yaoyaoNumTv.setText(String.valueOf(virtualCount));
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData")) {
			// Stops the spinner that DownOrderDatastart turned on, keeping the fragment's
			// refreshing flag in step with what is shown.
			owner.refreshing = false;
			owner.swipeRefresh.setRefreshing(owner.refreshing);
			OrderDao orderDao = OrderDao.getInstance();
			int deliveringCount = orderDao.countDelivering();
			owner.orderNumTv.setText(String.valueOf(deliveringCount));
			// The total price always shows exactly two decimals, so 99.9 is displayed as 99.90.
			DecimalFormat df = new DecimalFormat("0.00");
			double totalPrice = orderDao.sumActiveTotalPrice();
			owner.tradeNumTv.setText(df.format(totalPrice));
			int pendingCount = orderDao.countPendingOrders();
			owner.todayShareNumTv.setText(String.valueOf(pendingCount));
			
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsData")) {
			CreditDao creditDao = CreditDao.getInstance();
			owner.creditNumTv.setText(String.valueOf(creditDao.getRecentCreditTotal()));
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.reminder.order")) {
		}else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesData")) {
			SalesDao salesDao = SalesDao.getInstance();
			int salesCount = salesDao.countActive();
			owner.salesNumTv.setText(String.valueOf(salesCount));
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh")) {
			owner.populateWorkspace();
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.wordspace")) {

			// A new task is created for each broadcast because an AsyncTask instance can execute
			// only once; the 0 argument is not read by the task.
			new DataLoadTask(owner).execute(new Integer[]{0});

		}else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart")) {
			owner.swipeRefresh.setRefreshing(true);
		}else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.union.refresh")) {
			// The preference is written before notifyDataSetChanged, so the stored value is
			// already in place when the list redraws.
			StorePrefs.getInstance().saveJmTishi(1);
			owner.adapter.notifyDataSetChanged();
		}
	}


	final WorkspaceFragment owner;

	SellerDataReceiver(WorkspaceFragment homeFragment) {
		owner = homeFragment;
	}
}
