/*
 * Main-thread dispatcher for the chat screen: other code posts Message objects whose what code
 * selects a UI action, and each case reads or updates fields of the owning ChatDetailActivity.
 * Codes 1 and 5 scroll the list to its newest row, 2 and 13 send or offer to resend messages, 3
 * and 4 adjust panel size and visibility, 7 and 8 finish coupon and group-upload work, 11 and 12
 * open viewers for tapped messages, and 14 refreshes the delete counter. Codes with no case are
 * ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.model.Coupon;
import com.obnovia.srv.im.model.Location;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ChatMessageHandler extends Handler {
    final ChatDetailActivity activity;

    ChatMessageHandler(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            // Only a bean with state 0 is added as a new row; any other state just redraws and
            // scrolls without adding anything.
            if (activity.chatAdapter != null) {
                MessageBean bean = (MessageBean) message.obj;
                if (bean.getState() == 0) {
                    activity.chatAdapter.addMessage(bean);
                }
                activity.chatAdapter.notifyDataSetChanged();
                activity.chatListView.setSelection(activity.chatListView
                        .getCount() - 1);
            }
            break;
        case 2:
            // Sending happens only for chatType 0; for any other chat type the bean is dropped
            // without a message.
            if (activity.chatType == 0) {
                MessageBean bean = (MessageBean) message.obj;
                activity.sendMessage(bean, activity.peerJid);
            }
            break;
        case 3:
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.attachmentPanel
                    .getLayoutParams();
            // Copies the static keyboardHeight into the panel's height; the params must be set
            // back on the view for the change to take effect.
            lp.height = ChatDetailActivity.keyboardHeight;
            activity.attachmentPanel.setLayoutParams(lp);
            break;
        case 4:
            // The placeholder text shows only when an adapter exists and holds no items; a null
            // adapter falls to the else branch and shows the list view.
            if (activity.shortMsgAdapter != null
                    && activity.shortMsgAdapter.getCount() == 0) {
                activity.shortMsgEmptyText
                        .setVisibility(View.VISIBLE);
                activity.shortMsgListView
                        .setVisibility(View.GONE);
            } else {
                activity.shortMsgEmptyText
                        .setVisibility(View.GONE);
                activity.shortMsgListView
                        .setVisibility(View.VISIBLE);
            }
            break;
        case 7:
            try {
                // The HTTP result arrives in the message's data bundle under result, not in obj.
                Bundle resultBundle = message.getData();
                HttpResult result1 = (HttpResult) resultBundle
                        .getSerializable("result");
                if (result1.isSuccess()) {
                    JSONObject allObj = result1.getJsonData();
                    JSONObject obj = allObj.getJSONObject("datas");
                    // A missing or null coupons_id leaves cid at 0, which skips sending a coupon
                    // but still posts sync command 14.
                    int cid = 0;
                    if (!obj.isNull("coupons_id")) {
                        cid = obj.getInt("coupons_id");
                    }
                    if (cid != 0) {
                        // The stored coupon's fields are copied into the IM model Coupon, whose
                        // toString output is what sendCoupon sends.
                        com.obnovia.lib.xxbiz.bean.Coupon coupon = CouponDao
                                .getInstance().getCouponById(cid);
                        Coupon dbCoupon = new Coupon();
                        dbCoupon.setId(coupon.couponsId);
                        dbCoupon.setMoney(coupon.couponsMoney);
                        dbCoupon.setLimitMoney(coupon.limitMoney);
                        dbCoupon.setLimitTime(coupon.limitTime);
                        activity.sendCoupon(dbCoupon.toString());
                    }
                    XunXinBizApplication.postSyncCommand(14);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 8:
            try {
                JSONObject result = (JSONObject) message.obj;
                // The JSON carries the file name in datas and the length under voiceLen;
                // remote_url and thumb_url default to empty strings when absent or null.
                String photoName = result.getString("datas");
                int msgType = result.getInt("msgType");
                int photoLen = result.getInt("voiceLen");
                String remoteUrl = "";
                if (!result.isNull("remote_url")) {
                    remoteUrl = result.getString("remote_url");
                }
                String thumbUrl = "";
                if (!result.isNull("thumb_url")) {
                    thumbUrl = result.getString("thumb_url");
                }
                // Each message covers at most one group member, from uploadIndex up to uploadIndex
                // + 1, clamped to the member count. E.g. with 3 members and uploadIndex 2, max is
                // 3 and only member 2 is sent. With uploadIndex 3, max clamps to 3 and the loop
                // does nothing.
                int max = activity.uploadIndex + 1;
                if (max > activity.groupMembers.size()) {
                    max = activity.groupMembers.size();
                }

                for (int i = activity.uploadIndex; i < max; i++) {
                    // Each member id becomes a full IM address by appending @ and the configured
                    // server domain.
                    String imName = (String) activity.groupMembers.get(i)
                            + "@" + com.obnovia.lib.config.ServerConfig.getDomain();
                    activity.buildAndSendMessage(photoName, msgType, photoLen,
                            imName, remoteUrl, thumbUrl);
                }

                // Progress advances to max and is shown as sent/total, e.g. 2/3.
                activity.uploadIndex = max;
                activity.progressBar.setProgress(activity.uploadIndex);
                activity.progressText.setText(activity.uploadIndex + "/"
                        + activity.groupMembers.size());
                // Once every member is covered, the progress UI is hidden, the timer is cancelled
                // and uploadIndex is reset to 0 for the next batch. A message-refresh broadcast is
                // then sent.
                if (activity.uploadIndex >= activity.groupMembers.size()) {
                    activity.progressLayout
                            .setVisibility(View.GONE);
                    activity.timer.cancel();
                    activity.uploadIndex = 0;

                    Intent i = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.msg.refresh");
                    activity.sendBroadcast(i);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 11:
            MessageBean bean = (MessageBean) message.obj;
            // The location is parsed from the external data before the type check, so this also
            // runs for non-location messages.
            Location vLocation = new Location(bean.getExternalData());
            // Type 5 opens the map viewer at the stored coordinates and address; any other type
            // opens the photo viewer with a one-element list and bucket type 11.
            if (bean.getType() == 5) {
                Intent ls = new Intent(activity, BaiDuMapViewActivity.class);
                ls.putExtra("longitude", vLocation.getLongitude());
                ls.putExtra("latitude", vLocation.getLatitude());
                ls.putExtra("address", vLocation.getAddress());
                activity.startActivity(ls);
            } else {
                Intent ls = new Intent(activity,
                        ViewMessagePhotosActivity.class);
                ArrayList<MessageBean> messages = new ArrayList<MessageBean>();
                messages.add(bean);
                ls.putExtra("key_bucket_type", 11);
                ls.putParcelableArrayListExtra("photos_list",
                        messages);
                activity.startActivity(ls);
            }
            break;
        case 12:
            MessageBean fileBean = (MessageBean) message.obj;
            // State 1 opens the local file with the system handler, or toasts that the file does
            // not exist; any other state shows the item in the photo viewer with bucket type 12.
            if (fileBean.getState() == 1) {
                if (!new File(fileBean.getLocalPath()).exists()) {
                    Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
                } else {
                    DeviceInfo.openFile(activity, fileBean.getLocalPath());
                }
            } else {
                Intent ls = new Intent(activity,
                        ViewMessagePhotosActivity.class);
                ArrayList<MessageBean> messages = new ArrayList<MessageBean>();
                messages.add(fileBean);
                ls.putExtra("key_bucket_type", 12);
                ls.putParcelableArrayListExtra("photos_list",
                        messages);
                activity.startActivity(ls);
            }
            break;
        case 13:
            // Resend is offered only for chatType 0; other chat types return without showing a
            // dialog.
            if (activity.chatType != 0)
                return;
            MessageBean refreshMsg = (MessageBean) message.obj;
            System.out.println("消息内容：" + refreshMsg.getText());
            // The wrapper makes the dialog use AppBaseTheme; Cancel does nothing and Confirm hands
            // the bean to ResendClickListener.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(activity,
                    R.style.AppBaseTheme);
            new AlertDialog.Builder(wrapper)
                    .setMessage("确定重发该消息？")
                    .setNegativeButton("取消", new NoOpDialogClickListener(this))
                    .setPositiveButton("确定",
                            new ResendClickListener(this, refreshMsg)).show();
            break;
        case 14:
            // Labels the delete button with the adapter's current selected count, e.g. 删除(2) for
            // two selected messages.
            int num = activity.chatAdapter.getSelectedCount();
            activity.msgDelView.setText("删除(" + num + ")");
            break;
        case 5:
            // InputTouchListener posts this code 500 ms after raising the keyboard, and
            // MessageQueryCallback posts it after loading messages.
            activity.chatListView.setSelection(activity.chatListView.getCount() - 1);
            break;
        default:
            break;
        }
    }
}
