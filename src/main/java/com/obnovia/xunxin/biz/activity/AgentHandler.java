/*
 * Handles the agent screen's HTTP replies on the main thread. Each message carries an HttpResult
 * under "result". Code 2 rebuilds the agent list from the "datas" array and refreshes the adapter
 * and the no-data label. Codes 3, 4 and 5 each send a notice to the selected agent with its own
 * text, and on success request the list again with code 2, so the reply lands back in the code 2
 * branch. Any failed result shows its message as a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.lib.xxbiz.manager.SupplierManager;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AgentHandler extends Handler {
	
	/**
	 * Weak, so a queued message does not keep a closed activity alive; handleMessage drops
	 * messages once the activity is collected.
	 */
	WeakReference activityRef;
	
	AgentHandler(AgentActivity activity){
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		AgentActivity activity = (AgentActivity) activityRef.get();
		if (activity == null) {
			return;
		}
		
		// Hidden for every message, including unknown codes; the reload branches show it again
		// while the new request runs.
		activity.loadingLayout.setVisibility(View.GONE);
		
		Bundle data = msg.getData();
        HttpResult result = (HttpResult) data.getSerializable("result");
        
        switch (msg.what) {
		case 2: {
			if(result.isSuccess()){
				JSONObject jsonValues = result.getJsonData();
				// When "datas" is missing or JSON null, the list, adapter and no-data label keep
				// their previous state.
				if(!jsonValues.isNull("datas")){
                	try {
                		// Cleared before parsing, so a JSONException part way through leaves only
                		// the agents read so far, and those are still pushed to the adapter below.
                		activity.agents.clear();
                    	JSONArray dataList = jsonValues.getJSONArray("datas");
                		if(dataList.length() > 0){
                			for(int i=0; i<dataList.length(); i++){
	                			JSONObject jsonObject = (JSONObject)dataList.get(i);
	                			SupplierAgent agent = new SupplierAgent(jsonObject);
	                        	activity.agents.add(agent);
	                    	}
                		}
                	} catch (JSONException e) {
                		e.printStackTrace();
                	}
					activity.adapter.setItems(activity.agents);
                	activity.adapter.notifyDataSetChanged();
                	// An empty "datas" array leaves the list at size 0, so the no-data label is
                	// shown.
                	if(activity.agents.size() == 0){
	                	activity.noDataTv.setVisibility(View.VISIBLE);
                	}else{
                		activity.noDataTv.setVisibility(View.GONE);
                	}
				}
			}else{
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 3: {
			if(result.isSuccess()){
				activity.loadingLayout.setVisibility(View.VISIBLE);
				// Request code 2 routes the fresh list back to the code 2 branch of this switch.
				new SupplierAgentHttpInterface(activity, activity.handler, 2).sendRequest();
				
				// The notice goes to the name currently selected in the adapter.
				activity.sendNotice(activity.adapter.getSelectedName(),
						"供应商［"+SupplierManager.getInstance().getSupplierName()+"］通过了您的申请");
			}else{
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 4: {
			if(result.isSuccess()){
				activity.loadingLayout.setVisibility(View.VISIBLE);
				new SupplierAgentHttpInterface(activity, activity.handler, 2).sendRequest();
				
				activity.sendNotice(activity.adapter.getSelectedName(),
						"供应商［"+SupplierManager.getInstance().getSupplierName()+"］拒绝了您的申请");
			}else{
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 5: {
			if(result.isSuccess()){
				activity.loadingLayout.setVisibility(View.VISIBLE);
				new SupplierAgentHttpInterface(activity, activity.handler, 2).sendRequest();
				
				activity.sendNotice(activity.adapter.getSelectedName(),
						"供应商［"+SupplierManager.getInstance().getSupplierName()+"］取消了和您的合作关系");
			}else{
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			break;
		}
	}
	
}
