/*
 * Shows a static about layout under a white title made of 关于 plus the app_name string resource, so
 * the title follows whatever name the build supplies; the back button goes to
 * StoreaboutInfoFinishListener.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 关于说明：静态信息页。
 */
public class StoreaboutInfoActivity extends BaseTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storeaboutinfo_activity);
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("关于" + getResources().getString(R.string.app_name), Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new StoreaboutInfoFinishListener(this));
	}
}
