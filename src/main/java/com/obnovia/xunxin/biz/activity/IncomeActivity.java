/*
 * Shows the income web page. onCreate wires the back button, enables JavaScript and attaches this
 * activity's own WebViewClient and WebChromeClient. It then loads a URL built from the configured
 * base address.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 收入提现 (channel 8)
 * 
 * The income page of the web site in a WebView; the bar takes the title of the first page.
 */
public class IncomeActivity extends BaseTitleBarActivity {

	String title = "";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_activity);

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setBackButton(R.drawable.back_btn, new IncomeFinishListener(this));

		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Both clients are set before loadUrl, so they already receive the events of the first
		// page.
		webView.setWebViewClient(new IncomeWebViewClient(this));
		webView.setWebChromeClient(new IncomeWebChromeClient(this));

		// The query carries the account's user id as f, a fixed cl of 30 and the store id as se.
		String url = AppConfig.getBaseUrl() + "/income/?f=" + AccountSettings.getInstance().getUserId()
				+ "&cl=30&se=" + StorePrefs.getInstance().getStoreId();
		webView.loadUrl(url);
	}
}
