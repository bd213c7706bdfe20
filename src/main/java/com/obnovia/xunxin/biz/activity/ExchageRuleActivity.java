/*
 * Edits the store's exchange rule. onCreate loads the store info from StorePrefs and puts its
 * exchangeRule into a single input, and the title bar's back and done buttons get listeners that
 * receive this activity. On the back key, hasChanges compares the trimmed input with the loaded
 * rule, then either shows a discard dialog or finishes.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class ExchageRuleActivity extends BaseTitleBarActivity {
	EditText ruleInput;
	StoreBean ruleBean;
	LinearLayout waitingLayout;
	Context context;
	Handler handler = new ExchangeRuleHandler(this);

	/****
	 * 初始化标题栏
	 ****/
	private void initTitleBar() {
		TitleBarHelper titleBarHelper = getTitleBar();
		titleBarHelper.setAppName("兑换规则", Color.rgb(255, 255, 255));
		titleBarHelper.setBackButton(R.drawable.back_btn, new ExchangeRuleBackClickListener(this));
		titleBarHelper.setRightText("完成", new SaveExchangeRuleClickListener(this));
	}

	/***
	 * 判断当前页面是否有内容变化
	 *****/
	final boolean hasChanges() {
		// Only the input is trimmed, so a stored rule with leading or trailing spaces differs from
		// its own unedited text. Spaces added at either end of the input are not counted as a
		// change.
		return !ruleBean.exchangeRule.equals(ruleInput.getText().toString().trim());
	}

	final void showDiscardDialog() {
		CommonDialog dg = new CommonDialog(this, "ExchageRuleActivity", 1);
		dg.setTitle("确定要放弃修改兑换规则?");
		dg.setConfirmButton(new ExchangeRuleDialogCallback(this, dg), "确定");
		dg.setCancelButton(new ExchangeRuleCancelCallback(this, dg), "取消");
		dg.showNext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_rule_activity);
		context = this;

		ruleBean = StorePrefs.getInstance().loadStoreInfo();
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
		ruleInput = (EditText) findViewById(R.id.rule);
		// The input must be filled here before any back-key check, since hasChanges compares
		// against this loaded value.
		ruleInput.setText(ruleBean.exchangeRule);
		initTitleBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(hasChanges()){
				showDiscardDialog();
			}else{
				finish();
			}
			// The back key is consumed in both branches, so the superclass never handles it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
