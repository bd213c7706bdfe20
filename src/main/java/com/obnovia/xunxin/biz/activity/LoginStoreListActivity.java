package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.bean.StoreList;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.BaseActivity;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * Lists the stores passed in the "storelist" extra. Tapping one saves it as the account's store,
 * loads it with login/getstore and then opens MainActivity.
 */
public class LoginStoreListActivity extends BaseActivity implements
		OnClickListener {

	private ListView storeListView;
	
	List storeList = null;

	AccountSettings userInfo = AccountSettings.getInstance();

	/**
	 * Opens MainActivity once the chosen store's data (request 100) has arrived.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new LoginStoreListResultHandler(this);
	
	/**
	 * @Description: 加载门店
	 * @return void
	 */
	private void loadStores(){
		 // The extra must be present, since storeList.size() below is called without a null check.
		 storeList = (List) getIntent().getSerializableExtra("storelist");
		 storeListView = (ListView) findViewById(R.id.store_list);
		 
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1);
	    
	        // Labels are added in list order, so a tapped position indexes stores directly.
	        for (int i = 0; i < storeList.size(); i++){
	        	adapter.add(((StoreList) storeList.get(i)).label);
	        }
	        
	        storeListView.setAdapter(adapter);
	        
	        storeListView.setOnItemClickListener(new LoginStoreItemClickListener(this));
	}
	
	final void openMainActivity()
	{
		Intent mainIntent = new Intent();
		mainIntent.setClass(LoginStoreListActivity.this, MainActivity.class);
		startActivity(mainIntent);
		// Finishing keeps Back from returning to the store list.
		LoginStoreListActivity.this.finish();
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// Drops a second tap that comes too soon after the first.
			if (DeviceInfo.isFastDoubleClick()) {
				return;
			} 
			AppLogger.logDebugAndSave("LoginActivity 点击登陆按钮");
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_storelist_activity);
		getTitleHelper().setTitle("商城选择");

		loadStores();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
