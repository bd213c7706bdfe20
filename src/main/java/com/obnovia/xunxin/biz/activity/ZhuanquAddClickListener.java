/*
 * Decides whether the add control opens GoodsZhuanquAddActivity for a new area. The current area
 * count is checked against a fixed cap of nine and against the allowed count from StorePrefs. When
 * adding is refused, an upgrade dialog opens with text for the specific case.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.AppUtils;

class ZhuanquAddClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Both limits must hold; e.g. with an allowed count of 5, sizes 0 to 4 open the editor,
        // and with an allowed count of 12 the cap stops adding at 9.
        if (activity.areas.size() < 9 && activity.areas.size() < StorePrefs.getInstance().getZhuanquCount()) {
            Intent intent = new Intent();
            int i = activity.areas.size();
            // pos carries the current size, which is the index the next entry would take.
            intent.putExtra("pos", i);
            intent.setClass(activity.context, GoodsZhuanquAddActivity.class);
            activity.startActivity(intent);
        } else if (activity.areas.size() > StorePrefs.getInstance().getZhuanquCount()) {
            String s = "  \u60A8\u5F53\u524D\u7684\u7B49\u7EA7\u53EA\u80FD\u4F7F\u7528" + StorePrefs.getInstance().getZhuanquCount() +
                    "\u4E2A\u4E13\u533A\uFF0C\u8BF7\u5220\u9664\u8D85\u9650\u7684\u4E13\u533A\uFF01\u6216\u8005\u5347\u7EA7VIP\u7B49\u7EA7\uFF01";
            AppUtils.showUpgradeDialog(activity.context, s, StorePrefs.getInstance().loadStoreStats().zhuanquNumGrade);
        } else {
            String s1 = "  \u60A8\u4E0D\u80FD\u518D\u6DFB\u52A0\u4E13\u533A\u4E86\uFF0C\u5347\u7EA7VIP\u7B49\u7EA7\u540E\u5C06\u53EF\u4EE5\u6DFB\u52A0\u66F4\u591A\u4E13\u533A";
            AppUtils.showUpgradeDialog(activity.context, s1, StorePrefs.getInstance().loadStoreStats().zhuanquNumGrade);
        }
    }

    final GoodsZhuanquManageActivity activity;

    ZhuanquAddClickListener(GoodsZhuanquManageActivity a) {
        super();
        activity = a;
    }
}
