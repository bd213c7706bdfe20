/*
 * Collects the store editor's form into storeData and submits it. After validateForm and a parse
 * check of the five amount fields, empty amounts become 0, coupons and the signature are copied or
 * cleared, and the time ranges are joined. If a new photo path is set, the image is uploaded first
 * and StoreInformationEditorUploadCallback submits with code 0; otherwise StoreCenterService
 * submits at once with code 100. Either reply reaches the activity's handler, which hides
 * waitingLayout.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.service.StoreCenterService;

class StoreInformationEditorSaveListener implements View.OnClickListener {

	final StoreInformationEditorActivity activity;
	
	StoreInformationEditorSaveListener(StoreInformationEditorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateForm() == false) {
			return;
		}
		// A lone "." passes the numberDecimal fields but does not parse.
		for (EditText money : new EditText[] { activity.sendMoneyEditOne, activity.sendMoneyEditTwo,
				activity.sendMoneyEditThree, activity.sendMoneyEditFour, activity.sharkMoneyEdit }) {
			// All amounts are checked before anything changes, so a bad value returns with no
			// state altered; an empty field is skipped because it counts as 0 below.
			try {
				String text = money.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					Double.valueOf(text);
				}
			} catch (NumberFormatException e) {
				Toast.makeText(activity, "金额格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// waitingLayout appears only after validation passes, and is hidden again by the handler's
		// reply or by the upload failure callback.
		activity.waitingLayout.setVisibility(View.VISIBLE);
		
		DeviceInfo.hideSoftInput(activity);
		
		// Example: "5" in the first field and an empty second give topMoney 5.0 and perMoney 0.0;
		// buildSendMoney then packs the four values into distanceInfo.
		double topMoney = TextUtils.isEmpty(activity.sendMoneyEditOne.getText().toString().trim()) ?
				0 : Double.valueOf(activity.sendMoneyEditOne.getText().toString().trim());
		double perMoney = TextUtils.isEmpty(activity.sendMoneyEditTwo.getText().toString().trim()) ?
				0 : Double.valueOf(activity.sendMoneyEditTwo.getText().toString().trim());
		
		double perMoneyContent = TextUtils.isEmpty(activity.sendMoneyEditThree.getText().toString().trim()) ?
				0 : Double.valueOf(activity.sendMoneyEditThree.getText().toString().trim());
		
		double freeMoney = TextUtils.isEmpty(activity.sendMoneyEditFour.getText().toString().trim()) ?
				0 : Double.valueOf(activity.sendMoneyEditFour.getText().toString().trim());
		
		//商铺订单电话
		activity.storeData.bindOrderTel = activity.orderTelEdit.getText().toString().trim();

		// With no coupon picked, id 0 and empty text clear any earlier registration coupon; when
		// one is picked, the info text is its money followed by a yuan-coupon suffix.
		if (activity.selectedCoupon != null) {
			activity.storeData.registerCoupons = activity.selectedCoupon.couponsId;
			activity.storeData.registerCouponsInfo = activity.selectedCoupon.couponsMoney+"元优惠券";
		} else {
			activity.storeData.registerCoupons = 0;
			activity.storeData.registerCouponsInfo = "";
		}
		if (activity.selectedCouponTwo != null) {
			activity.storeData.recommendCoupons = activity.selectedCouponTwo.couponsId;
			activity.storeData.recommendCouponsInfo = activity.selectedCouponTwo.couponsMoney+"元优惠券";
		} else {
			activity.storeData.recommendCoupons = 0;
			activity.storeData.recommendCouponsInfo = "";
		}
		// 商铺签名
		if (TextUtils.isEmpty(activity.signatureEdit.getText().toString().trim())) {
			activity.storeData.signInfo = "";
		} else {
			activity.storeData.signInfo = activity.signatureEdit.getText().toString().trim();
		}
		
		activity.storeData.distanceInfo = activity.storeData.buildSendMoney(topMoney, perMoney, perMoneyContent, freeMoney);
		// Start and end times are joined with a long dash; if either side is empty, the dash still
		// remains.
		activity.storeData.workingTime = activity.businessStartTimeText.getText().toString().trim()+"——"+activity.businessEndTimeText.getText().toString().trim();
		activity.storeData.sendTime = activity.sendStartTimeText.getText().toString().trim()+"——"+activity.sendEndTimeText.getText().toString().trim();
		if (TextUtils.isEmpty(activity.sharkMoneyEdit.getText().toString().trim())) {
			activity.storeData.orderSharkMoney = (double)0;
		} else {
			activity.storeData.orderSharkMoney = Double.valueOf(activity.sharkMoneyEdit.getText().toString().trim());
		}
		if (TextUtils.isEmpty(activity.sharkNumEdit.getText().toString().trim())) {
			activity.storeData.orderSharkNum = 0;
		} else {
			activity.storeData.orderSharkNum = Integer.valueOf(activity.sharkNumEdit.getText().toString().trim());
		}
		activity.storeData.description = activity.storeContentEdit.getText().toString();
		activity.storeData.tel = activity.storeTelEdit.getText().toString();
		activity.storeData.position = activity.mapAddressText.getText().toString();
		activity.storeData.address = activity.storeAddressEdit.getText().toString();
		// 如果头像被修改了
		if (!TextUtils.isEmpty(activity.photoPath)) {
			// 将图片文件上传到服务器
			FileDownloader.getInstance().download(activity.photoPath, new StoreInformationEditorUploadCallback(this));
		} else {
			// 开始调用后台接口修改店铺信息
			activity.dataService = new StoreCenterService(activity, activity.handler, 100);
			activity.dataService.setCallback(activity.storeData);
		}
	}
	
}
