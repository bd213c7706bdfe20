/*
 * Base activity whose lifecycle hooks prepare the window, analytics and shared services for every
 * subclass. onCreate removes the title feature, makes the status bar translucent and tinted on API
 * 19 and above, clears the dialog stack entry for this activity's class name and asks the
 * application to start its services. onResume and onPause report to the Umeng analytics agent so
 * each visible session is recorded. The title bar wrapper is built lazily on first request from
 * the content root.
 */
package com.obnovia.xunxin.biz.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.StatusBarTint;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 基础Activity
 * 
 * 申明统计分析
 */
public class BaseActivity extends Activity {
	private TitleBarView titleHelper = null;
	public AccountSettings imManager = AccountSettings.getInstance();

	/** 设置状态栏透明 */
	@TargetApi(19)
	private void setStatusBarTranslucent(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Only the translucent status flag is set or cleared, so the other window flags are kept;
		// the changed attributes take effect only once written back with setAttributes.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public TitleBarView getTitleHelper() {
        // The wrapper wraps the first child of the content frame, so this must be called after
        // setContentView; before that, getChildAt(0) returns null.
        if (titleHelper == null) {
            View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            this.titleHelper = new TitleBarView(this, root);
        }

		return titleHelper;
	}

	/**
	 * 回调函数，当Activity第一次被装载时会调用此函数
	 * 
	 * @param savedInstanceState
	 *            与 Activity状态相关的数据。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, so subclasses call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 设置透明状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			this.setStatusBarTranslucent(true);
			StatusBarTint tint = new StatusBarTint(this);
			tint.setTintEnabled(true);
			tint.setTintResource(R.color.top_bg_color);
		}

		CommonDialog.removeStack(getLocalClassName());
		
		// 初始化服务
		XunXinBizApplication.getInstance().initServices();
	}

	/**
	 * 允许应用程序调用此方法，以执行任何需要的清理工作。
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计分析
		MobclickAgent.onResume(this);
	}

	/**
	 * 在该方法中，activity不再显示在屏幕上并且处于休眠状态。
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

}
