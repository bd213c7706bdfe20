/*
 * Parses a sort number field into its GoodsClass as the user types and marks GoodsClassActivity as
 * having unsaved changes. Only afterTextChanged acts.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.GoodsClass;

class SortNumberWatcher
    implements TextWatcher
{
    final GoodsClassActivity activity;
    private final GoodsClass category;

    SortNumberWatcher(GoodsClassActivity goodsclassactivity, GoodsClass goodsclass)
    {
        activity = goodsclassactivity;
        category = goodsclass;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        try
        {
            if(!TextUtils.isEmpty(editable.toString()))
            {
                activity.hasUnsavedChanges = true;
                // The flag is set before parsing, so text such as 1a still marks a change while
                // sort keeps its old value.
                category.sort = Integer.parseInt(editable.toString());
            } else
            {
                // An empty field stores -1 as the sort value.
                category.sort = -1;
                activity.hasUnsavedChanges = true;
            }
        }
        catch(Exception exception)
        {
            // Non-integer or out-of-int-range text lands here and shows a long toast. The field
            // text itself is left unchanged.
            Toast.makeText(activity.context, "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u6574\u6570\u5E8F\u53F7", Toast.LENGTH_LONG).show();
            exception.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
