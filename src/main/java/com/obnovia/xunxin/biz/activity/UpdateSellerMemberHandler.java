/*
 * Handles the reply to the member profile save, tagged 1. Every message hides the waiting layout.
 * On success the seller's avatar, nickname, true name, birthday, sex, landline and mobile number
 * are copied into AccountSettings and saved; then a store refresh is broadcast and a success
 * dialog is shown. Failure toasts the server message, and other codes do nothing more.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.account.AccountSettings;

class UpdateSellerMemberHandler extends Handler {

    final UpdateSellerMemberActivity activity;

    UpdateSellerMemberHandler(UpdateSellerMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final int type = msg.what;
        Bundle bundle = msg.getData();
        HttpResult result = (HttpResult)bundle.getSerializable("result");
        activity.waitingLayout.setVisibility(View.GONE);

        switch (type) {
            case 1:
                // On success the local account takes the seller's values and a store refresh is
                // broadcast.
                if(result.isSuccess()){
                    AccountSettings.getInstance().setHandIcon(activity.seller.avatar);
                    AccountSettings.getInstance().setNickname(activity.seller.nickname);
                    AccountSettings.getInstance().setTrueName(activity.seller.trueName);
                    AccountSettings.getInstance().setBirthday(activity.seller.birthday);
                    AccountSettings.getInstance().setSex(activity.seller.sex);
                    AccountSettings.getInstance().setGdTel(activity.seller.gdTel);
                    AccountSettings.getInstance().setMemberTel(activity.seller.tel);
                    AccountSettings.getInstance().save();

                    Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
                    activity.sendBroadcast(intent);
                    // Unlike the seller editor's handler, this path leaves the activity open and
                    // shows a dialog instead of finishing.
                    activity.showSuccessDialog();
                }else{
                    Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
