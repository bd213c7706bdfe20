/*
 * Shows the store's notices in a list read from NoticeDao and lets the user pick several of them
 * for deletion through a bottom action bar. onCreate builds the title bar and popup menu, then
 * initViews wires the views and a receiver for three notice broadcasts, and initData loads the
 * notices into NoticeAdapter. Selection state lives in selectedIds, which holds notice ids as
 * strings and is shared with the adapter, the handler and the helper listener classes. Select-all,
 * cancel and delete are routed through onClick, and deletion goes through a confirm dialog first.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.lib.xxbiz.dao.NoticeDao;
import com.obnovia.lib.xxbiz.service.NoticeSyncHelper;
import com.obnovia.lib.xxbiz.store.NoticeBroadcaster;
import com.obnovia.lib.xxbiz.sync.ApiUrls;
import com.obnovia.xunxin.biz.adapter.NoticeAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 公告列表页**/
public class StoreNoticeListActivity extends BaseTitleBarActivity implements OnRefreshListener, OnClickListener {

	private RelativeLayout clickLayout;

	private RelativeLayout titleLayout;
	TitlePopupWindow titlePopup;
	
	LinearLayout waitingLayout;
	SwipeRefreshLayout swipeRefreshLayout;	
	LinearLayout noDataLayout;
	private ListView noticeList;
	RelativeLayout bottomLayout;
	TextView bottomCountText;
	private TextView bottomActionText;
	private TextView bottomCloseText;	
	private TextView bottomDeleteText;
	CheckBox selectAllBox ;

	/**
	 * Holds the noticeId of each selected notice as a String; it is cleared before select-all
	 * refills it, so an id is never added twice.
	 */
	public List selectedIds=new ArrayList();
	NoticeAdapter adapter;
	NoticeDao noticeDao;
	List notices ;
	
	/**
	 * Set to the live activity in onCreate and reset to null in onDestroy, so it refers to this
	 * screen only while it is alive.
	 */
	private static StoreNoticeListActivity instance = null;
	
	private NoticeBroadcaster noticeBroadcaster;
	NoticeSyncHelper syncHelper;

