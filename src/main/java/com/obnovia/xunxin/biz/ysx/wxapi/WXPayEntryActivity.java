/*
 * Shows a titled result screen and hands the WeChat intent to the SDK, both on create and on
 * re-delivery. For pay responses it broadcasts the error code on one of two actions. The static
 * payMode picks which action is used. The screen then finishes. Responses of any other type leave
 * it open until the back button is pressed.
 */
package com.obnovia.xunxin.biz.ysx.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class WXPayEntryActivity extends BaseTitleBarActivity implements IWXAPIEventHandler{
	
	/**
	 * Shared across all instances, so it must be set before the payment starts. A value other than
	 * 0 or 1 sends no broadcast, although the activity still finishes.
	 */
	public static int payMode = 0;   // 微信支付模式，0 或 1，决定支付结果广播的 action
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxpayentry_activity);
        TitleBarHelper helper = getTitleBar();
        helper.setAppName("微信支付结果", Color.rgb(255, 255, 255));
    	helper.setBackButton(R.drawable.back_btn,new BackClickListener(this));
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    } 

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest intent, and handleIntent dispatches the
		// new response to onResp when the activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		
		// Only pay-type responses are acted on; other types are logged and otherwise ignored.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			if(payMode == 0)
			{
				Intent it = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.wechat_pay");
				it.putExtra("errCode", resp.errCode);
				sendBroadcast(it);
			}
			else if(payMode == 1)
			{
				Intent it = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.wechat_pay1");
				it.putExtra("errCode", resp.errCode);
				sendBroadcast(it);
			}
			finish();
		}
	}
}
