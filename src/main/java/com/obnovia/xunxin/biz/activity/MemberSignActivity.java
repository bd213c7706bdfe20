/*
 * Shows the sign-in records of one member, or of all members when no member name is passed, in a
 * pull-to-refresh list that pages locally in blocks of 50. onCreate reads the intent extras in
 * initTitleBar, builds the list, starts MessageListTask for memberId and registers a receiver for
 * the DownSignData broadcast until onDestroy. Pull-to-refresh posts sync command 10 to the
 * application, while load-more only raises page. refreshPageCount turns page and the size of
 * records into the adapter's visible count and the load-more switch.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.SignAdapter;
import com.obnovia.xunxin.biz.async.MessageListTask;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员签到记录屏幕
 */

public class MemberSignActivity extends BaseTitleBarActivity implements LoadStateListener {

	Context context;

	/**
	 * Number of 50-record blocks currently shown; loadSignData resets it to 1.
	 */
	private int page = 1;
	/**
	 * Stays 0 when the intent has no member_id extra, and is passed as-is to MessageListTask.
	 */
	private int memberId = 0;
	private String memberName = null;
	TextView emptyView;
	LinearLayout waitingView;
	TitlePopupWindow popupMenu;

	XListView signList;
	SignAdapter adapter;

	/**
	 * Set in onLoadStarted so a second pull does not post another sync command; this class clears
	 * it only when the network is down.
	 */
	boolean loading = false;

	/**
	 * Only its size is read here, to decide how many rows to show and whether load-more stays
	 * enabled.
	 */
	List records = new ArrayList();

	Handler handler = new SignDeleteHandler(this);

	private BroadcastReceiver receiver = new MemberSignRefreshReceiver(this);

	/**
	 * 标题栏初始化
	 */
	private void initTitleBar() {
		TitleBarHelper titleBar = getTitleBar();

		String member_sign_title;
		Intent intent = getIntent();
		// The extras are read here, so onCreate must call initTitleBar before loadSignData uses
		// memberId.
		memberId = intent.getIntExtra("member_id", 0);
		memberName = intent.getStringExtra("member_name");

		// A null or empty name means the all-members view, which alone gets the popup menu and its
		// clear-history item; popupMenu is created only in this branch.
		if (TextUtils.isEmpty(memberName)) {
			member_sign_title = "会员签到";
			popupMenu = new TitlePopupWindow(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleBar.setRightButton(R.drawable.title_top_rightmore, new SignPopupClickListener(this));
			popupMenu.setItemListener(new ClearSignDialogListener(this));
			popupMenu.addItem(new PopupMenuItem(context, "清空历史记录"));
		} else {
			member_sign_title = memberName + "签到详情";
		}

		titleBar.setAppName(member_sign_title, Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new MemberSignCloseListener(this));

	}

	private void initViews() {
		// 初始化等待层
		waitingView = (LinearLayout) findViewById(R.id.xunxin_waiting);
		waitingView.setVisibility(View.VISIBLE);

		signList = (XListView) findViewById(R.id.slist);
		emptyView = (TextView) findViewById(R.id.nosign);
		adapter = new SignAdapter(this);
		signList.setAdapter(adapter);
		signList.setXListViewListener(this);

		signList.setOnItemLongClickListener(new SignRecordLongClickListener(this));
	}

	/**
	 * Starts over at the first page and sends the MessageListTask result to SignInfoCallback.
	 */
	final void loadSignData() {
		page = 1;
		MessageListTask task = new MessageListTask(memberId);
		task.setListener(new SignInfoCallback(this));
		task.execute(new String[] { "" });
	}

	@Override
	public void onLoadStarted() {
		// The header and footer are reset first, so the spinner stops even when offline.
		stopLoading();
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (!loading) {
				loading = true;
				XunXinBizApplication.postSyncCommand(10);
			}
		} else {
			loading = false;
		}
	}

	@Override
	public void onLoadFinished() {
		stopLoading();
		// Example: with 120 records and page 2, 100 < 120, so page becomes 3 and refreshPageCount
		// shows all 120 rows with load-more off.
		if (page * 50 < records.size()) {
			page++;
			refreshPageCount();
			handler.sendEmptyMessage(2);
		}
	}

	public void updatePopupPosition() {
		// 获取状态栏高度
		Rect frame = new Rect();
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.title);

		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// 状态栏高度
		int statusBarHeight = frame.top;

		// 弹出菜单的偏移量
		int popupXOffset = (int) (50 * this.getResources().getDisplayMetrics().density + 0.5f);
		// Title bar height plus the status bar height taken from the visible frame's top.
		int popupYOffset = layout.getHeight() + statusBarHeight;
		popupMenu.offsetX = popupYOffset;
		popupMenu.offsetY = popupXOffset;
	}

	/**
	 * The adapter shows min(page*50, records.size()) rows. Example: page 1 with 30 records gives
	 * 30 rows and no load-more; with 130 records it gives 50 rows and load-more on.
	 */
	public void refreshPageCount() {

		if (page * 50 >= records.size()) {
			adapter.count = records.size();
			signList.setPullLoadEnable(false);
		} else {
			adapter.count = page * 50;
			signList.setPullLoadEnable(true);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.membersign_activity);

		// Set before initTitleBar, which builds the popup window and its item with this context.
		context = this;

		initTitleBar();

		initViews();
		loadSignData();

		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as the activity.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSignData");
		registerReceiver(receiver, filter);
	}

	public void stopLoading() {
		signList.stopRefresh();
		signList.stopLoadMore();
		signList.setRefreshTime(DateUtil.format("yy-MM-dd  HH:mm:ss"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
