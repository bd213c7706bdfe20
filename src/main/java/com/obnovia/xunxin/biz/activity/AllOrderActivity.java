/*
 * Lists one member's orders in an XListView inside a SwipeRefreshLayout, showing up to 100 more
 * rows per page. onCreate reads mid and mname from the Intent, then runs initViews and loadData.
 * loadData posts sync command 1, runs AllOrderLoadTask and binds the adapter. A receiver listens
 * for three order broadcasts. updateOrders sets how many rows the adapter shows from pageIndex. A
 * pull-up finish increments pageIndex and sends message 2 to the handler.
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

import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.OrderListAdapter;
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

public class AllOrderActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener, LoadStateListener {
    private String tag = "AllOrderActivity"; // 调试用的标签字符串
    public LinearLayout loadingLayout; // 等待对话框
    private final int modeFirst = 1; // 第一次请求
    private final int modeMore = 2; // 第二次及以后请求
    /**
     * Static, so its value outlives this activity and is shared by every instance; the shown code
     * only increments it.
     */
    static int pageIndex = 1; // 数据页编号
    String memberId = "0";
    private String memberName = "";
    private XListView orderList; // 订单列表
    List orders = null;
    OrderDao orderHelper;

    private OrderListAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    public AlertDialog dialog = null;

    String orderStatus = "0";

    LinearLayout noDataLayout;

    Handler handler = new AllOrderHandler(this);

    // 刷新界面
    final void updateOrders(int requestType, List ls, int mode) {
        if (mode == modeFirst) {
            adapter.setOrders(ls);
            if (pageIndex * 100 >= ls.size()) {
                adapter.count = ls.size();
                orderList.setPullLoadEnable(false);
            } else {
                adapter.count = pageIndex * 100;
                orderList.setPullLoadEnable(true);
            }
        } else {
            if (pageIndex * 100 >= ls.size()) {
                adapter.count = ls.size();
                orderList.setPullLoadEnable(false);
            } else {
                adapter.count = pageIndex * 100;
                orderList.setPullLoadEnable(true);
            }
        }

        // The list is redrawn only when the current page starts inside the data. For example,
        // pageIndex 4 with 250 orders gives 300 < 250, which is false, so nothing is redrawn.
        if (((pageIndex - 1) * 100) < ls.size()) {
            adapter.notifyDataSetChanged();
        }
    }

    // 初始化方法
    private void initViews() {

        loadingLayout = super.getWaitingLayout();
        orders = new ArrayList();
        orderHelper = new OrderDao();

        // 列表适配器
        adapter = new OrderListAdapter(this, handler);
        adapter.stopUpdates();

        orderList = (XListView) findViewById(R.id.orderlist_one);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        // Four colors cycle in the swipe spinner.
        swipeRefresh.setColorScheme(R.color.orange, R.color.red, R.color.green, R.color.blue);
        swipeRefresh.setOnRefreshListener(this);

        // 空列表布局
        noDataLayout = (LinearLayout) findViewById(R.id.nodata_ly);

        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData");
        intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order_comfirm_success");
        intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order_delivery_success");
        // Registered on each initViews call and unregistered in onDestroy. The receiver field is
        // set by its initializer before onCreate runs, so it is non-null here.
        registerReceiver(receiver, intentFilter);
    }

    // 广播接收器
    private BroadcastReceiver receiver = new AllOrderReceiver(this);

    // 装载订单数据
    private void loadData() {
        // The swipe spinner is shown only when the application-wide orderDownloadState equals 1.
        if (XunXinBizApplication.orderDownloadState == 1) {
            swipeRefresh.setRefreshing(true);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        XunXinBizApplication.getInstance();
        XunXinBizApplication.postSyncCommand(1);

        // The load task receives this activity and a single argument, 0.
        new AllOrderLoadTask(this).execute(new Integer[] { 0 });

        // The adapter gets the waiting layout before the list is attached.
        adapter.setBottomBar(loadingLayout);
        orderList.setAdapter(adapter);
        orderList.setXListViewListener(this);
        orderList.setFocusable(false);
    }

    // 刷新
    @Override
    public void onRefresh() {
        // Posts the sync and stops the list's refresh indicators right away, without waiting for
        // data.
        XunXinBizApplication.postSyncCommand(1);
        stopRefreshAndSetTime();
    }

    public void sortOrders(List ls) {
        // Sorts the given list in place with an OrderComparator tied to this activity.
        Collections.sort(ls, new OrderComparator(this));
    }

    @Override
    public void onLoadStarted() {
        onRefresh();
    }

    // 加载下一页
    @Override
    public void onLoadFinished() {
        // Moves to the next page before asking the handler with message 2, so updateOrders sees
        // the new pageIndex.
        pageIndex = pageIndex + 1;
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessage(msg);
        stopRefreshAndSetTime();
    }

    // 停止刷新
    public void stopRefreshAndSetTime() {
        orderList.stopRefresh();
        orderList.stopLoadMore();
        // The pattern gives a two-digit year and two spaces between date and time.
        SimpleDateFormat tempDate = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = tempDate.format(curDate);
        orderList.setRefreshTime(str);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.closeorder_activity);

        TitleBarHelper helper = getTitleBar();

        Intent intent = getIntent();
        // A missing mid becomes -1, so memberId is "-1". A missing mname is null, and string
        // concatenation then titles the screen "null的订单".
        memberId = String.valueOf(intent.getIntExtra("mid", -1));
        memberName = intent.getStringExtra("mname");
        helper.setAppName(memberName + "的订单", Color.rgb(255, 255, 255));
        helper.setBackButton(R.drawable.back_btn, new AllOrderCloseListener(this));

        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
