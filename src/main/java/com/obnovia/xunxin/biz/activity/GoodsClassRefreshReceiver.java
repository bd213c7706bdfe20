/*
 * Listens while the class editor is open for the class-refresh broadcast and warns that the
 * classes changed elsewhere. The dialog lets the user discard local edits and leave, or keep
 * editing and overwrite the other changes. Intents with any other action are ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.view.CommonDialog;

class GoodsClassRefreshReceiver extends BroadcastReceiver {

    final GoodsClassActivity activity;

    GoodsClassRefreshReceiver(GoodsClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "com.obnovia.xunxin.biz.ysx.intent.action.goodsclass.refresh")) {
            // 提示放弃编辑
            CommonDialog dialog = new CommonDialog(activity.context,
                    "GoodsClassActivity", 1);

            dialog.setTitle("分类有更新！");
            dialog
                    .setMessage("如果您继续修改将会覆盖别人修改的内容，是否放弃编辑？");
            dialog.setConfirmButton(
                    new GoodsClassRefreshDiscardListener(this,
                            dialog), "确定");
            dialog.setCancelButton(
                    new GoodsClassRefreshKeepListener(this), "取消");
            dialog.showNext();
        }
    }
}
