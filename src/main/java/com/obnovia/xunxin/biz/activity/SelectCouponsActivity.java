/*
 * Shows every coupon from CouponDao in a list so the user can pick one. The back button, the
 * confirm button and item clicks are each handled by a separate listener class that is given this
 * activity. Those listeners can reach the package-private coupons, adapter and selectedIndex
 * fields.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.xunxin.biz.adapter.SelectCouponListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class SelectCouponsActivity extends BaseTitleBarActivity {

    private ListView listView;
    List coupons;
    SelectCouponListAdapter adapter;
    /**
     * Starts at 0, the first coupon, before any item click changes it.
     */
    int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectnotice_activity);

        TitleBarHelper titleBar = getTitleBar();
        titleBar.setAppName("选择优惠券", Color.rgb(255, 255, 255));
        titleBar.setBackButton(R.drawable.back_btn, new SelectCouponsFinishListener(this));
        titleBar.setRightText("确定", new SelectCouponsConfirmListener(this));

        listView = (ListView) findViewById(R.id.listview1);

        // Read synchronously on the main thread during onCreate, whereas the member and notice
        // screens load through tasks.
        coupons = CouponDao.getInstance().getAllCoupons();

        adapter = new SelectCouponListAdapter(this, coupons);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SelectCouponsItemClickListener(this));

    }
}
