/*
 * Shows presents in a pull-to-refresh list of 50 rows per page. onCreateView builds the view once:
 * it caches all coupons from CouponDao, registers a receiver and runs ExchangePresentLoadTask,
 * whose result fills presentList and the adapter. A swipe or list pull-down only posts sync
 * command 7 and stops the spinners. onLoadFinished widens the page, and tapping a type-2 present
 * shows a dialog of its coupon's unavailable classes.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.PresentGridAdapter;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class ExchangePresentFragment extends Fragment implements OnRefreshListener,LoadStateListener {
    /**
     * Each load task replaces this list, and the click listener indexes into it by tap position.
     */
    List presentList;
    PresentGridAdapter adapter;
    /**
     * Coupon objects read once in onCreateView; the click listener searches them by couponsId.
     */
    List cachedPresents;
    /**
     * The current page, starting at 1. loadData resets it to 1, and each load-more that finds more
     * rows adds one.
     */
    private int page = 1;
    private View rootView;
    XListView listView;
    private Context context;
    TextView emptyView;
    SwipeRefreshLayout refreshLayout;
    private ContextThemeWrapper themedContext;
    
    private Handler handler = new ExchangePresentHandler(this);
    
    private BroadcastReceiver receiver = new ExchangePresentReceiver(this);
    
    /**
     * Builds the info dialog from the store_dialog layout and disables the content field so it
     * only displays text. An empty classnames gets a fixed fallback line in place of the class
     * list.
     */
    final void showUnavailableDialog(String classnames) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.store_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText("温馨提示");
        EditText contentText = (EditText) view.findViewById(R.id.tv_content);
        contentText.setEnabled(false);
        if (!TextUtils.isEmpty(classnames)) {
            contentText.setText("不可用商品：抢购，促销商品\n不可用分类：" + classnames);
        } else {
            contentText.setText("不可用商品：抢购，促销商品\n不可用分类：所有分类都可用");
        }
        // Uses themedContext, which initViews creates, so this must not run before initViews.
        new AlertDialog.Builder(themedContext)
                .setView(view)
                .show();
    }
    
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.id_swipe_ly);
        refreshLayout.setColorScheme(R.color.orange, R.color.red, R.color.green,
                R.color.blue);
        refreshLayout.setOnRefreshListener(this);
        adapter = new PresentGridAdapter(context);
        listView = (XListView)rootView.findViewById(R.id.credits_listview);
        listView.setXListViewListener(this);
        emptyView = (TextView) rootView.findViewById(R.id.nopresent);
        themedContext = new ContextThemeWrapper(getActivity(), R.style.AppBaseTheme);
        // loadData needs refreshLayout, adapter and listView, which are set up above, because the
        // task's result step uses all three.
        loadData();
        listView.setOnItemClickListener(new ExchangePresentItemClickListener(this));    
    }
    
    final void loadData() {
        page = 1;
        refreshLayout.setRefreshing(true);
        // Presents are read off the main thread, and the result then replaces presentList.
        new ExchangePresentLoadTask(this).execute("");
    }
    
    @Override
    public void onRefresh() {
        // Does not reload presents itself; the list changes only when a new load task runs.
        XunXinBizApplication.postSyncCommand(7);
        finishLoading();
    }
    
    /**
     * The list's own pull-down is the same refresh as the swipe layout's.
     */
    @Override
    public void onLoadStarted() {
        onRefresh();
    }

    @Override
    public void onLoadFinished() {
        finishLoading();
        // presentList must be loaded before this runs. With 120 presents, page 1 gives 50 < 120,
        // so page 2 shows 100; next, 100 < 120 gives page 3, which shows all 120, and later calls
        // do nothing.
        if(page*50<presentList.size()){
            page++;
            refreshList();
            // Message 2 makes ExchangePresentHandler run refreshList again on the main thread for
            // the same page.
            handler.sendEmptyMessage(2);
        }
    }
    
    public void refreshList(){
        // Caps the visible count at page*50 and enables pull-load only while rows remain beyond
        // that count.
        if (page * 50 >= presentList.size()) {
            adapter.count = presentList.size();
            listView.setPullLoadEnable(false);
        } else {
            adapter.count = page * 50;
            listView.setPullLoadEnable(true);
        }
        adapter.notifyDataSetChanged();
    }
    
    public void finishLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtil.getCurrentTime("yy-MM-dd  HH:mm:ss"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState){
		context = getActivity();
        // Receiver registration and coupon caching happen only with the first view, so each runs
        // once per fragment instance.
        if (rootView == null) { 
            rootView = LayoutInflater.from(context).inflate(R.layout.creditsmanage_exchangepresent_fragment, null);
            IntentFilter filter=new IntentFilter();
            filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownPresentData");
            context.registerReceiver(receiver, filter);
            cachedPresents = CouponDao.
                    getInstance().getAllCoupons();
            
            initViews();
        }
        
        // Runs on every onCreateView, including when the view is reused, so each showing posts a
        // sync.
        onRefresh();
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still have its old parent, and Android will not add a view that
        // already has one, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView and uses the context saved there.
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
