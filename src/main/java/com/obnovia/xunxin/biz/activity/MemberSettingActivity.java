/*
 * Settings screen for the store's membership rules: a verification switch, a VIP switch, and three
 * VIP tiers, each with an amount and a discount. onCreate closes the screen at once when there is
 * no network. Otherwise it binds the views and requests VIP details with code 1. Both switches are
 * read from StorePrefs and their icons refreshed. setVipInfo fills a tier's row and keeps its
 * numbers. showVipDialog edits the tier in selectedVip, and its confirm listener reads moneyInput
 * and discountInput. Turning verification on goes through a confirmation dialog, while turning it
 * off sends the request straight away with code 3.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class MemberSettingActivity extends BaseTitleBarActivity {
	private ImageView vipSwitchImage,yanzhengImage;
	private TextView vip1Money,vip1Discount;
	private TextView vip2Money,vip2Discount;
	private TextView vip3Money,vip3Discount;
	private RelativeLayout yanzhengLayout;
	private RelativeLayout vipLayout;
	private RelativeLayout vip1Layout;
	private RelativeLayout vip2Layout;
	private RelativeLayout vip3Layout;
	private RelativeLayout vip1Container;
	private RelativeLayout vip2Container;
	private RelativeLayout vip3Container;
	private TextView vip1Hint;
	private TextView vip2Hint;
	private TextView vip3Hint;
	EditText moneyInput;
	EditText discountInput;
	/**
	 * Expected to be 1, 2 or 3. Any other value opens showVipDialog with empty fields and no tier
	 * image set.
	 */
	int selectedVip = 1;
	/**
	 * 0 means off and any other value means on, as updateVerifyIcon tests; vipEnabled follows the
	 * same rule.
	 */
	int verifyEnabled = 0;	//审核
	int vipEnabled = 0;	//VIP开关
	double unusedAmount = 0,unusedRate = 0;
	double vip1Amount = 0,vip2Amount = 0,vip3Amount = 0;
	double vip1Rate = 0,vip2Rate = 0,vip3Rate = 0;
	LinearLayout waitingLayout;
	boolean initialized = false;

	final void updateVerifyIcon() {
		if(verifyEnabled == 0) {
			yanzhengImage.setImageResource(R.drawable.xunxin_close);
		}
		else {
			yanzhengImage.setImageResource(R.drawable.xunxin_open);
		}
	}

	/**
	 * Tiers other than 1 to 3 are ignored. For example, setVipInfo(2, 500.0, 8.5) shows "500.0"
	 * and "8.5" in tier 2, hides its hint, reveals its row and stores 500.0 and 8.5 in vip2Amount
	 * and vip2Rate.
	 */
	final void setVipInfo(int vipStatus,double money,double discount) {
		if(vipStatus == 1) {
			vip1Money.setText(String.valueOf(money));
			vip1Discount.setText(String.valueOf(discount));
			vip1Hint.setVisibility(View.GONE);
			vip1Container.setVisibility(View.VISIBLE);
			vip1Amount = money;
			vip1Rate = discount;
		}
		else if(vipStatus == 2) {
			vip2Money.setText(String.valueOf(money));
			vip2Discount.setText(String.valueOf(discount));
			vip2Hint.setVisibility(View.GONE);
			vip2Container.setVisibility(View.VISIBLE);
			vip2Amount = money;
			vip2Rate = discount;
		}
		else if(vipStatus == 3) {
			vip3Money.setText(String.valueOf(money));
			vip3Discount.setText(String.valueOf(discount));
			vip3Hint.setVisibility(View.GONE);
			vip3Container.setVisibility(View.VISIBLE);
			vip3Amount = money;
			vip3Rate = discount;
		}
	}

	final void updateVipIcon() {
		if(vipEnabled == 0) {
			this.vipSwitchImage.setImageResource(R.drawable.xunxin_close);
		}
		else {
			this.vipSwitchImage.setImageResource(R.drawable.xunxin_open);
		}
	}

	/**
	 * Enabling asks for confirmation, and the callbacks decide what happens next. Disabling shows
	 * the waiting overlay and sends the update directly.
	 */
	final void onVerifyToggle() {
		CommonDialog dialog = new CommonDialog(MemberSettingActivity.this,"MemberDetailActivity",1);
		if(this.verifyEnabled == 0) {
			dialog.setTitle("确认开启？");
			dialog.setMessage("开启验证后，买家需在您的同意申请后，才能成为您的会员！");
			dialog.setConfirmButton(new ConfirmDialogCallback(this,dialog),"确定");
			dialog.setCancelButton(new CancelDialogCallback(this,dialog),"取消");
			dialog.showNext();
		}
		else {
			waitingLayout.setVisibility(View.VISIBLE);
			StoreHttpInterface storeHttpInterface = new StoreHttpInterface(MemberSettingActivity.this,handler,3);
			// Sends verification off (0), tagged with message code 3.
			storeHttpInterface.updateStoreYz(0);
		}
	}

	/**
	 * The inputs are kept in fields because the confirm listener receives only the activity. They
	 * are replaced each time the dialog opens.
	 */
	final void showVipDialog() {
		ContextThemeWrapper ctx = new ContextThemeWrapper(this,R.style.AppBaseTheme);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		final View content = layoutInflater.inflate(R.layout.membervip_dialog, null);
		ImageView vipImg = (ImageView)content.findViewById(R.id.vip_img);
		moneyInput = (EditText)content.findViewById(R.id.money);
		discountInput = (EditText)content.findViewById(R.id.dazhe);
		if(selectedVip == 1) {
			vipImg.setImageResource(R.drawable.member_vip1);
			// The dialog is pre-filled from the displayed text, for example "500.0", not from the
			// stored amount fields.
			moneyInput.setText(this.vip1Money.getText());
			discountInput.setText(this.vip1Discount.getText());
		}
		else if(selectedVip == 2) {
			vipImg.setImageResource(R.drawable.member_vip2);
			moneyInput.setText(this.vip2Money.getText());
			discountInput.setText(this.vip2Discount.getText());
		}
		else if(selectedVip == 3) {
			vipImg.setImageResource(R.drawable.member_vip3);
			moneyInput.setText(this.vip3Money.getText());
			discountInput.setText(this.vip3Discount.getText());
		}
		new AlertDialog.Builder(ctx).setView(content)
		.setPositiveButton("确定", new VipDiscountConfirmListener(this))
		.setNegativeButton("取消", new DialogShowListener(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no network the layout is never set. onDestroy still works, because handler is
		// created at construction.
		if(!NetworkUtil.isNetworkAvailable((Context) this)) {
			this.finish();
		}
		else {
			setContentView(R.layout.membersetting_activity);
			TitleBarHelper titleBar = this.getTitleBar();
			titleBar.setAppName("会员设置",Color.rgb(255, 255, 255));
			titleBar.setBackButton(R.drawable.back_btn, new SettingFinishListener(this));
			this.initialized = false;
			this.vip1Container = (RelativeLayout) this.findViewById(R.id.vip1_rl);
			this.vip2Container = (RelativeLayout) this.findViewById(R.id.vip2_rl);
			this.vip3Container = (RelativeLayout) this.findViewById(R.id.vip3_rl);
			this.vip1Hint = (TextView) this.findViewById(R.id.vip_textview1);
			this.vip2Hint = (TextView) this.findViewById(R.id.vip_textview2);
			this.vip3Hint = (TextView) this.findViewById(R.id.vip_textview3);
			yanzhengLayout = (RelativeLayout) this.findViewById(R.id.yanzheng_rl);
			vip1Layout = (RelativeLayout) this.findViewById(R.id.member_vip1);
			vip2Layout = (RelativeLayout) this.findViewById(R.id.member_vip2);
			vip3Layout = (RelativeLayout) this.findViewById(R.id.member_vip3);
			vip1Money = (TextView) findViewById(R.id.vip1_money);
			vip2Money = (TextView) findViewById(R.id.vip2_money);
			vip3Money = (TextView) findViewById(R.id.vip3_money);
			vip1Discount = (TextView) findViewById(R.id.vip1_dazhe);
			vip2Discount = (TextView) findViewById(R.id.vip2_dazhe);
			vip3Discount = (TextView) findViewById(R.id.vip3_dazhe);
			yanzhengImage = (ImageView) findViewById(R.id.yanzheng);
			vipSwitchImage = (ImageView) findViewById(R.id.vip_btn);
			vipLayout = (RelativeLayout) findViewById(R.id.vip_rl);
			waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
			waitingLayout.setVisibility(View.VISIBLE);
			//加载会员VIP详细信息
			StoreHttpInterface storeHttpInterface = new StoreHttpInterface(MemberSettingActivity.this,handler,1);
			storeHttpInterface.loadStoreVip();
			// Both switch states come from local preferences, not from the VIP request above.
			this.verifyEnabled = StorePrefs.getInstance().getStoreyz();
			this.updateVerifyIcon();
			this.vipEnabled = StorePrefs.getInstance().getMemberVip();
			this.updateVipIcon();
			yanzhengLayout.setOnClickListener(new SettingSaveListener(this));
			vipLayout.setOnClickListener(new MemberLevelSwitchListener(this));
			vip1Layout.setOnClickListener(new Vip1ClickListener(this));
			vip2Layout.setOnClickListener(new Vip2ClickListener(this));
			vip3Layout.setOnClickListener(new Vip3ClickListener(this));
		}
	}

	Handler handler = new MemberSettingHandler(this);

	@Override
	protected void onDestroy() {
		// Queued messages with codes 1 to 4 are dropped before the activity is torn down.
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
		super.onDestroy();
	}

}
