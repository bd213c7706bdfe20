/*
 * Hosts a two-page balance screen: a ViewPager with balance records on page 0 and member balances
 * on page 1, each with a matching tab. The title shows the total amount read from MemberDao once,
 * when the screen is created. A receiver for the balance-operation broadcast action lives from
 * initViews until onDestroy. A title-bar button opens a popup with a single recharge-total item.
 * onCreate runs initViews, initData and then initPopup; that order matters because the popup
 * window must exist before items and a listener are added to it.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.adapter.FragmentListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarFragmentActivity;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class BalanceManageActivity extends BaseTitleBarFragmentActivity {

    TitleBarHelper titleBar2 = null;
    ViewPager viewPager;
    RelativeLayout memberBalanceTab,balanceDetailTab;
    TitlePopupWindow popupWindow;
    ImageView topLine;
    /**
     * Static, so the value computed in initData is shared by all instances. For example, a screen
     * 1080 px wide gives 540.
     */
    static int halfScreenWidth;
    private List fragments;
    private FragmentListAdapter pagerAdapter;
    private RelativeLayout titleLayout;
    private Context context;
    /**
     * Registered in initViews and unregistered in onDestroy, so each onCreate pairs with exactly
     * one unregister.
     */
    private BroadcastReceiver balanceReceiver = new BalanceReceiver(this);

    private Point screenSize = new Point();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.balance_activity);
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        titleBar2 = getTitleBar();
        StringBuilder builder = new StringBuilder();
        builder.append("余额管理").append(" \uffe5")
                .append(MemberDao.getInstance().getTotalAmount());
        titleBar2.setAppName(builder.toString(), Color.rgb(255, 255, 255));
        titleBar2.setBackButton(R.drawable.back_btn, new BalanceManageBackListener(
                this));
        titleBar2.setRightButton(R.drawable.title_top_rightmore,
                new BalancePopupListener(this));
        initViews();
        initData();
        initPopup();
    }

    private void initViews() {
        memberBalanceTab = (RelativeLayout) findViewById(R.id.memberbalance_rl);
        balanceDetailTab = (RelativeLayout) findViewById(R.id.balancedetail_rl);
        topLine = (ImageView) findViewById(R.id.balance_top_line);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        popupWindow = new TitlePopupWindow(context, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.operation_balance");
        registerReceiver(balanceReceiver, filter);
    }

    private void initData() {
        screenSize = AppUtils.getScreenSize(context);
        halfScreenWidth = screenSize.x / 2;

        fragments = new ArrayList();
        fragments.add(new BalanceRecordFragment());
        fragments.add(new MemberBalanceFragment());

        Bitmap topBar = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.bottom_line);
        // Crops the indicator strip to its left half-screen width at full height. The drawable
        // must be at least that wide, since createBitmap rejects a region past the source's edge.
        Bitmap bar = Bitmap.createBitmap(topBar, 0, 0, halfScreenWidth,
                topBar.getHeight());

        topLine.setImageBitmap(bar);

        // Each tab passes the index of its page: member balance is 1 and balance detail is 0,
        // matching the order of the fragments list.
        memberBalanceTab.setOnClickListener(new BalanceTabListener(this, 1));
        balanceDetailTab.setOnClickListener(new BalanceTabListener(this, 0));

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new BalancePageChangeListener(this));

        popupWindow.addItem(new PopupMenuItem(context, "充值总额"));

        // Selects the tab for page 0, which the ViewPager shows first.
        balanceDetailTab.setSelected(true);
    }

    private void initPopup() {
        popupWindow.setItemListener(new RechargeTotalListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(balanceReceiver);
    }

    /**
     * Only 0 and 1 change the selection; any other index leaves both tabs as they were.
     */
    void selectTab(int i) {
        if (i == 0) {
            clearSelection();
            balanceDetailTab.setSelected(true);
        } else if (i == 1) {
            clearSelection();
            memberBalanceTab.setSelected(true);
        }
    }

    public void clearSelection() {
        memberBalanceTab.setSelected(false);
        balanceDetailTab.setSelected(false);
    }

    /**
     * Reads the status-bar height from the top of the visible frame. It needs the title layout to
     * be laid out already, because getHeight returns 0 before layout.
     */
    public void updatePopupOffset() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;

        float density = getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels, rounding to nearest. For example, at density 3.0 this gives
        // 150.5, which truncates to 150.
        int dimen = (int) (50 * density + 0.5f);
        popupWindow.offsetY = dimen;
        popupWindow.offsetX = statusBarHeight + titleLayout.getHeight();
    }
}
