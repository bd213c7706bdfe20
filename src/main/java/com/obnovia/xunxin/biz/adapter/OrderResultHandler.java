/*
 * Handles replies to the order requests, keyed by msg.what: 100 confirm, 101 deliver, 104 delete
 * and 105 cancel. Each reply first hides the shared loading layout. On success, 100, 101 and 105
 * save the returned order to the local store and broadcast the refresh action. On success, 104
 * removes the order from the store and starts the row's page-turn, and RefreshCallback broadcasts
 * once the turn ends. On failure, every case toasts the server message.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.UnionOrder;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResultHandler extends Handler{
	final UnionOrderAdapter adapter;
	OrderResultHandler(UnionOrderAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int command = msg.what;
		Bundle bundle = msg.getData();
		HttpResult result = (HttpResult)bundle.getSerializable("result");
		UnionOrder agentOrder;
		JSONObject orderJson = null;
		Intent intent;
		// It is hidden before the switch, so every code, including unknown ones, clears the
		// spinner.
		adapter.loadingLayout.setVisibility(View.GONE);
		switch(command){
		case 100:
			if(result.isSuccess()){
				try {
					JSONObject jsonData = result.getJsonData();
					// A missing datas object is only logged, and orderJson then stays null when it
					// is passed to the UnionOrder constructor.
					orderJson = jsonData.getJSONObject("datas");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				agentOrder = new UnionOrder(orderJson);
				
				adapter.orderStore.save(agentOrder);
				//刷新页面的Intent
				intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshunionorder");
				adapter.context.sendBroadcast(intent);
			}else{
				Toast.makeText(adapter.context, result.getMessage()+"", Toast.LENGTH_SHORT).show();
			}
			// The confirm, deliver and cancel cases clear the stored row. Case 104 never clears
			// it, because startTurn is called on it.
			adapter.pageTurningLayout = null;
			break;
		case 101:
			if(result.isSuccess()){
				try {
					JSONObject jsonData = result.getJsonData();
					orderJson = jsonData.getJSONObject("datas");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				agentOrder = new UnionOrder(orderJson);
				
				adapter.orderStore.save(agentOrder);
				//刷新页面的Intent
				intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshunionorder");
				adapter.context.sendBroadcast(intent);
			}else{
				Toast.makeText(adapter.context, result.getMessage()+"", Toast.LENGTH_SHORT).show();
			}
			adapter.pageTurningLayout = null;
			break;
		case 104:
			//删除服务器的数据并且删除缓存数据
			if(result.isSuccess()){
				try {
					JSONObject jsonData = result.getJsonData();
					orderJson = jsonData.getJSONObject("datas");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				agentOrder = new UnionOrder(orderJson);
				// The store key is the id as text; for example, id 42 becomes "42".
				adapter.orderStore.deleteById(String.valueOf(agentOrder.id));
				// This depends on ExpandClickListener having set pageTurningLayout, and the
				// refresh broadcast waits for the turn to finish.
				adapter.pageTurningLayout.startTurn(new RefreshCallback(this));
				
			}else{
				Toast.makeText(adapter.context, result.getMessage()+"", Toast.LENGTH_SHORT).show();
			}
			break;
		case 105:
			if(result.isSuccess()){
				try {
					JSONObject jsonData = result.getJsonData();
					orderJson = jsonData.getJSONObject("datas");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				agentOrder = new UnionOrder(orderJson);
				
				adapter.orderStore.save(agentOrder);
				//刷新页面的Intent
				intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshunionorder");
				adapter.context.sendBroadcast(intent);
			}else{
				Toast.makeText(adapter.context, result.getMessage()+"", Toast.LENGTH_SHORT).show();
			}
			adapter.pageTurningLayout = null;
			break;
		default:
			break;
		}
	}
}
