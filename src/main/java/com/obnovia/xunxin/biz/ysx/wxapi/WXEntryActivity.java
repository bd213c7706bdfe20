/*
 * Receives WeChat SDK callbacks for login-binding and share requests, shows a toast or forwards
 * the result, then closes itself. onCreate hands the launching intent to the SDK, which calls back
 * into onResp. An authorization code is passed on as an app-local broadcast carrying the code
 * extra.
 */
package com.obnovia.xunxin.biz.ysx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obnovia.xunxin.biz.activity.MainActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler  {
		
	private IWXAPI api; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false); 
		api.registerApp("YOUR_WX_APP_ID");
		api.handleIntent(this.getIntent(), this);
		super.onCreate(savedInstanceState);
	} 

	@Override 
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Error codes not listed here match no case and skip straight to finish.
		switch (resp.errCode) { 
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			// Responses of type 2 toast only when a MainActivity instance exists; other types
			// toast without that check.
			if(2==resp.getType()){//微信分享
				if(MainActivity.getInstance()!=null){
					Toast.makeText(MainActivity.getInstance(), "关联微信失败", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(MainActivity.getInstance(),"关联微信失败",Toast.LENGTH_SHORT).show();
			}
			break; 
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if(2==resp.getType()){//微信分享
				if(MainActivity.getInstance()!=null){
					Toast.makeText(getApplicationContext(), "取消关联微信", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(),"取消关联微信",Toast.LENGTH_SHORT).show();
			}
			break;
		case BaseResp.ErrCode.ERR_OK:
			if(2==resp.getType()){//微信分享
				if(MainActivity.getInstance()!=null){
					Toast.makeText(MainActivity.getInstance(), "分享成功", Toast.LENGTH_SHORT).show();
				}
			}else{
				// Any successful response whose type is not 2 is cast to SendAuth.Resp, so it must
				// be an auth response.
				SendAuth.Resp r = (SendAuth.Resp) resp;
				String code = r.code;
				Intent it = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.wxbind");
				it.putExtra("code", code);
				// setPackage limits delivery of the code broadcast to receivers in this app.
				it.setPackage(getPackageName());
				sendBroadcast(it);
			}
			break;
		}
		// Runs for every error code, so the activity never stays open after a response.
		this.finish();
	}
}
