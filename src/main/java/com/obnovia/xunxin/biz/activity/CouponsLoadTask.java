/*
 * Loads every coupon from the activity's dataManager on a worker thread and sorts the list with
 * the activity's sortCoupons. On the main thread the result becomes activity.coupons and the
 * adapter's items. A null or empty result shows the empty view in place of the list.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.CouponBean;

import java.util.List;

public class CouponsLoadTask extends AsyncTask<Integer, Integer, List<CouponBean>> {
	final MemberCouponsListActivity activity;

	public CouponsLoadTask(MemberCouponsListActivity activity) {
		this.activity = activity;
	}

	
	protected List<CouponBean> loadCoupons(Integer... params) {
		List coupons = this.activity.dataManager.findAll();
		this.activity.sortCoupons(coupons);
		return coupons;
	}

	
	protected void showCoupons(List<CouponBean> result) {
		super.onPostExecute(result);
		// Setting coupons to the same list the adapter receives keeps CouponItemClickListener's
		// positions lined up with the rows shown.
		this.activity.coupons = result;
		if ((this.activity.coupons == null)
				|| (this.activity.coupons.size() == 0)) {
			this.activity.emptyView.setVisibility(View.VISIBLE);
			this.activity.couponList.setVisibility(View.GONE);
		} else {
			this.activity.couponList.setVisibility(View.VISIBLE);
			this.activity.emptyView.setVisibility(View.GONE);
		}
		this.activity.couponAdapter.setItems(result);
		this.activity.couponAdapter.notifyDataSetChanged();
	}

	@Override
	protected List<CouponBean> doInBackground(Integer... params) {
		return loadCoupons(params);
	}

	@Override
	protected void onPostExecute(List<CouponBean> result) {
		showCoupons(result);
	}
}
