/*
 * Validates the password-change form and, when the form passes, shows the loading overlay and
 * sends the new password to the server, with the reply going to the activity's handler. The checks
 * run in order: the confirmation must equal the new password, the MD5 of the typed old password
 * must equal the value of ImProxy's getUserName(), and then the new password's format is checked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.util.Md5Util;
import com.obnovia.lib.xxbiz.store.ImProxy;
import com.obnovia.lib.xxbiz.sync.MemberHttpInterface;

class PasswordSubmitClickListener implements View.OnClickListener {

    final StoreEditorpassActivity activity;

    PasswordSubmitClickListener(StoreEditorpassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.confirmPasswordEdit.getText().toString().equals(activity.newPasswordEdit.getText().toString())) {
            // 判断旧密码是否和本地密码一致
            String userPswd = Md5Util.md5(activity.oldPasswordEdit.getText().toString());
            if (userPswd.equals(ImProxy.getInstance().getUserName())) {
                // 判断新密码格式是否正确
                if (!activity.newPasswordEdit.getText().toString().matches("[a-zA-Z0-9]{6,15}$")) {
                    Toast.makeText(activity, "密码格式不对！密码由6-15个数字或字母组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                // StoreEditorPassHandler hides this overlay on both success and failure.
                activity.rootLayout.setVisibility(View.VISIBLE);
                MemberHttpInterface interface1 = new MemberHttpInterface(activity, activity.handler, 0);
                interface1.updateMemberPassword(ImProxy.getInstance().getState(), activity.newPasswordEdit.getText().toString());

            } else {
                Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
        }

    }
}
