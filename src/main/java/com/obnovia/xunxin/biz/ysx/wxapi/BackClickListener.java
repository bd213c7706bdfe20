/*
 * Click listener that finishes the WXPayEntryActivity passed to its constructor;
 * WXPayEntryActivity sets it on its title-bar back button.
 */
package com.obnovia.xunxin.biz.ysx.wxapi;

import android.view.View;

class BackClickListener implements View.OnClickListener {
        final WXPayEntryActivity activity;
        BackClickListener(WXPayEntryActivity c) {
            activity = c;
        }
        public void onClick(View view) {
            activity.finish();
        }
    }
