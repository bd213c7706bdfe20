/*
 * Click handler for the cancel or back control: when the activity's modified flag is set it asks
 * through the discard dialog, otherwise it finishes the activity at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 取消 or 返回
 */
class BackOrCancelClickListener implements View.OnClickListener{
    final BusinessAddOrEditActivity activity;

    BackOrCancelClickListener(BusinessAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //已经完成操作，显示提示是否放弃此次编辑，是就finish（）
        if (activity.modified) {
            activity.showDiscardDialog();
        } else {// 未对商铺信息做任何修改直接退出
            activity.finish();
        }
    }
}
