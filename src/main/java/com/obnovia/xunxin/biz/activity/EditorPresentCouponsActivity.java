/*
 * Shows one present record from the "preaentbean" extra against the full coupon list from
 * CouponDao, either editable or read-only. onCreate reads the extras, builds the title bar, binds
 * views and the coupon adapter, and only then calls populateForm, which needs the list and
 * adapter. The separate listener classes get this activity and work on its package-visible fields,
 * such as selectedCoupon, couponAdapter and the list layouts. hasChanges compares the form against
 * presentRecord so that back can choose between showDiscardDialog and finish.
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

/**
 * 编辑礼券
 * 
 * Edits or deletes the gift coupon (present type 2) passed in the "preaentbean" extra. With the
 * "look" extra set the page is read-only. Saves reply to handler as what 1, deletes as what 2.
 */
public class EditorPresentCouponsActivity extends BaseTitleBarActivity {

	/**
	 * The record as received; hasChanges uses it as the baseline, and nothing here writes to it.
	 */
	PresentBean presentRecord;
	TextView nameInput;
	EditText pointsInput;
	EditText countInput;
	TextView priceView;
	TextView limitView;
	TextView periodView;
	private TextView limitTypeView;
	RelativeLayout listLayout;
	RelativeLayout selectedItemView;
	List couponList;
	SelectCouponListAdapter couponAdapter;
	/**
	 * Stays null until populateForm or a list pick sets it; while it is null, hasChanges ignores
	 * the coupon.
	 */
	Coupon selectedCoupon;
	View progressView;
	Context context;
	private boolean lookOnly = false;
	private ListView couponListView;

	/**
	 * Built when the instance is created, with this activity passed in.
	 */
	Handler handler = new PresentCouponsHandler(this);

	private void initTitleBar() {
		TitleBarHelper titleBar = this.getTitleBar();
		// Read-only mode gets only a back button, with no delete action.
		if (lookOnly) {
			titleBar.setAppName("查看礼券", Color.rgb(255, 255, 255));
			titleBar.setBackButton(R.drawable.back_btn, new EditorPresentCouponsBackClickListener(this));
		} else {
			titleBar.setAppName("编辑礼券", Color.rgb(255, 255, 255));
			titleBar.setBackButton(R.drawable.back_btn, new PresentCouponsBackOrExitClickListener(this));
			titleBar.setRightText("删除", new PresentCouponsDeleteClickListener(this));
		}
	}

	/**
	 * Shows which classes the coupon excludes, names joined with "、"; an empty list says all
	 * classes are usable.
	 */
	static void applySelectedCoupon(EditorPresentCouponsActivity activity, Coupon coupon) {
		// The id list must not be null; each id is turned into a class name through ClassDao, in
		// list order.
		List ids = coupon.getLimitClassIds();
		String names = "";
		for (int i = 0; i < ids.size(); i++) {
			names += ClassDao.getInstance().getNameById((String) ids.get(i));
			// The separator goes only between names, so three ids give two "、".
			if (i < ids.size() - 1) {
				names += "、";
			}
		}
		// The text is empty when there are no ids, which shows the all-classes-usable message.
		if (!TextUtils.isEmpty(names)) {
			activity.limitTypeView.setText("不可用分类：" + names);
		} else {
			activity.limitTypeView.setText("不可用分类：所有分类都可用");
		}
	}

