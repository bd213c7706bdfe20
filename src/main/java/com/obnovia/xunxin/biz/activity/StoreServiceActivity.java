/*
 * Shows the service centre menu, which opens the store information, the "about" page and the
 * payment settings. The payment entry is shown only when SellerDao reports the logged-in user as
 * an admin.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**店面服务**/
public class StoreServiceActivity extends BaseTitleBarActivity {

	private LinearLayout storeInfoLayout;
	private LinearLayout aboutStoreInfoLayout;
	private LinearLayout payLayout;
	/**
	 * Holds the result of isAdminByName; only the value 1 shows the payment entry.
	 */
	int adminFlag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_service_activity);
		
		TitleBarHelper titleBarHelper = getTitleBar();
		titleBarHelper.setAppName("服务中心", Color.rgb(255, 255, 255));
		titleBarHelper.setBackButton(R.drawable.back_btn, new StoreServiceCloseListener(this));

		String loginName = AccountSettings.getInstance().getUsername();
		// Must be read before initListeners, which uses it to decide whether the payment row is
		// visible.
		adminFlag = SellerDao.getInstance().isAdminByName(loginName);
		
		initViews();
		initListeners();
	}

	private void initViews(){
		storeInfoLayout = (LinearLayout) findViewById(R.id.men_store_info_ll);
		aboutStoreInfoLayout = (LinearLayout) findViewById(R.id.about_store_info_ll);
		payLayout = (LinearLayout) findViewById(R.id.about_store_pay_ll);
	}
	private void initListeners(){
		storeInfoLayout.setOnClickListener(new StoreInformationOpenListener(this));
		aboutStoreInfoLayout.setOnClickListener(new StoreXunxinLookInfoOpenListener(this));
		payLayout.setOnClickListener(new StorePayOpenListener(this));
		if(adminFlag == 1){
			payLayout.setVisibility(View.VISIBLE);
		}else{
			payLayout.setVisibility(View.GONE);
		}
	}
	
}
