/*
 * Reacts to three credit broadcasts for CreditsDetailFragment. The credit-added and
 * download-finished actions start a new CreditsDetailLoadTask, and the download-start action only
 * shows the refresh spinner. The finished and start actions also set
 * XunXinBizApplication.creditsDownloadState to 2 and 1, which the load task reads when its results
 * arrive.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.xunxin.biz.XunXinBizApplication;

class CreditsDetailReceiver extends BroadcastReceiver {
    final CreditsDetailFragment owner;

    CreditsDetailReceiver(CreditsDetailFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
    	if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit")){
    		//有用户无论如何加积分都会刷新这个页面
    		new CreditsDetailLoadTask(owner).execute(0);
    	} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsData")) {
    		// The state must be 2 before the task runs, so the task treats an empty result as
    		// final and stops the spinner.
    		XunXinBizApplication.creditsDownloadState = 2;
    		new CreditsDetailLoadTask(owner).execute(0);
    	} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsDataStart")) {
    		XunXinBizApplication.creditsDownloadState = 1;
    		owner.refreshLayout.setRefreshing(true);
    	}
    }
}
