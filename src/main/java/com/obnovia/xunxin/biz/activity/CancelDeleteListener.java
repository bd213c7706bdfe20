/*
 * Cancel-button callback for the category-deletion dialog built in DeleteClassClickListener; its
 * click handler has an empty body, so no category state changes.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class CancelDeleteListener
    implements ButtonCallback
{
    final DeleteClassClickListener owner;

    CancelDeleteListener(DeleteClassClickListener deleteclassclicklistener)
    {
        owner = deleteclassclicklistener;
    }

    @Override
    public void onButtonClick()
    {
    }
}
