/*
 * Starts WeChat binding from the income screen, first checking that WeChat is installed and
 * supports the API and showing a toast otherwise. If orderCount is 1, it asks for confirmation in
 * a themed AlertDialog wired to RebindConfirmListener and RebindCancelListener. Otherwise it shows
 * the loading layout and sends a SendAuth request at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 开启绑定微信流程
 */
class WxBindClickListener implements View.OnClickListener {
	
	final MyIncomeActivity owner;

	WxBindClickListener(MyIncomeActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		
		if (!owner.wxApi.isWXAppInstalled()) {
			Toast.makeText(owner.context, "您还没有安装微信,暂不支持此功能!", Toast.LENGTH_SHORT).show();
		} else if (!owner.wxApi.isWXAppSupportAPI()) {
			Toast.makeText(owner.context, "你安装的微信版本不支持当前API", Toast.LENGTH_SHORT).show();
		} else {
			if (owner.orderCount == 1) {// 微信号是否已经绑定
				// 使用自定义的view
				View view = LayoutInflater.from(owner.context).inflate(R.layout.store_dialog, null);
				
				// 提示
				TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
				tvTitle.setText("是否重新绑定微信？");
				
				EditText tvContent = (EditText) view.findViewById(R.id.tv_content);
				// Disabling the EditText turns it into a read-only display for the warning.
				tvContent.setEnabled(false);// 不可编辑
				tvContent.setText("重新绑定微信后将提现到不同账号，请注意选择！");
				
				// Wrapping the context applies AppBaseTheme to the dialog.
				ContextThemeWrapper contextTheme = new ContextThemeWrapper(owner.context, R.style.AppBaseTheme);
				
				new AlertDialog.Builder(contextTheme)
						.setView(view)
						.setPositiveButton("确定", new RebindConfirmListener(this))
						.setNegativeButton("取消", new RebindCancelListener(this))
						.show();
			} else {// 未绑定，直接发起授权
				// 显示等待
				owner.loadingLayout.setVisibility(View.VISIBLE);
				
				// send oauth request
				SendAuth.Req req = new SendAuth.Req();
				// The same scope and state as RebindConfirmListener uses, so both paths send
				// identical requests.
				req.scope = "snsapi_userinfo";
				req.state = "ysxbiz";
				owner.wxApi.sendReq(req);
			}
		}
	}
}
