/*
 * Shows the sales list in a fragment with swipe-to-refresh, three action rows and an item click
 * handler. onCreateView sets up the view only once and keeps rootView across view recreation.
 * initViews must run before loadData and bindListeners, because both use the fields it assigns.
 * The sync helper and the adapter share one handler, and a receiver registered on the host
 * activity listens for sales download and edit broadcasts until onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.dao.SalesDao;
import com.obnovia.lib.xxbiz.service.SalesSyncHelper;
import com.obnovia.lib.xxbiz.store.SalesBroadcaster;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.GoodsSalesAdapter;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsSalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    GoodsSalesAdapter adapter;
    private ListView listView;
    private RelativeLayout scanSalesLayout;
    private RelativeLayout pastSalesLayout;
    private RelativeLayout allSalesLayout;

    View waitingView;
    TextView noContentView;
    SwipeRefreshLayout swipeRefresh;

    private SalesBroadcaster salesBroadcaster;
    SalesSyncHelper service;
    SalesDao salesData;
    /**
     * Both lists are null until initViews replaces them with empty lists.
     */
    List salesList = null;
    List selectedList = null;
    /**
     * Built with the fragment, before any view exists, so the sync helper and the adapter created
     * in initViews share this one instance.
     */
    Handler handler = new SalesActionHandler(this);
    private BroadcastReceiver receiver = new SalesBroadcastReceiver(this);

    private void initViews() {
        this.swipeRefresh = ((SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_container));
        this.swipeRefresh.setOnRefreshListener(this);
        this.swipeRefresh.setFocusable(false);
        this.swipeRefresh.setColorSchemeResources(R.color.orange, R.color.red, R.color.green, R.color.blue);
        // Turns the spinner on from the start when the application flag salesDownloadStarted is
        // already 1.
        if (XunXinBizApplication.salesDownloadStarted == 1) {
            this.swipeRefresh.setRefreshing(true);
        }
        this.salesBroadcaster = SalesBroadcaster.getInstance();
        this.salesBroadcaster.setContext(getActivity());
        this.salesList = new ArrayList();
        this.selectedList = new ArrayList();
        this.service = new SalesSyncHelper(getActivity(), this.handler);
        this.listView = ((ListView) this.rootView.findViewById(R.id.sales_list));
        this.scanSalesLayout = ((RelativeLayout) this.rootView.findViewById(R.id.scansales_ry));
        this.pastSalesLayout = ((RelativeLayout) this.rootView.findViewById(R.id.pastsales_ry));
        this.allSalesLayout = ((RelativeLayout) this.rootView.findViewById(R.id.allsales_ry));
        this.noContentView = ((TextView) this.rootView.findViewById(R.id.no_content));
        this.waitingView = this.rootView.findViewById(R.id.xunxin_waiting);
        this.adapter = new GoodsSalesAdapter(getActivity(), this.handler, 102);
        this.listView.setAdapter(this.adapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesData");
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_sales_editor_success");
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesDatastart");
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods");
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsfailtwo");
        // Registered on the activity rather than the fragment, so it must be unregistered on the
        // same activity.
        getActivity().registerReceiver(this.receiver, filter);
    }

    private void loadData() {
        this.salesData = new SalesDao();
        new SalesLoadTask(this).execute(new Integer[]{Integer.valueOf(0)});
    }

    private void bindListeners() {
        this.scanSalesLayout.setOnClickListener(new ScanOpenClickListener(this));
        this.pastSalesLayout.setOnClickListener(new ExpiredFilterClickListener(this));
        this.allSalesLayout.setOnClickListener(new StartSalesClickListener(this));
        this.listView.setOnItemClickListener(new SalesItemClickListener(this));
    }

    final void showDeleteAllDialog() {
        CommonDialog dialog = new CommonDialog(getActivity(), "GoodsSalesFragment", 1);
        dialog.setTitle(getActivity().getString(R.string.delete_allsales));
        dialog.setMessage("");
        // Same setup as showDeletePastDialog apart from the title string and the two callbacks.
        dialog.setConfirmButton(new SalesRefreshCallback(this, dialog), "确定");
        dialog.setCancelButton(new GoodsSalesCancelDialogCallback(this, dialog), "取消");
        dialog.showNext();
    }

    final void showDeletePastDialog() {
        CommonDialog dialog = new CommonDialog(getActivity(), "GoodsSalesFragment", 1);
        dialog.setTitle(getActivity().getString(R.string.delete_passsales));
        dialog.setMessage("");
        dialog.setConfirmButton(new SalesDeleteCallback(this, dialog), "确定");
        dialog.setCancelButton(new DismissDialogCallback(this, dialog), "取消");
        dialog.showNext();
    }

    @Override
    public void onRefresh() {
    }

    public void sortList(List arr) {
        // Sorts the caller's list in place with SalesExpiryComparator.
        Collections.sort(arr, new SalesExpiryComparator(this));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so a recreated view reuses it without a second receiver
        // registration or data load.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.goodssales_layout_fragment, null);
            initViews();
            loadData();
            bindListeners();
        }
        return this.rootView;
    }

    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(this.receiver);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its old container so the next onCreateView can return it.
        // A view that still has a parent cannot be added to another container.
        if (this.rootView != null)
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
    }
}