	public StoreNoticeListActivity(){
		
	}
	/**
	 * Returns the activity stored by onCreate; when none is alive it creates and stores a bare
	 * instance on which onCreate has not run, so its views and data are null.
	 */
	public static StoreNoticeListActivity getInstance(){
		if(instance==null){
			instance = new StoreNoticeListActivity();
			
		}
		return instance;
	}
	public Handler handler = new NoticeListHandler(this);
	private BroadcastReceiver noticeReceiver = new NoticeListReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.noticelist_layout_activity);
		// Stored before the views are built, so callers of getInstance see this activity from here
		// until onDestroy.
		instance = this;
		titlePopup = new TitlePopupWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		titleLayout = (RelativeLayout) this.findViewById(R.id.title);
		TitleBarHelper titleBarHelper = getTitleBar();
		titleBarHelper.setAppName("公告管理", Color.rgb(255, 255, 255));
		titleBarHelper.setBackButton(R.drawable.back_btn, new OnClickListener() {
			public void onClick(View v) {
				StoreNoticeListActivity.this.finish();
			}			
		});
		
		titleBarHelper.setRightButton(R.drawable.title_top_rightmore, new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePopupOffset();
				titlePopup.showAt(titleLayout);
			}
		});
		
		// The menu items this listener handles are added later, in initData.
		titlePopup.setItemListener(new NoticeMenuItemListener(this));
		initViews();
		initData();
	}

	public void initViews() {
		// Created here because it takes the handler field, which is built during field
		// initialisation before onCreate runs.
		syncHelper = new NoticeSyncHelper(this, handler);

		noticeBroadcaster = NoticeBroadcaster.getInstance();
		noticeBroadcaster.setContext(this);

		waitingLayout = getWaitingLayout();
		noDataLayout = (LinearLayout) findViewById(R.id.nodata_ly);
		noticeList = (ListView) findViewById(R.id.notice_list);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_rl);
		bottomCloseText = (TextView) findViewById(R.id.bottom_jujie_tv);
		bottomCloseText.setOnClickListener(this);
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.id_swipe_ly);
		swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.green, R.color.blue);
		swipeRefreshLayout.setOnRefreshListener(this);
		bottomCountText = (TextView) findViewById(R.id.bottom_num_tv);
		bottomActionText = (TextView) findViewById(R.id.bottom_tv);
		bottomCountText.setOnClickListener(this);
		bottomActionText.setOnClickListener(this);
		selectAllBox = (CheckBox)findViewById(R.id.cb_notice);
		bottomDeleteText = (TextView) findViewById(R.id.bottom_through_tv);
		bottomDeleteText.setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNotice");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownNoticeData");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownNoticeDataStart");
		// Must stay paired with unregisterReceiver in onDestroy; registering again without
		// unregistering would add a second registration of the same receiver.
		registerReceiver(noticeReceiver, filter);

		noticeList.setOnItemClickListener(new NoticeListItemClickListener(this));
		// selectedIds is still empty at this point, so the count starts as "0项".
		bottomCountText.setText(String.valueOf(selectedIds.size()) + "项");//设置默认数量为0
		
		clickLayout = (RelativeLayout) findViewById(R.id.click_rl);
		clickLayout.setOnClickListener(this);
	}

	public void initData() {
		// Items are added in this order, so "新增公告" comes before "批量删除" in the popup.
		titlePopup.addItem(new PopupMenuItem(this, "新增公告"));
		titlePopup.addItem(new PopupMenuItem(this, "批量删除"));
		notices = new ArrayList();
		noticeDao = new NoticeDao();
		// Replaces the empty list built just above; the adapter is given this DAO result.
		notices = noticeDao.getAllNotices();
		adapter = new NoticeAdapter(this, notices, handler, 0);
		noticeList.setAdapter(adapter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared before unregistering so getInstance no longer returns a finished activity.
		instance = null;
		unregisterReceiver(noticeReceiver);
	}

	/**
	 * Converts 50dp to pixels, rounding by adding 0.5 before the int cast: at density 2.0,
	 * 50*2+0.5 = 100.5 gives 100. offsetY receives that value and offsetX receives the status bar
	 * height, taken from the top of the visible window frame, plus the title bar height.
	 */
	public void updatePopupOffset() {
        Rect visibleRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        int statusBarHeight = visibleRect.top;
        int screenPaddingY = (int)
                (50 * getResources().getDisplayMetrics().density + 0.5f);
        titlePopup.offsetY = screenPaddingY;
        titlePopup.offsetX = statusBarHeight + titleLayout.getHeight();
        
	}
	
	/**
	 * Keeps only the part after the last "/" and appends ".temp" inside ApiUrls.voiceDirPath: for
	 * "x/y/clip" the result is voiceDirPath + "clip.temp". A path without "/" is used whole.
	 */
	private String getTempPath(String filePath) {
		String[] sps = filePath.split("/");
		String tempPath = ApiUrls.voiceDirPath + sps[sps.length - 1]
				+ ".temp";
		return tempPath;
	}

	/**
	 * Does nothing when no temp file exists at the derived path.
	 */
	private void deleteTempFile(String filePath) {
		File f = new File(getTempPath(filePath));
		if (f.exists()) {
			f.delete();
		}
	}

	// Gives the item click listener access to deleteTempFile.
	static void deleteTempFile(StoreNoticeListActivity activity, String filePath) {
		activity.deleteTempFile(filePath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the surrounding row and the select-all text both toggle the selection the same
		// way.
		case R.id.click_rl:
			toggleSelectAll();
			break;
		
		case R.id.bottom_tv://全选
			toggleSelectAll();
			break;
			
		// Leaves selection mode: clears the adapter flag, hides the bottom bar, unchecks
		// select-all and empties the selection, then notifies the handler and redraws the list.
		case R.id.bottom_jujie_tv://取消
			adapter.selectionMode=false;
			bottomLayout.setVisibility(View.GONE);
			selectAllBox.setChecked(false);
			selectedIds.clear();
			handler.sendEmptyMessage(0);

			adapter.notifyDataSetChanged();
			
			break;
		case R.id.bottom_through_tv://删除公告
			showDeleteConfirm();	
			break;
		}
	}

	/**
	 * The current checkbox state decides the direction: when it is unchecked, every item now in
	 * the adapter is selected; when it is checked, the selection is emptied. Both branches redraw
	 * the list and send message 0 to the handler.
	 */
	public void toggleSelectAll(){
		
			if (!selectAllBox.isChecked()) {
				selectAllBox.setChecked(true);
				selectedIds.clear();
				for (int i = 0; i < adapter.items.size(); i++) {
					NoticeBean item = (NoticeBean) adapter.items.get(i);
					selectedIds.add(String.valueOf(item.noticeId));
				}

				adapter.notifyDataSetChanged();
				handler.sendEmptyMessage(0);
			} else {
				selectAllBox.setChecked(false);
				selectedIds.clear();
				adapter.notifyDataSetChanged();
				handler.sendEmptyMessage(0);
			}
		
	}

	/**
	 * Nothing is deleted here; the confirm and cancel listeners receive this activity and the
	 * dialog, and they act on the user's choice.
	 */
	private void showDeleteConfirm() {
		final CommonDialog confirm = new CommonDialog(this,	StoreNoticeListActivity.class.getSimpleName(), 1);
		confirm.setTitle("确定删除公告项？\n（删除后将无法恢复）");
		confirm.setMessage("");
		confirm.setConfirmButton(new NoticeRefreshConfirmListener(this,confirm), "确定");
		confirm.setCancelButton(new NoticeCancelListener(this,confirm), "取消");
		confirm.showNext();
	}

	@Override
	public void onRefresh() {
	}
}
