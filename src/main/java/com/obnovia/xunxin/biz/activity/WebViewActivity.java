/*
 * Shows a web page whose address and title arrive as intent extras, with a title-bar share button
 * that opens a three-item popup. onCreate builds the title bar and the popup, then calls
 * initWebView. initWebView registers a download-complete receiver, configures and loads the page,
 * and attaches the page client and download listener. loadShopInfo reads stored shop info and
 * loads its label image into shopImage in the background. The receiver is unregistered in
 * onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.ysx.R;

public class WebViewActivity extends BaseTitleBarActivity {
	private String logTag = "StoreGongnengActivity";
	private WebView webView = null;
	String webUrl = "";
	String pageTitle = "";
	private RelativeLayout titleLayout;
	private TitleBarHelper titleBar = null;
	Context context;
	TitlePopupWindow sharePopup;
	private StoreBean shopInfo;
	Bitmap shopImage;
	String shareText;
	View loadingLayout;
	
	private void initWebView()
	{
		// The receiver registered here is unregistered in onDestroy, so initWebView must run
		// exactly once per onCreate.
		this.downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadReceiver = new WebViewDownloadCompleteReceiver(this);
        registerReceiver(this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		loadingLayout = this.findViewById(R.id.loading_layout);
		this.webUrl = this.getIntent().getStringExtra("weburl");
		this.pageTitle = this.getIntent().getStringExtra("title");
		// Replaces the fixed title that onCreate set just before.
		titleBar.setAppName(pageTitle, Color.rgb(255, 255, 255));
		this.webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = this.webView.getSettings();  
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		// With no "weburl" extra, no page is loaded.
		if(!TextUtils.isEmpty(this.webUrl)){
			this.webView.loadUrl(this.webUrl);
		}
		this.webView.setWebViewClient(new WebPageClient(this));
		this.webView.setDownloadListener(new WebDownloadListener(this));
		
	}
	DownloadManager downloadManager;
	DownloadManager.Request downloadRequest;
	private WebViewDownloadCompleteReceiver downloadReceiver;
	
	/**
	 * The image is loaded in the background, so shopImage stays null until it arrives. With no
	 * store info or an empty label, it stays null.
	 */
	private void loadShopInfo(){
		this.shopInfo = StorePrefs.getInstance().loadStoreInfo();
		if(this.shopInfo != null){
			if(!TextUtils.isEmpty(this.shopInfo.label))
				ImageLoader.getInstance().loadImage(this.shopInfo.label, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						shopImage = loadedImage;
					}
				});
		}
	}
	
	protected void positionSharePopup(){
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top edge of the visible display frame gives the status bar height.
		int statusBarHeight = frame.top;
		float density = getResources().getDisplayMetrics().density;
        // 50 dp converted to pixels and rounded: at density 2.0 this is 100.5, cast to 100.
        int halfFoot = (int) (50 * density + 0.5f);
		sharePopup.offsetY = halfFoot;
		// A 48 px status bar and a 96 px title give 144. getHeight() is 0 until the title has been
		// laid out, and before that the sum lacks the title height.
		sharePopup.offsetX = statusBarHeight + titleLayout.getHeight();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_gongneng_activity);
		this.context = this;
		// titleBar must be set before initWebView, which writes the page title into it.
		titleBar = this.getTitleBar();
		this.sharePopup = new TitlePopupWindow(this.context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.titleLayout = (RelativeLayout)this.findViewById(R.id.title);
		titleBar.setAppName("功能介绍", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new WebViewCloseListener(
				this));
		titleBar.setRightButton(R.drawable.goods_look_share, new WebViewShareClickListener(
				this));
		// The items appear in the popup in the order they are added here.
		this.sharePopup.setItemListener(new ShareDialogListener(this));
		this.sharePopup.addItem(new PopupMenuItem(this.context, "发送给朋友"));
		this.sharePopup.addItem(new PopupMenuItem(this.context, "发到朋友圈"));
		this.sharePopup.addItem(new PopupMenuItem(this.context, "更多分享"));
		this.initWebView();
		this.loadShopInfo();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.downloadReceiver);
	}
	
	@Override
	protected void onResume() {
		// Hidden on every resume, before the superclass call.
		loadingLayout.setVisibility(View.GONE);
		super.onResume();
	}	
}
