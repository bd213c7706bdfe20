/*
 * Save handler for the seller profile form. It copies each input into activity.seller, stopping
 * with a toast on an empty nickname, a nickname of "null" or an empty phone number. The waiting
 * layout is then shown. If a local avatar was picked, it is uploaded first and
 * SellerAvatarUploadCallback submits the seller; otherwise the seller is submitted through
 * DataServiceProxy at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.xxbiz.service.DataServiceProxy;

class SellerNicknameSaveListener implements View.OnClickListener {
    final UpdateSellerMemberActivity activity;

    SellerNicknameSaveListener(UpdateSellerMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //昵称
        activity.seller.nickname = activity.nicknameEdit.getText().toString().trim();
        // Fields are written into seller as they are read, so an earlier field may already be
        // updated when a later check fails.
        if (TextUtils.isEmpty(activity.seller.nickname)) {
            Toast.makeText(activity.context, "昵称不能为空!", Toast.LENGTH_LONG).show();
            return;
        }
        else if (activity.seller.nickname.equals("null")) {
            Toast.makeText(activity.context, "昵称不能为null，请重新设置！", Toast.LENGTH_LONG).show();
            return;
        }
        //电话
        activity.seller.tel = activity.telEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.seller.tel)) {
            Toast.makeText(activity.context, "手机号不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        //真实姓名
        activity.seller.trueName = activity.trueNameEdit.getText().toString().trim();
        //生日
        activity.seller.birthday = activity.birthdayText.getText().toString().trim();
        //固定电话
        activity.seller.gdTel = activity.gdTelEdit.getText().toString().trim();
        //性别
        String strgender = activity.sexText.getText().toString().trim();
        // Only the exact text "男" maps to 0, and anything else, even an empty field, maps to 1.
        if (strgender.equals("男")) {
            activity.seller.sex = 0;
        } else {
            activity.seller.sex = 1;
        }
        // The waiting layout is shown only after all checks pass, and each path then runs
        // asynchronously.
        activity.waitingLayout.setVisibility(View.VISIBLE);
        //如果选择了本地图片
        if (!TextUtils.isEmpty(activity.avatarPath)) {
            // The seller is not submitted here. SellerAvatarUploadCallback submits it after the
            // upload succeeds.
            FileDownloader.getInstance().upload(activity.avatarPath, new SellerAvatarUploadCallback(this));
        } else {
            DataServiceProxy service = new DataServiceProxy(activity.context, activity.handler, 1);
            service.cancelWithCallback(activity.seller);
        }
    }
}
