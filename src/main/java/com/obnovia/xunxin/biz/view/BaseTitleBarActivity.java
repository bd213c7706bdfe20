/*
 * Base for title-bar activities. onCreate removes the window title, makes the status bar
 * translucent and tints it with top_bg_color on API 19 and up, removes this activity's entry
 * through CommonDialog.removeStack, and starts the application's services. getTitleBar wraps the
 * layout's root view in a TitleBarHelper, and initSearchBar adds a back button and a search field
 * to that bar.
 */
package com.obnovia.xunxin.biz.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.StatusBarTint;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 带 TitleBarHelper的Activity
 * ActionBar不可用
 *
 */
public class BaseTitleBarActivity extends Activity {

	/**
	 * 标题栏
	 */
	private TitleBarHelper titleBar = null;
	
	/**
	 * 搜索栏
	 */
	private View searchBar;
	/**
	 * Null until initSearchBar runs, so getSearchText must not be called before it.
	 */
	private EditText searchEdit;

	
	
	/**
	 * IM 客服端
	 */
	protected AccountSettings imClient = AccountSettings.getInstance();
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets only the translucent bit, and AND with its complement clears only that bit,
			// leaving the window's other flags as they were.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// The edited attributes take effect only when written back here.
		win.setAttributes(winParams);
	}
	
	/**
	 * 获取标题栏对象
	 */
	public TitleBarHelper getTitleBar() {
		if (titleBar == null) {
			// The first child of android.R.id.content is the root view passed to setContentView,
			// so the bar must be requested after that call; the helper is then cached for later
			// calls.
			titleBar = new TitleBarHelper(this, ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0));
		}
		return titleBar;
	}
	
	/**
	 * 初始化一个右侧搜索栏
	 */
	public void initSearchBar() {
		TitleBarHelper titleBar = this.getTitleBar();
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent; addRightView is what attaches it to the title bar.
		searchBar = inflater.inflate(R.layout.search_top_view, null);
		titleBar.setBackButton(R.drawable.back_btn, new BackClickListener(this));
		titleBar.addRightView(searchBar);
		searchEdit = (EditText) searchBar.findViewById(R.id.search_et);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	/**
	 * 重写此方法响应搜索文本框内容变化
	 */
	public void onSearchTextChanged(final Editable s) {
	}
	
	/**
	 * 获取当前搜索框内容
	 */
	public String getSearchText() {
		return searchEdit.getText().toString();
	}
	
	/**
	 * 获得一个等待框对象
	 */
	public LinearLayout getWaitingLayout() {
		// Returns null when the current layout has no xunxin_waiting view.
		return (LinearLayout)this.findViewById(R.id.xunxin_waiting);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclasses must call super.onCreate before setContentView, because requestWindowFeature
		// throws once content has been added.
		super.onCreate(savedInstanceState);
		// 禁用ActionBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// API 19 is KITKAT, the first level with FLAG_TRANSLUCENT_STATUS, which matches the
		// @TargetApi on setTranslucentStatus.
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
