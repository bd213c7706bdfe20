/*
 * Gives FragmentActivity screens the same setup as BaseTitleBarActivity. onCreate removes the
 * window title, makes the status bar translucent and tinted on API 19 and up, clears this
 * activity's CommonDialog stack entry and starts the application's services. getTitleBar lazily
 * wraps the layout's root view.
 */
package com.obnovia.xunxin.biz.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.StatusBarTint;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * Fragment-based counterpart of BaseTitleBarActivity, without the search bar.
 */
public class BaseTitleBarFragmentActivity extends FragmentActivity {

	/**
	 * 标题栏
	 */
	private TitleBarHelper titleBar = null;

	/**
	 * IM 客服端
	 */
	protected AccountSettings imClient = AccountSettings.getInstance();

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 获取标题栏对象
	 */
	public TitleBarHelper getTitleBar() {
		if (titleBar == null) {
			ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
			// The anchor is null until setContentView has run, and the helper is cached, so the
			// first call must come after that.
			View anchor = contentView.getChildAt(0);
			titleBar = new TitleBarHelper(this, anchor);
		}
		return titleBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before the subclass calls setContentView, since requestWindowFeature fails
		// once content exists.
		super.onCreate(savedInstanceState);

		// 禁用ActionBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Tinting needs API 19 or higher, the level at which FLAG_TRANSLUCENT_STATUS appeared.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			StatusBarTint tintManager = new StatusBarTint(this);
			tintManager.setTintEnabled(true);
			tintManager.setTintResource(R.color.top_bg_color);
		}

		CommonDialog.removeStack(getLocalClassName());

		// 初始化 所有服务
		XunXinBizApplication.getInstance().initServices();
	}

}
