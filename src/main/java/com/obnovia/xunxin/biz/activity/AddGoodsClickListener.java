/*
 * Handles a tap on the add-goods control by comparing the visible goods count from GoodsDao with
 * the allowance in StorePrefs. Below the allowance it opens GoodsAddActivity with the fragment's
 * current classId. Otherwise it shows the upgrade dialog with the store's goods grade.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.AppUtils;

class AddGoodsClickListener implements View.OnClickListener {

    AddGoodsClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int curcount = GoodsDao.getInstance().countVisible();
        int maxcount = StorePrefs.getInstance().getGoodsCount();
        // The test is strictly less-than, so with an allowance of 50 and exactly 50 visible goods
        // the upgrade dialog is shown.
        if (curcount < maxcount) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), GoodsAddActivity.class);
            intent.putExtra("now_gc_id", fragment.classId);
            fragment.startActivity(intent);
        } else {
            AppUtils.showUpgradeDialog(fragment.context,
                    "\u60A8\u7684\u5546\u54C1\u5BB9\u91CF\u5DF2\u6EE1\uFF0C\u5347\u7EA7VIP\u7B49\u7EA7\u540E\u4F1A\u6709\u66F4\u5927\u7684\u5BB9\u91CF",
                    StorePrefs.getInstance().loadStoreStats().goodsGrade);
        }
    }

    final GoodsFragment fragment;
}