	/**
	 * Fills the form from presentRecord and selects its coupon in the list.
	 */
	private void populateForm() {
		nameInput.setText(presentRecord.name);
		countInput.setText(String.valueOf(presentRecord.num));
		pointsInput.setText(String.valueOf(presentRecord.score));
		// A linear scan where the first coupon whose couponsId matches wins. If none matches,
		// selectedCoupon stays null, the coupon views keep their layout defaults and the adapter's
		// checked row is not touched.
		for (int i = 0; i < couponList.size(); i++) {
			Coupon coupon = (Coupon) couponList.get(i);
			if (coupon.couponsId != presentRecord.couponsId) {
				continue;
			}
			selectedCoupon = coupon;
			selectedItemView.setBackgroundResource(R.drawable.coupons_normal_bg);
			priceView.setText(String.valueOf(coupon.couponsMoney));
			limitView.setText("消费满" + coupon.limitMoney + "元使用");
			// A limitTime of 0 means no expiry, while 7 shows "使用期限：7天".
			if (coupon.limitTime == 0) {
				periodView.setText("使用期限：无期限");
			} else {
				periodView.setText("使用期限：" + coupon.limitTime + "天");
			}
			applySelectedCoupon(this, coupon);
			// The position is set before the notify so that the adapter redraws the highlight on
			// this row.
			couponAdapter.checkedPosition = i;
			couponAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * True when the name, count, points or chosen coupon differ from presentRecord.
	 */
	final boolean hasChanges() {
		// Each input is trimmed and compared as text. With num 5, the input " 5 " counts as
		// unchanged, while "05" counts as changed.
		return !nameInput.getText().toString().trim().equals(presentRecord.name)
				|| !countInput.getText().toString().trim().equals(String.valueOf(presentRecord.num))
				|| !pointsInput.getText().toString().trim().equals(String.valueOf(presentRecord.score))
				|| (selectedCoupon != null && selectedCoupon.couponsId != presentRecord.couponsId);
	}

	/**
	 * Each call builds a new dialog and two new listeners, and both listeners get this dialog
	 * instance.
	 */
	final void showDiscardDialog() {
		CommonDialog dialog = new CommonDialog(this, "EditorPresentCouponsActivity", 1);
		dialog.setTitle("确定要放弃编辑礼券?");
		dialog.setConfirmButton(new PresentCouponsDialogFinishListener(this, dialog), "确定");
		dialog.setCancelButton(new PresentCouponsDialogDismissListener(this, dialog), "取消");
		dialog.showNext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_presentcoupons_activity);
		context = this;
		Intent intent = getIntent();
		// Callers must supply a PresentBean under this key, because populateForm and hasChanges
		// read it with no null check.
		presentRecord = (PresentBean) intent.getSerializableExtra("preaentbean");
		lookOnly = intent.getBooleanExtra("look", false);
		// This must come after lookOnly is read, since the title bar branches on it.
		initTitleBar();

		selectedItemView = (RelativeLayout) findViewById(R.id.add_iv1);
		listLayout = (RelativeLayout) findViewById(R.id.coupons_rl);
		nameInput = (TextView) findViewById(R.id.pname1);
		countInput = (EditText) findViewById(R.id.pnum1);
		pointsInput = (EditText) findViewById(R.id.pvalues1);
		priceView = (TextView) findViewById(R.id.coupons_money_tv);
		limitView = (TextView) findViewById(R.id.limitmoney_tv);
		periodView = (TextView) findViewById(R.id.limittime_tv);
		limitTypeView = (TextView) findViewById(R.id.limittype_tv);
		progressView = getWaitingLayout();
		// The list and adapter must exist before populateForm, which indexes into both.
		couponList = CouponDao.getInstance().getAllCoupons();
		couponListView = (ListView) findViewById(R.id.list_coupons);
		couponAdapter = new SelectCouponListAdapter(context, couponList);
		couponListView.setAdapter(couponAdapter);
		TextView createText = (TextView) findViewById(R.id.create_tv);
		TextView cancelText = (TextView) findViewById(R.id.cancel_tv);
		// Read-only mode hides save and cancel and disables count and points, and it attaches no
		// listeners, so the coupon list cannot be opened.
		if (lookOnly) {
			createText.setVisibility(View.GONE);
			cancelText.setVisibility(View.GONE);
			countInput.setEnabled(false);
			pointsInput.setEnabled(false);
		} else {
			selectedItemView.setOnClickListener(new PresentCouponsShowListClickListener(this));
			listLayout.setOnClickListener(new PresentCouponsHideListClickListener(this));
			couponListView.setOnItemClickListener(new PresentCouponsItemClickListener(this));
			createText.setOnClickListener(new PresentCouponsSaveClickListener(this));
			cancelText.setOnClickListener(new EditorPresentCouponsCloseClickListener(this));
		}
		// This runs last, once every view and the adapter are bound.
		populateForm();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In read-only mode back falls through to the default handling. Returning true consumes
		// the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && !lookOnly) {
			// Same as the title's back button.
			if (hasChanges())
				showDiscardDialog();
			else
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
