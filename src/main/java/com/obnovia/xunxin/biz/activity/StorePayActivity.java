/*
 * Shows whether the store accepts cash, Alipay and WeChat payments, using the StoreBean loaded
 * from StorePrefs when the screen opens. Each flag equal to 1 shows the open icon and any other
 * value shows the closed icon. Taps on the cash and WeChat icons go to toggle listeners, and
 * StorePayHandler receives this activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class StorePayActivity extends BaseTitleBarActivity{
	ImageView wxPayImage;
	private ImageView alipayImage;
	ImageView cashPayImage;

	StoreBean storeBean;
	Context context;
	
	Handler handler = new StorePayHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storepayactivity);
		context = this;
		
		TitleBarHelper titleBarHelper = getTitleBar();
		titleBarHelper.setAppName("支付方式", Color.rgb(255, 255, 255));
		titleBarHelper.setBackButton(R.drawable.back_btn, new StorePayCloseListener(this));
		// Must run before the three icon checks below, which read its flags.
		storeBean = StorePrefs.getInstance().loadStoreInfo();
		
		cashPayImage = (ImageView) findViewById(R.id.cashpaybtn);
		alipayImage = (ImageView) findViewById(R.id.alipaybtn);
		wxPayImage = (ImageView) findViewById(R.id.wxpaybtn);
		
		if(storeBean.cashPay==1){
			cashPayImage.setImageResource(R.drawable.xunxin_open);
		}else{
			cashPayImage.setImageResource(R.drawable.xunxin_close);
		}
		if(storeBean.aliPay==1){
			alipayImage.setImageResource(R.drawable.xunxin_open);
		}else{
			alipayImage.setImageResource(R.drawable.xunxin_close);
		}
		if(storeBean.wxPay==1){
			wxPayImage.setImageResource(R.drawable.xunxin_open);
		}else{
			wxPayImage.setImageResource(R.drawable.xunxin_close);
		}
		// Only the cash and WeChat icons get a click listener in this class.
		cashPayImage.setOnClickListener(new CashPayToggleListener(this));
		wxPayImage.setOnClickListener(new WxPayToggleListener(this));
		
	}

}
