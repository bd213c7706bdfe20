/*
 * Save-button handler for the store account form. When the activity's validation passes, it shows
 * the content layout and submits the form fields through an AccountRequest. The reply goes to the
 * activity handler with request code 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.sync.AccountRequest;

class StoreAccountSaveListener implements View.OnClickListener {
    final StoreAccountActivity activity;

    StoreAccountSaveListener(final StoreAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.validateInput()) {
            activity.contentLayout.setVisibility(View.VISIBLE);
            AccountRequest request = new AccountRequest(activity, activity.handler, 0);
            // All eight values are trimmed and passed in this order: store name, store address,
            // member name, member phone, member email, the memberMaEt value, store license and
            // contact name.
            request.addAccount(activity.storeNameEt.getText().toString().trim(), activity.storeAddressEt.getText().toString().trim(), activity.memberNameEt.getText().toString().trim(), activity.memberTelEt.getText()
                    .toString().trim(), activity.memberEmailEt.getText().toString().trim(), activity.memberMaEt.getText().toString().trim(), activity.storeLicenseEt.getText().toString().trim(),
                    activity.contactNameEt.getText().toString().trim());

        }
    }
}
