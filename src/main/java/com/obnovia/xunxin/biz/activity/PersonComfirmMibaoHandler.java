/*
 * Handles the server reply to the check made by PersonComfirmMibaoActivity, on the handler's
 * thread. It hides the loading layout and takes the HttpResult stored under the "result" key of
 * the message data. PersonNewMibaoActivity opens only when the reply's "datas" string is exactly
 * "true". A false check, a JSON parse failure or a failed request each keep the screen open with a
 * toast, and a failed request also logs its code and message.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONException;

class PersonComfirmMibaoHandler extends Handler{
	private final PersonComfirmMibaoActivity activity;
	PersonComfirmMibaoHandler(PersonComfirmMibaoActivity act) { this.activity = act; }
	
	@Override
	public void handleMessage(Message msg) {
    	switch(msg.what){
		// The message code is a view id, so the sender must use R.id.next as what; any other code
		// is ignored.
		case R.id.next:
			activity.loadingLayout.setVisibility(View.GONE);
			Bundle bundle = msg.getData();  
    		HttpResult result = (HttpResult) bundle.getSerializable("result");  
    		if(result.isSuccess()){
    			try {
    				if (result.getJsonData().getString("datas").equals("true")) {
    					Intent intent = new Intent();
						intent.setClass(activity, PersonNewMibaoActivity.class);
						activity.startActivity(intent);
						// Finishing after the start removes this screen, so going back from the
						// new screen does not return here.
						activity.finish();
    				} else {
    					Toast.makeText(activity, "密保信息有误，请重新输入", Toast.LENGTH_SHORT).show();
    				}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
				}
			}else{
				AppLogger.logErrorTagged("PersonComfirmMibaoActivity","login error:"+result.getCode()+", desc:"+result.getMessage());
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		    }
			break;
		default:
			break;
		}
	}
}
