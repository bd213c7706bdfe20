/*
 * Shows a fixed help layout under a white 帮助 title; the only behaviour wired here is the back
 * button, handed to HelpFinishListener together with this activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 帮助：静态说明页。
 */
public class StorehelpActivity extends BaseTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storehelp_activity);
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("帮助", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new HelpFinishListener(this));
	}
}
