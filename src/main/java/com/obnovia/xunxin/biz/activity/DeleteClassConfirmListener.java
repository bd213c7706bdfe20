/*
 * Carries out a confirmed category deletion. It marks the class deleted, then walks the later
 * siblings in parent.children, skipping those already flagged isDelete, to close the gap in sort
 * numbers. Finally it re-sorts and renumbers the tree from rootClass. The dialog is dismissed
 * whether or not the tag held a class.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsClass;

class DeleteClassConfirmListener
    implements ButtonCallback
{
    final DeleteClassClickListener owner;
    private final CommonDialog indexedDialog;
    private final View view;

    DeleteClassConfirmListener(DeleteClassClickListener deleteclassclicklistener, View view2, CommonDialog commondialog)
    {
        owner = deleteclassclicklistener;
        view = view2;
        indexedDialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        GoodsClass goodsclass = (GoodsClass)view.getTag();
        if(goodsclass != null)
        {
            owner.activity.markDeleted(goodsclass);
            int i;
            // Finds the removed class's index by identity. The class must be present in its
            // parent's children list.
            for(i = 0; goodsclass.parent.children.get(i) != goodsclass; i++);
            boolean first = true;
            // renumber the siblings that follow the removed class
            while(i < goodsclass.parent.children.size() - 1)
            {
                int j;
                // Deleted siblings are skipped, but j stops at the last index so it never runs
                // past the end of the list.
                for(j = i + 1; ((GoodsClass)goodsclass.parent.children.get(j)).isDelete == 1 && j < goodsclass.parent.children.size() - 1; j++);
                // Example: siblings with sort 1,2,3,4 and the one with sort 2 removed. The next
                // live sibling takes 2, then the one after takes 2+1=3, giving 1, removed, 2, 3.
                if(j < goodsclass.parent.children.size() && first)
                {
                    // the first remaining sibling takes over the removed class's sort number
                    ((GoodsClass)goodsclass.parent.children.get(j)).sort = ((GoodsClass)goodsclass.parent.children.get(i)).sort;
                    first = false;
                    i = j;
                } else
                {
                    ((GoodsClass)goodsclass.parent.children.get(j)).sort = ((GoodsClass)goodsclass.parent.children.get(i)).sort + 1;
                    i = j;
                }
            }
            owner.activity.sortChildrenRecursive(owner.activity.rootClass);
            owner.activity.assignChildOrder(owner.activity.rootClass);
        }
        indexedDialog.dismiss();
    }
}
