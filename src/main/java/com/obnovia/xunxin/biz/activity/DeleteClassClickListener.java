/*
 * Asks for confirmation before deleting a category. It builds a one-button-style CommonDialog
 * whose confirm callback receives this listener, the clicked view (whose tag carries the
 * GoodsClass) and the dialog itself, and whose cancel callback has an empty body.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;

class DeleteClassClickListener
    implements android.view.View.OnClickListener
{
    final GoodsClassActivity activity;

    DeleteClassClickListener(GoodsClassActivity goodsclassactivity)
    {
        activity = goodsclassactivity;
    }

    @Override
    public void onClick(final View view)
    {
        final CommonDialog dialog = new CommonDialog(activity.context, "GoodsClassActivity", 1);
        dialog.setTitle("\u786E\u5B9A\u5220\u9664\u5206\u7C7B\uFF1F\n(\u8BE5\u5206\u7C7B\u4E0B\u7684\u5546\u54C1\u4F1A\u5F52\u5230\u672A\u5206\u7C7B)");
        // The message is blank; all of the dialog's text is in the title.
        dialog.setMessage("");
        dialog.setConfirmButton(new DeleteClassConfirmListener(this, view, dialog), "\u786E\u5B9A");
        dialog.setCancelButton(new CancelDeleteListener(this), "\u53D6\u6D88");
        dialog.showNext();
    }
}
