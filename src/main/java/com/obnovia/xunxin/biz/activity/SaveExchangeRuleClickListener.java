/*
 * Saves the trimmed exchange rule text through StoreCenterService under the key "exchange_rule".
 * Blank input is rejected with a toast and nothing is sent.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.service.StoreCenterService;

class SaveExchangeRuleClickListener implements View.OnClickListener {
	
	final ExchageRuleActivity activity;
	
	SaveExchangeRuleClickListener(final ExchageRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		String rule = activity.ruleInput.getText().toString().trim();
		if (TextUtils.isEmpty(rule)) {
			Toast.makeText(activity.context, "兑换规则不能为空！", Toast.LENGTH_LONG).show();
			return ;
		}
		// The rule is written to ruleBean before the request, so it holds the new text even if
		// saving fails.
		activity.ruleBean.exchangeRule = rule;
		// Shown here and hidden by the handler's code-1 branch once the save result arrives.
		activity.waitingLayout.setVisibility(View.VISIBLE);
		// Result code 1 matches ExchangeRuleHandler's only branch.
		StoreCenterService configHelper = new StoreCenterService(activity.context, activity.handler, 1);
		configHelper.putValue("exchange_rule", rule);
	}

}
