/*
 * Main-thread handler for the coupon screen that reacts to request results and timer ticks by
 * message code. Code 1 is the delete reply and code 3 a reply that starts coupon sending. Code 4
 * is a tick from the send task that sends the pending coupon message to the next selected member.
 * Code 2 fetches info for a JID and sends a request when the answer is non-empty. Sending progress
 * lives on the activity: sendState indexes selectedMembers and goes back to 0 once the last member
 * is reached.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class CouponsMessageHandler extends Handler {
    final StoreCouponsManageActivity activity;

    CouponsMessageHandler(final StoreCouponsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 4 arrives as an empty message, so result is null then; only cases 1 and 3 read it.
        HttpResult result = (HttpResult) msg.getData().getSerializable("result");
        // The loading overlay is hidden for every code before the switch.
        activity.loadingLayout.setVisibility(View.GONE);
        switch (msg.what) {
        case 1: // 删除优惠券
            if (result.isSuccess()) {
                // On a successful delete the list is reloaded, sync command 7 is posted, and a
                // broadcast to all roles announces the change for the current store.
                StoreCouponsLoadTask loadTask = new StoreCouponsLoadTask(activity);
                loadTask.execute(0);
                XunXinBizApplication.postSyncCommand(7);
                try {
                    XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 104, "礼品");
                } catch (Exception e) {
                   e.printStackTrace();
                }

            } else {
                Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            break;
        case 2:
            try {
                String jid =(String) msg.obj;
                String result2=XunXinBizApplication.getInstance().getImService().fetchInfo(jid);
                if(!TextUtils.isEmpty(result2)){
                    XunXinBizApplication.sendRequest(jid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 3:
            if(result.isSuccess()){
                activity.startSendingCoupon();
                XunXinBizApplication.postSyncCommand(14);
                XunXinBizApplication.postSyncCommand(15);
            }
            break;
        case 4: //向会员发送礼品
            // One member is sent per tick: endIndex is sendState + 1, capped at the list size.
            // Example: 3 members and sendState 2 give endIndex 3, so index 2 is sent, sendState
            // becomes 3 and the run ends. An empty list caps endIndex to 0, skips the loop and
            // ends at once.
            int endIndex = activity.sendState + 1;
            if (endIndex > activity.selectedMembers.size()) {
                endIndex = activity.selectedMembers.size();
            }
            for (int i = activity.sendState ; i < endIndex; i++) {
                  // The recipient JID is the member id plus "@" and the server domain; the same
                  // pendingMessage object is reused for every recipient.
                  String jid=activity.selectedMembers.get(i)+"@" + com.obnovia.lib.config.ServerConfig.getDomain();
                  activity.pendingMessage.setToJid(jid);
                  activity.pendingMessage.setFromJid(DeviceInfo.getJid());
                  activity.sendCouponMessage(activity.pendingMessage);
            }

            activity.sendState = endIndex;
            // After the last member the timer stops, sendState resets to 0 for the next batch, and
            // a message-refresh broadcast goes out.
            if (activity.sendState >= activity.selectedMembers.size()) {
                activity.loadingLayout.setVisibility(View.GONE);
                activity.timer.cancel();
                activity.sendState = 0;
                Intent intent=new Intent("com.obnovia.xunxin.biz.ysx.intent.action.msg.refresh");
                activity.sendBroadcast(intent);
            }
            break;
        }
    }
}
