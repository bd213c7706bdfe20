/*
 * Copies a category name field into its GoodsClass as the user types and marks GoodsClassActivity
 * as having unsaved changes. Only afterTextChanged acts; the other two TextWatcher callbacks are
 * empty.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obnovia.lib.xxbiz.bean.GoodsClass;

class CategoryNameWatcher
    implements TextWatcher
{
    final GoodsClassActivity activity;
    private final GoodsClass category;

    CategoryNameWatcher(GoodsClassActivity goodsclassactivity, GoodsClass goodsclass)
    {
        activity = goodsclassactivity;
        category = goodsclass;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        try
        {
            // Both branches set the flag. An empty field stores an empty string rather than null,
            // so later readers of className get a non-null value.
            if(!TextUtils.isEmpty(editable.toString()))
            {
                category.className = editable.toString();
                activity.hasUnsavedChanges = true;
            } else
            {
                activity.hasUnsavedChanges = true;
                category.className = "";
            }
        }
        catch(Exception exception)
        {
            // Any exception is only printed. The flag and name may then keep their previous
            // values.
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
