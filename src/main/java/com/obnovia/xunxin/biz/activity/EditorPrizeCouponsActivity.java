/*
 * Shows an existing coupon prize, passed as a serialized PresentBean under "presentBean", either
 * for editing or read-only when the boolean "look" extra is true. onCreate loads every coupon from
 * CouponDao into a list adapter. populateForm then copies the bean's numbers and switches into the
 * form and picks the coupon whose id matches, filling its detail views and checking it in the
 * list. In edit mode, bindListeners attaches handlers that each receive this activity, and the
 * back key checks hasChanges before leaving.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.xunxin.biz.adapter.SelectCouponListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class EditorPrizeCouponsActivity extends BaseTitleBarActivity {
	TextView titleView;
	EditText valueInput;
	EditText countInput;
	Context context;
	RelativeLayout selectedCouponLayout;
	RelativeLayout couponsLayout;
	Handler handler = new PrizeCouponsHandler(this);
	SelectCouponListAdapter couponAdapter;
	Coupon selectedCoupon;
	List<Coupon> coupons;
	ImageView storeToggle;
	ImageView xunxinToggle;
	LinearLayout waitingLayout;
	/**
	 * Start at 1 but are overwritten from the bean in populateForm, so an untouched form compares
	 * equal to the bean in hasChanges.
	 */
	int storeState = 1;
	int xunxinState = 1;
	PresentBean couponBean;
	private TextView limitTypeView;
	TextView moneyView;
	TextView limitMoneyView;
	TextView limitTimeView;
	/**
	 * Read from the "look" extra before initTitleBar, which chooses the title and buttons from it.
	 */
	private Boolean lookOnly = false;
	private TextView cancelButton;
	private TextView createButton;
	private ListView couponList;

	/** 绑定监听器 */
	private void bindListeners() {
		couponList.setOnItemClickListener(new EditorPrizeCouponItemClickListener(this));
		selectedCouponLayout.setOnClickListener(new ToggleListClickListener(this));
		couponsLayout.setOnClickListener(new HideListClickListener(this));
		storeToggle.setOnClickListener(new ToggleSwitchClickListener(this));
		xunxinToggle.setOnClickListener(new ToggleSecondSwitchClickListener(this));
		cancelButton.setOnClickListener(new EditorPrizeCouponsFinishClickListener(this));
		createButton.setOnClickListener(new SavePrizeClickListener(this));
	}

	/***
	 * 显示优惠券限定类别
	 *****/
	void showLimitTypes(Coupon coupon) {
		// Joins the category name for each limit class id, putting 、 after every name but the
		// last. For ids [a, b] with names A and B, the text is "A、B". An empty list leaves
		// limitType empty, which selects the all-categories text.
		List strings = coupon.getLimitClassIds();
		String limitType = "";
		for (int i = 0; i < strings.size(); i++) {
			if (i < strings.size() - 1) {
				limitType = limitType + ClassDao.getInstance().getNameById((String) strings.get(i)) + "、";
			} else {
				limitType = limitType + ClassDao.getInstance().getNameById((String) strings.get(i));
			}
		}
		if (!TextUtils.isEmpty(limitType)) {
			limitTypeView.setText("不可用分类：" + limitType);
		} else {
			limitTypeView.setText("不可用分类：所有分类都可用");
		}
	}

	/***
	 * 根据奖品信息填充控件内容
	 * ****/
	private void populateForm() {
		valueInput.setText(String.valueOf(couponBean.num));
		countInput.setText(String.valueOf(couponBean.commonNum));
		// 0 shows the closed image and any other value the open one, and the states are copied so
		// hasChanges starts from the bean's values.
		storeState = couponBean.prizeSwitch;
		if(couponBean.prizeSwitch==0){ 
		  	storeToggle.setBackgroundResource(R.drawable.xunxin_close);
		  }else{
		  	storeToggle.setBackgroundResource(R.drawable.xunxin_open);
		  }
		xunxinState = couponBean.commonSwitch;
		 if(couponBean.commonSwitch==0){
	  	xunxinToggle.setBackgroundResource(R.drawable.xunxin_close);
		 }else{
			 xunxinToggle.setBackgroundResource(R.drawable.xunxin_open);
		 }
		 // Stops at the first coupon whose couponsId matches the bean. If none matches,
		 // selectedCoupon stays null and the title and detail views keep their layout contents.
		 for (int i = 0; i < coupons.size(); i++) {
				if (coupons.get(i).couponsId != couponBean.couponsId) {
					continue;
				}
				selectedCoupon = coupons.get(i);
				// 填充当前选择的优惠券详细内容
				if (android.os.Build.VERSION.SDK_INT >= 16) {
				selectedCouponLayout.setBackground(getResources().getDrawable(R.drawable.coupons_normal_bg));
				} else {
				selectedCouponLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupons_normal_bg));	
				}
				
				moneyView.setText(String.valueOf(selectedCoupon.couponsMoney));
				limitMoneyView.setText("消费满" + selectedCoupon.limitMoney + "元使用");
				// A limitTime of 0 means no term, while 30 reads as 30 days.
				if (selectedCoupon.limitTime == 0) {
					limitTimeView.setText("使用期限：无期限");
				} else {
					limitTimeView.setText("使用期限：" + selectedCoupon.limitTime + "天");
				}

				// With limitMoney 100 and couponsMoney 20 the title reads "100减20优惠券"; with
				// limitMoney 0 it reads "20元优惠券".
				if (selectedCoupon.limitMoney > 0) {
					titleView.setText(selectedCoupon.limitMoney + "减" + selectedCoupon.couponsMoney + "优惠券");
				} else {
					titleView.setText(selectedCoupon.couponsMoney + "元优惠券");
				}
				showLimitTypes(selectedCoupon);
				// The adapter's checkedPosition is set to the matching index, and the list is
				// notified so its rows are bound again.
				couponAdapter.checkedPosition = i;
				couponAdapter.notifyDataSetChanged();
				break;
			}
	}

	/** 初始化标题栏 */
	private void initTitleBar() {
		TitleBarHelper titleBarHelper = getTitleBar();
		if (lookOnly) {
			titleBarHelper.setAppName("查看奖品", Color.rgb(255, 255, 255));
			titleBarHelper.setBackButton(R.drawable.back_btn, new EditorPrizeCouponsCloseClickListener(this));
		} else {
			titleBarHelper.setAppName("编辑奖品", Color.rgb(255, 255, 255));
			titleBarHelper.setBackButton(R.drawable.back_btn, new PrizeCouponsBackClickListener(this));
			titleBarHelper.setRightText("删除", new PrizeCouponsDeleteClickListener(this));
		}
	}

	/** 检查是否作出了修改 **/
	final boolean hasChanges() {
		// The title is compared with the bean's name, but populateForm sets the title from the
		// coupon's amounts, so a stored name that differs from that derived title counts as a
		// change. Numbers are compared as text, so a num of 5 against an entered "05" is also a
		// change.
		String couponTitle = titleView.getText().toString().trim();
		String number = valueInput.getText().toString().trim();
		String count = countInput.getText().toString().trim();
		return !couponBean.name.equals(couponTitle) || !String.valueOf(couponBean.num).equals(number)
				|| !String.valueOf(couponBean.commonNum).equals(count) || couponBean.commonSwitch != xunxinState
				|| couponBean.prizeSwitch != storeState;
	}

	final void showDiscardDialog() {
		CommonDialog dg = new CommonDialog(this, "AddPresentActivity", 1);
		dg.setMessage("确定要放弃编辑奖品?");
		dg.setConfirmButton(new PrizeCouponsDialogFinishListener(this, dg), "确定");
		dg.setCancelButton(new PrizeCouponsDialogDismissListener(this, dg), "取消");
		dg.showNext();
	}

	/**
	 * 显示成功建立奖品dialog
	 * */
	final void showSuccessDialog() {
		CommonDialog commonDialog = new CommonDialog(this, "", 1);
		commonDialog.setMessage(getString(R.string.addprize_success));
		commonDialog.setTitle("");
		commonDialog.setConfirmButton(new PrizeCouponsDialogFinishListenerAlt(this, commonDialog), "确定");
		commonDialog.getDialog().setCancelable(false);
		commonDialog.showNext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_prizecoupons_activity);
		context = this;
		couponBean = new PresentBean();
		Intent intent = getIntent();
		couponBean = (PresentBean) intent.getSerializableExtra("presentBean");
		// lookOnly must be set before initTitleBar and before the edit-or-view branch below.
		lookOnly = intent.getBooleanExtra("look", false);
		// 查找所有优惠券
		coupons = CouponDao.getInstance().getAllCoupons();
		initTitleBar();

		couponsLayout = (RelativeLayout) findViewById(R.id.coupons_rl);
		titleView = (TextView) findViewById(R.id.pname1);
		valueInput = (EditText) findViewById(R.id.pname3);
		countInput = (EditText) findViewById(R.id.pname5);
		storeToggle = (ImageView) findViewById(R.id.store_prize_oct);
		xunxinToggle = (ImageView) findViewById(R.id.xunxin_prize_oct);
		storeToggle.setVisibility(View.VISIBLE);
		xunxinToggle.setVisibility(View.VISIBLE);
		
		limitTypeView = (TextView) findViewById(R.id.limittype_tv);
		moneyView = (TextView) findViewById(R.id.coupons_money_tv);
		limitMoneyView = (TextView) findViewById(R.id.limitmoney_tv);
		limitTimeView = (TextView) findViewById(R.id.limittime_tv);

		selectedCouponLayout = (RelativeLayout) findViewById(R.id.add_iv1);
		couponList = (ListView) findViewById(R.id.list_coupons);
		couponAdapter = new SelectCouponListAdapter(context, coupons);
		selectedCoupon = null;
		couponList.setAdapter(couponAdapter);
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
		cancelButton = (TextView) findViewById(R.id.cancel_tv);
		createButton = (TextView) findViewById(R.id.create_tv);
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
		// 若不是查看状态，表示允许修改。
		if (!lookOnly) {
			bottomLayout.setVisibility(View.VISIBLE);
			valueInput.setEnabled(true);
			countInput.setEnabled(true);
			countInput.setFocusable(true);
			valueInput.setFocusable(true);
			bindListeners();
		} else {
			bottomLayout.setVisibility(View.INVISIBLE);
			valueInput.setEnabled(false);
			countInput.setEnabled(false);
			countInput.setFocusable(false);
			valueInput.setFocusable(false);
		}
	    populateForm();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && !lookOnly) {
			if(hasChanges()){
				showDiscardDialog();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
