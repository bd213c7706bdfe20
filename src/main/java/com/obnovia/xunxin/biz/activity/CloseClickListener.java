/*
 * Back-button handler that finishes ActiveRuleListActivity, closing that screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 返回按钮.
 */
class CloseClickListener implements android.view.View.OnClickListener{
	final ActiveRuleListActivity activity;
	CloseClickListener(ActiveRuleListActivity context){this.activity = context;}
	 @Override
     public void onClick(View v) {
     	activity.finish();
     }

}
