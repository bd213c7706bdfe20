/*
 * Shows the score records of one store member, passed in the "mid" and "mname" extras, with the
 * member's total score in the title. MemberCreditsLoadTask loads the records. A popup under the
 * title's right button offers award, deduct and member-detail entries, which CreditsMenuListener
 * handles. The award, penalty and password dialogs raise the keyboard 100 ms later through
 * MemberBalanceDetailActivity.cancelAfter. submitCreditRecord sends the staged creditRecord
 * through ScoreSyncHelper, and the reply arrives at handler. A CreditsUpdateReceiver listens from
 * initList until onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.CreditRecord;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.CreditDao;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.service.ScoreSyncHelper;
import com.obnovia.xunxin.biz.adapter.MemberCreditsDetailAdapter;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 会员积分明细
 *
 */
public class MemberCreditsDetailActivity extends BaseTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membercredits_detail_activity);
		Intent intent = getIntent();
		// With no extras, the id is 0 and the name is null. The member must exist, because
		// sumScore is read below without a check.
		memberId = intent.getIntExtra("mid", 0);
		memberName = intent.getStringExtra("mname");
		member = MemberDao.getInstance().getStoreMember(memberId);
		displayName = AppUtils.getContactName(memberId);
		if (TextUtils.isEmpty(displayName)) {
			displayName = memberName;
		}
		// A display name "A" with a sumScore of 120 gives the title "A(120)".
		String titleStr = displayName + "(" + member.sumScore + ")";

		titleLayout = (RelativeLayout) findViewById(R.id.title);
		titleBar11 = getTitleBar();
		titleBar11.setAppName(titleStr, Color.rgb(255, 255, 255));
		titleBar11.setBackButton(R.drawable.back_btn, new CreditsBackListener(this));
		titleBar11.setRightButton(R.drawable.title_top_rightmore, new CreditsPopupClickListener(this));
		// initList must run first, because it creates popupWindow, which loadData then fills with
		// items and setupPopupMenu gives its listener.
		initList();
		loadData();
		setupPopupMenu();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(creditReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initList() {
		credits = new ArrayList();
		memberService = new ScoreSyncHelper(this);
		creditAdapter = new MemberCreditsDetailAdapter(this, 1);
		creditList = (ListView) findViewById(R.id.CreditsDital_list);
		emptyView = (TextView) findViewById(R.id.nocredits);
		popupWindow = new TitlePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		loadingView = getWaitingLayout();

		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit");
		// This receiver listens for the same action as the coupon list screen and is released in
		// onDestroy.
		registerReceiver(creditReceiver, filter1);
	}

	private void loadData() {
		dataHelper = new CreditDao();
		MemberCreditsLoadTask task = new MemberCreditsLoadTask(this);
		// The load task is started with 0 before the adapter is attached to the list.
		task.execute(new Integer[] { 0 });

		creditList.setAdapter(creditAdapter);
		creditList.setOnItemClickListener(new CreditsNoOpItemListener(this));
		popupWindow.addItem(new PopupMenuItem(this, "积分奖励"));
		popupWindow.addItem(new PopupMenuItem(this, "积分扣除"));
		popupWindow.addItem(new PopupMenuItem(this, "会员详情"));
	}

	private void setupPopupMenu() {
		popupWindow.setItemListener(new CreditsMenuListener(this));
	}

	final void showAddCreditDialog() {
		CommonDialog dialog1 = new CommonDialog(this, "MemberCreditsDetailActivity", 4);
		View v = LayoutInflater.from(this).inflate(R.layout.credits_dialog_view, null);
		ImageView typeIcon = (ImageView) v.findViewById(R.id.credits_type_iv);
		typeIcon.setBackgroundResource(R.drawable.credit_add);
		final EditText reason = (EditText) v.findViewById(R.id.creadit_reason_et);
		reason.setHint("请简要描述奖励的理由");
		// Unlike the balance dialogs, this amount field keeps the input type set in the layout.
		final EditText addedNumber = (EditText) v.findViewById(R.id.creadit_add_et);
		dialog1.setCustomView(v);
		dialog1.setConfirmButton(new CreditsAwardListener(this, addedNumber, reason, dialog1), "确定");
		dialog1.setCancelButton(new CreditsAwardCancelListener(this, dialog1), "取消");
		dialog1.showNext();
		addedNumber.requestFocus();
		Timer timer = new Timer();
		// The shared helper cancels this Timer after its single run, so the Timer's thread ends.
		timer.schedule(MemberBalanceDetailActivity.cancelAfter(timer, new CreditsFocusTask(this, addedNumber)), 100L);
	}

	final void showDeductCreditDialog() {
		CommonDialog dialog1 = new CommonDialog(this, "MemberCreditsDetailActivity", 4);
		View v = LayoutInflater.from(this).inflate(R.layout.credits_dialog_view, null);
		final EditText reason = (EditText) v.findViewById(R.id.creadit_reason_et);
		// The penalty dialog uses the same layout as the award dialog, relabelled "惩罚" with the
		// minus icon, and its amount goes to CreditsPenaltyListener.
		reason.setHint("请简要描述惩罚的理由");
		TextView typeLabel = (TextView) v.findViewById(R.id.credits_type_tv);
		typeLabel.setText("惩罚");
		final EditText minusedNumber = (EditText) v.findViewById(R.id.creadit_add_et);
		ImageView typeIcon = (ImageView) v.findViewById(R.id.credits_type_iv);
		typeIcon.setBackgroundResource(R.drawable.credit_jian);
		dialog1.setCustomView(v);
		dialog1.setConfirmButton(new CreditsPenaltyListener(this, minusedNumber, reason, dialog1), "确定");
		dialog1.setCancelButton(new CreditsCancelListener(this, dialog1), "取消");
		dialog1.showNext();
		minusedNumber.requestFocus();
		Timer timer = new Timer();
		timer.schedule(MemberBalanceDetailActivity.cancelAfter(timer, new CreditsKeyboardTask(this, minusedNumber)), 100L);
	}

	final void showPasswordDialog() {
		CommonDialog dialog1 = new CommonDialog(this, "MemberCreditsDetailActivity", 0);
		View v = LayoutInflater.from(this).inflate(R.layout.credits_passdialog_view, null);
		final EditText pwdIpunt = (EditText) v.findViewById(R.id.creadit_reason_et);

		dialog1.setCustomView(v);
		dialog1.setConfirmButton(new CreditsPasswordListener(this, pwdIpunt, dialog1), "确定");
		dialog1.setCancelButton(new CreditsDialogCancelListener(this, dialog1), "取消");
		// setCancelable(false) keeps the back key from closing the password prompt, so only its
		// two buttons can end it.
		dialog1.getDialog().setCancelable(false);
		dialog1.showNext();
		pwdIpunt.requestFocus();
		Timer timer = new Timer();
		timer.schedule(MemberBalanceDetailActivity.cancelAfter(timer, new ShowSoftInputTask(this, pwdIpunt)), 100L);
	}

	/**
	 * Sends the staged award; an award needs no password. The reply comes back to handler as what
	 * 100, and the loading view covers the wait as after the password dialog.
	 */
	final void submitCreditRecord() {
		// creditRecord must be staged before this call. The loading view is shown only after the
		// request has been handed off.
		memberService.submitCredit(creditRecord, "", handler, 100);
		loadingView.setVisibility(View.VISIBLE);
	}

	public void adjustPopupPosition() {
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		float dpi = getResources().getDisplayMetrics().density;
		// This is 50 dp in pixels, rounded by adding 0.5 before truncation, so a density of 2.0
		// gives 100.5 and then 100 px.
		int px = (int) (dpi * 50.0F + 0.5F);
		popupWindow.offsetY = px;
		// The horizontal offset is the status bar height plus the title bar height, for example 48
		// + 96 = 144 px.
		popupWindow.offsetX = statusBarHeight + titleLayout.getHeight();
	}

	/**
	 * This is the record that submitCreditRecord sends, and it stays null until it is set from
	 * outside this class.
	 */
	CreditRecord creditRecord;
	TitlePopupWindow popupWindow;

	ListView creditList;
	TextView emptyView;
	int memberId = 0;
	List credits;
	MemberCreditsDetailAdapter creditAdapter;
	CreditDao dataHelper;
	StoreMember member;
	private String memberName = "";
	String displayName = "";
	View loadingView;
	ScoreSyncHelper memberService;
	/**
	 * The handler is built when the activity is constructed, so it already exists when
	 * submitCreditRecord hands it to the helper.
	 */
	Handler handler = new CreditsResultHandler(this);
	TitleBarHelper titleBar11 = null;
	private RelativeLayout titleLayout;
	/**
	 * The receiver is created with the field, so the instance registered in initList is the same
	 * one unregistered in onDestroy.
	 */
	private BroadcastReceiver creditReceiver = new CreditsUpdateReceiver(this);

}
