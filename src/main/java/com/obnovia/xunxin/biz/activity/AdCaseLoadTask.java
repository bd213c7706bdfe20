/*
 * Loads the cached ads off the main thread and tags each one with how many of its flows have type
 * 2. It then shows them on the list screen, together with paid and remaining totals.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.bean.AdCase;
import com.obnovia.lib.xxbiz.bean.AdFlow;
import com.obnovia.lib.xxbiz.dao.AdCaseDao;

import java.util.List;

class AdCaseLoadTask extends AsyncTask<String, Void, List<AdCase>> {

	final AdCaseListActivity owner;

	
	@Override
	protected List<AdCase> doInBackground(String... ids) {
		List<AdCase> items = AdCaseDao.getInstance().getAdCases();
		
		for (int i = 0; i < items.size(); i++) {
			// One DAO query runs per ad. The count of type-2 flows goes into the ad's extra field;
			// for example, flows of types 2, 1 and 2 give extra 2.
			List<AdFlow> items2 = AdCaseDao.getInstance().getFlowsByAdId(items.get(i).adId + "");
			int temp = 0;
			for (int j = 0; j < items2.size(); j++) {
				if (items2.get(j).type == 2) {
					temp++;
				}
			}
			items.get(i).extra = temp;
		}
		return items;
	}
	
	protected void onPostExecute(List<AdCase> result) {
		// The loaded list becomes the activity's items, so code that indexes items by position
		// sees the same rows as the adapter.
		owner.items = result;
		showAdCases(result);
	}
	
	protected void showAdCases(List<AdCase> items) {
		owner.adapter.setItems(items);
		owner.adapter.notifyDataSetChanged();
		double totalInvest = 0, balance = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).state != 7 && items.get(i).state != 8) { // 状态为7和8的广告不计入其中
				totalInvest = totalInvest + items.get(i).totalInvest;
				balance = balance + items.get(i).balance;
			}
		}
		// Paid is total invested minus balance over the counted ads. For example, investments of
		// 100 and 50 with balances of 30 and 20 give a paid amount of 100 and a remaining amount
		// of 50.
		owner.payText.setText(owner.priceFormat.format(totalInvest - balance));// 支付
		owner.balanceText.setText(owner.priceFormat.format(balance));// 剩余
		
		super.onPostExecute(items);
	}
	
	AdCaseLoadTask(AdCaseListActivity owner) {
		super();
		this.owner = owner;
	}
}
