/*
 * Trims the edited text to its first four characters and shows a toast whenever input runs longer.
 * Only afterTextChanged does any work.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 限制最多输入四个字
 */
class MaxLengthWatcher implements TextWatcher {
    final AdAddAndEditActivity activity;

    MaxLengthWatcher(AdAddAndEditActivity adAddAndEditActivity) {
        this.activity = adAddAndEditActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 4) {
            //截取前面的4个字
            editable.delete(4, editable.length());
            Toast.makeText(activity.context, "最多输入四个字", Toast.LENGTH_SHORT).show();

        }
    }
}
