/*
 * Reads every coupon from CouponDao on a background thread, then hands the list to
 * StoreCouponsManageActivity and toggles its no-data view. doInBackground and onPostExecute only
 * forward to loadCoupons and showCoupons, which subclasses can override.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.dao.CouponDao;

import java.util.List;

public class StoreCouponsLoadTask extends AsyncTask<Integer, Integer, List<Coupon>> {
    final StoreCouponsManageActivity activity;

    public StoreCouponsLoadTask(final StoreCouponsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Coupon> doInBackground(Integer... params) {
        return loadCoupons(params);
    }

    @Override
    protected void onPostExecute(List<Coupon> result) {
        showCoupons(result);
    }

    protected List<Coupon> loadCoupons(Integer... params) {
        // The params are not used, and showCoupons also copes with a null list from here.
        return CouponDao.getInstance().getAllCoupons();
    }

    protected void showCoupons(List<Coupon> result) {
        super.onPostExecute(result);
        // A null list and an empty list both show the no-data view. The null list is still stored
        // and passed to the adapter.
        if (result == null || result.size() == 0) {
            activity.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            activity.noDataLayout.setVisibility(View.GONE);
        }

        activity.coupons = result;
        activity.couponsAdapter.setCouponList(activity.coupons);
        activity.couponsAdapter.notifyDataSetChanged();
    }

}
