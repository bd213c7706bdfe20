/*
 * Background thread that asks for version-update information when the about screen opens, using a
 * store HTTP client bound to that activity with no handler.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;

class AboutRequestThread extends Thread {
    final StoreAboutOurActivity activity;

    AboutRequestThread(final StoreAboutOurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 当进入“关于讯信”页面时，查询版本更新信息
        StoreHttpInterface http = new StoreHttpInterface(activity, null, 1);
        http.checkUpdate(2);
    }
}
