/*
 * A tap builds a two-choice CommonDialog, tagged GoodsFragment with type 1. Confirm runs
 * ImportDefaultCallback, which also receives the dialog so it can dismiss it, and cancel runs
 * EditOwnClassCallback. Both callbacks hold this listener to reach the fragment.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;

class EmptyCategoryClickListener implements View.OnClickListener {

    EmptyCategoryClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CommonDialog dialog = new CommonDialog(fragment.context, "GoodsFragment", 1);
        dialog.setTitle("\u5F53\u524D\u6CA1\u6709\u4EFB\u4F55\u5206\u7C7B\n\u60A8\u53EF\u4EE5\u9009\u62E9\u6DFB\u52A0\u5206\u7C7B\u7684\u65B9\u5F0F");
        dialog.setMessage("");
        dialog.setConfirmButton(new ImportDefaultCallback(this, dialog), "\u5BFC\u5165\u9ED8\u8BA4");
        dialog.setCancelButton(new EditOwnClassCallback(this), "\u81EA\u5DF1\u7F16\u8F91");
        dialog.showNext();
    }

    final GoodsFragment fragment;
}
