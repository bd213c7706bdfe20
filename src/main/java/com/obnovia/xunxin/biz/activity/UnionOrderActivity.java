/*
 * Shows union orders in a paged list with five status tabs. onCreate starts the sync service and
 * builds the title bar, then initViews creates the adapter, list and tabs and registers the
 * refresh receiver, and loadData posts a sync, starts a load task and attaches the adapter. Swipe
 * or pull-down posts another sync. Pull-up raises the static pageNo and sends message 2 to the
 * handler, and updatePageState decides how many rows the adapter shows and whether pull-up stays
 * enabled. onDestroy unregisters the receiver that initViews registered.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnovia.lib.xxbiz.dao.UnionOrderDao;
import com.obnovia.lib.xxbiz.sync.UnionOrderHttpInterface;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.UnionOrderAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 加盟商订单
 */
public class UnionOrderActivity extends BaseTitleBarActivity implements
        SwipeRefreshLayout.OnRefreshListener, LoadStateListener
{
    /**
     * Public and static, so it holds the view found by the most recently initialised instance and
     * can be reached without a reference to the activity.
     */
    public static LinearLayout noDataLayout;

    SwipeRefreshLayout refreshLayout;
    UnionOrderAdapter orderAdapter;
    XListView orderListView;
    LinearLayout loadingLayout;
    UnionOrderDao dataCenter;
    private UnionOrderHttpInterface emptyStateView;
    RelativeLayout defaultTab, grabTab, deliveryTab, successTab, cancelTab;
    private final int typeNew = 1;
    private final int typeGrab = 2;
    List orderList = null;
    private List tempOrderList = null;
    /**
     * Static, so one counter serves every instance; onLoadFinished raises it by one and nothing in
     * this class sets it back to 1.
     */
    static int pageNo = 1;
    /**
     * Rows per page; pageNo times pageSize caps how many rows the adapter shows.
     */
    private static int pageSize = 100;
    public AlertDialog dialog = null;
    TitleBarHelper titleBar = null;
    String orderType = "0";

    /**
     * 加载新的分页数据 1)add 2)notify
     */
    final void updatePageState(final int pageNo, List list, final int type)
    {
        // 只是刷新重置数据即可
        if (type == typeNew)
        {
            // Only typeNew replaces the adapter's rows; any other type keeps the adapter's rows
            // and only recomputes the visible count.
            orderAdapter.setOrders(list);

            // The visible count is min(pageNo * pageSize, list size), and pull-up stays on only
            // while rows remain. With 250 orders, page 1 shows 100 and keeps pull-up enabled, and
            // page 3 shows all 250 and turns it off. The static pageNo is used here, not the
            // method argument.
            if (UnionOrderActivity.pageNo
                    * UnionOrderActivity.pageSize >= list.size())
            {
                orderAdapter.count = (list.size());
                orderListView.setPullLoadEnable(false);
            }
            else
            {
                orderAdapter
                        .count = (UnionOrderActivity.pageNo * UnionOrderActivity.pageSize);
                orderListView.setPullLoadEnable(true);
            }
        }
        else
        {
            // 核对所有数据是否已经加载完毕
            if (UnionOrderActivity.pageNo
                    * UnionOrderActivity.pageSize >= list.size())
            {
                // Same cap as above; here the list only supplies the size, because the adapter's
                // rows are not replaced.
                orderAdapter.count = (list.size());
                orderListView.setPullLoadEnable(false);
            }
            else
            {
                orderAdapter
                        .count = (UnionOrderActivity.pageNo * UnionOrderActivity.pageSize);
                orderListView.setPullLoadEnable(true);
            }
        }
        // Redraws only when the current page starts inside the list. With 250 rows, page 3 (offset
        // 200) redraws but page 4 (offset 300) does not. An empty list on page 1 gives 0 < 0, so
        // nothing is redrawn even after setOrders.
        if ((UnionOrderActivity.pageNo - 1)
                * UnionOrderActivity.pageSize < list.size())
        {
            orderAdapter.notifyDataSetChanged();
        }
    }

    private void initViews()
    {
        orderList = new ArrayList();
        tempOrderList = new ArrayList();
        dataCenter = UnionOrderDao.getInstance();
        loadingLayout = getWaitingLayout();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);

        refreshLayout
                .setColorScheme(R.color.orange, R.color.red, R.color.green, R.color.blue);
        refreshLayout.setOnRefreshListener(this);
        // handler is a field set when the object is constructed, so it already exists when the
        // adapter receives it here.
        orderAdapter = new UnionOrderAdapter(this, handler);
        orderAdapter.setLoadingView(loadingLayout);
        orderListView = (XListView) findViewById(R.id.orderlist_one);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata_ly);
        emptyStateView = new UnionOrderHttpInterface(this, null, 0);

        defaultTab = (RelativeLayout) findViewById(R.id.default_rl);
        grabTab = (RelativeLayout) findViewById(R.id.jiedan_rl);
        deliveryTab = (RelativeLayout) findViewById(R.id.delivery_rl);
        successTab = (RelativeLayout) findViewById(R.id.success_rl);
        cancelTab = (RelativeLayout) findViewById(R.id.cancel_rl);
        // resetTabs dereferences all five tabs, so it must follow the five lookups above; after it
        // runs, the default tab is the only one selected.
        resetTabs();

        defaultTab.setSelected(true);
        defaultTab.setOnClickListener(new UnionOrderRefreshButtonListener(
                this));
        grabTab.setOnClickListener(new UnionOrderStatusZeroListener(
                this));
        deliveryTab.setOnClickListener(new UnionOrderStatusOneListener(
                this));
        successTab.setOnClickListener(new UnionOrderStatusTwoListener(
                this));
        cancelTab.setOnClickListener(new UnionOrderStatusThreeListener(
                this));

        // 动态注册一个广播 用来刷新listview
        IntentFilter updateIntentFilter = new IntentFilter();
        updateIntentFilter
                .addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshunionorder");
        updateIntentFilter
                .addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownUnionOrderData");
        // Registered here and unregistered in onDestroy, so initViews must have run before the
        // activity is destroyed.
        registerReceiver(refreshReceiver, updateIntentFilter);

    }

    /**
     * 加载全部订单数据
     */
    private void loadData()
    {
        // The loading layout is made visible before any work starts, and it is also handed to the
        // adapter below.
        loadingLayout.setVisibility(View.VISIBLE);
        XunXinBizApplication.getInstance();
        // Posts sync command 18 to the application, then starts the load task with the single
        // argument -1.
        XunXinBizApplication.postSyncCommand(18);
        new UnionOrderLoadTask(this)
                .execute(new Integer[]
                { -1 });

        orderAdapter.setLoadingLayout(loadingLayout);
        // The adapter and list both come from initViews, which must run before this method.
        orderListView.setAdapter(orderAdapter);
        orderListView.setXListViewListener(this);
        orderListView.setFocusable(false);
    }

    /**
     * 下拉刷新回调 加盟商刷新列表
     */
    @Override
    public void onRefresh()
    {
        // finishLoading runs right after the post, so the indicators stop without waiting for any
        // sync result.
        XunXinBizApplication.postSyncCommand(18);

        finishLoading();
    }

    public void sortList(List list)
    {
        // Sorts the given list in place.
        Collections.sort(list, new UnionOrderAmountComparator(this));
    }

    /**
     * The list's own pull-down refreshes the same way as the swipe layout.
     */
    @Override
    public void onLoadStarted()
    {
        onRefresh();
    }

    /**
     * 上拉加载回调 加盟商加载列表
     */
    @Override
    public void onLoadFinished()
    {
        // The page advances before message 2 is sent, so the handler sees the new page number.
        UnionOrderActivity.pageNo++;
        Message msg = handler
                .obtainMessage(2);
        handler.sendMessage(msg);
        finishLoading();
    }

    public void resetTabs()
    {
        defaultTab.setSelected(false);
        grabTab.setSelected(false);
        deliveryTab.setSelected(false);
        successTab.setSelected(false);
        cancelTab.setSelected(false);
    }

    /**
     * 结束刷新
     */
    public void finishLoading()
    {
        // Stops both pull directions, then writes the current time into the header as a two-digit
        // year, month and day, two spaces, and 24-hour time.
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = format.format(curDate);
        orderListView.setRefreshTime(str);
    }

    /**
     * 初始化布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unionorder_activity);
        XunXinBizApplication.getInstance().startSyncService();

        titleBar = getTitleBar();
        titleBar.setAppName("联盟订单", Color.rgb(255, 255, 255));// 标题文字
        titleBar.setBackButton(
                R.drawable.back_btn, new UnionOrderCloseListener(
                        this));// 返回按钮

        // initViews must come before loadData, which uses the loading layout, adapter and list
        // that initViews creates.
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy()
    {
        // Removes the registration made in initViews before the activity is torn down.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 通知订单消息已读
        Intent readUpdateIntent = new Intent(
                "com.obnovia.xunxin.biz.ysx.intent.action.order.read");
        // On every resume, two broadcasts with the same read action go out, one for jid
        // system_order_buyer3 and one for system_order_seller3.
        readUpdateIntent.putExtra("newjid", "system_order_buyer3");
        sendBroadcast(readUpdateIntent);
        readUpdateIntent = new Intent(
                "com.obnovia.xunxin.biz.ysx.intent.action.order.read");
        readUpdateIntent.putExtra("newjid", "system_order_seller3");
        sendBroadcast(readUpdateIntent);
    }

    /**
     * Built when the activity object is constructed, so it is ready before onCreate passes it to
     * the adapter.
     */
    private Handler handler = new UnionOrderHandler(this);

    /**
     * 加盟商刷新receiver
     */
    private BroadcastReceiver refreshReceiver = new UnionOrderRefreshReceiver(
            this);
}
