/*
 * Confirm button of the admin-password dialog for cancelling an order. An empty password only
 * shows a toast and leaves the dialog open. Otherwise it shows the bottom bar, sends the cancel
 * request and closes the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.StoreBean;

class OrderPermissionConfirmListener implements ButtonCallback {
    final OrderListAdapter outer;
    private final EditText passwordField;
    private final int orderId;
    private final StoreBean admin;
    private final CommonDialog dialog;

    OrderPermissionConfirmListener(OrderListAdapter outer, EditText passwordField, int orderId,
                                   StoreBean admin, CommonDialog dialog) {
        this.outer = outer;
        this.passwordField = passwordField;
        this.orderId = orderId;
        this.admin = admin;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        String password = passwordField.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(outer.context,"管理员密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            outer.bottomBar.setVisibility(View.VISIBLE);
            // The request carries a fixed reason text, the admin's member name and the typed
            // password. Its reply goes to ActionHandler with code 106, which decrements counter C,
            // posts sync 3 and forwards any credits total.
            outer.orderService.cancelOrderByAdmin(orderId, "退单", admin.memberName, password, outer.actionHandler, 106);
            dialog.dismiss();
        }
    }
}
