/*
 * An Android screen that lets a merchant edit a store's profile. The profile comes in as a
 * serialized StoreBean extra. onCreate builds the views and a payment-method grid from that bean,
 * then copies its values into the fields. Taps open time pickers, an image chooser (request 0) or
 * a map editor (request 2). onActivityResult writes the chosen head image or location back to the
 * screen and the bean. Payment toggles change the bean's pay flags in place, and validateForm
 * checks those flags and the order phone before a save.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.bean.DeliveryInfo;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.lib.xxbiz.service.StoreCenterService;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;
import com.obnovia.xunxin.biz.adapter.SelectCouponListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TimePickerHelper;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreInformationEditorActivity extends BaseTitleBarActivity implements
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

	private ImageView storeHeadImage;
	private TextView storeNameText;
	TextView businessStartTimeText;
	TextView businessEndTimeText;
	TextView sendStartTimeText;
	TextView sendEndTimeText;
	EditText sendMoneyEditOne;
	EditText sendMoneyEditTwo;
	EditText sendMoneyEditThree;
	EditText sendMoneyEditFour;
	EditText orderTelEdit;
	private LinearLayout orderTelLayout;
	private RelativeLayout payLayout;
	private GridView payGridView;
	EditText storeTelEdit;
	TextView mapAddressText;
	EditText sharkMoneyEdit;
	EditText sharkNumEdit;
	EditText storeContentEdit;
	EditText storeAddressEdit;

	private RelativeLayout addressFocusLayout;

	private DisplayImageOptions displayOptions;

	LinearLayout waitingLayout;

	/**
	 * Profile being edited: onItemClick toggles its pay flags and onActivityResult sets its
	 * location, so it holds edits beyond what the text fields show.
	 */
	StoreBean storeData = null;

	/**
	 * Built in the constructor, so it exists before onCreate runs.
	 */
	Handler handler;

	private RelativeLayout registerLayout;
	RelativeLayout couponsLayout;
	private ListView couponListOne;
	private ListView couponListTwo;
	RelativeLayout couponsLayoutTwo;
	TextView limitTypeText;
	TextView limitTypeTextTwo;
	TextView couponMoneyText;
	TextView couponMoneyTextTwo;
	TextView limitMoneyText;
	TextView limitMoneyTextTwo;
	TextView limitTimeText;
	TextView limitTimeTextTwo;
	RelativeLayout couponAddOne;
	RelativeLayout couponAddTwo;
	EditText signatureEdit;
	/**
	 * Both coupon adapters wrap the same coupons list; each keeps its own checkedPosition, so the
	 * two panels can mark different rows.
	 */
	SelectCouponListAdapter couponAdapter;
	SelectCouponListAdapter couponAdapterTwo;
	Coupon selectedCoupon;
	Coupon selectedCouponTwo;
	/**
	 * Filled once from CouponDao in initViews; bindStoreData searches it by coupon id.
	 */
	List coupons;

	/**
	 * One HashMap per payment method the store may offer, in grid order; "payid" (0 cash, 1
	 * WeChat, 2 UnionPay, 3 balance, 4 Alipay) maps a grid position back to a StoreBean flag in
	 * onItemClick.
	 */
	private List payItems = new ArrayList();

	StoreCenterService dataService;

	/**
	 * Local path of the head image picked by the chooser; empty until request 0 returns.
	 */
	String photoPath = "";

	public AlertDialog dialog = null;

	public StoreInformationEditorActivity() {
		handler = new StoreInformationEditorHandler(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.storehead_img:
			Intent headPicIntent = new Intent(this,
					MultiBucketChooserActivity.class);
			// Asks the chooser for a single picture with a 1:1 crop; the result comes back to
			// onActivityResult under request code 0.
			headPicIntent.putExtra("key_bucket_type", 1);
			headPicIntent.putExtra("key_activity_type",
					"activity_start_for_result");
			headPicIntent.putExtra("MaxPic", 1);
			headPicIntent.putExtra("title", "门店头像");
			
			headPicIntent.putExtra("PhotoZoom", true);
			headPicIntent.putExtra("aspectX", 1);
			headPicIntent.putExtra("aspectY", 1);
			
			startActivityForResult(headPicIntent, 0);
			break;
		case R.id.yyStartTime_tv:
			// Each picker starts from the text the field shows now and writes the chosen time back
			// into that same TextView.
			TimePickerHelper yytimepickerhelper = new TimePickerHelper(this,
					businessStartTimeText.getText().toString());
			yytimepickerhelper.showTimePickerDialog(businessStartTimeText);
			break;
		case R.id.yyEndTime_tv:
			TimePickerHelper yyendtimepickerhelper = new TimePickerHelper(this,
					businessEndTimeText.getText().toString());
			yyendtimepickerhelper.showTimePickerDialog(businessEndTimeText);
			break;
		case R.id.sendStartTime_tv:
			TimePickerHelper starttimepickerhelper = new TimePickerHelper(this,
					sendStartTimeText.getText().toString());
			starttimepickerhelper.showTimePickerDialog(sendStartTimeText);
			break;
		case R.id.sendEndTime_tv:
			TimePickerHelper endtimepickerhelper = new TimePickerHelper(this,
					sendEndTimeText.getText().toString());
			endtimepickerhelper.showTimePickerDialog(sendEndTimeText);
			break;
		case R.id.addressfocus_ll:
			// Passes the current position and coordinates so the map opens where the store is; the
			// edited values return under request code 2.
			Intent intent = new Intent(this, BaiDuMapEditActivity.class);
			intent.putExtra("address", storeData.position);
			intent.putExtra("longitude", storeData.longitude);
			intent.putExtra("latitude", storeData.latitude);
			startActivityForResult(intent, 2);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_informationeditor_activity);
		TitleBarHelper titlebar = getTitleBar();
		titlebar.setAppName("编辑商铺资料", Color.rgb(255, 255, 255));
		titlebar.setBackButton(R.drawable.back_btn,
				new StoreInformationEditorCloseListener(this));
		titlebar.setRightText("保存", new StoreInformationEditorSaveListener(this));
		// initViews must run first: bindStoreData writes into the views it finds and reads the
		// coupons list it loads.
		initViews();
		bindStoreData();
	}

	private void initViews() {

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.seller_member_icon)
				.showImageForEmptyUri(R.drawable.seller_member_icon)
				.showImageOnFail(R.drawable.seller_member_icon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		storeData = new StoreBean();
		// Replaces the new bean with the intent extra; every field read below assumes the extra
		// "storeData" was supplied.
		storeData = (StoreBean) getIntent().getSerializableExtra("storeData");

		storeContentEdit = (EditText) findViewById(R.id.storecontent_et);
		storeContentEdit.setOnTouchListener(this);
		storeAddressEdit = (EditText) findViewById(R.id.storeaddress_et);
		storeAddressEdit.setOnTouchListener(this);

		storeHeadImage = (ImageView) findViewById(R.id.storehead_img);
		storeNameText = (TextView) findViewById(R.id.storename_tv);
		businessStartTimeText = (TextView) findViewById(R.id.yyStartTime_tv);
		businessEndTimeText = (TextView) findViewById(R.id.yyEndTime_tv);
		sendStartTimeText = (TextView) findViewById(R.id.sendStartTime_tv);
		sendEndTimeText = (TextView) findViewById(R.id.sendEndTime_tv);
		sendMoneyEditOne = (EditText) findViewById(R.id.sendmoney_et_one);
		sendMoneyEditTwo = (EditText) findViewById(R.id.sendmoney_et_two);
		sendMoneyEditThree = (EditText) findViewById(R.id.sendmoney_et_three);
		sendMoneyEditFour = (EditText) findViewById(R.id.sendmoney_et_four);
		orderTelEdit = (EditText) findViewById(R.id.store_ordertel_et);
		orderTelLayout = (LinearLayout) findViewById(R.id.store_ordertel_ll);
		payLayout = (RelativeLayout) findViewById(R.id.pay_ll);
		payGridView = (GridView) findViewById(R.id.pay_gridview);
		payGridView.setOnItemClickListener(this);
		HashMap cashMap = null;
		
		// A method appears in the grid only when its cl flag is 1; its own flag (here cashPay)
		// only picks the checked or unchecked icon.
		if(storeData.clCashPay==1){
			cashMap = new HashMap();
			if(storeData.cashPay==1){
				cashMap.put("selectimg", R.drawable.pay_select);
			}else{
				cashMap.put("selectimg", R.drawable.pay_noselect);
			}
			cashMap.put("payimg", R.drawable.store_nopay);
			cashMap.put("payid", 0);
			payItems.add(cashMap);
		}
		
		if(storeData.clWxPay==1){
			HashMap wxMap = new HashMap();
			if(storeData.wxPay==1){
				wxMap.put("selectimg", R.drawable.pay_select);
			}else{
				wxMap.put("selectimg", R.drawable.pay_noselect);
			}
			wxMap.put("payimg", R.drawable.store_wx_pay);
			wxMap.put("payid", 1);
			payItems.add(wxMap);
		}
		
		if(storeData.clUnionPay==1){
			HashMap unionMap = new HashMap();
			if(storeData.unionPay==1){
				unionMap.put("selectimg", R.drawable.pay_select);
			}else{
				unionMap.put("selectimg", R.drawable.pay_noselect);
			}
			unionMap.put("payimg", R.drawable.unionpay);
			unionMap.put("payid", 2);
			payItems.add(unionMap);
		}
		
		if(storeData.clBalancePay==1){
			HashMap balanceMap = new HashMap();
			if(storeData.balancePay==1){
				balanceMap.put("selectimg", R.drawable.pay_select);
			}else{
				balanceMap.put("selectimg", R.drawable.pay_noselect);
			}
			balanceMap.put("payimg", R.drawable.store_balancepay);
			balanceMap.put("payid", 3);
			payItems.add(balanceMap);
		}
		
		if(storeData.clAliPay==1){
			HashMap aliMap = new HashMap();
			if(storeData.aliPay==1){
				aliMap.put("selectimg", R.drawable.pay_select);
			}else{
				aliMap.put("selectimg", R.drawable.pay_noselect);
			}
			aliMap.put("payimg", R.drawable.store_alipay);
			aliMap.put("payid", 4);
			payItems.add(aliMap);
		}
		
		if(payItems.size()>0){
			// Sizes the grid to fit its rows: rows = (items + 1) / 2, so 3 items give 2 rows, and
			// height = rows × 40dp − 15dp. At density 2 that is 2 × 80 − 30 = 130 px.
			int paddingHeight = com.obnovia.lib.util.AppUtils.dip2px(this, 15.0F);
			int lineNum = (payItems.size()+1)/2;
			int dpnum = lineNum*com.obnovia.lib.util.AppUtils.dip2px(this, 40.0F);
			ViewGroup.LayoutParams para;   
			para = payGridView.getLayoutParams();   
			para.height = dpnum-paddingHeight;   
			payGridView.setLayoutParams(para);
			
			payLayout.setVisibility(View.VISIBLE);
			SimpleAdapter payAdapter = new SimpleAdapter(this, payItems,
					R.layout.pay_girditem, new String[] { "selectimg", "payimg" },
					new int[] { R.id.select_iv, R.id.pay_iv });
			payGridView.setAdapter(payAdapter);
		}else{
			// With no method enabled, the whole payment section is hidden.
			payLayout.setVisibility(View.GONE);
		}

		storeTelEdit = (EditText) findViewById(R.id.store_tel_et);
		mapAddressText = (TextView) findViewById(R.id.mapaddress_tv);

		sharkMoneyEdit = (EditText) findViewById(R.id.order_sharkmoney_et);
		sharkNumEdit = (EditText) findViewById(R.id.order_sharknum_et);

		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
		addressFocusLayout = (RelativeLayout) findViewById(R.id.addressfocus_ll);

		storeHeadImage.setOnClickListener(this);
		businessStartTimeText.setOnClickListener(this);
		businessEndTimeText.setOnClickListener(this);
		sendStartTimeText.setOnClickListener(this);
		sendEndTimeText.setOnClickListener(this);
		addressFocusLayout.setOnClickListener(this);

		registerLayout = (RelativeLayout) findViewById(R.id.register_rl);

		couponsLayout = (RelativeLayout) findViewById(R.id.coupons_rl);
		couponListTwo = (ListView) findViewById(R.id.list_coupons_two);
		couponsLayoutTwo = (RelativeLayout) findViewById(R.id.coupons_rl_two);
		couponAddOne = (RelativeLayout) findViewById(R.id.add_iv1);
		couponAddTwo = (RelativeLayout) findViewById(R.id.add_iv1_two);
		couponMoneyText = (TextView) findViewById(R.id.coupons_money_tv);
		couponMoneyTextTwo = (TextView) findViewById(R.id.coupons_money_tv_two);
		limitMoneyText = (TextView) findViewById(R.id.limitmoney_tv);
		limitMoneyTextTwo = (TextView) findViewById(R.id.limitmoney_tv_two);
		limitTimeText = (TextView) findViewById(R.id.limittime_tv);
		limitTimeTextTwo = (TextView) findViewById(R.id.limittime_tv_two);
		// The same list backs both coupon panels: the register coupon in panel one and the
		// recommend coupon in panel two.
		coupons = CouponDao.getInstance().getAllCoupons();
		couponListOne = (ListView) findViewById(R.id.list_coupons);
		limitTypeText = (TextView) findViewById(R.id.limittype_tv);
		limitTypeTextTwo = (TextView) findViewById(R.id.limittype_tv_two);
		signatureEdit = (EditText) findViewById(R.id.signature_et);

		couponAdapter = new SelectCouponListAdapter(this, coupons);
		couponAdapterTwo = new SelectCouponListAdapter(this, coupons);

		// Cleared here, before bindStoreData may set it, so panel one starts with nothing chosen.
		selectedCoupon = null;
		couponListOne.setAdapter(couponAdapter);
		couponListTwo.setAdapter(couponAdapterTwo);

		couponListOne
				.setOnItemClickListener(new CouponOneItemClickListener(this));
		
		couponListTwo
				.setOnItemClickListener(new CouponTwoItemClickListener(this));
		couponAddOne.setOnClickListener(new CouponAddOneClickListener(this));
		couponAddTwo.setOnClickListener(new CouponAddTwoClickListener(this));
		couponsLayout.setOnClickListener(new CouponsLayoutClickListener(this));
		couponsLayoutTwo.setOnClickListener(new CouponsTwoLayoutClickListener(this));
	}
	
	/**
	 * 显示不可用分类
	 */
	void showUnavailableCategories(Coupon coupon) {
		// 显示不可用分类
		List<String> limitClassList = coupon.getLimitClassIds();
		// Joins the category names with "、" and no trailing separator. For example, two ids whose
		// names are A and B give "A、B". An empty list leaves the string empty, and the text then
		// says that every category can be used.
		String unAvailClassName = "";
		for (int i = 0; i < limitClassList.size(); i++) {
			if (i < limitClassList.size() - 1) {
				unAvailClassName += ClassDao.getInstance().getNameById(limitClassList.get(i)) + "、";
			} else {
				unAvailClassName += ClassDao.getInstance().getNameById(limitClassList.get(i));
			}
		}
		if (!TextUtils.isEmpty(unAvailClassName)) {
			limitTypeText.setText("不可用分类：" + unAvailClassName);
		} else {
			limitTypeText.setText("不可用分类：" + "所有分类都可用");
		}
	}
	
	/**
	 * Same as showUnavailableCategories but writes into the second coupon panel's label.
	 */
	void showUnavailableCategoriesTwo(Coupon coupon) {
		// 显示不可用分类
		List<String> limitClassList = coupon.getLimitClassIds();
		String unAvailClassName = "";
		for (int i = 0; i < limitClassList.size(); i++) {
			if (i < limitClassList.size() - 1) {
				unAvailClassName += ClassDao.getInstance().getNameById(limitClassList.get(i)) + "、";
			} else {
				unAvailClassName += ClassDao.getInstance().getNameById(limitClassList.get(i));
			}
		}
		if (!TextUtils.isEmpty(unAvailClassName)) {
			limitTypeTextTwo.setText("不可用分类：" + unAvailClassName);
		} else {
			limitTypeTextTwo.setText("不可用分类：" + "所有分类都可用");
		}
	}

	private void bindStoreData() {

		// The head image loads only when the label URL is non-empty; otherwise the view keeps its
		// layout default.
		if (storeData != null && !"".equals(storeData.label)) {
			ImageLoader.getInstance().displayImage(storeData.label,
					storeHeadImage, displayOptions);
		}
		storeNameText.setText(storeData.storeName);
		sharkMoneyEdit.setText(String.valueOf(storeData.orderSharkMoney));
		sharkNumEdit.setText(String.valueOf(storeData.orderSharkNum));

		storeTelEdit.setText(storeData.tel);
		mapAddressText.setText(storeData.position);
		storeAddressEdit.setText(storeData.address);
		storeContentEdit.setText(storeData.description);

		// The four delivery-fee edits are filled only when there are at least four tiers. Each
		// edit takes a tier's money only if that tier sits at the expected index with the expected
		// distance: 300, 500, 1000, and 1000 with isMore == 1 for the fourth. Anything else leaves
		// the edit empty.
		if ((storeData.goodsList != null) && (storeData.goodsList.size() > 3)) {
			if (((DeliveryInfo) storeData.goodsList.get(0)).distance == 300) {
				sendMoneyEditOne
						.setText(String.valueOf(((DeliveryInfo) storeData.goodsList.get(0)).money));
			}
			if (((DeliveryInfo) storeData.goodsList.get(1)).distance == 500) {
				sendMoneyEditTwo
						.setText(String.valueOf(((DeliveryInfo) storeData.goodsList.get(1)).money));
			}
			if (((DeliveryInfo) storeData.goodsList.get(2)).distance == 1000) {
				sendMoneyEditThree
						.setText(String.valueOf(((DeliveryInfo) storeData.goodsList.get(2)).money));
			}
			if (((DeliveryInfo) storeData.goodsList.get(3)).distance == 1000)
				if (((DeliveryInfo) storeData.goodsList.get(3)).isMore == 1) {
					sendMoneyEditFour
							.setText(String.valueOf(((DeliveryInfo) storeData.goodsList.get(3)).money));
				}
		}
		
		String ybStartStr = "";
		String ybOverStr = "";
		String sendStartStr = "";
		String sendOverStr = "";
		// Times are stored as "start—end", split on "——" if present, else on "-". For example
		// "08:00-22:00" gives "08:00" and "22:00". A value like "-" splits to an empty array, so
		// indexing throws, and the catch leaves any unset strings empty.
		try {
			if(!TextUtils.isEmpty(storeData.workingTime)){
				String[] workingTimes;
				if(storeData.workingTime.contains("——")){
					workingTimes = storeData.workingTime.split("——");
				}else{
					workingTimes = storeData.workingTime.split("-");
				}
				// A value with no separator gives only the start. The end then stays empty and
				// sendTime is still parsed.
				ybStartStr = workingTimes[0];
				ybOverStr = workingTimes.length > 1 ? workingTimes[1] : "";
			}
			if(!TextUtils.isEmpty(storeData.sendTime)){
				String[] sendTimes;
				if(storeData.sendTime.contains("——")){
					sendTimes = storeData.sendTime.split("——");
				}else{
					sendTimes = storeData.sendTime.split("-");
				}
				sendStartStr = sendTimes[0];
				sendOverStr = sendTimes.length > 1 ? sendTimes[1] : "";
			}
		} catch (Exception e) {
		}

		businessStartTimeText.setText(ybStartStr);
		businessEndTimeText.setText(ybOverStr);
		sendStartTimeText.setText(sendStartStr);
		sendEndTimeText.setText(sendOverStr);
		orderTelEdit.setText(storeData.bindOrderTel);

		signatureEdit.setText(storeData.signInfo);

		// A coupon id of 0 means none is set. Otherwise the first coupon with a matching id is
		// shown in panel one; if no id matches, selectedCoupon stays null and the panel keeps its
		// default look.
		if (storeData.registerCoupons != 0) {
			for (int i = 0; i < coupons.size(); i++) {
				if ((((Coupon) coupons.get(i)).couponsId == storeData.registerCoupons)) {
					selectedCoupon = (Coupon) coupons.get(i);
					// setBackground exists only from API 16, so older devices use the deprecated
					// setBackgroundDrawable.
					int selectApiVersion = Build.VERSION.SDK_INT;
					if(selectApiVersion >= 16){
						couponAddOne.setBackground(getResources().getDrawable(R.drawable.coupons_normal_bg));
					}else{
						couponAddOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupons_normal_bg));
					}
					
					couponMoneyText
							.setText(String.valueOf(selectedCoupon.couponsMoney));
					limitMoneyText.setText("消费满"+selectedCoupon.limitMoney+"元使用");
					
					// A limitTime of 0 means the coupon never expires; any other value is shown as
					// a count of days.
					if(selectedCoupon.limitTime == 0){
						limitTimeText.setText("使用期限：无期限");
					}else{
						limitTimeText.setText("使用期限："+selectedCoupon.limitTime+"天");
					}
					
					showUnavailableCategories(selectedCoupon);
					// Marks the matching row in the list and redraws it so the check shows.
					couponAdapter.checkedPosition = i;
					couponAdapter.notifyDataSetChanged();
					break;
				}
			}
		}

		// Same lookup as for the register coupon, but it fills panel two from recommendCoupons.
		if (storeData.recommendCoupons != 0) {
			for (int i = 0; i < coupons.size(); i++) {
				if ((((Coupon) coupons.get(i)).couponsId == storeData.recommendCoupons)) {
					selectedCouponTwo = (Coupon) coupons.get(i);
					int selectApiVersion = Build.VERSION.SDK_INT;
					if(selectApiVersion >= 16){
						couponAddTwo.setBackground(getResources().getDrawable(R.drawable.coupons_normal_bg));
					}else{
						couponAddTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupons_normal_bg));
					}
					
					couponMoneyTextTwo
							.setText(String.valueOf(selectedCouponTwo.couponsMoney));
					limitMoneyTextTwo.setText("消费满"+selectedCouponTwo.limitMoney+"元使用");
					if(selectedCouponTwo.limitTime == 0){
						limitTimeTextTwo.setText("使用期限：无期限");
					}else{
						limitTimeTextTwo.setText("使用期限："+selectedCouponTwo.limitTime+"天");
					}
					
					showUnavailableCategoriesTwo(selectedCouponTwo);
					couponAdapterTwo.checkedPosition = i;
					couponAdapterTwo.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	
	final void showSuccessDialog() {
		final CommonDialog commonDialog = new CommonDialog(this,
				"StoreInformationEditorActivity", 1);
		commonDialog.setTitle("恭喜您修改成功！");
		commonDialog.setMessage("");
		// The confirm button is wired to a callback that gets both this activity and the dialog.
		commonDialog.setConfirmButton(new StoreInformationEditorDialogCallback(this,commonDialog), "确定");
		commonDialog.showNext();
	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast shows. The pay test
	 * reads all five flags, including methods hidden from the grid. The order phone must be
	 * non-blank and at least 9 characters after trimming: "8888888" (7) fails with a hint to add
	 * the area code, while "05928888888" (11) passes.
	 */
	public boolean validateForm() {
		boolean retval = false;

		if (storeData.cashPay == 0 && storeData.wxPay == 0 && storeData.unionPay == 0 && storeData.balancePay == 0 && storeData.aliPay == 0) {
			Toast.makeText(this, "请选择至少一种支付方式", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(orderTelEdit.getText().toString().trim())) {
			Toast.makeText(this, "请填写订单提醒电话", Toast.LENGTH_SHORT).show();
		} else if (orderTelEdit.getText().toString().trim().length() < 9) {
			Toast.makeText(this, "订单提醒电话如果是座机请加上区号，例如“05928888888”,否则无法收到电话提醒", Toast.LENGTH_SHORT).show();
		} else {
			retval = true;
		}

		return retval;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the screen and bean keep their previous
		// values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// The chooser returns its paths under the standard Intent.EXTRA_STREAM key; only
				// the first path is used, in line with the MaxPic of 1 requested in onClick.
				ArrayList<String> mSelectPath = data
						.getStringArrayListExtra("android.intent.extra.STREAM");
				if ((mSelectPath != null) && (mSelectPath.size() > 0)) {
					photoPath = mSelectPath.get(0);

					Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
					storeHeadImage.setImageBitmap(bitmap);
				}
				break;
			case 1:
				// Decodes whatever path photoPath holds now and shows it in the head image.
				Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
				storeHeadImage.setImageBitmap(bitmap);
				break;
			case 2:
				// Copies the map result into the bean, so a later save sees the new location, and
				// shows the new address.
				storeData.latitude = data.getExtras().getDouble("latitude");
				storeData.longitude = data.getExtras().getDouble("longitude");
				storeData.position = data.getExtras().getString("address");
				mapAddressText.setText(data.getExtras().getString("address"));
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes payItems directly, since the grid's adapter shows that list in the same
		// order.
		ImageView selectiv = (ImageView)view.findViewById(R.id.select_iv);
		switch ((Integer)((HashMap)payItems.get(position)).get("payid")) {
		case 0:
			// Each case flips its flag between 0 and 1 and swaps the icon on the tapped row's own
			// view; the "selectimg" value stored in payItems is left unchanged.
			if(storeData.cashPay == 1){
				selectiv.setImageResource(R.drawable.pay_noselect);
				storeData.cashPay = 0;
			}else{
				storeData.cashPay = 1;
				selectiv.setImageResource(R.drawable.pay_select);
			}
			break;
		case 1:
			if(storeData.wxPay == 1){
				selectiv.setImageResource(R.drawable.pay_noselect);
				storeData.wxPay = 0;
			}else{
				storeData.wxPay = 1;
				selectiv.setImageResource(R.drawable.pay_select);
			}
			break;
		case 2:
			if(storeData.unionPay == 1){
				selectiv.setImageResource(R.drawable.pay_noselect);
				storeData.unionPay = 0;
			}else{
				storeData.unionPay = 1;
				selectiv.setImageResource(R.drawable.pay_select);
			}
			break;
		case 3:
			if(storeData.balancePay == 1){
				selectiv.setImageResource(R.drawable.pay_noselect);
				storeData.balancePay = 0;
			}else{
				storeData.balancePay = 1;
				selectiv.setImageResource(R.drawable.pay_select);
			}
			break;
		case 4:
			if(storeData.aliPay == 1){
				storeData.aliPay = 0;
				selectiv.setImageResource(R.drawable.pay_noselect);
			}else{
				storeData.aliPay = 1;
				selectiv.setImageResource(R.drawable.pay_select);
			}
			break;
		}
	}

	// Lets the multi-line edits scroll their own text instead of the page
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.storecontent_et:
		case R.id.storeaddress_et:
			// Stops the scrolling parent from taking the gesture while a finger is on one of the
			// multi-line edits, then hands control back on ACTION_UP.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the EditText still handles the touch
		// itself for cursor placement, scrolling and focus.
		return false;
	}
}
