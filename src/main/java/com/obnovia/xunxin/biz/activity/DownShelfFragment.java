/*
 * Shows the hidden (down-shelf) goods from GoodsDao in a list, with a label that appears when
 * there are none. onCreateView inflates the layout once and keeps the context, and
 * onActivityCreated then uses both, so that order is required. The list is loaded here, reloaded
 * by DownShelfReceiver when either of two broadcast actions arrives, and emptied by
 * DownShelfHandler after a clear result. The receiver is registered in onActivityCreated and
 * unregistered in onDestroyView.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.adapter.GoodsDownshelfAdapter;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class DownShelfFragment extends Fragment {

    View loadingLayout;
    Context context;
    GoodsDownshelfAdapter adapter;
    /**
     * Replaced on each load, both here and in DownShelfReceiver, so DownShelfHandler always
     * deletes what is currently displayed.
     */
    List goodsList = new ArrayList();
    TextView emptyView;
    private ListView listView;
    private View rootView;
    /**
     * Holds only a weak reference back to this fragment, so it skips messages once the fragment is
     * gone.
     */
    private DownShelfHandler handler = new DownShelfHandler(this);
    private IntentFilter intentFilter;//意图过滤器
    //注册广播监听意图器
    private BroadcastReceiver receiver = new DownShelfReceiver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.list_view);

        //注册广播的意图器
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf");
        intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.goodsDownShelf");
        // Needs the context set in onCreateView, and is paired with the unregister in
        // onDestroyView.
        context.registerReceiver(receiver, intentFilter);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        emptyView = (TextView) rootView.findViewById(R.id.nothing_down_shelf);
        //初始化goodsList
        goodsList = GoodsDao.getInstance().queryHiddenGoods();
        // With zero hidden goods the label shows, for example right after everything was cleared.
        if (goodsList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        adapter = new GoodsDownshelfAdapter(context);
        adapter.setEmptyView(emptyView);
        adapter.setGoods(goodsList);
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes the layout inflate only on the first call, so later calls return
        // the same cached rootView.
        if (context == null) {
            context = getActivity();
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.goods_downshelf_activity, null);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            context.unregisterReceiver(receiver);
        }
    }
}
