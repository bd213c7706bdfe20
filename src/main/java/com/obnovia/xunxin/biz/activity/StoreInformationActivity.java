/*
 * Displays the current store's profile: logo, name, address, phone and whether a map position has
 * been marked. The store is read from StorePrefs in initViews and again in every onResume, so each
 * return to the screen shows what is currently stored. The title bar offers back and edit actions.
 * The address icon and the mark status text are wired to listeners holding this activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class StoreInformationActivity extends BaseTitleBarActivity {

	StoreBean store = null;
	private ImageView logoImage;
	private TextView titleText;
	private TextView telText;
	private TextView addressText;
	private ImageView addressIcon;
	private TextView markStatusText;
	private TextView markAddressText;

	private void initViews() {
		store = StorePrefs.getInstance().loadStoreInfo();
		logoImage = (ImageView) findViewById(R.id.store_logo_iv);
		titleText = (TextView) findViewById(R.id.store_title_tv);
		telText = (TextView) findViewById(R.id.store_tel_tv);
		addressText = (TextView) findViewById(R.id.store_address_tv);
		addressIcon = (ImageView) findViewById(R.id.store_address);
		
		// The logo is loaded from store.label only when a store exists and its label is not the
		// empty string.
		if(store!=null&&!"".equals(store.label)){
			ImageLoader.getInstance().displayImage( store.label, logoImage
					, XunXinBizApplication.getInstance().goodsImageOptions);
		}

		markStatusText = (TextView) findViewById(R.id.biaozhi_tv);
		markAddressText = (TextView) findViewById(R.id.biaozhi_address_tv);
		// Both coordinates equal to 0 counts as unmarked and hides the address line. Any other
		// pair shows "标注地址:" followed by store.position.
		if (store.latitude == 0 && store.longitude == 0){
			markStatusText.setText("未标注");
			markAddressText.setVisibility(View.GONE);
		} else{
			markStatusText.setText("已标注");
			markAddressText.setVisibility(View.VISIBLE);
			markAddressText.setText("标注地址:" + store.position);
						
		}
		
		titleText.setText(store.storeName);
		addressText.setText(store.address);
		telText.setText(store.tel);
				
		addressIcon.setOnClickListener(new StoreInformationMapListener(this));
	
		markStatusText.setOnClickListener(new StoreInformationMapViewListener(this));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_information_activity);

		// The layout is set first so that the title bar and the lookups in initViews find their
		// views.
		TitleBarHelper titleBar24 = getTitleBar();
		titleBar24.setAppName("门店资料", Color.rgb(255, 255, 255));
		titleBar24.setBackButton(R.drawable.back_btn, new StoreInformationCloseListener(this));
		titleBar24.setRightText("编辑", new StoreInformationEditListener(this));

		initViews();
	}

	@Override
	protected void onResume() {
		// On first start this runs right after onCreate and redraws the same values. Later resumes
		// show changes saved to StorePrefs in the meantime.
		super.onResume();
		store = StorePrefs.getInstance().loadStoreInfo();
		if(store!=null&&!"".equals(store.label)){
			ImageLoader.getInstance().displayImage(store.label, logoImage
					, XunXinBizApplication.getInstance().goodsImageOptions);
		}

		if (store.latitude == 0 && store.longitude == 0){
			markStatusText.setText("未标注");
			markAddressText.setVisibility(View.GONE);
		}else {
			markStatusText.setText("已标注");
			markAddressText.setVisibility(View.VISIBLE);
			markAddressText.setText("标注地址:" + store.position);
		}
		
		titleText.setText(store.storeName);
		addressText.setText(store.address);
		telText.setText(store.tel);
	}

	
}
