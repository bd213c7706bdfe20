/*
 * onCreate wires the title bar, the three settings rows and the prize list. It then starts
 * LoadPrizeTask and a server request for the settings. The settings fields are package-visible,
 * and showSettings redraws the rows from them, so the helper classes built here with this activity
 * can read and update them. A receiver for two prize actions is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;
import com.obnovia.xunxin.biz.adapter.PresentAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 摇摇管理
 * 
 * The shake prizes (presents of type 1 and 3) and the shake settings: expected people a day
 * (what 100), draws a day per person (what 101), the on/off switch (what 102); the three are
 * loaded from the server as what 103.
 */
public class StoreYaoYaoManageActivity extends BaseTitleBarActivity {

	List<PresentBean> presentList;
	PresentAdapter presentAdapter;
	TitlePopupWindow popupMenu;
	/**
	 * A value of 0 shows the closed switch image; any other value shows the open one.
	 */
	int prizeSwitch = 0;
	ImageView switchButton;
	int prizeNumTimes = 0;
	/**
	 * Starts at 0, so the first draw in onCreate shows 0 before any settings arrive.
	 */
	int prizePeople = 0;
	TextView peopleText;
	TextView timesText;
	TextView emptyView;
	View loadingView;
	/**
	 * onCreate points this at the same view as loadingView.
	 */
	View progressView;
	private ListView prizeList;
	private View titleLayout;

	/**
	 * It is created along with the activity, so it is bound to the main thread's looper.
	 */
	Handler handler = new StoreYaoYaoManageHandler(this);

	private BroadcastReceiver refreshReceiver = new PrizeRefreshReceiver(this);

	private void initTitleBar() {
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("摇摇管理", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new FinishClickListener(this));
		titleBar.setRightButton(R.drawable.title_top_rightmore, new PopupShowListener(this));
	}

	/**
	 * Builds the add menu: item 0 adds a prize, item 1 a coupon prize (PrizeTypeSelectListener).
	 */
	final void initPopup() {
		popupMenu = new TitlePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupMenu.addItem(new PopupMenuItem(this, "新增奖品"));
		popupMenu.addItem(new PopupMenuItem(this, "新增优惠券奖品"));
		popupMenu.setItemListener(new PrizeTypeSelectListener(this));
		Rect frame = new Rect();
		// Call this only after layout. Before layout, both frame.top and titleLayout's height can
		// still be 0.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// As on the other screens, offsetX is the popup's top: status bar plus title bar.
		popupMenu.offsetY = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
		popupMenu.offsetX = frame.top + titleLayout.getHeight();
	}

	/**
	 * Shows the three settings held on the activity.
	 */
	final void showSettings() {
		// For example, a prizePeople of 200 gives 每日预计活动人数200人.
		peopleText.setText("每日预计活动人数" + prizePeople + "人");
		timesText.setText("每日/每人控制摇奖" + prizeNumTimes + "次");
		if (prizeSwitch == 0) {
			switchButton.setBackgroundResource(R.drawable.xunxin_close);
		} else {
			switchButton.setBackgroundResource(R.drawable.xunxin_open);
		}
	}

	/**
	 * Builds a digits-only field that opens on the current value. The cursor is set after the last
	 * character, so with 15 it sits at index 2 and typing appends.
	 */
	private EditText numberInput(int value) {
		EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setText(String.valueOf(value));
		input.setSelection(input.getText().length());
		return input;
	}

	/**
	 * Asks for the expected number of people a day.
	 */
	final void onPrimaryClick() {
		CommonDialog dialog = new CommonDialog(this, "StoreYaoYaoManageActivity", 2);
		dialog.setTitle("每日预计活动人数");
		// The field opens on the current prizePeople, so confirming without an edit keeps the same
		// number.
		EditText input = numberInput(prizePeople);
		dialog.setCustomView(input);
		dialog.setConfirmButton(new StoreYaoYaoPeopleInputListener(this, input, dialog), "确定");
		dialog.setCancelButton(new StoreYaoYaoCancelListener(this, dialog), "取消");
		dialog.showNext();
	}

	/**
	 * Asks for the number of draws a day per person.
	 */
	final void onSecondaryClick() {
		CommonDialog dialog = new CommonDialog(this, "StoreYaoYaoManageActivity", 3);
		dialog.setTitle("每日/每人控制摇奖次数");
		EditText input = numberInput(prizeNumTimes);
		dialog.setCustomView(input);
		// This dialog has its own confirm and cancel listener classes, separate from those of the
		// people dialog.
		dialog.setConfirmButton(new PrizeNumConfirmListener(this, input, dialog), "确定");
		dialog.setCancelButton(new DialogCancelListener(this, dialog), "取消");
		dialog.showNext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storeyaoyao_manage_activity);
		initTitleBar();
		// titleLayout is looked up here, after initTitleBar, and initPopup later reads its height.
		titleLayout = findViewById(R.id.title);
		peopleText = (TextView) findViewById(R.id.prize_people_tv);
		timesText = (TextView) findViewById(R.id.prize_numtimes_tv);
		switchButton = (ImageView) findViewById(R.id.prize_switch_iv);
		emptyView = (TextView) findViewById(R.id.noprize);
		prizeList = (ListView) findViewById(R.id.prize_list);
		// Comes from the base title-bar activity, and both field names refer to it.
		loadingView = getWaitingLayout();
		progressView = loadingView;
		// Draws the defaults (0 people, 0 draws, closed switch) before any data has loaded.
		showSettings();

		presentAdapter = new PresentAdapter(this);
		prizeList.setAdapter(presentAdapter);
		prizeList.setOnItemClickListener(new PrizeItemClickListener(this));
		peopleText.setOnClickListener(new PrimaryClickListener(this));
		timesText.setOnClickListener(new SecondaryClickListener(this));
		switchButton.setOnClickListener(new PrizeSwitchListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshprize");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownPresentData");
		// This registration must be matched by the unregisterReceiver call in onDestroy.
		registerReceiver(refreshReceiver, filter);

		// Prizes load through LoadPrizeTask while the settings request below runs at the same
		// time.
		new LoadPrizeTask(this).execute(0);
		// The settings come back to handler as what 103.
		progressView.setVisibility(View.VISIBLE);
		new StoreHttpInterface(this, handler, 103).loadShakeStore();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
}
