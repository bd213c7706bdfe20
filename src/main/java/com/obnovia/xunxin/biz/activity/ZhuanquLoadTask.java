package com.obnovia.xunxin.biz.activity;

import android.view.View;
import com.obnovia.lib.xxbiz.dao.AreaDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.AppUtils;

import java.util.List;

/**
 * Loads the stored areas off the main thread, then shows them. doInBackground reads AreaDao into
 * activity.areas. onPostExecute hands the list to the adapter, shows the empty placeholder for an
 * empty or null list, and opens an upgrade dialog when there are more areas than the store allows.
 */
class ZhuanquLoadTask extends android.os.AsyncTask {

    protected List loadZhuanquList(String params[]) {
        activity.areas = AreaDao.getInstance().getAreas();
        return activity.areas;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        // The parameters are cast to String[] but never read.
        return loadZhuanquList((String[]) params);
    }

    protected void showZhuanquList(List result) {
        super.onPostExecute(result);
        // The empty placeholder is only ever made visible here, never hidden.
        if (result == null || result.size() == 0)
            activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.adapter.setItems(result);
        activity.adapter.notifyDataSetChanged();
        int count = StorePrefs.getInstance().getZhuanquCount();
        // E.g. 6 areas with an allowed count of 4 show the dialog, while 4 of 4 do not.
        if (result.size() > StorePrefs.getInstance().getZhuanquCount()) {
            String s = "  \u60A8\u5F53\u524D\u7684VIP\u7B49\u7EA7\u53EA\u80FD\u8BBE\u7F6E" + count + "\u4E2A\u4E13\u533A\uFF0C" +
                    "\u8D85\u8FC7\u7684\u4E13\u533A\u5C06\u4E0D\u4F1A\u663E\u793A\u5728\u4E70\u5BB6\u7248\uFF0C\u662F\u5426\u53BB\u5347\u7EA7VIP\u7B49\u7EA7\uFF1F";
            AppUtils.showUpgradeDialog(activity.context, s, StorePrefs.getInstance().loadStoreStats().zhuanquNumGrade);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        showZhuanquList((List) result);
    }

    final GoodsZhuanquManageActivity activity;

    ZhuanquLoadTask(GoodsZhuanquManageActivity a) {
        super();
        activity = a;
    }
}
