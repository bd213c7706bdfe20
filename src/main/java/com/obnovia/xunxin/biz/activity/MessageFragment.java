/*
 * Hosts the conversation list screen inside MainActivity. onCreate takes the activity as context
 * and opens the per-user pin preference store. It also registers a content observer on the message
 * table and a receiver for the refresh broadcast, and onDestroy undoes both registrations.
 * onActivityCreated then builds the title bar, attaches the adapter with its tap and long-press
 * listeners, and starts a background load whose result goes to a NoticeQueryListener.
 * Package-level fields such as mAdapter, mContext, mDialog and the pin and read states are shared
 * with the listener classes in this package.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obnovia.lib.util.AppUtils;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.storage.MessageContract;
import com.obnovia.xunxin.biz.adapter.MessageListAdapter;
import com.obnovia.xunxin.biz.async.DialogListTask;
import com.obnovia.xunxin.biz.view.BaseFragment;
import com.obnovia.xunxin.biz.view.TitleBarView;
import com.obnovia.xunxin.biz.view.menu.tab.TabController;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.Collections;

@SuppressLint("WorldWriteableFiles") public class MessageFragment extends BaseFragment {
    /**
     * Static, so it outlives this fragment instance: the first onActivityCreated in the process
     * sets it to 1 and clears the tab controller's ignored views, and later calls skip that step.
     */
    private static int sInitialized = 0;
    private ListView mListView = null;
    AlertDialog mDialog;
    Context mContext;
    Handler mHandler = new Handler();
    View mRootView = null;
    MessageListAdapter mAdapter = null;
    TabController mTabController;
    SharedPreferences mTopPrefs;
    SharedPreferences.Editor mTopPrefsEditor;
    int mTopState = 0;
    int mReadState = 0;
    /**
     * Both are constructed with this fragment, registered in onCreate and unregistered in
     * onDestroy.
     */
    private ContentObserver mContactObserver = new RosterObserver(this);
    private BroadcastReceiver mMsgRefreshReceiver = new MsgRefreshReceiver(this);

    private void setupTitleBar() {
        TitleBarView titleBar = getTitleBar();
        titleBar.setLogo(R.drawable.notice_top_left);
        titleBar.setLeftClickListener(new MessageListMenuClickListener(this));
        titleBar.setAppName("迅信",Color.rgb(255, 255, 255));
        // The channel_id config value picks the app name: "1" and "8" replace the default set just
        // above, and any other value keeps it.
        if(AppUtils.getConfigValue(mContext,"channel_id").equalsIgnoreCase("1")){
        	titleBar.setAppName("易信",Color.rgb(255, 255, 255));
        }else if(AppUtils.getConfigValue(mContext,"channel_id").equalsIgnoreCase("8")){
        	titleBar.setAppName("消息",Color.rgb(255, 255, 255));
        }
        titleBar.setRightButton(R.drawable.search, new MessageSearchClickListener(this));
    }

    @SuppressLint("InflateParams")
    private void initList() {
        mListView = (ListView) mRootView.findViewById(R.id.lv_message);
        mAdapter = new MessageListAdapter(mContext);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ChatItemClickListener(this));
        mListView.setOnItemLongClickListener(new ChatItemLongClickListener(this));
    }

    final void loadMessages() {
        // A new task is built on every call, and its results are delivered to a
        // NoticeQueryListener holding this fragment.
        DialogListTask task = new DialogListTask(mContext);
        task.setListener(new NoticeQueryListener(this));
        task.execute("");
    }

    final void hideWaitingView() {
        mRootView.findViewById(R.id.xunxin_waiting).setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupTitleBar();
        initList();
        loadMessages();

        if (sInitialized == 0) {
            sInitialized = 1;
            if (mTabController != null) {
                mTabController.clearIgnoredViewList();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        mTopPrefs = mContext.getSharedPreferences("MemberTopBiz" + AccountSettings.getInstance().getUserId(),
                Context.MODE_PRIVATE);
        mTopPrefsEditor = mTopPrefs.edit();

        // The cast requires the hosting activity to be a MainActivity.
        mTabController = ((MainActivity) mContext).getSlidingMenu();
        mContext.getContentResolver().registerContentObserver(MessageContract.CONTENT_URI, true,
                mContactObserver);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.msg.refresh");
        mContext.registerReceiver(mMsgRefreshReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.main_chat_fragment_layout, container, false);

        return mRootView;
    }

    @Override
    public void onDestroy() {
        mContext.getContentResolver().unregisterContentObserver(mContactObserver);
        mContext.unregisterReceiver(mMsgRefreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Clears the tab controller's ignored views again each time the fragment is shown or
        // hidden.
        super.onHiddenChanged(hidden);
        if (mTabController != null) {
            mTabController.clearIgnoredViewList();
        }
    }

    @Override
    public void onStart() {
        // The adapter is created in initList during onActivityCreated, which runs before onStart.
        // On each start the current list is re-sorted in place with NoticeComparator and the view
        // is refreshed; a null list is left alone.
        if (mAdapter.getMessages() != null) {
            Collections.sort(mAdapter.getMessages(), new NoticeComparator(this));
            mAdapter.notifyDataSetChanged();
        }
        super.onStart();
    }
}
