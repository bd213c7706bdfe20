/*
 * Receives broadcasts for the send-goods screen. The refreshGoods action reloads goods with
 * LoadGoodsTask, the refreshClass action rebuilds the category tree, and other actions are
 * ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器
 */
class SendGoodsReceiver extends BroadcastReceiver {
    final SendGoodsActivity activity;
    SendGoodsReceiver(SendGoodsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action, since equals is called on it.
        String action = intent.getAction();
        if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods")){
        		new LoadGoodsTask(activity).execute(new String[0]);
        }else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass")){
        		activity.buildTreeView();
        }
    }
}
