/*
 * Opens WebViewActivity on a feature-introduction page whose URL is built from a string resource
 * pattern, the configured server URL and the current store id.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.ysx.R;

class FeaturesClickListener implements OnClickListener {

    final MainActivity activity;

    FeaturesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("title", "功能介绍");

        // The resource is a format pattern whose placeholder receives the server URL from
        // AppConfig.
        String url = String.format(activity.getResources().getString(R.string.features_weburl), AppConfig.getServerUrl());
        // Query parameters are appended after a slash; for store id 42 the tail reads
        // "/?cl=30&se=42".
        url += "/?cl=" + "30" + "&se=" + StorePrefs.getInstance().getStoreId();

        intent.putExtra("weburl", url);
        activity.startActivity(intent);
    }

}
