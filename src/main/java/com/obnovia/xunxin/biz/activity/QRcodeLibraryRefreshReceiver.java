/*
 * Broadcast receiver for QRcodeLibraryActivity that acts only on the refreshDownShelf action. On
 * that action it requests the claimed codes again through CodeLibraryHttp with message code 0,
 * which QRcodeLibraryHandler handles, then rebinds the current items and shows a success toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.sync.CodeLibraryHttp;

class QRcodeLibraryRefreshReceiver extends BroadcastReceiver {
	private final QRcodeLibraryActivity activity;
	QRcodeLibraryRefreshReceiver(QRcodeLibraryActivity act) { this.activity = act; } 

	@Override  
    public void onReceive(Context context, Intent intent) {  
	  String action = intent.getAction();
	  if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf")){
		  activity.loadingView.setVisibility(View.VISIBLE);
		  // The list holds the claimed codes, so they are asked for again, as onResume does.
		  new CodeLibraryHttp(activity.context, activity.dataHandler, 0).request();
		  // Rebinding is skipped while no adapter has been set yet.
		  if (activity.adapter != null) {
			  activity.adapter.setItems(activity.items);
			  activity.adapter.notifyDataSetChanged();
		  }
    	  activity.loadingView.setVisibility(View.GONE); 
		  Toast.makeText(activity.context,"编辑商品成功!", Toast.LENGTH_SHORT).show();
	  }
	}
}
