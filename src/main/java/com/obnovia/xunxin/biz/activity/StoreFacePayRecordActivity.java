/*
 * Shows the store's direct payment records in a list. onCreate sets up the title bar, then
 * initViews creates the adapter and shows a waiting view. loadRecords starts a background load of
 * the first page, attaches the adapter and an item click listener, and starts a sync with the
 * version stamp stored under "facepay". The load task, click listener, broadcast receiver and
 * handler are separate classes holding this activity. showDetailDialog fills a dialog with one
 * order's details.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.bean.FacePayOrder;
import com.obnovia.lib.xxbiz.dao.FacePayDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.FacePayHttp;
import com.obnovia.xunxin.biz.adapter.FacePayRecordAdapter;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 直接支付记录
 */
public class StoreFacePayRecordActivity extends BaseTitleBarActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this object. An older
	 * instance destroyed after a newer one was created therefore leaves the newer reference in
	 * place.
	 */
	private static StoreFacePayRecordActivity instance = null;
	private ListView recordList;
	TextView emptyText;
	List records;
	FacePayDao recordLoader;
	FacePayRecordAdapter adapter;
	View waitingView;
	private final int requestCode = 106;

	private String TAG = "StoreFacePayRecordActivity";
	private AlertDialog detailDialog;
	private Dialog loadingDialog = null;

	private TitleBarHelper titleBar24 = null;

	/**
	 * The receiver registered here is unregistered in onDestroy, so the two calls must stay
	 * paired.
	 */
	private void initViews() {
		records = new ArrayList();
		emptyText = (TextView) findViewById(R.id.nodata_tv);
		adapter = new FacePayRecordAdapter(this);
		recordList = (ListView) findViewById(R.id.BalanceDital_list);
		waitingView = findViewById(R.id.xunxin_waiting);
		waitingView.setVisibility(View.VISIBLE);

		IntentFilter intentFilter = new IntentFilter();
		registerReceiver(receiver, intentFilter);

	}

	/**
	 * Shows the dialog before filling its fields; the views are updated in place while it is
	 * visible. Each call replaces detailDialog with the new dialog.
	 */
	void showDetailDialog(FacePayOrder bean) {
		View alertdialog = LayoutInflater.from(this).inflate(
				R.layout.facepay_dialog, null);
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this,
				R.style.AppBaseTheme);
		detailDialog = new AlertDialog.Builder(wrapper).setView(alertdialog)
				.show();

		TextView memberName_tv = (TextView) alertdialog
				.findViewById(R.id.membername_tv);
		TextView paymoney_tv = (TextView) alertdialog
				.findViewById(R.id.paymoney_tv);
		TextView allmoney_tv = (TextView) alertdialog
				.findViewById(R.id.allmoney_tv);
		TextView discount_tv = (TextView) alertdialog
				.findViewById(R.id.discount_tv);
		TextView coupons_tv = (TextView) alertdialog
				.findViewById(R.id.coupons_tv);
		TextView createtime_tv = (TextView) alertdialog
				.findViewById(R.id.createtime_tv);
		TextView facepayid_tv = (TextView) alertdialog
				.findViewById(R.id.facepayid_tv);
		TextView payname_tv = (TextView) alertdialog
				.findViewById(R.id.payname_tv);
		TextView ps_tv = (TextView) alertdialog.findViewById(R.id.ps_tv);

		// 赋值
		if (TextUtils.isEmpty(bean.remark)) {
			ps_tv.setText("未备注");
		} else {
			ps_tv.setText(bean.remark);
		}
		// A contact name found for the buyer id is preferred, and an empty result falls back to
		// the order's member name.
		String buyerName = AppUtils.getContactName(bean.buyerId);
		memberName_tv.setText(TextUtils.isEmpty(buyerName) ? bean.memberName
				: buyerName);
		// Two fixed decimals: for example, 12.5 becomes "12.50".
		DecimalFormat df = new DecimalFormat("0.00");
		paymoney_tv.setText(String.valueOf(df.format(bean.payMoney)));
		allmoney_tv.setText(String.valueOf(df.format(bean.allMoney)));
		// A discount of exactly 1 means full price. Otherwise the factor times ten is shown with
		// 折; for example, 0.85 gives "8.50折".
		if (bean.discount == 1) {
			discount_tv.setText("未打折");
		} else {
			discount_tv.setText(String.valueOf(df.format((bean.discount * 10)))
					+ "折");
		}

		if (bean.useCoupons == 1) {
			// 使用了优惠券
			if (TextUtils.isEmpty(bean.couponsInfo)) {
				// 无优惠券信息详情 按无优惠券处理
				coupons_tv.setText("暂未使用优惠券");
			} else {
				try {
					JSONObject coupons = new JSONObject(bean.couponsInfo);

					Coupon couponsBean = new Coupon(coupons);
					// A positive minimum spend gives a label of "满", the limit, "减" and the coupon
					// amount. Otherwise the coupon name is shown.
					if (couponsBean.limitMoney > 0) {
						// 有条件的优惠券
						coupons_tv.setText("满" + couponsBean.limitMoney + "减"
								+ couponsBean.couponsMoney + "优惠券");
					} else {
						// 无门槛的优惠券，显示名称
						coupons_tv.setText(couponsBean.couponsName);
					}
				} catch (JSONException e) {
					// On malformed JSON the coupon view keeps the text from its layout.
					e.printStackTrace();
				}
			}
		} else {
			// 未使用优惠券
			coupons_tv.setText("暂未使用优惠券");
		}
		payname_tv.setText(bean.payName);
		// Shown as year, month and day in Chinese form, followed by 24-hour time.
		createtime_tv.setText(DateUtil.format(bean.createTime,
				"yyyy年MM月dd日 HH:mm"));
		facepayid_tv.setText(String.valueOf(bean.orderId));
	}

	private BroadcastReceiver receiver = new StoreFacePayRecordReceiver(this);

	private Handler handler = new StoreFacePayRecordHandler(this);

	/**
	 * 加载记录列表，并同步最新记录
	 */
	private void loadRecords() {
		// A new loader is created on every call, before the first-page task starts. The adapter is
		// attached right away, so the list exists while the page load and the sync are still
		// running.
		recordLoader = new FacePayDao();
		// 后台加载第一页记录
		new StoreFacePayRecordLoadTask(this).execute(0);

		// 默认立即使用adapter
		recordList.setAdapter(adapter);
		// 列表项点击
		recordList
				.setOnItemClickListener(new StoreFacePayRecordItemClickListener(
						this));

		// 同步最新记录列表
		String versionStamp = VersionDao.getInstance().getVersionValue(
				"facepay");

		FacePayHttp http = new FacePayHttp(this, handler, 100);
		http.syncFacePay(versionStamp);

	}

	private void initExtras() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 界面创建，初始化必要的参数
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose lookups need it. initViews must in turn
		// come before loadRecords, which uses recordList and adapter.
		setContentView(R.layout.storefacepay_detail_activity);
		instance = this;

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("直接支付记录", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new StoreFacePayRecordCloseListener(this));

		/** 界面资源初始化 */
		initViews();
		/** 载入数据 */
		loadRecords();
		initExtras();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initViews.
		unregisterReceiver(receiver);
		if (instance == this) {
			instance = null;
		}
	}

}
