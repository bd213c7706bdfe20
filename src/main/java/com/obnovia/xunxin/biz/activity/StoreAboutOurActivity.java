/*
 * About screen for the store app. It shows the installed version and offers rows for the guide
 * pages, an update check, the buyer and merchant app download pages and a share picker, all routed
 * through one onClick switch. initViews registers a download-complete receiver and an
 * update-broadcast receiver, and onDestroy unregisters both, so initViews must run exactly once
 * per instance. onCreate runs initViews and then loadStoreInfo. onResume hides the loading overlay
 * each time the screen returns.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreAboutOurActivity extends BaseTitleBarActivity implements
		View.OnClickListener {

	private LinearLayout huanyingLayout;
	private LinearLayout xunxuncntLayout;
	private LinearLayout gengxinLayout;
	private LinearLayout xunxunbizLayout;
	private TextView reminderText;
	private LinearLayout fenxiangLayout;
	private TextView versionText;
	/**
	 * Taken from the "new" intent extra, and -1 when the extra is absent. Only 0 shows the
	 * reminder text.
	 */
	private int newFlag = -1;
	private LinearLayout copyrightLayout;
	private View loadingLayout;
	private StoreBean storeInfo;
	String apkUrl = "";
	String apkName;
	/**
	 * Stays null until the logo load completes, and stays null when there is no store info or
	 * label.
	 */
	private Bitmap logoBitmap = null;

	DownloadManager downloadManager;
	DownloadManager.Request downloadRequest;
	private DownloadCompleteReceiver downloadReceiver;
	
	private BroadcastReceiver updateReceiver = new UpdateCheckReceiver(this);

	/**
	 * Loads the store logo asynchronously into logoBitmap. This happens only when stored info
	 * exists and its label is non-empty.
	 */
	private void loadStoreInfo() {

		StorePrefs prefs = StorePrefs.getInstance();

		storeInfo = prefs.loadStoreInfo();

		if (storeInfo != null) {
			if (!TextUtils.isEmpty(storeInfo.label)) {				
				ImageLoader.getInstance().loadImage(storeInfo.label, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Set from the image loader's callback, so any reader of logoBitmap must
						// handle null until this runs.
						logoBitmap = loadedImage;
					}
				});
			}
		}

	}
	
	private void initViews(){
		
		// Sets up the DownloadManager service and a receiver for ACTION_DOWNLOAD_COMPLETE. The
		// receiver is released in onDestroy.
		newFlag = getIntent().getIntExtra("new", -1);
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		downloadReceiver = new DownloadCompleteReceiver(this);
		registerReceiver(downloadReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		
		huanyingLayout = (LinearLayout) findViewById(R.id.huanying_ll);
		gengxinLayout = (LinearLayout) findViewById(R.id.gengxin_ll);
		versionText = (TextView) findViewById(R.id.our_version_tv);
		xunxuncntLayout = (LinearLayout) findViewById(R.id.xunxuncnt_ll);
		xunxunbizLayout = (LinearLayout) findViewById(R.id.xunxunbiz_ll);
		fenxiangLayout = (LinearLayout) findViewById(R.id.fenxiang_ll);
		loadingLayout = findViewById(R.id.loading_layout);
		reminderText = (TextView) findViewById(R.id.store_reminder_text);
		copyrightLayout = (LinearLayout) findViewById(R.id.wjd_copyright_ll);
		copyrightLayout.setVisibility(View.GONE);
		try {
			String pkName = this.getPackageName();
			// Flag 0 asks for no extra package details. A versionName of "2.1" shows as "V2.1版",
			// and on NameNotFoundException the text keeps its layout value.
			String versionName = this.getPackageManager().getPackageInfo(
					pkName, 0).versionName;
			versionText.setText("V" + versionName + "版");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String CHANNEL_TYPE = AppUtils.getMetaValue(StoreAboutOurActivity.this, "channel_type");
		String CHANNEL_ID = AppUtils.getMetaValue(StoreAboutOurActivity.this, "channel_id");
		// The guide row is hidden when the manifest meta channel_type is "2" (any letter case),
		// when channel_id is "8", or when the stored channel type is 3.
		if(CHANNEL_TYPE.equalsIgnoreCase("2") || CHANNEL_ID.equalsIgnoreCase("8")|| StorePrefs.getInstance().getChannelType() == 3){
			huanyingLayout.setVisibility(View.GONE);
		}else{
			huanyingLayout.setOnClickListener(this);
		}
		
			// This assignment gives the guide row a click listener in every branch, so clicks
			// reach onClick whenever the row is visible.
			huanyingLayout.setOnClickListener(this);
		
		
		gengxinLayout.setOnClickListener(this);
		xunxuncntLayout.setOnClickListener(this);
		xunxunbizLayout.setOnClickListener(this);
		fenxiangLayout.setOnClickListener(this);
		
		
		// Action handled by updateReceiver, which onDestroy unregisters.
		String broadcast = "com.obnovia.xunxin.biz.ysx.intent.action.DownGengXin2";		
		IntentFilter filter = new IntentFilter();
		filter.addAction(broadcast);
		registerReceiver(updateReceiver, filter);
		
		if(newFlag==0){
			reminderText.setVisibility(View.VISIBLE);
		}else{
			reminderText.setVisibility(View.GONE);
		}
		
		
		
		
	}
	
	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.huanying_ll:
			Intent yindaoIntent = new Intent(StoreAboutOurActivity.this,GuidePageActivity.class);
			startActivity(yindaoIntent);
			break;
		case R.id.gengxin_ll:
			// With no active network, or one reported as unavailable, a toast is shown and the
			// method returns before the request thread starts.
			ConnectivityManager connectivityManager =(ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo=connectivityManager.getActiveNetworkInfo();
			if(activeNetInfo==null||!activeNetInfo.isAvailable()){
				Toast.makeText(StoreAboutOurActivity.this, "网络不可用，请检查网络~~", Toast.LENGTH_SHORT).show();
				return;
			}
			new AboutRequestThread(StoreAboutOurActivity.this).start();
			break;
		case R.id.xunxuncnt_ll:
		    // Store info is reloaded from StorePrefs on each click rather than read from
		    // storeInfo. memberName fills the placeholder after the base URL in user_app_url.
		    StoreBean storeSyncBean = StorePrefs.getInstance()
                    .loadStoreInfo();
		    Intent intentthree = new Intent();
            intentthree.setClass(StoreAboutOurActivity.this, WebViewActivity.class);
            intentthree.putExtra("title", storeSyncBean.storeName+"买家版下载");
            // The URL is the formatted resource followed by f=user id, cl=30 and se=store id,
            // joined with "&" by plain concatenation.
            intentthree.putExtra("weburl",
                    String.format(
                            this.getResources().getString(R.string.user_app_url),
                            AppConfig.getBaseUrl(),storeSyncBean.memberName)
                            + "&f="
                            + AccountSettings.getInstance().getUserId()
                            + "&cl="
                            + "30" + "&se=" + StorePrefs.getInstance().getStoreId());
			startActivity(intentthree);
			break;
		case R.id.xunxunbiz_ll:
			StoreBean storeSyncBean2 = StorePrefs.getInstance()
                    .loadStoreInfo();
			Intent intentfour = new Intent();
            intentfour.setClass(StoreAboutOurActivity.this, WebViewActivity.class);
            // Builds the URL the same way as the buyer row, but with store_app_url and a fixed
            // title.
            intentfour.putExtra("title", "商户版下载");
            intentfour.putExtra("weburl",
                    String.format(
                            this.getResources().getString(R.string.store_app_url),
                            AppConfig.getBaseUrl(),storeSyncBean2.memberName)
                            + "&f="
                            + AccountSettings.getInstance().getUserId()
                            + "&cl="
                            + "30" + "&se=" + StorePrefs.getInstance().getStoreId());
            startActivity(intentfour);
			break;
		case R.id.fenxiang_ll:
			
			// Each map holds one "text" entry that SimpleAdapter binds to R.id.tv_row in
			// select_row. This gives one dialog row per map, in list order: the buyer app first
			// and the merchant app second.
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			Map<String, String> ul2 = new HashMap<String, String>();
			ul2.put("text", "分享买家版");
			data.add(ul2);
			Map<String, String> ul3 = new HashMap<String, String>();
			ul3.put("text", "分享商户版");
			data.add(ul3);
			
			new AlertDialog.Builder(StoreAboutOurActivity.this).
			setAdapter(new SimpleAdapter(StoreAboutOurActivity.this, 
					data, R.layout.select_row, new String[]{ "text" }, new int[] { R.id.tv_row }),
					new NoOpDialogListener(this)).show();
			
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_aboutour_activity);
		
		TitleBarHelper titleBar = getTitleBar();

		// The title is "关于" followed by the app_name string.
		titleBar.setAppName("关于"+this.getResources().getString(R.string.app_name),
				Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn,
				new AboutCloseListener(this));
		
		
		initViews();
		loadStoreInfo();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceiver);

		unregisterReceiver(updateReceiver);
	}
	
	
	@Override
	protected void onResume() {
		// Runs on every resume, so a loading overlay left visible is cleared when the user comes
		// back to this screen.
		loadingLayout.setVisibility(View.GONE);
		super.onResume();
	}
	
	

}
