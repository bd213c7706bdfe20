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
import com.obnovia.xunxin.biz.view.BaseActivity;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * Lists the stores passed in the "storelist" extra. Tapping one syncs that store's data and then
 * opens MainActivity.
 */
public class LoginStoreListActivity extends BaseActivity implements
		OnClickListener {

	private ListView storeListView;
	
	List stores = null;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			// Only a successful sync moves on. Any other result leaves the user on the list.
			if(msg.what == StoreSyncManager.DATA_FRESHANDLE_SUCCESS){
				openMainActivity();
			}
		}
		
	};
	
	/**
	 * @Description: 加载门店
	 * @return void
	 */
	private void loadStores(){
		 // The extra must be present, since stores.size() below is called without a null check.
		 stores = (List) getIntent().getSerializableExtra("storelist");
		 storeListView = (ListView) findViewById(R.id.store_list);
		 
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1);
	    
	        // Labels are added in list order, so a tapped position indexes stores directly.
	        for (int i = 0; i < stores.size(); i++){
	        	adapter.add(((StoreList) stores.get(i)).label);
	        }
	        
	        storeListView.setAdapter(adapter);
	        
	        storeListView.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					//position  门店序号
					StoreList store = (StoreList) stores.get(position);
					// The selected store id is set before the sync starts.
					SystemSettings.storeId = store.id;
					new StoreSyncManager(LoginStoreListActivity.this,
							handler).syncStoreData(store);
					
				}
			});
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
