/*
 * Runs the screen that creates a gift voucher from an existing coupon. onCreate loads every coupon
 * from CouponDao into a SelectCouponListAdapter. The listeners it attaches to the add_iv1 area,
 * the coupons_rl area and the list items receive this activity and can reach the list,
 * couponRequest and the coupon detail text views. showUnusableCategories turns a coupon's
 * restricted class ids into readable names. The back key asks whether to discard only when the
 * name, quantity or value holds text.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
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

public class AddPresentCouponsActivity extends BaseTitleBarActivity {
	
	TextView nameText;
	EditText numberEdit;
	EditText valueEdit;
	LinearLayout loadingLayout;
	Context context;
	private  RelativeLayout photoLayout;
	PresentBean  couponData = new PresentBean();
	List<Coupon>  coupons;
	Coupon  couponRequest;
	TextView  couponsMoneyText;
	TextView  limitMoneyText;
	TextView  limitTimeText;
	RelativeLayout  couponsLayout;
	RelativeLayout  typeLayout;
	private  TextView  limitTypeText;
	private ListView  couponList;
	SelectCouponListAdapter  couponAdapter;
	private TextView createText;
	private TextView cancelText;
	
	Handler handler = new AddPresentCouponsHandler(this);
	
	private void  initTitleBar(){
		TitleBarHelper  titleBar = this.getTitleBar();
		titleBar.setAppName("新增礼券", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn,new PresentCouponsCloseClickListener(this));
	}
	
	/**
	 * Looks up each id's name in ClassDao and puts "、" between entries but not after the last. For
	 * example, ids [x, y] give "nameX、nameY".
	 */
	void showUnusableCategories(Coupon coupon){
		List   ids = coupon.getLimitClassIds();
		String  result = "";
		for(int i = 0; i < ids.size(); i ++){
			if(i < ids.size() - 1){
				result += ClassDao.getInstance().getNameById((String) ids.get(i));
				result += "、";
			}else{
				result += ClassDao.getInstance().getNameById((String) ids.get(i));
			}
		}
		// An empty id list leaves result empty, so the text reports that every category is usable.
		if(!TextUtils.isEmpty(result)){
			limitTypeText.setText("不可用分类："+result);
		}else{
			limitTypeText.setText("不可用分类：所有分类都可用");
		}
		
	}
	
	final boolean hasContent(){
		// The name here comes from a TextView rather than an edit field, so it counts as content
		// whenever it has been filled in.
		if(!TextUtils.isEmpty(nameText.getText().toString().trim())
				|| !TextUtils.isEmpty(numberEdit.getText().toString().trim())
				|| !TextUtils.isEmpty(valueEdit.getText().toString().trim()))
				{
			return true;
		}
		return false;
	}

	final void showDiscardDialog(){
		CommonDialog dialog = new CommonDialog(this, "AddPresentActivity", 1);
		dialog.setTitle("确定要放弃添加礼券?");
		dialog.setConfirmButton(new AddPresentCouponsDialogFinishListener(this, dialog),"确定");
		dialog.setCancelButton(new CouponDialogDismissListener(this, dialog), "取消");
		dialog.showNext();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_presentcoupons_activity);
		context = this;
		couponsLayout = (RelativeLayout) findViewById(R.id.coupons_rl);
		initTitleBar();
		photoLayout = (RelativeLayout) findViewById(R.id.add_iv1);
		nameText = (TextView) findViewById(R.id.pname1);
		numberEdit = (EditText) findViewById(R.id.pnum1);
		valueEdit = (EditText) findViewById(R.id.pvalues1);
		loadingLayout = this.getWaitingLayout();
		photoLayout.setOnClickListener(new CouponsListShowClickListener(this));
		couponsLayout.setOnClickListener(new CouponsListHideClickListener(this));
		couponRequest = new Coupon();
		couponsMoneyText = (TextView) findViewById(R.id.coupons_money_tv);
		limitMoneyText = (TextView) findViewById(R.id.limitmoney_tv);
		limitTimeText = (TextView) findViewById(R.id.limittime_tv);
		typeLayout = (RelativeLayout) findViewById(R.id.add_iv1);
		limitTypeText = (TextView) findViewById(R.id.limittype_tv);
		// The coupon list is read synchronously from the DAO before the adapter is built, so the
		// list shows only what CouponDao held when the screen opened.
		coupons = CouponDao.getInstance().getAllCoupons();
		couponList = (ListView) findViewById(R.id.list_coupons);
		couponAdapter = new SelectCouponListAdapter(context, coupons);
		couponList.setAdapter(couponAdapter);
		couponList.setOnItemClickListener(new AddPresentCouponItemClickListener(this));
		createText = (TextView) findViewById(R.id.create_tv);
		createText.setOnClickListener(new CouponPresentSubmitListener(this));
		cancelText = (TextView) findViewById(R.id.cancel_tv);
		cancelText.setOnClickListener(new PresentCouponsBackClickListener(this));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(hasContent())
				showDiscardDialog();
			else
				finish();
			// Back is consumed either way: the screen closes straight away only when hasContent
			// finds nothing typed.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};
}
