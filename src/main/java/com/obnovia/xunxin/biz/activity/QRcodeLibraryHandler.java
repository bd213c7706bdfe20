/*
 * Fills the QRcodeLibraryActivity list from the reply to the claimed-codes request, which arrives
 * as message code 0. Each entry of "datas.citems" is matched to a GoodsBean through GoodsDao by
 * its qr_code, and then the item list and adapter are rebuilt. Three counters are set: claimed,
 * unused (goods whose reserved is 1) and unclaimed. The activity is held through a weak reference,
 * so a message that arrives after it has been collected is dropped instead of touching its views.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.adapter.CouponListAdapter;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QRcodeLibraryHandler extends Handler{
	
	private WeakReference activityRef;
	
	QRcodeLibraryHandler(QRcodeLibraryActivity act) { activityRef = new WeakReference(act);  }
	
	@Override
	public void handleMessage(Message msg) {
		QRcodeLibraryActivity activity = (QRcodeLibraryActivity) activityRef.get();
		// Returning here means no view of a released activity is touched.
		if (activity == null) return;
		switch (msg.what) {
		case 0:     //二维码信息
			activity.loadingView.setVisibility(View.GONE);
			Bundle bundle = msg.getData();  
    		HttpResult result = (HttpResult) bundle.getSerializable("result");  
    		if(result.isSuccess()){
    			try {
    				JSONObject json = result.getJsonData().getJSONObject("datas");
					if(!json.isNull("citems")){
						JSONArray array = json.getJSONArray("citems"); 
					    if(array.length() > 0){
					    	// The list is cleared only when the reply has entries; with none, the
					    	// previous items and adapter stay while the counters drop to zero.
					    	activity.items.clear();
					    	int reserved = 0;
						    for(int i=0;i<array.length();i++){
							   JSONObject sourceJson = array.getJSONObject(i);
							   String codeStr = sourceJson.getString("qr_code");
							   int addTime = sourceJson.getInt("create_time");
							   
							   GoodsBean goods = GoodsDao.getInstance().getGoodsByCode(codeStr);
							   
							   // Goods with reserved equal to 1 count toward the unused total and
							   // get the scanned code stored on them.
							   if(goods.reserved == 1){
								   reserved++;
								   goods.qrcode = codeStr;
							   }
							   goods.addTime = addTime;
							   
							   activity.items.add(goods);
						    }
						    activity.receiveNumView.setText("已领取："+activity.items.size());
						    activity.noUseNumView.setText("未使用："+reserved);
						    // Unclaimed is the stored code count minus the claimed count, floored
						    // at zero: 10 stored and 4 claimed shows 6, while 10 stored and 12
						    // claimed shows 0.
						    int count = StorePrefs.getInstance().getGoodsCodeCount() - activity.items.size();
						    activity.noReceiveNumView.setText("未领取："+(count < 0 ? 0 : count));
						    // A new adapter is built for each reply and set on the list view,
						    // replacing any earlier one.
						    activity.adapter = new CouponListAdapter(activity.context);
							activity.adapter.setItems(activity.items);
							activity.listView.setAdapter(activity.adapter);
					    }else{
					    	activity.receiveNumView.setText("已领取：0");
					    	activity.noUseNumView.setText("未使用："+0);
					    	activity.noReceiveNumView.setText("未领取："+StorePrefs.getInstance().getGoodsCodeCount());
					    	Toast.makeText(activity.context,"您没有领取任何二维码" , Toast.LENGTH_SHORT).show();
					    }
					}else{
						// A null citems is handled the same way as an empty array.
						activity.receiveNumView.setText("已领取：0");
						activity.noUseNumView.setText("未使用："+0);
						activity.noReceiveNumView.setText("未领取："+StorePrefs.getInstance().getGoodsCodeCount());
						Toast.makeText(activity.context,"您没有领取任何二维码" , Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(activity.context,"数据解析有误", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
		    }else{
				Toast.makeText(activity.context,"加载二维码失败" +result.message, Toast.LENGTH_SHORT).show();
		    }     
			
			break;
		}
	}
}
